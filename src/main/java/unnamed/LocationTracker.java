/*
 * Process-wide singleton around the system LocationManager. Callers register LocationListeners
 * with addListener. startListening then subscribes every registered listener to each provider that
 * is currently enabled, and schedules LastLocationNotifier to deliver the last known fix 20
 * seconds later. The listener list is shared with LastLocationNotifier and guarded by
 * synchronizing on the list itself. Listeners added after startListening receive no updates until
 * it is called again.
 */
package unnamed;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.teldera.metrotv.MetroTVApplication;

import java.util.ArrayList;
import java.util.List;

public final class LocationTracker
{
    private static LocationTracker instance;
    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized LocationTracker getInstance()
    {
        if (instance == null)
        {
            instance = new LocationTracker();
        }
        return instance;
    }

    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    final List<LocationListener> listeners = new ArrayList<LocationListener>();

    private Runnable timeoutTask;
    
    final LocationManager locationManager;
	
    private LocationTracker()
    {
        // Requires the application instance to exist before the first getInstance call.
        locationManager = (LocationManager)MetroTVApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns false, requesting nothing and scheduling nothing, when neither GPS nor network is
     * enabled.
     */
    public final boolean startListening()
    {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean isListening = false;
        if (!gpsEnabled && !networkEnabled)
        {
            // No provider is enabled, so no location can be received
        }
        else
        {
            synchronized (listeners)
            {
                for (LocationListener l : listeners)
                {
                    if (gpsEnabled)
                    {
                        // A minimum time of 0 and a minimum distance of 0 ask for every update the
                        // provider produces.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, l);
                    }

                    if (networkEnabled)
                    {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, l);
                    }
                }
            }

            Handler handler = MetroTVApplication.getInstance().getHandler();

            // The same runnable is reused, but each call posts it again, so two calls within 20
            // seconds give two deliveries.
            if (timeoutTask == null)
            {
                timeoutTask = new LastLocationNotifier(this);
            }

            handler.postDelayed(timeoutTask, 20000);
            isListening = true;
        }

        return isListening;
    }

    public final void removeListener(LocationListener listener)
    {
        // Unsubscribes from the LocationManager before dropping the listener from the list.
        locationManager.removeUpdates(listener);
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    public final void addListener(LocationListener listener)
    {
        synchronized (listeners)
        {
            if (!listeners.contains(listener))
            {
                listeners.add(listener);
            }
        }
    }
}
