/*
 * Shows GoodsComment items in a RecyclerView, binding each one to a holder built from the
 * item_goods_comment_commit layout; refreshData swaps in the list the adapter reads from.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentCommitViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseRecyclerAdapter<GoodsCommentCommitViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before refreshData is called.
     */
    private List<GoodsComment> goodsComments = new ArrayList<>();

    public GoodsCommentAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);
    }

    public void refreshData(List<GoodsComment> goodsComments) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear on the
        // next bind. A null list would make getItemCount throw.
        this.goodsComments = goodsComments;
        this.notifyDataSetChanged();
    }


    @Override
    public GoodsCommentCommitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_comment_commit, parent, false);
        GoodsCommentCommitViewHolder goodsCommentViewHolder = new GoodsCommentCommitViewHolder(context, view, viewHolderListener);
        return goodsCommentViewHolder;
    }

    @Override
    public void onBindViewHolder(GoodsCommentCommitViewHolder holder, int position) {
        // The holder receives the row position along with the comment.
        holder.setContent(goodsComments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return goodsComments.size();
    }
}
