/*
 * Makes a ViewPager that ignores touch, so pages change only when set in code. Its height follows
 * the page at the current item rather than the height its parent offers.
 */
package com.telvenor.ylyh.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HeightWrappingViewPager extends ViewPager {

    public HeightWrappingViewPager(Context context) {
        this(context, null);
    }

    public HeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false leaves touches unconsumed, so swiping never pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Never intercepting lets child views inside the pages receive every touch event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    // Sizes the pager to the height of the current page
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives a starting height, which is kept if no page view is found.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        if (getChildCount() > 0) {
            // Takes the view tagged with the current position as an Integer, falling back to the
            // child at that index.
            View firstChild = findViewWithTag(getCurrentItem());

            if(firstChild ==null){
                firstChild = getChildAt(getCurrentItem());
            }

            if (firstChild != null) {
                // An UNSPECIFIED height lets the page report its natural height. Example: offered
                // 800, a page whose content is 300 tall makes the pager 300.
                firstChild.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
                height = firstChild.getMeasuredHeight();
            }
        }
        // Measuring again with EXACTLY fixes the pager to the page's height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
