// Stand-in for shamanland's floating-action-button library (not served on Maven Central): a touch
// listener that tells which way the user scrolls a list. It never consumes the touch, so the list
// still scrolls.
package com.shamanland.fab;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class ScrollDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final GestureDetector detector;
    private boolean ignore;

    public ScrollDetector(Context context) {
        detector = new GestureDetector(context, this);
    }

    /**
     * The finger moves up: the content scrolls on towards its end.
     */
    public abstract void onScrollDown();

    /**
     * The finger moves down: the content scrolls back towards its start.
     */
    public abstract void onScrollUp();

    /**
     * While true (during the caller's own animation) scrolls are not reported.
     */
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!ignore) {
            if (distanceY > 0) {
                onScrollDown();
            } else if (distanceY < 0) {
                onScrollUp();
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }
}
