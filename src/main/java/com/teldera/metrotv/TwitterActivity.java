package com.teldera.metrotv;

import android.os.Bundle;

import java.util.Vector;

import unnamed.Tweet;
import unnamed.TweetFeed;
import unnamed.TweetListAdapter;
import unnamed.TweetListener;

/**
 * Lists the tweets of the feed with their posters' avatars.
 */
public class TwitterActivity extends BaseListActivity implements TweetListener {

    /** Fetches the tweets and keeps the avatars. */
    private TweetFeed feed;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feed = new TweetFeed(this);
        feed.loadTweets(this);
    }

    @Override
    public void onTweetsReceived(final Vector<Tweet> tweets) {
        setListAdapter(new TweetListAdapter(this, tweets, feed.iconCache));
    }
}
