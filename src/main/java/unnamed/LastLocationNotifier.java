/*
 * Runnable that LocationTracker posts after a delay. It reads the last known fix from each
 * provider that the tracker recorded as enabled. It keeps the newer of the two by timestamp and
 * hands that fix, or null, to every listener registered at that moment.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

final class LastLocationNotifier implements Runnable
{
    final LocationTracker owner;

    LastLocationNotifier(LocationTracker owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Send the most recent last known location of the enabled providers

        Location gpsFix = null;
        Location networkFix = null;

        LocationTracker tracker = this.owner;

        // These flags were set by the tracker's most recent startListening call, not checked again
        // here.
        if (tracker.gpsEnabled)
        {
            gpsFix  = tracker.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (tracker.networkEnabled)
        {
            networkFix = tracker.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        Location newest = null;

        if (gpsFix != null && networkFix != null)
        {
            // Strict greater-than sends ties to the network fix: if both have time 1000,
            // networkFix is chosen.
            newest = gpsFix.getTime() > networkFix.getTime() ? gpsFix : networkFix;
        }
        else if (gpsFix != null)
        {
            newest = gpsFix;
        }
        else if (networkFix != null)
        {
            newest = networkFix;
        }

        synchronized (owner.listeners)
        {
            // Iterating a copy means a listener can call removeListener from its callback without
            // a ConcurrentModificationException, because the lock is reentrant on this thread.
            List<LocationListener> copy = new ArrayList<LocationListener>(owner.listeners);
            for (LocationListener listener : copy)
            {
                // `newest` is null when neither provider has a last fix.
                listener.onLocationChanged(newest);
            }
        }
    }
}
