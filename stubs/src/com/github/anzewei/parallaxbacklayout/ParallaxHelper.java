// Stand-in for anzewei's ParallaxBackLayout (not served on Maven Central): hands out the swipe-back
// layout of each activity, one per activity.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;

import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.WeakHashMap;

public class ParallaxHelper {
    private static ParallaxHelper instance;
    private static final WeakHashMap<Activity, ParallaxBackLayout> layouts =
            new WeakHashMap<Activity, ParallaxBackLayout>();

    public static synchronized ParallaxHelper getInstance() {
        if (instance == null) {
            instance = new ParallaxHelper();
        }
        return instance;
    }

    public static ParallaxBackLayout getParallaxBackLayout(Activity activity) {
        return getParallaxBackLayout(activity, true);
    }

    /**
     * With create false, null when the activity has no layout yet.
     */
    public static synchronized ParallaxBackLayout getParallaxBackLayout(Activity activity, boolean create) {
        ParallaxBackLayout layout = layouts.get(activity);
        if (layout == null && create) {
            layout = new ParallaxBackLayout(activity);
            layouts.put(activity, layout);
        }
        return layout;
    }
}
