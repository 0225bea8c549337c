/*
 * The splash screen comes first, and the application object is the running one with its handler on
 * the main looper. launchMap then finishes the splash and, with no connection, the entity load
 * shows the connection-failed toast and closes its dialog.
 */
package com.teldera.metrotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ItemRegistry;
import unnamed.StringIds;

/** The launcher shows the splash, then the map; with no connection the load says so. */
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensTheMapWhoseLoadFailsWithoutAConnection() {
        app.launch();
        Activity splash = app.current();
        assertTrue(splash instanceof SplashActivity);
        assertSame(RuntimeEnvironment.getApplication(), MetroTVApplication.getInstance());
        assertSame(Looper.getMainLooper(), MetroTVApplication.getInstance().getHandler().getLooper());

        Metro_TVActivity map = launchMap();
        assertTrue(splash.isFinishing());
        assertSame(map, app.current());
        assertEquals(map.getString(StringIds.connection_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // No entities arrived, so the registry's items stay null rather than empty.
        assertNull(ItemRegistry.getInstance().getItems());
    }
}
