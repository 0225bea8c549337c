package com.teldera.metrotv;

import android.app.Application;
import android.os.Handler;

/**
 * The application: gives LocationTracker its context and a handler on the main thread.
 */
public class MetroTVApplication extends Application {

    /** The running application. */
    private static MetroTVApplication instance;

    /** A handler on the main thread. */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler();
    }

    /**
     * @return the running application
     */
    public static MetroTVApplication getInstance() {
        return instance;
    }

    /**
     * @return a handler that runs its tasks on the main thread
     */
    public Handler getHandler() {
        return handler;
    }
}
