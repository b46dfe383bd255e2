package com.telvenor.ylyh;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric stands a fake in for TabHost; the app's tab host (support FragmentTabHost) runs on Android's own. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab's own indicator, as Android keeps it (Robolectric's fake keeps it aside). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
