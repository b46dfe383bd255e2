// Part of the stand-in for hongyangAndroid's base-rvadapter (not served on Maven Central): makes the
// rows a wrapper adds (header, footer, load-more) span the whole width of a grid.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class WrapperSpans {

    interface FullRow {
        boolean isFullRow(int position);
    }

    static void attach(RecyclerView recyclerView, final FullRow fullRow) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (fullRow.isFullRow(position)) {
                        return grid.getSpanCount();
                    }
                    return inner != null ? inner.getSpanSize(position) : 1;
                }
            });
        }
    }

    static void fullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }
}
