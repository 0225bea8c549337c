/*
 * Removes the activity's bubble overlay from the map when one exists; BubbleTimeoutTask posts it
 * so that it runs on the UI thread.
 */
package unnamed;

import com.teldera.metrotv.Metro_TVActivity;

final class BubbleRemover
    implements Runnable
{

    BubbleRemover(BubbleTimeoutTask task)
    {
        this.task = task;
    }

    public final void run()
    {
        if(Metro_TVActivity.getBubbleView(task.activity) != null)
            Metro_TVActivity.getMapView(task.activity).removeOverlay(Metro_TVActivity.getBubbleView(task.activity));
    }

    final BubbleTimeoutTask task;
}
