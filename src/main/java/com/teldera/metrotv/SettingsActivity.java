package com.teldera.metrotv;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;

import unnamed.AppSettings;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Settings: power saving (when off, the map keeps the screen on) and the Twitter map.
 */
public class SettingsActivity extends BaseActivity implements OnClickListener {

    /** The settings that are read and written. */
    private AppSettings settings;
    /** Shows and toggles power saving. */
    private CompoundButton wakelockButton;
    /** Shows and toggles the Twitter map. */
    private CompoundButton twitterButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.settingsscreen);

        settings = new AppSettings(this);

        wakelockButton = (CompoundButton) findViewById(ViewIds.wakelock_button);
        wakelockButton.setChecked(settings.isPowerSave());
        wakelockButton.setOnClickListener(this);

        twitterButton = (CompoundButton) findViewById(ViewIds.twitter_setting_button);
        twitterButton.setChecked(settings.isTwitterMap());
        twitterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // The click has already toggled the button; its new state is saved
        if (view == wakelockButton) {
            settings.prefs.edit().putBoolean("power_save", wakelockButton.isChecked()).commit();
        } else if (view == twitterButton) {
            settings.prefs.edit().putBoolean("twitter_map", twitterButton.isChecked()).commit();
        }
    }
}
