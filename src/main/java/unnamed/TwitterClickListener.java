/*
 * Click handler that removes the map's bubble overlay, if one is shown, and then opens
 * TwitterActivity with an explicit intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.teldera.metrotv.Metro_TVActivity;
import com.teldera.metrotv.TwitterActivity;

public final class TwitterClickListener
    implements android.view.View.OnClickListener
{

    public TwitterClickListener(Metro_TVActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // The null check skips removeOverlay when no bubble is shown.
        if(Metro_TVActivity.getBubbleView(activity) != null)
            Metro_TVActivity.getMapView(activity).removeOverlay(Metro_TVActivity.getBubbleView(activity));
        Intent intent = new Intent(activity, TwitterActivity.class);
        activity.startActivity(intent);
    }

    final Metro_TVActivity activity;
}
