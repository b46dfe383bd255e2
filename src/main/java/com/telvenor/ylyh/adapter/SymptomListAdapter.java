/*
 * Feeds an ExpandableListView from SymptomGroup entries, one group row per group and one child row
 * per SymptomItem. Group and child views come from item_symptom_group and item_symptom_child
 * holders. Each holder is tagged on its view so a recycled convertView returns it, and each gets
 * the listener given to the constructor. setSymptoms copies the given groups into the adapter's
 * own list, and getSymptoms later returns those same group objects.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseExpandListAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.symptom.SymptomGroup;
import com.telvenor.ylyh.entity.symptom.SymptomItem;
import com.telvenor.ylyh.viewholder.SymptomChildViewHolder;
import com.telvenor.ylyh.viewholder.SymptomGroupViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The symptom questionnaire: groups of questions, each question with its options in a row.
 */
public class SymptomListAdapter extends BaseExpandListAdapter {
    private final List<SymptomGroup> symptoms = new ArrayList<>();

    public SymptomListAdapter(Context context, ViewHolderListener listener) {
        super(context, listener);
    }

    /**
     * Null clears the questionnaire. Otherwise the adapter holds the same group objects as the
     * caller's list, so both see changes made to them.
     */
    public void setSymptoms(List<SymptomGroup> data) {
        symptoms.clear();
        if (data != null) {
            symptoms.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The groups with the answers chosen so far (each item's checkedPosition).
     */
    public List<SymptomGroup> getSymptoms() {
        return symptoms;
    }

    /**
     * Stores the flag on the group itself and refreshes; this method does not call expandGroup on
     * the list view.
     */
    public void setGroupExpanded(int groupPosition, boolean expanded) {
        symptoms.get(groupPosition).setExpanded(expanded);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return symptoms.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose items are null has no children, just like an empty one.
        List<SymptomItem> items = symptoms.get(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public SymptomGroup getGroup(int groupPosition) {
        return symptoms.get(groupPosition);
    }

    @Override
    public SymptomItem getChild(int groupPosition, int childPosition) {
        // Assumes getItems is non-null; the list view asks only for children counted by
        // getChildrenCount.
        return symptoms.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group and repeat across groups, which is why
        // hasStableIds stays false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SymptomGroupViewHolder holder;
        if (convertView == null) {
            holder = new SymptomGroupViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_symptom_group, parent, false),
                    viewHolderListener);
            holder.itemView.setTag(holder);
        } else {
            holder = (SymptomGroupViewHolder) convertView.getTag();
        }
        holder.bind(getGroup(groupPosition));
        return holder.itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SymptomChildViewHolder holder;
        if (convertView == null) {
            holder = new SymptomChildViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_symptom_child, parent, false),
                    viewHolderListener);
            holder.itemView.setTag(holder);
        } else {
            holder = (SymptomChildViewHolder) convertView.getTag();
        }
        holder.bindItem(getChild(groupPosition, childPosition), isLastChild);
        return holder.itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Option rows cannot be selected through the list view.
        return false;
    }
}
