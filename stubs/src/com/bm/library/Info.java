// Stand-in for bm-x's PhotoView (not served on Maven Central): where an image view sits on screen,
// kept to animate a PhotoView from it and back to it.
package com.bm.library;

import android.graphics.RectF;

public class Info {
    final RectF rect;

    Info(RectF rect) {
        this.rect = rect;
    }
}
