/*
 * STAND-IN for the Flurry analytics and ad agent, an outside ad service that is not rebuilt here.
 * It keeps only the state that FlurryStartTask, CrashReporter and CatalogPanel ask it for. It
 * serves no ads unless a test's own call hands it one through serve().
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEntry;
import unnamed.AdImage;
import unnamed.AdImageCache;
import unnamed.AdView2;
import unnamed.ThemeEntry;

public final class FlurryAgent {

    private static final FlurryAgent agent = new FlurryAgent();

    private Context context;
    private boolean sessionStarted;
    private boolean reportErrors;
    private final List<Throwable> errors = new ArrayList<Throwable>();

    private ThemeEntry theme;
    private final List<AdEntry> ads = new ArrayList<AdEntry>();
    private final AdImageCache images = new AdImageCache();

    private FlurryAgent() {
    }

    /** @return the agent */
    public static FlurryAgent e() {
        return agent;
    }

    /** @return whether the agent has been given its context */
    public static boolean a(FlurryAgent agent) {
        return agent.context != null;
    }

    /** Gives the agent its context. */
    public static void a(FlurryAgent agent, Context context) {
        agent.context = context;
    }

    /** Starts a session; errors are kept only when reportErrors is set. */
    public static void a(FlurryAgent agent, Context context, boolean reportErrors) {
        agent.sessionStarted = true;
        agent.reportErrors = reportErrors;
    }

    /** Reports an error; there must be a session. */
    public void a(Throwable error) {
        if (!sessionStarted) {
            throw new IllegalStateException("No session started");
        }
        if (reportErrors) {
            errors.add(error);
        }
    }

    /** @return the errors reported so far */
    public List<Throwable> getErrors() {
        return errors;
    }

    /** A test's own call: hands the agent an ad to serve in the given theme. */
    public void serve(ThemeEntry theme, AdEntry ad, AdImage background, long backgroundId) {
        this.theme = theme;
        ads.add(ad);
        if (background != null) {
            images.putImage(backgroundId, background);
        }
    }

    /**
     * @return one view for each hook while ads last, leaving out the ad with the given id
     */
    public List<AdView2> createAdViews(Context context, List<String> hooks, Long excludedId,
            int mode, boolean flag) {
        List<AdView2> views = new ArrayList<AdView2>();
        for (AdEntry ad : ads) {
            if (views.size() < hooks.size()
                    && (excludedId == null || ad.info.id != excludedId.longValue())) {
                views.add(new AdView2(context, images, ad, theme, mode, flag));
            }
        }
        return views;
    }
}
