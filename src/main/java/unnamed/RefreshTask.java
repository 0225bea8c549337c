/*
 * Timer task that asks the activity's Twitter loader to load tweets; the Timer runs it on its own
 * thread, not the UI thread.
 */
package unnamed;

import com.teldera.metrotv.Metro_TVActivity;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask
{

    public RefreshTask(Metro_TVActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        Metro_TVActivity.getTwitterLoader(activity).loadTweets(activity);
    }

    final Metro_TVActivity activity;
}
