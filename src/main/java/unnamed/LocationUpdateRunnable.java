package unnamed;

import com.teldera.metrotv.Metro_TVActivity;

final class LocationUpdateRunnable
    implements Runnable
{

    LocationUpdateRunnable(UiRefreshTask uirefreshtask)
    {
        task = uirefreshtask;
    }

    /**
     * Runs on the UI thread and removes the bubble overlay from the map only if one exists.
     */
    public final void run()
    {
        if(com.teldera.metrotv.Metro_TVActivity.getBubbleView(task.activity) != null)
            com.teldera.metrotv.Metro_TVActivity.getMapView(task.activity).removeOverlay(com.teldera.metrotv.Metro_TVActivity.getBubbleView(task.activity));
    }

    final UiRefreshTask task;
}
