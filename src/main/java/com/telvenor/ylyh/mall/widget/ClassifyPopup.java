/*
 * Drop-down popup that lists classifications in expandable groups. The base popup supplies the
 * content view, and initLogic finds the list in it. The constructor then attaches an adapter that
 * carries the click listener. setGroups loads the data and expands every group, and selectClassify
 * marks the current item through the adapter.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.mall.adapter.PopClassifyAdapter;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GroupClassify;
import com.telvenor.ylyh.mall.viewholder.SelectClassifyViewHolder;

import java.util.List;

/**
 * 分类选择弹窗：按大类分组，每行最多4个分类，当前分类高亮，点选后回调 listener
 */
public class ClassifyPopup extends PopupWindowBase {
    /**
     * Assigned only in initLogic, from the inflated content view.
     */
    ExpandableListView classifyListView;
    PopClassifyAdapter adapter;

    /**
     * classifyListView must already be set by initLogic when setAdapter runs here. The listener is
     * passed to the adapter, which handles item clicks.
     */
    public ClassifyPopup(Context context, SelectClassifyViewHolder.OnClassifyClickListener listener) {
        super(context);
        adapter = new PopClassifyAdapter(context, listener);
        classifyListView.setAdapter(adapter);
    }

    @Override
    public View getContentLayout(LayoutInflater inflater) {
        // Inflated with no parent; the popup's base class holds the result as convertView.
        return inflater.inflate(R.layout.popupwindow_select_classify, null);
    }

    @Override
    public int getBackgroundColor() {
        // Returns a colour resource id, not a resolved colour value.
        return R.color.transparent_7F;
    }

    @Override
    public void initLogic() {
        classifyListView = (ExpandableListView) convertView.findViewById(R.id.list_classify);
        // Returning true marks the click as handled, so ExpandableListView never runs its own
        // expand or collapse.
        classifyListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups always stay expanded.
                return true;
            }
        });
    }

    /**
     * The groups are replaced first, because the expand loop reads the new group count; every
     * group is opened after each refresh.
     */
    public void setGroups(List<GroupClassify> groups) {
        adapter.refresh(groups);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            classifyListView.expandGroup(i);
        }
    }

    /**
     * Only updates the adapter's highlighted item; the list redraws through the adapter.
     */
    public void selectClassify(ClassifyBean classifyBean) {
        adapter.setSelectClassify(classifyBean);
    }

    public void showAt(View anchor) {
        // Shown below the anchor view.
        showAsDropDown(anchor);
    }

    public void hide() {
        dismiss();
    }
}
