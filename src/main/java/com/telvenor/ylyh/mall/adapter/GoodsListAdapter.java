/*
 * Keeps a list of DataFeed items for a RecyclerView of goods. refresh appends a batch, clear
 * empties the list and clearAndRrefresh replaces its contents, and each of them notifies a full
 * data change.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.viewholder.GoodsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsItemViewHolder> {
    /**
     * The adapter's own list. Callers' items are copied in with addAll, so later changes to the
     * caller's list do not affect it.
     */
    private List<DataFeed> dataFeeds = new ArrayList<>();

    public GoodsListAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);
    }

    public void refresh(List<DataFeed> feeds) {
        // A null batch is ignored without notifying.
        if (feeds != null) {
            dataFeeds.addAll(feeds);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        dataFeeds.clear();
        notifyDataSetChanged();
    }

    public void clearAndRrefresh(List<DataFeed> feeds) {
        dataFeeds.clear();
        // Unlike refresh, a null list here still clears and notifies, leaving the adapter empty.
        if (feeds != null) {
            dataFeeds.addAll(feeds);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_goods_list, null);

        return new GoodsItemViewHolder(context, view, viewHolderListener);
    }


    @Override
    public void onBindViewHolder(GoodsItemViewHolder holder, int position) {
        holder.setContent(dataFeeds.get(position));
        // The holder receives the row position in addition to the feed.
        holder.setPadding(position);
    }

    @Override
    public int getItemCount() {
        return dataFeeds.size();
    }

}
