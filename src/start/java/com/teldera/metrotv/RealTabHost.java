package com.teldera.metrotv;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: Robolectric's own TabHost shadows keep tab contents out of the view tree, which a
 * device never does. These shadows implement nothing, so the real TabHost and TabSpec code runs,
 * as on a device. robolectric.properties names them.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Lets TabSpec's real code run. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
