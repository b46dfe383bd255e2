/*
 * Expandable list that paints an extra header view over its top edge, with its look and position
 * decided by the adapter for the group and child in the first visible row. onMeasure sizes the
 * header. onLayout and onScroll both turn the first visible flat position into group and child
 * indexes and pass them to configureHeaderView, which sets the visibility flag and the header's
 * offset and alpha. dispatchDraw paints the header after the rows. While the header shows, touches
 * over it are intercepted and routed to child views registered through setViewOnClickListener.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * The adapter given to setAdapter must also implement this; getPinnedHeaderState returns one
     * of the three constants, and configurePinnedHeader fills the header for a position with an
     * alpha that is MAX_ALPHA when fully shown and smaller while pushed up.
     */
    public static interface PinnedHeaderListViewAdapter {

        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int groupPosition, int childPosition);

        void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderListViewAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    /**
     * Starts at -1, which matches no state constant, so the first layout with both a header and an
     * adapter always places the header.
     */
    private int mOldState = -1;
    //用来添加需要响应点击事件的view
    private SparseArray<View> viewObserveMap;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        viewObserveMap = new SparseArray<View>();
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;

        // Disable vertical fading when the pinned header is present
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for an adapter that lacks
        // PinnedHeaderListViewAdapter, after super.setAdapter has already taken it.
        mAdapter = (PinnedHeaderListViewAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != mHeaderView) {
            // The header is not a child of the list, so it is measured here with the list's own
            // specs; the cached size serves later layouts and the touch bounds.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The packed position yields a child index of -1 when the first visible row is a group
        // row.
        final long flatPostion = getExpandableListPosition(getFirstVisiblePosition());
        final int groupPosition = getPackedPositionGroup(flatPostion);
        final int childPosition = getPackedPositionChild(flatPostion);

        int state = mAdapter == null ? PinnedHeaderListViewAdapter.PINNED_HEADER_GONE : mAdapter.getPinnedHeaderState(groupPosition,
                childPosition);

        // Resets the header to the top only when the state differs from the last layout;
        // configureHeaderView then sets the offset for the current state.
        if (mHeaderView != null && mAdapter != null && state != mOldState) {
            mOldState = state;
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
        }

        configureHeaderView(groupPosition, childPosition);
    }

    public void configureHeaderView(int groupPosition, int childPosition) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }

        int state = mAdapter.getPinnedHeaderState(groupPosition, childPosition);
        switch (state) {
            case PinnedHeaderListViewAdapter.PINNED_HEADER_GONE: {
                mHeaderVisible = false;
                break;
            }

            case PinnedHeaderListViewAdapter.PINNED_HEADER_VISIBLE: {
                mAdapter.configurePinnedHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);

                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }

                mHeaderVisible = true;
                break;
            }

            case PinnedHeaderListViewAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                // With no child row there is nothing to measure against, so mHeaderVisible keeps
                // its previous value.
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    int headerHeight = mHeaderView.getHeight();
                    int y;
                    int alpha;
                    // While the first row's bottom is above the header's height, the header shifts
                    // up by the difference and fades in proportion; for a 60 px header and a
                    // bottom at 45, y = -15 and alpha = 255 * 45 / 60 = 191.
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                    } else {
                        y = 0;
                        alpha = MAX_ALPHA;
                    }

                    mAdapter.configurePinnedHeader(mHeaderView, groupPosition, childPosition, alpha);

                    if (mHeaderView.getTop() != y) {
                        mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                    }

                    mHeaderVisible = true;
                }
                break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final long flatPostion = getExpandableListPosition(firstVisibleItem);
        final int groupPosition = getPackedPositionGroup(flatPostion);
        final int childPosition = getPackedPositionChild(flatPostion);

        configureHeaderView(groupPosition, childPosition);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is not a child view, so drawChild is called directly after the rows, which
        // puts it on top of them.
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    //添加需要相应点击事件的view
    public void setViewOnClickListener(int id, OnClickListener listener) {

        // mHeaderView must be set before this call; entries are keyed by id, and the single
        // listener field is replaced on every call, so the last listener given handles clicks for
        // all registered views.
        View view = mHeaderView.findViewById(id);
        if (null != view) {
            viewObserveMap.put(id, view);
            viewOnClickListener = listener;
            view.setOnClickListener(listener);
        }

    }

    private OnClickListener viewOnClickListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeaderVisible) {
            float x = ev.getX();
            float y = ev.getY();
            // Touches outside the header's laid-out box get normal list handling.
            if (x > mHeaderViewWidth || y > mHeaderView.getBottom()) {
                return super.onInterceptTouchEvent(ev);
            }
            final int size = viewObserveMap.size();
            for (int i = 0; i < size; i++) {
                Rect r = new Rect();
                Point globalOffset = new Point();
                View view = viewObserveMap.valueAt(i);
                view.getGlobalVisibleRect(r, globalOffset);
                if (null != globalOffset && globalOffset.x != r.left) {
                    r.left += globalOffset.x;
                    r.top += globalOffset.y;
                    r.right += globalOffset.x;
                    r.bottom += globalOffset.y;
                }
                // The first registered view whose rectangle holds the touch point gets the shared
                // listener's onClick, and the event is consumed.
                if (r.contains((int) x, (int) y)) {
                    //点击矩形内
                    viewOnClickListener.onClick(view);
                    return true;
                }
            }

            // A touch inside the header box that hits no registered view is still consumed, so the
            // list never receives it.
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
