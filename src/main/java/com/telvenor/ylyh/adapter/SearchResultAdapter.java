/*
 * Holds search results as DataFeed entries and shows each through a GoodsItemViewHolder inflated
 * from item_goods_feed. setData replaces the entries with those of the given list, and null leaves
 * it empty. clear empties it, and both calls refresh every row. getData hands out the live list.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.viewholder.GoodsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods and skills a search found.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<GoodsItemViewHolder> {
    private final List<DataFeed> feeds = new ArrayList<>();

    public SearchResultAdapter(Context context, ItemListener listener) {
        super(context, listener);
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it without a notify call leaves the
     * shown rows out of step with it.
     */
    public List<DataFeed> getData() {
        return feeds;
    }

    public void setData(List<DataFeed> data) {
        feeds.clear();
        if (data != null) {
            feeds.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        feeds.clear();
        notifyDataSetChanged();
    }

    @Override
    public GoodsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_goods_feed, parent, false),
                (ItemListener) viewHolderListener);
    }

    @Override
    public void onBindViewHolder(GoodsItemViewHolder holder, int position) {
        holder.bind(feeds.get(position));
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}
