/*
 * Keeps its own copy of the article feeds and binds each one to a HomeArticleViewHolder inflated
 * from item_article. setData replaces the whole list and redraws. The listener given to the
 * constructor reaches the rows through the base class's viewHolderListener field.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.viewholder.HomeArticleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's article cards.
 */
public class ArticleAdapter extends BaseRecyclerAdapter<HomeArticleViewHolder> {
    private final List<DataFeed> feeds = new ArrayList<>();

    public ArticleAdapter(Context context, ItemListener listener) {
        super(context, listener);
    }

    /**
     * A null list empties the adapter instead of failing. The items are copied into the adapter's
     * own list, so later adds or removes on the caller's list are not seen.
     */
    public void setData(List<DataFeed> data) {
        feeds.clear();
        if (data != null) {
            feeds.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public HomeArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on the base class keeping the listener passed to the constructor, which
        // only accepts an ItemListener.
        return new HomeArticleViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_article, parent, false),
                (ItemListener) viewHolderListener);
    }

    @Override
    public void onBindViewHolder(HomeArticleViewHolder holder, int position) {
        holder.bind(feeds.get(position));
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}
