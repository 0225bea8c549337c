package unnamed;

import java.util.Vector;

/**
 * Interface for Twitter feeds
 */
public interface TweetListener {

	/**
	 * Callback method to retrieve tweets
	 */
	public void onTweetsReceived(Vector<Tweet> tweets);
}
