/*
 * Sets each item's left and right offsets from its adapter position; top and bottom offsets stay
 * untouched.
 */
package com.telvenor.ylyh.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a horizontal list: space between items, firstSpace before the first and lastSpace
 * after the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int firstSpace;
    private final int lastSpace;

    public SpaceItemDecoration(int space, int firstSpace, int lastSpace) {
        this.space = space;
        this.firstSpace = firstSpace;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, so `count - 1` is −1 and no item gets `lastSpace`.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // For example, with three items, space 8, first 16 and last 16: item 0 gets left 16, item
        // 1 gets left 8, and item 2 gets left 8 and right 16.
        outRect.left = position == 0 ? firstSpace : space;
        outRect.right = position == count - 1 ? lastSpace : 0;
    }
}
