// Stand-in for hongyangAndroid's base-rvadapter (not served on Maven Central): wraps an adapter and
// shows the added header views before its rows and the footer views after them. Changes of the
// inner data are announced on the wrapper.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footViews = new ArrayList<View>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFootView(View view) {
        footViews.add(view);
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        return position >= headerViews.size() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return BASE_ITEM_TYPE_HEADER + position;
        } else if (isFooterPosition(position)) {
            return BASE_ITEM_TYPE_FOOTER + position - headerViews.size() - getRealItemCount();
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType >= BASE_ITEM_TYPE_FOOTER && viewType - BASE_ITEM_TYPE_FOOTER < footViews.size()) {
            view = footViews.get(viewType - BASE_ITEM_TYPE_FOOTER);
        } else if (viewType >= BASE_ITEM_TYPE_HEADER && viewType - BASE_ITEM_TYPE_HEADER < headerViews.size()) {
            view = headerViews.get(viewType - BASE_ITEM_TYPE_HEADER);
        }
        if (view != null) {
            // The library wraps the stored header or footer view as it is; this stub first removes
            // it from any parent it still has.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getRealItemCount() + footViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        WrapperSpans.attach(recyclerView, new WrapperSpans.FullRow() {
            @Override
            public boolean isFullRow(int position) {
                return isHeaderPosition(position) || isFooterPosition(position);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The library passes every holder to the inner adapter's onViewAttachedToWindow before
        // spanning header and footer rows; this stub passes only the inner adapter's rows.
        int position = holder.getLayoutPosition();
        if (position >= 0 && (isHeaderPosition(position) || isFooterPosition(position))) {
            WrapperSpans.fullSpan(holder);
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }
}
