/*
 * Runnable that, when it runs, starts the animation AboutActivity.getAnimation returns for the
 * held activity.
 */
package unnamed;

import com.teldera.metrotv.AboutActivity;

public final class AboutStartTask
    implements Runnable
{

    public AboutStartTask(AboutActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        AboutActivity.getAnimation(activity).start();
    }

    final AboutActivity activity;
}
