/*
 * Shows GoodsCommentBean items in a RecyclerView using the item_goods_comment layout. setData
 * appends each batch to what is already shown, so the list only grows across calls.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.entity.goods.GoodsCommentBean;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentListAdapter extends BaseRecyclerAdapter<GoodsCommentViewHolder> {
    /**
     * Owned by the adapter and never replaced; only setData adds to it.
     */
    private List<GoodsCommentBean> goodsCommentBeen = new ArrayList<>();


    public GoodsCommentListAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);
    }

    public void setData(List<GoodsCommentBean> goodsCommentBeen) {

        // Appends rather than replaces: a list of 5 followed by a list of 3 shows 8 rows. Nothing
        // in this adapter removes items.
        this.goodsCommentBeen.addAll(goodsCommentBeen);

        this.notifyDataSetChanged();
    }

    @Override
    public GoodsCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own params while
        // letting the RecyclerView attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false);
        GoodsCommentViewHolder goodsCommentViewHolder = new GoodsCommentViewHolder(context, view, viewHolderListener);
        return goodsCommentViewHolder;
    }

    @Override
    public void onBindViewHolder(GoodsCommentViewHolder holder, int position) {
        holder.setContent(goodsCommentBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return goodsCommentBeen.size();
    }
}
