package com.teldera.metrotv;

import android.os.Bundle;

import java.util.Timer;

import unnamed.LayoutIds;
import unnamed.SplashTimerTask;

/**
 * The launcher: shows the splash screen for a moment, then SplashTimerTask opens the map.
 */
public class SplashActivity extends BaseActivity {

    /** How long the splash screen shows, in milliseconds. */
    private static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.splashscreen);

        new Timer().schedule(new SplashTimerTask(this), SPLASH_TIME);
    }
}
