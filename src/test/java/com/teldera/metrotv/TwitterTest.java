/*
 * Checks the Twitter bubble on the map and the Twitter screen against the stub server. The bubble
 * shows the newest tweet and goes away on its own, the Twitter screen lists each tweet with its
 * user, text, age and avatar, and a TweetListAdapter built directly shows how a reused row behaves
 * when its tweet's avatar is not in the map handed to it.
 */
package com.teldera.metrotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import unnamed.AppSettings;
import unnamed.Tweet;
import unnamed.TweetListAdapter;

/** The Twitter map's bubble and the Twitter screen, against the stub server. */
public class TwitterTest extends AppTest {

    @Override
    protected boolean withServer() {
        return true;
    }

    @Test
    public void bubbleShowsTheNewestTweetGoesAfterAWhileAndOpensTwitter() {
        launchMap();
        app.until(() -> app.view("twitter_text") != null, 5000);
        assertEquals("yorktravel: Lendal Bridge: one lane closed after a breakdown, expect delays",
                AppDriver.texts(app.view("twitter_text")));
        // The bubble is removed within 12 s of showing.
        app.until(() -> app.view("twitter_text") == null, 12000);
        assertNull(app.view("twitter_text"));

        // Leaving with back and launching again brings up twitter_popup, which opens the Twitter
        // screen.
        app.step("back").launch();
        app.until(() -> app.view("twitter_popup") != null, 8000);
        app.step("click:twitter_popup").settle(300);
        assertTrue(app.current() instanceof TwitterActivity);
    }

    @Test
    public void noBubbleWhenTheTwitterMapIsOff() {
        // The setting is written to the shared preferences before the map launches; commit writes
        // it at once.
        new AppSettings(org.robolectric.RuntimeEnvironment.getApplication()).prefs.edit()
                .putBoolean("twitter_map", false).commit();
        launchMap();
        app.settle(1500);
        assertNull(app.view("twitter_text"));
    }

    @Test
    public void twitterScreenListsTweetsWithAvatarsAndAges() {
        launchMap();
        app.step("menu:twitter");
        // The screen fills its list after the load, so this waits for both the list and its
        // adapter.
        app.until(() -> app.list() != null && app.list().getAdapter() != null, 5000);
        ListAdapter tweets = (ListAdapter) app.list().getAdapter();
        assertEquals(4, tweets.getCount());
        assertEquals("yorktravel | Lendal Bridge: one lane closed after a breakdown, expect delays | 3 minutes ago",
                AppDriver.texts(tweets.getView(0, null, app.list())));
        assertTrue(AppDriver.texts(tweets.getView(2, null, app.list())).endsWith(" | 2 hours ago"));
        assertTrue(AppDriver.texts(tweets.getView(3, null, app.list())).endsWith(" | 1 day ago"));
        // The avatar's view id is looked up by name through the resources at run time.
        ImageView avatar = (ImageView) tweets.getView(1, null, app.list()).findViewById(
                app.current().getResources().getIdentifier("twitter_post_image", "id", app.current().getPackageName()));
        assertNotNull(((BitmapDrawable) avatar.getDrawable()).getBitmap());
        assertEquals(48, avatar.getDrawable().getIntrinsicWidth());

        // A row handed back for a tweet whose avatar is not loaded shows none
        Vector<Tweet> unloaded = new Vector<Tweet>();
        unloaded.add(new Tweet("newcomer", "1 minute ago", "Hello", "http://tweets.example/avatar/newcomer.png"));
        // Passing the avatar's parent view as the one to reuse, with an empty avatar map, clears
        // the avatar it was showing.
        new TweetListAdapter(app.current(), unloaded, new HashMap<String, Bitmap>())
                .getView(0, (View) avatar.getParent(), app.list());
        assertNull(avatar.getDrawable());
    }
}
