package unnamed;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.teldera.metrotv.Metro_TVActivity;

public final class MetroLocationListener
    implements LocationListener
{

    public MetroLocationListener(Metro_TVActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * Handles one fix only: it closes the progress dialog and unregisters the listener first. A
     * null location shows the GPS error dialog.
     */
    public final void onLocationChanged(Location location)
    {
        Metro_TVActivity.dismissProgressOf(activity);
        LocationTracker.getInstance().removeListener(Metro_TVActivity.getLocationListener(activity));
        if(location == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(StringIds.gps_error_message)).setTitle(activity.getString(StringIds.gps_error_title)).setCancelable(false).setNegativeButton(activity.getString(StringIds.gps_error_dismiss), new MetroGpsErrorDismissListener(this));
            builder.create().show();
        } else
        {
            double d = location.getLatitude();
            double d1 = location.getLongitude();
            // The map view is used directly here, with no lazy lookup.
            boolean flag = Metro_TVActivity.getMapView(activity).centreCoordinateIfVisible(d, d1);
            // The user's position is set only when the fix lies within the visible map; otherwise
            // the out-of-bounds dialog is shown.
            if(!flag)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setMessage(activity.getString(StringIds.gps_out_of_bounds)).setTitle(activity.getString(StringIds.gps_error_title)).setCancelable(false).setNegativeButton(activity.getString(StringIds.gps_error_dismiss), new MetroGpsBoundsDismissListener(this));
                builder1.create().show();
            } else
            {
                Metro_TVActivity.getMapView(activity).setMyLocation(d, d1);
            }
        }
    }

    /**
     * Provider and status changes are ignored.
     */
    public final void onProviderDisabled(String s)
    {
    }

    public final void onProviderEnabled(String s)
    {
    }

    public final void onStatusChanged(String s, int i, Bundle bundle)
    {
    }

    final Metro_TVActivity activity;
}
