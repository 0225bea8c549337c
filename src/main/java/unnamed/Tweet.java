package unnamed;

/**
 * One post of the Twitter feed, with its age already written out ("5 minutes ago").
 */
public final class Tweet {

	public final String posterName;
	public final String postedTime;
	public final String text;
	public final String avatarUrl;

	public Tweet(String posterName, String postedTime, String text, String avatarUrl) {
		this.posterName = posterName;
		this.postedTime = postedTime;
		this.text = text;
		this.avatarUrl = avatarUrl;
	}
}
