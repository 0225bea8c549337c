/*
 * Checks three small screens each on its own: the web screen started directly with a "url" extra,
 * the about screen opened from the map menu, and the settings screen, whose toggles are read back
 * through a fresh AppSettings and seen on the map's keep-screen-on flag.
 */
package com.teldera.metrotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;

/** The web page screen, the about screen and the settings. */
public class SmallScreensTest extends AppTest {

    @Test
    public void webScreenLoadsItsUrlAndKeepsLinksInItself() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "http://m.nationalrail.co.uk");
        app.start(intent).settle(100);
        WebView web = (WebView) app.view("webview");
        assertEquals("http://m.nationalrail.co.uk", shadowOf(web).getLastLoadedUrl());
        // The client's shouldOverrideUrlLoading answers true and loads the link in the same web
        // view, so it becomes the last loaded URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://m.nationalrail.co.uk/times"));
        assertEquals("http://m.nationalrail.co.uk/times", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aboutScreenShowsVersionAndAnimatesItsLogo() {
        launchMap();
        app.step("menu:about").settle(300);
        assertTrue(app.current() instanceof AboutActivity);
        assertEquals("Version 1.0", text("appString"));
        assertEquals("Support: support@example.com", text("about_support"));
        // The logo's animation, reached through AboutActivity's static getAnimation, is running
        // and has two frames.
        assertTrue(AboutActivity.getAnimation((AboutActivity) app.current()).isRunning());
        AnimationDrawable logo = AboutActivity.getAnimation((AboutActivity) app.current());
        assertEquals(2, logo.getNumberOfFrames());
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void settingsTurnOffPowerSavingAndTheTwitterMap() {
        launchMap();
        // Power saving is on at first, so the map lets the screen turn off
        assertFalse(app.map().getKeepScreenOn());
        app.step("menu:settings").settle(200);
        CompoundButton power = (CompoundButton) app.view("wakelock_button");
        CompoundButton twitter = (CompoundButton) app.view("twitter_setting_button");
        // Both settings start checked.
        assertTrue(power.isChecked() && twitter.isChecked());

        app.step("click:wakelock_button").step("click:twitter_setting_button");
        // A new AppSettings reads the stored values, so the clicks were saved, not just shown.
        AppSettings settings = new AppSettings(app.current());
        assertFalse(settings.isPowerSave());
        assertFalse(settings.isTwitterMap());

        app.step("back").settle(300);
        assertTrue(app.current() instanceof Metro_TVActivity);
        // Back on the map, power saving now off keeps the screen on.
        assertTrue(app.map().getKeepScreenOn());

        // Clicking the wakelock button again turns power saving back on.
        app.step("menu:settings").settle(200).step("click:wakelock_button");
        assertTrue(new AppSettings(app.current()).isPowerSave());
    }
}
