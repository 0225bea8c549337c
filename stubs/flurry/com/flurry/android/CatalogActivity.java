/*
 * STAND-IN for Flurry's ad catalog screen, part of an outside ad service that is not rebuilt here.
 * It hosts the app's CatalogPanel: a click on the header folds or opens the cards, a click on a
 * card makes its ad the current one and asks for cards without it.
 */
package com.flurry.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.AdEntry;
import unnamed.AdView2;
import unnamed.CatalogPanel;

public class CatalogActivity extends Activity implements View.OnClickListener {

    private CatalogPanel panel;
    private AdEntry current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panel = new CatalogPanel(this, this);
        setContentView(panel);
    }

    /** @return the ad last clicked, or null */
    public static AdEntry a(CatalogActivity activity) {
        return activity.current;
    }

    /** @return the time stamp for events */
    public static long b(CatalogActivity activity) {
        return System.currentTimeMillis();
    }

    /** @return the agent that serves the ads */
    public static FlurryAgent c(CatalogActivity activity) {
        return FlurryAgent.e();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof AdView2) {
            current = ((AdView2) view).getItem();
            panel.updateCards(panel.buildCards(this));
        } else {
            panel.toggleExpanded();
        }
    }
}
