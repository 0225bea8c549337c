/*
 * Handles a location fix for the entity details screen. It closes the progress dialog and
 * unregisters the activity's listener from LocationTracker. A null location brings up a GPS error
 * dialog. Otherwise the map view, looked up and cached on first use, is centred on the fix, and if
 * that fails an out-of-bounds dialog appears.
 */
package unnamed;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.teldera.metrotv.EntityDetailsActivity;
import com.teldera.metrotv.ui.map.MapView;

public final class EntityLocationListener
    implements LocationListener
{

    public EntityLocationListener(EntityDetailsActivity activity)
    {
        this.activity = activity;
    }

    public final void onLocationChanged(Location location)
    {
        // Both steps run before the null check, so the dialog closes and the listener is dropped
        // whether or not a fix arrived.
        EntityDetailsActivity.dismissProgressDialog(activity);
        LocationTracker.getInstance().removeListener(EntityDetailsActivity.getLocationListener(activity));
        if(location == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // With cancelable false, only the dismiss button closes the dialog.
            builder.setMessage(activity.getString(StringIds.gps_error_message)).setTitle(activity.getString(StringIds.gps_error_title)).setCancelable(false).setNegativeButton(activity.getString(StringIds.gps_error_dismiss), new GpsErrorDismissListener(this));
            builder.create().show();
        } else
        {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The map view is found by id on the first fix only and stored in the activity for
            // later ones.
            if(EntityDetailsActivity.getMapView(activity) == null)
                EntityDetailsActivity.setMapView(activity, (MapView)activity.findViewById(ViewIds.entity_map));
            // Scrolling is on only around the centring call. Afterwards interaction and scrolling are
            // off again.
            EntityDetailsActivity.getMapView(activity).setScrollEnabled(true);
            boolean visible = EntityDetailsActivity.getMapView(activity).centreCoordinateIfVisible(latitude, longitude);
            EntityDetailsActivity.getMapView(activity).disableInteraction().setScrollEnabled(false);
            // The result of centreCoordinateIfVisible only decides whether the out-of-bounds
            // dialog appears.
            if(!visible)
            {
                AlertDialog.Builder boundsBuilder = new AlertDialog.Builder(activity);
                boundsBuilder.setMessage(activity.getString(StringIds.gps_out_of_bounds)).setTitle(activity.getString(StringIds.gps_error_title)).setCancelable(false).setNegativeButton(activity.getString(StringIds.gps_error_dismiss), new GpsBoundsDismissListener(this));
                boundsBuilder.create().show();
            }
        }
    }

    /**
     * Provider and status changes are ignored; only fixes are handled.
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

    /**
     * Activity whose progress dialog, listener and map view this handler works on.
     */
    final EntityDetailsActivity activity;
}
