/*
 * Tests two rules. The first is LastLocationNotifier's choice, once the location timeout has
 * passed, between the last known locations of the enabled providers. The second is the age text
 * that TweetFeed's private formatTimeAgo gives a tweet date. The location case resets the
 * LocationTracker singleton for each check, sets the shadow LocationManager's last known locations
 * and collects what the notifier sends. The age case formats a date some minutes in the past and
 * calls the method by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The choice of the last fix after the location timeout, and the tweets' ages. */
@RunWith(RobolectricTestRunner.class)
public class LocationAndTweetRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The coordinates are fixed, so only the provider and the time tell two locations apart.
     */
    private static Location fix(String provider, long time) {
        Location location = new Location(provider);
        location.setLatitude(53.96);
        location.setLongitude(-1.08);
        location.setTime(time);
        return location;
    }

    /**
     * The static instance is set to null so that getInstance builds a new tracker, dropping the
     * flags and listeners of earlier calls. Exactly one notification is expected, even when it
     * carries null.
     */
    private Location lastFix(boolean gps, boolean network) throws Exception {
        Field instance = LocationTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocationTracker tracker = LocationTracker.getInstance();
        tracker.gpsEnabled = gps;
        tracker.networkEnabled = network;
        List<Location> sent = new ArrayList<Location>();
        tracker.addListener(sent::add);
        new LastLocationNotifier(tracker).run();
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void timeoutSendsTheNewerLastFixOfTheEnabledProviders() throws Exception {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = fix(LocationManager.GPS_PROVIDER, 2000);
        Location network = fix(LocationManager.NETWORK_PROVIDER, 1000);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        // With both providers enabled the GPS time of 2000 wins over 1000. With only the network
        // enabled its 1000 is sent, and with neither enabled null is sent.
        assertEquals(2000, lastFix(true, true).getTime());
        assertEquals(1000, lastFix(false, true).getTime());
        assertNull(lastFix(false, false));

        // Equal times favour the network fix
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1000));
        assertEquals(LocationManager.NETWORK_PROVIDER, lastFix(true, true).getProvider());
    }

    /**
     * Five more seconds are taken off so that the elapsed time reaches the intended minute despite
     * the time spent in the test: age(1) uses a date 65 s old. A negative argument passes the
     * unreadable text "yesterday" instead of a date.
     */
    private String age(long minutes) throws Exception {
        Method format = TweetFeed.class.getDeclaredMethod("formatTimeAgo", String.class);
        format.setAccessible(true);
        String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - minutes * 60000L - 5000));
        return (String) format.invoke(new TweetFeed(context), minutes < 0 ? "yesterday" : date);
    }

    @Test
    public void tweetAgesAreInMinutesHoursOrDays() throws Exception {
        assertEquals("1 minute ago", age(1));
        assertEquals("59 minutes ago", age(59));
        // 61 minutes is past the hour, so the text switches from minutes to hours.
        assertEquals("1 hour ago", age(61));
        assertEquals("23 hours ago", age(23 * 60 + 59));
        // 24 hours and 1 minute gives days, and a count of 1 uses the singular "day".
        assertEquals("1 day ago", age(24 * 60 + 1));
        assertEquals("3 days ago", age(3 * 24 * 60));
        // An unreadable date gives no age
        assertNull(age(-1));
    }
}
