package com.teldera.metrotv;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AboutStartTask;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ViewIds;

/**
 * The about screen: version, copyright and support address under the animated logo.
 */
public class AboutActivity extends BaseActivity {

    /** The logo view, whose drawable is a frame animation. */
    private ImageView logoView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.about_screen);

        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        ((TextView) findViewById(ViewIds.appString)).setText(
                getString(StringIds.about_version_format, version));
        ((TextView) findViewById(ViewIds.copyString)).setText(StringIds.about_copyright);
        ((TextView) findViewById(ViewIds.about_support)).setText(getString(
                StringIds.about_support_format, getString(StringIds.about_support_email)));

        // The animation can start only once the view is attached, so it is posted to the view
        logoView = (ImageView) findViewById(ViewIds.logoView);
        logoView.post(new AboutStartTask(this));
    }

    /**
     * @return the frame animation of the given activity's logo
     */
    public static AnimationDrawable getAnimation(final AboutActivity activity) {
        return (AnimationDrawable) activity.logoView.getDrawable();
    }
}
