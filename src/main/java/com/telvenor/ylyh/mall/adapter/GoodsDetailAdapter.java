/*
 * Drives an ExpandableListView with up to two groups. One is a comment group holding the
 * GoodsCommentRoot, with one child row per GoodsCommentBean; the other is a childless group for a
 * non-empty web string. refresh and refreshComment store their input and notify. Every count,
 * group, child and view method then goes through isCommentGroup to decide which group a position
 * means. The comment group, when present, is always group 0, and every other position maps to the
 * web string.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseExpandListAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.entity.goods.GoodsCommentBean;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentGroupViewHolder;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentViewHolder;
import com.telvenor.ylyh.mall.viewholder.GoodsDetailViewHolder;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailAdapter extends BaseExpandListAdapter {
    String webString;
    GoodsCommentRoot commentRoot;
    Map<Integer, String> stateMap = new HashMap<>();

    public GoodsDetailAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);
    }

    /**
     * Null or empty strings are ignored, so the current web group stays as it was.
     */
    public void refresh(String webString) {
        if (!TextUtils.isEmpty(webString)) {
            this.webString = webString;
            notifyDataSetChanged();
        }
    }

    /**
     * A null root is ignored, and the previous comments stay shown.
     */
    public void refreshComment(GoodsCommentRoot commentRoot) {
        if (commentRoot != null) {
            this.commentRoot = commentRoot;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // Counts one group for a non-empty comment list and one for non-empty web text. For
        // example, 3 comments plus web text give 2 groups; web text alone gives 1, and
        // isCommentGroup then reads position 0 as the web group.
        int count = 0;
        if (commentRoot != null && commentRoot.getGoodsCommentBeen() != null && commentRoot.getGoodsCommentBeen().size() > 0) {
            count = 1;
        }
        if (!TextUtils.isEmpty(webString)) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the comment group has children; the web group is a header with none.
        return isCommentGroup(groupPosition) ? commentRoot.getGoodsCommentBeen().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Every position that is not the comment group returns webString.
        return isCommentGroup(groupPosition) ? commentRoot : webString;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return isCommentGroup(groupPosition) ? commentRoot.getGoodsCommentBeen().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and they shift when the comment group appears or disappears, so
        // they are not reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (isCommentGroup(groupPosition)) {
            GoodsCommentGroupViewHolder groupViewHolder = null;
            // Group views of both kinds come back as convertView, so a view tagged with the other
            // holder type is dropped and a fresh one is inflated.
            if (convertView == null || !(convertView.getTag() instanceof GoodsCommentGroupViewHolder)) {
                convertView = View.inflate(context, R.layout.item_goods_comment_group, null);
                groupViewHolder = new GoodsCommentGroupViewHolder(context, convertView, viewHolderListener);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GoodsCommentGroupViewHolder) convertView.getTag();
            }
            groupViewHolder.setContent((GoodsCommentRoot) getGroup(groupPosition));
        } else {
            GoodsDetailViewHolder goodsDetailViewHolder = null;
            if (convertView == null || !(convertView.getTag() instanceof GoodsDetailViewHolder)) {
                convertView = View.inflate(context, R.layout.item_goods_detail, null);
                goodsDetailViewHolder = new GoodsDetailViewHolder(context, convertView, viewHolderListener);
                convertView.setTag(goodsDetailViewHolder);
            } else {
                goodsDetailViewHolder = (GoodsDetailViewHolder) convertView.getTag();
            }
            goodsDetailViewHolder.setContent((String) getGroup(groupPosition));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children exist only under the comment group; for any other group the incoming
        // convertView is returned unchanged.
        if (isCommentGroup(groupPosition)) {
            GoodsCommentViewHolder goodsCommentViewHolder = null;
            if (convertView == null || !(convertView.getTag() instanceof GoodsCommentViewHolder)) {
                convertView = View.inflate(context, R.layout.item_goods_comment, null);
                goodsCommentViewHolder = new GoodsCommentViewHolder(context, convertView, viewHolderListener);
                convertView.setTag(goodsCommentViewHolder);
            } else {
                goodsCommentViewHolder = (GoodsCommentViewHolder) convertView.getTag();
            }
            goodsCommentViewHolder.setContent((GoodsCommentBean) getChild(groupPosition, childPosition));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public boolean isCommentGroup(int groupPosition) {
        // True only for position 0 with a non-null, non-empty comment list. This repeats the check
        // in getGroupCount, so the two must change together.
        return  groupPosition == 0 && commentRoot != null&& commentRoot.getGoodsCommentBeen() != null && commentRoot.getGoodsCommentBeen().size() > 0;
    }

}
