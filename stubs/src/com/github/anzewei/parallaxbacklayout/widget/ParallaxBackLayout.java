// Stand-in for anzewei's ParallaxBackLayout (not served on Maven Central). The swipe gesture only
// decorates, so this stand-in is a pass-through: it draws no parallax and takes no touches, and
// closing by "swipe" finishes the activity at once.
package com.github.anzewei.parallaxbacklayout.widget;

import android.app.Activity;
import android.widget.FrameLayout;

public class ParallaxBackLayout extends FrameLayout {
    private final Activity activity;
    private boolean enableGesture = true;
    private int edgeFlag;
    private float scrollThreshold = 0.3f;

    public ParallaxBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeFlag(int edgeFlag) {
        this.edgeFlag = edgeFlag;
    }

    public void setScrollThresHold(float threshold) {
        scrollThreshold = threshold;
    }

    public void scrollToFinishActivity(int duration) {
        activity.finish();
    }
}
