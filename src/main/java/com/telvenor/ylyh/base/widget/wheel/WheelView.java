/*
 * Draws a vertical picker whose centre slot is the selected adapter item, and turns drags and
 * flings into pixel offsets that moveBy converts into whole-item steps. The GestureDetector passes
 * onScroll distances straight to moveBy. A fling starts the Scroller, whose positions
 * computeScroll replays through moveBy frame by frame. Either path ends in snap, which settles the
 * leftover offset. setCurrentItem is the one place the index changes and the listeners are told,
 * and onDraw paints the rows around the current item, shifted by scrollOffset.
 */
package com.telvenor.ylyh.base.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items scroll by drag or fling, the item in the middle is
 * the current one (drawn larger, with the label after it), and every change of the current item
 * is told to the changing listeners. A cyclic wheel goes on from the last item to the first.
 */
public class WheelView extends View {
    private static final int ITEM_HEIGHT_DP = 36;
    private static final int TEXT_SIZE_SP = 16;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private String label;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * This is the pixel height of one row, 36dp times the display density; measuring, drawing and
     * the step size in moveBy all use it.
     */
    private final int itemHeight;
    // 拖动中的偏移（像素），正值表示向上滚动
    private float scrollOffset;
    private final Scroller scroller;
    /**
     * The Scroller reports absolute positions starting from zero, so this keeps the previous
     * position to turn each frame into a delta.
     */
    private int lastScrollerY;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (ITEM_HEIGHT_DP * density);
        itemPaint.setTextSize(TEXT_SIZE_SP * scaled);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(TEXT_SIZE_SP * scaled * 1.2f);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling, so a new touch takes over from wherever the wheel is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // The fling starts at 0 with the vertical velocity reversed, so a downward fling
                // moves toward earlier items just as a downward drag does, and it is capped at 100
                // rows either way.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -itemHeight * 100, itemHeight * 100);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Only the drag offset is cleared; currentItem keeps its value across adapters.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the adapter's items is ignored, or wrapped round on a cyclic wheel.
     */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (cyclic && count > 0) {
            // A cyclic wheel folds any index into 0 to count-1, negatives included: with 12 items,
            // -1 becomes 11 and 13 becomes 1.
            index = (index % count + count) % count;
        }
        // A null adapter, an out-of-range index on a non-cyclic wheel, or the index already
        // selected returns without notifying anyone.
        if (adapter == null || index < 0 || index >= count || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The offset is cleared because it was measured from the old item; moveBy saves its own
        // remainder and restores it around this call.
        scrollOffset = 0;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public String getTextItem(int index) {
        return adapter == null ? null : adapter.getItem(index);
    }

    public String getItemText(int index) {
        return getTextItem(index);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Moves by the given pixels; whole items passed on the way change the current item, and the
     * ends of the list stop the wheel.
     */
    private void moveBy(float dy) {
        scrollOffset += dy;
        // Counts the whole items crossed, truncated toward zero; for example, with 72px rows an
        // offset of 150 gives 2 steps and leaves 6px.
        int steps = (int) (scrollOffset / itemHeight);
        if (steps != 0) {
            int target = cyclic ? currentItem + steps : Math.max(0, Math.min(itemCount() - 1, currentItem + steps));
            // If clamping at an end changed the target, the leftover would point past that end, so
            // it is dropped.
            scrollOffset = target == currentItem + steps ? scrollOffset - steps * itemHeight : 0;
            float offset = scrollOffset;
            setCurrentItem(target);
            scrollOffset = offset;
        }
        // A non-cyclic wheel cannot be pulled past its first or last item, so any offset beyond
        // either end is cleared.
        if (!cyclic && ((currentItem == 0 && scrollOffset < 0) || (currentItem == itemCount() - 1 && scrollOffset > 0))) {
            scrollOffset = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        // A release with no fling running snaps at once; after a fling, computeScroll snaps when
        // the scroller finishes.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            snap();
        }
        return true;
    }

    private void snap() {
        // When the offset is more than half a row, the rest of that row is moved so the wheel
        // lands on the next item. For example, with 72px rows an offset of 40 moves 32 more, which
        // reaches 72 and makes one step; -40 moves -32 the same way. After this the offset is
        // zeroed in every case.
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            moveBy(scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset);
        }
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < itemCount(); i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                width = Math.max(width, (int) valuePaint.measureText(text));
            }
        }
        if (label != null) {
            // Adds twice the label's width to the widest value text, and below adds one row height
            // of extra side space plus the padding.
            width += (int) itemPaint.measureText(label) * 2;
        }
        width += getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // One extra row is drawn on each side of the visible ones, so items sliding in from the
        // edges show during a drag; for example, 5 visible rows draws offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic && itemCount() > 0) {
                index = (index % itemCount() + itemCount()) % itemCount();
            }
            String text = index >= 0 && index < itemCount() ? adapter.getItem(index) : null;
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 ? valuePaint : itemPaint;
            // Each row sits i rows from the centre, shifted up by scrollOffset, and the
            // descent-plus-ascent term centres the glyphs vertically on that line.
            float y = centerY + i * itemHeight - scrollOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX, y, paint);
            if (i == 0 && label != null) {
                canvas.drawText(label, centerX + paint.measureText(text) / 2 + itemPaint.measureText(label),
                        y, itemPaint);
            }
        }
    }
}
