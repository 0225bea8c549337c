package com.teldera.metrotv;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teldera.metrotv.ui.map.MapView;

import java.util.Timer;
import java.util.Vector;

import unnamed.AppSettings;
import unnamed.EntityListListener;
import unnamed.EntityListLoader;
import unnamed.EntityType;
import unnamed.IntPoint;
import unnamed.ItemRegistry;
import unnamed.LayoutIds;
import unnamed.LocateListener;
import unnamed.LocationTracker;
import unnamed.MapEntity;
import unnamed.MenuIds;
import unnamed.MetroLocationListener;
import unnamed.RefreshTask;
import unnamed.SearchClickListener;
import unnamed.StringIds;
import unnamed.Tweet;
import unnamed.TweetFeed;
import unnamed.TweetListener;
import unnamed.TwitterClickListener;
import unnamed.BubbleTimeoutTask;
import unnamed.ViewIds;

/**
 * The map screen: loads the entities onto the map, finds postcodes and the device's location,
 * and, when the Twitter map is on, shows the newest tweet in a bubble over the map.
 */
public class Metro_TVActivity extends BaseActivity implements EntityListListener,
        LocateListener, TweetListener, OnCancelListener {

    /** How often the tweets are fetched again, in milliseconds. */
    private static final long TWEET_REFRESH_TIME = 60000;
    /** How long a tweet bubble stays on the map, in milliseconds. */
    private static final long BUBBLE_TIME = 10000;

    /** The map. */
    private MapView mapView;
    /** The postcode search bar, hidden until the Find menu item is chosen. */
    private View searchBar;
    /** The postcode field of the search bar. */
    private EditText searchEdit;
    /** The progress dialog shown while entities or a location are sought. */
    private ProgressDialog progressDialog;
    /** Takes the device location while Locate me is under way. */
    private MetroLocationListener locationListener;
    /** Fetches the tweets for the Twitter map. */
    private TweetFeed twitterLoader;
    /** The bubble showing the newest tweet, or null. */
    private View bubbleView;
    /** Runs the tweet refresh and bubble removal while the screen is shown. */
    private Timer timer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mapscreen);

        mapView = (MapView) findViewById(ViewIds.map_view);
        searchBar = findViewById(ViewIds.search_bar);
        searchEdit = (EditText) findViewById(ViewIds.searchtext);
        findViewById(ViewIds.search_button).setOnClickListener(new SearchClickListener(this));

        locationListener = new MetroLocationListener(this);
        twitterLoader = new TweetFeed(this);

        new EntityListLoader(this).loadEntities(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (new AppSettings(this).isTwitterMap()) {
            timer = new Timer();
            timer.schedule(new RefreshTask(this), 0, TWEET_REFRESH_TIME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The timers stop while the screen is away, and with them the bubble's removal
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mapView.removeOverlay(bubbleView);

        if (isFinishing()) {
            LocationTracker.getInstance().removeListener(locationListener);
            dismissProgress();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuIds.mapscreen_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == ViewIds.entity_list) {
            startActivity(new Intent(this, EntityGroupListActivity.class));
        } else if (id == ViewIds.find) {
            searchBar.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
        } else if (id == ViewIds.gps) {
            LocationTracker.getInstance().addListener(locationListener);
            if (LocationTracker.getInstance().startListening()) {
                dismissProgress();
                progressDialog = ProgressDialog.show(this, getString(StringIds.please_wait),
                        getString(StringIds.getting_location), true, true, this);
            } else {
                locationListener.onLocationChanged((Location) null);
            }
        } else if (id == ViewIds.refresh) {
            new EntityListLoader(this).loadEntities(this);
        } else if (id == ViewIds.twitter) {
            startActivity(new Intent(this, TwitterActivity.class));
        } else if (id == ViewIds.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == ViewIds.about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onTypeSelected(final EntityType type) {
        dismissProgress();
        progressDialog = ProgressDialog.show(this, getString(StringIds.default_progress_header),
                getString(StringIds.retrieving_items), true, true, this);
    }

    @Override
    public void onCleared() {
        dismissProgress();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        dismissProgress();
    }

    @Override
    public void onEntitiesLoaded(final Vector<MapEntity> entities) {
        dismissProgress();
        ItemRegistry.getInstance().setItems(entities);
        mapView.setEntities(entities);
    }

    @Override
    public void onLoadFailed() {
        dismissProgress();
        Toast.makeText(this, StringIds.connection_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLocated(final int mapX, final int mapY) {
        // The service answers 0,0 for a postcode it does not know
        if (mapX == 0 && mapY == 0) {
            Toast.makeText(this, StringIds.postcode_not_found, Toast.LENGTH_LONG).show();
        } else {
            mapView.setPostcodeLocation(new IntPoint(mapX, mapY));
            mapView.setShowPostcode(true);
            mapView.centrePixelIfVisible(mapX, mapY);
        }
    }

    @Override
    public void onTweetsReceived(final Vector<Tweet> tweets) {
        if (tweets == null || tweets.isEmpty() || timer == null) {
            return;
        }
        mapView.removeOverlay(bubbleView);

        // The feed lists the newest tweet first
        bubbleView = LayoutInflater.from(this).inflate(LayoutIds.twitter_dialog, null);
        final TextView text = (TextView) bubbleView.findViewById(ViewIds.twitter_text);
        text.setText(tweets.firstElement().posterName + ": " + tweets.firstElement().text);
        bubbleView.setOnClickListener(new TwitterClickListener(this));
        mapView.addOverlay(bubbleView, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        timer.schedule(new BubbleTimeoutTask(this), BUBBLE_TIME);
    }

    /**
     * Helper method to dismiss the progress dialog, if shown.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** @return the given activity's tweet feed */
    public static TweetFeed getTwitterLoader(final Metro_TVActivity activity) {
        return activity.twitterLoader;
    }

    /** @return the given activity's postcode field */
    public static EditText getSearchEdit(final Metro_TVActivity activity) {
        return activity.searchEdit;
    }

    /** @return the given activity's tweet bubble, or null */
    public static View getBubbleView(final Metro_TVActivity activity) {
        return activity.bubbleView;
    }

    /** @return the given activity's map */
    public static MapView getMapView(final Metro_TVActivity activity) {
        return activity.mapView;
    }

    /** Closes the given activity's progress dialog, if shown. */
    public static void dismissProgressOf(final Metro_TVActivity activity) {
        activity.dismissProgress();
    }

    /** @return the given activity's listener for device locations */
    public static MetroLocationListener getLocationListener(final Metro_TVActivity activity) {
        return activity.locationListener;
    }
}
