/*
 * Timer task that hands bubble removal to the UI thread through runOnUiThread, because the Timer
 * runs it on its own thread.
 */
package unnamed;

import com.teldera.metrotv.Metro_TVActivity;

import java.util.TimerTask;

public final class BubbleTimeoutTask extends TimerTask
{

    public BubbleTimeoutTask(Metro_TVActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.runOnUiThread(new BubbleRemover(this));
    }

    final Metro_TVActivity activity;
}
