/*
 * FragmentActivity with a parallax swipe-to-close gesture. setSwipeBackEnable stores a flag and
 * toggles the gesture, and onBackPressed checks the same flag to close through the swipe
 * animation. onCreate fetches the InputMethodManager that closeSoftInput and subclasses use.
 */
package com.telvenor.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.telvenor.library.utils.InputMethodUtils;

/**
 * <p>FragmentActivity for swipe close</p>
 */
@ParallaxBack
public class HFSwipeBackActivity extends FragmentActivity {
    boolean enable;
    public InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * enable swipe close
     */
    public void setSwipeBackEnable(boolean enable) {
        // The flag is kept for onBackPressed, while the gesture itself is toggled on the layout.
        this.enable = enable;
        ParallaxHelper.getInstance();
        ParallaxHelper.getParallaxBackLayout(this).setEnableGesture(enable);
    }

    /**
     * set EdgeFlag
     *
     * @param edgeFlag edge the swipe starts from
     */
    public void setEdgeFlag(int edgeFlag) {
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper
                .getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeFlag(edgeFlag);
        parallaxBackLayout.setScrollThresHold(0.3f);
    }

    @Override
    public void onBackPressed() {
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper
                .getParallaxBackLayout(this, false);
        // When swiping is enabled and a layout exists, back runs scrollToFinishActivity(0) instead
        // of the default back handling.
        if (parallaxBackLayout != null && enable) {
            parallaxBackLayout.scrollToFinishActivity(0);
        } else {
            super.onBackPressed();
        }
    }

    public void closeSoftInput() {
        // Needs onCreate to have set inputMethodManager. It hides the keyboard for the decor
        // view's window, then applies InputMethodUtils.fixInputMethodLeak.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
        InputMethodUtils.fixInputMethodLeak(this);
    }
}
