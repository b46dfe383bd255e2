/*
 * Feeds an ExpandableListView for choosing a classification. Each GroupClassify is a group shown
 * as a plain TextView with its category name. Each of the group's child entries is a List of
 * ClassifyBean shown in one SelectClassifyViewHolder row. The current selection is given to every
 * child holder on bind, so setSelectClassify and its notify redraw all rows against the new
 * selection.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.library.adapter.BaseExpandListAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GroupClassify;
import com.telvenor.ylyh.mall.viewholder.SelectClassifyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PopClassifyAdapter extends BaseExpandListAdapter {
    /**
     * 15dp is converted to pixels once in the constructor. It is used as the group text padding
     * and as the bottom padding of the very last child.
     */
    int padding;
    ClassifyBean selectClassify;
    List<GroupClassify> classifies;

    public PopClassifyAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);
        padding = DisplayUtils.dip2px(context, 15.0F);
        // Starts as an empty list, so every count is 0 before refresh.
        classifies = new ArrayList<>();
    }

    public void setSelectClassify(ClassifyBean selectClassify) {
        this.selectClassify = selectClassify;
        notifyDataSetChanged();
    }

    public void refresh(List<GroupClassify> classifies) {
        // Null or empty input is ignored and the old groups stay.
        if (classifies != null && classifies.size() > 0) {
            this.classifies = classifies;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return classifies.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each child is one entry of getLists(); getChildView casts that entry to a List of
        // ClassifyBean.
        return classifies.get(groupPosition).getLists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classifies.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return classifies.get(groupPosition).getLists().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
            // The TextView is its own tag, so a recycled group view is reused directly. Size,
            // color and padding are still reapplied on every bind.
            textView.setTag(textView);
            convertView = textView;
        } else {
            textView = (TextView) convertView.getTag();
        }
        GroupClassify groupClassify = (GroupClassify) getGroup(groupPosition);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_88));
        textView.setPadding(padding, padding, 0, 0);
        textView.setText(groupClassify.getCateName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SelectClassifyViewHolder selectClassifyViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_classify, null);
            selectClassifyViewHolder = new SelectClassifyViewHolder(context, convertView, viewHolderListener);
            convertView.setTag(selectClassifyViewHolder);
        } else {
            selectClassifyViewHolder = (SelectClassifyViewHolder) convertView.getTag();
        }
        selectClassifyViewHolder.setSelectClassify(selectClassify);
        selectClassifyViewHolder.setContent((List<ClassifyBean>) getChild(groupPosition, childPosition));
        // Only the final child of the final group gets bottom padding; with 3 groups, that is the
        // last row of group 2. Every other row is reset to 0 because a recycled view may still
        // carry that padding.
        if(isLastChild&&groupPosition==(getGroupCount()-1)){
            convertView.setPadding(0,0,0,padding);
        }else{
            convertView.setPadding(0,0,0,0);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected through the list itself.
        return false;
    }
}
