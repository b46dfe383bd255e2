/*
 * Accumulates pages of comments in its own list and binds each one to a GoodsCommentViewHolder
 * inflated from item_goods_comment. The image-click listener is passed on through
 * viewHolderListener.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.GoodsCommentBean;
import com.telvenor.ylyh.viewholder.GoodsCommentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods item's comments, page after page.
 */
public class GoodsCommentAdapter extends BaseRecyclerAdapter<GoodsCommentViewHolder> {
    private final List<GoodsCommentBean> comments = new ArrayList<>();

    public GoodsCommentAdapter(Context context, GoodsCommentViewHolder.OnImageClickListener listener) {
        super(context, listener);
    }

    /**
     * Only appends; nothing in this adapter clears the list, so a page added twice shows twice. A
     * null page only triggers a redraw.
     */
    public void addData(List<GoodsCommentBean> data) {
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsCommentViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false),
                viewHolderListener);
    }

    @Override
    public void onBindViewHolder(GoodsCommentViewHolder holder, int position) {
        holder.bindData(comments.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is the total of every page appended so far.
        return comments.size();
    }
}
