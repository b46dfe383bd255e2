/*
 * Draws one dot for each page of the attached ViewPager's adapter, centred horizontally, and
 * repaints whenever a page is selected. Sizes are fixed in dp, a 3 dp radius and an 8 dp gap, and
 * are converted with the screen density. Nothing is drawn until setViewPager supplies a pager that
 * has an adapter.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.telvenor.ylyh.R;

/**
 * A row of dots under a ViewPager, one per page, with the current page's dot filled.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 the radius is 6 px and the gap 16 px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    /**
     * Follows the pager's page changes; the dot count is read from its adapter on every draw.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps one dot diameter plus vertical padding; the width takes whatever the
        // parent offers.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // The count is read on every draw, so adapter changes show on the next redraw. A count of
        // 0 draws nothing.
        int count = viewPager.getAdapter().getCount();
        // The row is count diameters plus count−1 gaps wide, and half of the leftover width plus
        // one radius gives the first centre. With width 200, count 3, radius 6 and gap 16, the row
        // is 68 wide, so left is (200−68)/2+6 = 72 and the centres fall at 72, 100 and 128.
        // Horizontal padding is not taken into account.
        float left = (getWidth() - (count * 2 * radius + (count - 1) * gap)) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == viewPager.getCurrentItem()) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.black_88));
            }
            canvas.drawCircle(left + i * (2 * radius + gap), cy, radius, paint);
        }
    }
}
