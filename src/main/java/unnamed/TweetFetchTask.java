/*
 * Runs TweetFeed.fetchTweets on a background thread, then hands the owner's tweets to its listener
 * on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Fetches tweets in the background
 */
final class TweetFetchTask extends AsyncTask {

	final TweetFeed owner;

	private TweetFetchTask(TweetFeed outer) {
		this.owner = outer;
	}

	/**
	 * Lets TweetFeed reach the private constructor
	 */
	TweetFetchTask(TweetFeed outer, byte ignored) {
		this(outer);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		this.owner.tweets = owner.fetchTweets();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// With no listener set, the fetched tweets stay on the owner and are not delivered.
		if (owner.listener != null)
			owner.listener.onTweetsReceived(owner.tweets);
	}

	protected void startLoading() {
		this.execute();
	}
}
