/*
 * Uncaught-exception handler that passes each throwable to FlurryAgent.e().a and then chains to
 * the default handler captured when it was constructed.
 */
package unnamed;

import com.flurry.android.FlurryAgent;

public final class CrashReporter implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter()
    {
        // Captured once here, so the handler saved is the one in place before this object could be
        // set as default, and chaining does not call back into this object.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex)
    {
        try
        {
            FlurryAgent.e().a(ex);
        }
        catch (Throwable t)
        {
            // A failure while reporting is logged and swallowed so the saved handler below still
            // runs.
            AppLog.error("FlurryAgent", "", t);
        }

        if (defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
