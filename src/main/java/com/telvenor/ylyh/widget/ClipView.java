/*
 * Paints a translucent black mask over the view and leaves an uncovered band as tall as the view
 * is wide, centered vertically. The mask is built from top, left, right and bottom rectangles,
 * followed by four lines along the edges of the band.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvenor.library.utils.LogUtils;

/**
 * Dims everything outside a centered square as wide as the view.
 */

public class ClipView extends View {

    public static final int INSET_LEFT = 0;
    public static final int INSET_RIGHT = 0;
    private static final String TAG = LogUtils.makeLogTag(ClipView.class);

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int canvaseWidth = getWidth();
        int canvaseHeight = getHeight();
        LogUtils.d(TAG, "canvase width: =====" + canvaseWidth);
        LogUtils.d(TAG, "canvase height: =====" + canvaseHeight);
        Paint p = new Paint();
        // The color is ARGB: black at alpha 0x66, about 40% opacity.
        p.setColor(0x66000000);
        // The clear band runs from (h - w) / 2 to (h + w) / 2. For a 1080 x 1920 view that masks
        // rows 0 to 420 on top and 1500 to 1920 below, leaving 1080 rows clear. Integer division
        // drops a half pixel when h - w is odd.
        canvas.drawRect(0, 0, canvaseWidth, (canvaseHeight - canvaseWidth) / 2, p);
        // The left and right strips use a literal 0 as their horizontal width, so each spans no
        // area.
        canvas.drawRect(0, (canvaseHeight-canvaseWidth)/2, 0, (canvaseHeight + canvaseWidth) / 2, p);
        canvas.drawRect(canvaseWidth - 0, (canvaseHeight - canvaseWidth)/2, canvaseWidth, (canvaseHeight + canvaseWidth) / 2, p);
        // The bottom strip starts exactly where the band ends, so the mask and the band neither
        // overlap nor leave a gap.
        canvas.drawRect(0, (canvaseHeight + canvaseWidth) / 2, canvaseWidth, canvaseHeight, p);

        Paint p1 = new Paint();
        p1.setColor(0x00000000);
        canvas.drawLine(0, (canvaseHeight - canvaseWidth)/2, canvaseWidth - 0, (canvaseHeight - canvaseWidth)/2, p1);
        canvas.drawLine(0, (canvaseHeight - canvaseWidth)/2, 0, (canvaseHeight + canvaseWidth) / 2, p1);
        canvas.drawLine(0, (canvaseHeight + canvaseWidth)/2, canvaseWidth - 0, (canvaseHeight + canvaseWidth)/2, p1);
        canvas.drawLine(canvaseWidth - 0, (canvaseHeight - canvaseWidth)/2, canvaseWidth - 0, (canvaseHeight + canvaseWidth)/2, p1);

    }
}
