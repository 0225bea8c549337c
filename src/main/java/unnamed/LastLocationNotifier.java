package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted after the timeout. It sends the newer of the last GPS fix and the last network fix.
 */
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

        Location loc1 = null;
        Location loc2 = null;

        LocationTracker tracker = this.owner;

        if (tracker.gpsEnabled)
        {
            loc1  = tracker.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (tracker.networkEnabled)
        {
            loc2 = tracker.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        Location loc = null;

        if (loc1 != null && loc2 != null)
        {
            // Equal timestamps favor the network fix.
            loc = loc1.getTime() > loc2.getTime() ? loc1 : loc2;
        }
        else if (loc1 != null)
        {
            loc = loc1;
        }
        else if (loc2 != null)
        {
            loc = loc2;
        }

        synchronized (owner.listeners)
        {
            // Iterates a copy, so a listener may add or remove listeners during the callback.
            List<LocationListener> l = new ArrayList<LocationListener>(owner.listeners);
            for (LocationListener ll : l)
            {
                // `loc` is null when neither provider has a last fix.
                ll.onLocationChanged(loc);
            }
        }
    }
}
