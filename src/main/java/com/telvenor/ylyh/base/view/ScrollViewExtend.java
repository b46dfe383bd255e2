/*
 * Scroll view with a spring effect: when its content is at the top or bottom, vertical drags move
 * the first child by half the finger travel, and on release the child animates back to the bounds
 * saved when the shift began. onTouchEvent runs commOnTouchEvent before the normal scroll
 * handling, isNeedMove decides when a drag shifts the child, and normal holds the saved bounds.
 * Gestures that are mostly horizontal are not intercepted, so child views can take them.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
    /**
     * Child bounds before the shift; empty means no shift is pending and no return animation is
     * needed.
     */
    private Rect normal = new Rect();
    private View inner;
    private float y;

    /**
     * False until the first move after a release, so that move's delta, which uses a y left over
     * from the previous gesture, is dropped.
     */
    private boolean isCount = false;

    public boolean changeColor = false;//在拉住底部的时候改变背景色

    public int scrollYMargin = 0;//向上拉动的时候顶部有margin

    public boolean isSpring = true;

    private float xDistance, yDistance, xLast, yLast;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is moved; without children inner stays null and onTouchEvent
            // skips the spring handling.
            inner = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner != null) {
            commOnTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 触摸事件
     */
    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                isCount = false;
                if (isNeedAnimation()) {
                    boolean fromTop = true;
                    // A top at or above 0 means the content was pulled up at the bottom; only a
                    // pull down at the top scrolls to scrollYMargin after snapping back.
                    if (inner.getTop() <= 0) {
                        fromTop = false;
                    }
                    animation();
                    isCount = false;
                    if (fromTop) {
                        if (scrollYMargin > 0) {
                            scrollTo(0, scrollYMargin);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                final float preY = y;
                float nowY = ev.getY();
                // Example: moving from y 400 to 380 gives deltaY 20 and shifts the child up by 10
                // px.
                int deltaY = (int) (preY - nowY);
                if (!isCount) {
                    deltaY = 0; // 在这里要归0.
                }
                y = nowY;
                // 当滚动到最上或者最下时就不会再滚动，这时移动布局
                if (isNeedMove()) {
                    if (normal.isEmpty()) {
                        // 保存正常的布局位置
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    }
                    // 移动布局
                    inner.layout(inner.getLeft(), inner.getTop() - deltaY / 2, inner.getRight(), inner.getBottom() - deltaY / 2);
                }
                isCount = true;
                break;

            default:
                break;
        }
    }

    // 开启动画移动到正常位置
    public void animation() {
        // 开启移动动画
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
        // Right after the 200 ms animation starts, the child is laid out back at its saved bounds;
        // the animation runs from the dragged top to normal.top.
        ta.setDuration(200);
        inner.startAnimation(ta);
        // 设置回到正常的布局位置
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();
    }

    //是否需要开启动画
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    // 是否需要移动布局
    public boolean isNeedMove() {
        if (!isSpring) {
            return false;
        }
        // offset is the largest scroll position, so 0 or offset means an edge; content shorter
        // than the view gives a negative offset, and then only 0 matches.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // 0是顶部，后面那个是底部
        if (scrollY == 0 || scrollY == offset) {
            if (changeColor) {
                if (scrollY == offset) {
                    setBackgroundColor(Color.WHITE);
                } else {
                    setBackgroundColor(Color.TRANSPARENT);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Distances add up from DOWN; once horizontal travel exceeds vertical, the scroll
                // view stops claiming the gesture.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
