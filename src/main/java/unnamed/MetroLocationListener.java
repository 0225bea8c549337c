/*
 * Handles a location fix for the main map screen. It closes the progress dialog and unregisters
 * the activity's listener from LocationTracker. A null location brings up a GPS error dialog. An
 * out-of-bounds dialog appears when the map cannot centre on the fix; otherwise the fix becomes
 * the map's own location.
 */
package unnamed;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.teldera.metrotv.Metro_TVActivity;

public final class MetroLocationListener
    implements LocationListener
{

    public MetroLocationListener(Metro_TVActivity activity)
    {
        this.activity = activity;
    }

    public final void onLocationChanged(Location location)
    {
        // Both run before the null check, so the dialog closes and the listener is dropped even
        // when no fix came.
        Metro_TVActivity.dismissProgressOf(activity);
        LocationTracker.getInstance().removeListener(Metro_TVActivity.getLocationListener(activity));
        if(location == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // With cancelable false, only the dismiss button closes the dialog.
            builder.setMessage(activity.getString(StringIds.gps_error_message)).setTitle(activity.getString(StringIds.gps_error_title)).setCancelable(false).setNegativeButton(activity.getString(StringIds.gps_error_dismiss), new MetroGpsErrorDismissListener(this));
            builder.create().show();
        } else
        {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The map view must already be set on the activity, since no lookup happens here.
            boolean visible = Metro_TVActivity.getMapView(activity).centreCoordinateIfVisible(latitude, longitude);
            if(!visible)
            {
                AlertDialog.Builder boundsBuilder = new AlertDialog.Builder(activity);
                boundsBuilder.setMessage(activity.getString(StringIds.gps_out_of_bounds)).setTitle(activity.getString(StringIds.gps_error_title)).setCancelable(false).setNegativeButton(activity.getString(StringIds.gps_error_dismiss), new MetroGpsBoundsDismissListener(this));
                boundsBuilder.create().show();
            } else
            {
                // The location is set only after centring succeeded.
                Metro_TVActivity.getMapView(activity).setMyLocation(latitude, longitude);
            }
        }
    }

    /**
     * Provider and status callbacks are ignored.
     */
    public final void onProviderDisabled(String provider)
    {
    }

    public final void onProviderEnabled(String provider)
    {
    }

    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    final Metro_TVActivity activity;
}
