/*
 * Lists article feeds in a RecyclerView, with refresh replacing the list and loadMore appending to
 * it.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.viewholder.HomeArticleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    List<DataFeed> dataFeeds = new ArrayList<>();//文章列表

    public HomeAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);

    }

    public void refresh(List<DataFeed> feeds) {
        if (feeds != null && feeds.size() > 0) {
            // Null or empty results are skipped, so a refresh that returns nothing keeps the old
            // articles. The caller's list is kept by reference, so later loadMore calls add to
            // that same list.
            this.dataFeeds = feeds;
            notifyDataSetChanged();
        }
    }

    public void loadMore(List<DataFeed> feeds) {
        // Appends to whichever list is current; a null batch throws from addAll.
        dataFeeds.addAll(feeds);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same article layout and holder, which is why the cast in
        // onBindViewHolder holds.
        View view = View.inflate(context, R.layout.item_home_article, null);
        return new HomeArticleViewHolder(context, view, viewHolderListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeArticleViewHolder articleViewHolder = (HomeArticleViewHolder) holder;
        articleViewHolder.setContent(dataFeeds.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The feed's style value is reported as the view type, and RecyclerView keeps recycled
        // holders apart by that value.
        return dataFeeds.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        return dataFeeds.size();
    }
}
