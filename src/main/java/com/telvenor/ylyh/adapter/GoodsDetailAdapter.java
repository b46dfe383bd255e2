/*
 * Feeds a ListView up to three section rows, built from the goods detail, the comments and the
 * demand flag. Every setter stores its value and calls the overridden notifyDataSetChanged. That
 * method rebuilds rows, the ordered list of section types, before telling the list to redraw, and
 * getCount, getItem and getItemViewType all read rows. getView then reuses one holder per type
 * through the view tag and binds it to the field that type draws from.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseListAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.viewholder.GoodsCommentGroupViewHolder;
import com.telvenor.ylyh.viewholder.GoodsDetailRecommendViewHolder;
import com.telvenor.ylyh.viewholder.GoodsDetailViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods detail sections under the header, in the order of the anchor tabs: recommend reasons
 * (with evaluations), comments, then the HTML detail. A section without content has no row.
 */
public class GoodsDetailAdapter extends BaseListAdapter {
    private static final int TYPE_RECOMMEND = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_DETAIL = 2;
    /**
     * Section type codes in display order. This list is the adapter's only source of positions, so
     * it must be rebuilt before any redraw.
     */
    private final List<Integer> rows = new ArrayList<>();
    /**
     * While this is null no row shows at all, even if comments are already set.
     */
    private GoodsDetailBean goodsDetail;
    private GoodsCommentRoot commentRoot;
    private boolean demandSet;

    public GoodsDetailAdapter(Context context, ViewHolderListener listener) {
        super(context, listener);
    }

    public void setGoodsDetail(GoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        notifyDataSetChanged();
    }

    public void setCommentRoot(GoodsCommentRoot commentRoot) {
        this.commentRoot = commentRoot;
        notifyDataSetChanged();
    }

    /**
     * Whether the user has set her health demands; the recommend section then hides its prompt.
     */
    public void setDemandSet(boolean demandSet) {
        this.demandSet = demandSet;
        notifyDataSetChanged();
    }

    /**
     * Overridden so every redraw, including one started from outside, first recomputes rows from
     * the current fields. E.g. with recommends present, no comments and HTML set, rows is [0, 2],
     * so position 1 is the detail row.
     */
    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        if (goodsDetail != null) {
            if (!ListUtils.isEmpty(goodsDetail.getRecommends())) {
                rows.add(TYPE_RECOMMEND);
            }
            // The comment row needs both a root and a non-empty comment list.
            if (commentRoot != null && !ListUtils.isEmpty(commentRoot.getGoodsCommentBeen())) {
                rows.add(TYPE_COMMENT);
            }
            if (!TextUtils.isEmpty(goodsDetail.getHtmlContent())) {
                rows.add(TYPE_DETAIL);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three matches the type codes 0 to 2, which is the range ListView expects from
        // getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (getItemViewType(position)) {
            case TYPE_RECOMMEND: {
                GoodsDetailRecommendViewHolder holder;
                // ListView hands back only a convertView of the same view type, so the tag cast in
                // the else branch gets the right holder class.
                if (convertView == null) {
                    holder = new GoodsDetailRecommendViewHolder(context, inflater.inflate(R.layout.item_goods_recommend, parent, false), viewHolderListener);
                    // The holder is stored on its own view so that a recycled view can return it.
                    holder.itemView.setTag(holder);
                } else {
                    holder = (GoodsDetailRecommendViewHolder) convertView.getTag();
                }
                holder.bindData(goodsDetail);
                // The demand flag is applied again on every bind, so a change made through
                // setDemandSet also reaches a recycled row.
                holder.setExpanded(demandSet);
                return holder.itemView;
            }
            case TYPE_COMMENT: {
                GoodsCommentGroupViewHolder holder;
                if (convertView == null) {
                    holder = new GoodsCommentGroupViewHolder(context, inflater.inflate(R.layout.item_goods_comment_group, parent, false), viewHolderListener);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (GoodsCommentGroupViewHolder) convertView.getTag();
                }
                // commentRoot is non-null here because this row is added only when it is set and
                // has comments.
                holder.bindData(commentRoot);
                return holder.itemView;
            }
            // Covers TYPE_DETAIL. That row exists only when goodsDetail is set and its HTML is
            // non-empty, so the getHtmlContent() call below does not hit a null goodsDetail.
            default: {
                GoodsDetailViewHolder holder;
                if (convertView == null) {
                    holder = new GoodsDetailViewHolder(context, inflater.inflate(R.layout.item_goods_detail, parent, false), viewHolderListener);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (GoodsDetailViewHolder) convertView.getTag();
                }
                holder.bindData(goodsDetail.getHtmlContent());
                return holder.itemView;
            }
        }
    }
}
