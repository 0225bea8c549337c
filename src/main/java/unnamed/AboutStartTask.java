package unnamed;

import com.teldera.metrotv.AboutActivity;

public final class AboutStartTask
    implements Runnable
{

    public AboutStartTask(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    /**
     * Starts the animation held by the given activity each time it runs.
     */
    public final void run()
    {
        com.teldera.metrotv.AboutActivity.getAnimation(activity).start();
    }

    final AboutActivity activity;
}
