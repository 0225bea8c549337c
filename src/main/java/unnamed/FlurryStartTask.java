/*
 * Runnable that, when executed, passes its stored agent, context and flag to static FlurryAgent
 * calls on whatever thread runs it.
 */
package unnamed;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public final class FlurryStartTask implements Runnable {

    private FlurryAgent agent;
    private Context context;
    private boolean reportEnabled;

    public FlurryStartTask(FlurryAgent flurryAgent, Context context,
            boolean reportEnabled) {
        this.agent = flurryAgent;
        this.context = context;
        this.reportEnabled = reportEnabled;
    }//FlurryStartTask()

    @Override
    public final void run() {
        // The two-argument call happens only when this check returns false; the three-argument
        // call below runs either way.
        if(!FlurryAgent.a(agent)) {
            FlurryAgent.a(agent, context);
        }
        FlurryAgent.a(agent, context, reportEnabled);
    }//run()
}//FlurryStartTask
