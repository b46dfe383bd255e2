/*
 * Drives an ExpandableListView for one SkillDetail. The overridden notifyDataSetChanged rebuilds
 * the list of group type codes before the base refresh, and setSkillDetail and setHasDemand both
 * go through it. A group's type then picks its layout and holder in getGroupView. Only content
 * groups have children: the points of that section, numbered from one. The period, recommend and
 * evaluation groups are single rows bound straight from the SkillDetail, each present only when
 * its list is non-empty.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseExpandListAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.skill.SkillDetail;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.viewholder.SkillDetailChildViewHolder;
import com.telvenor.ylyh.viewholder.SkillDetailViewHolder;
import com.telvenor.ylyh.viewholder.SkillEvaluationViewHolder;
import com.telvenor.ylyh.viewholder.SkillPeriodSuitViewHolder;
import com.telvenor.ylyh.viewholder.SkillRecommendViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The skill detail sections: each content section with its numbered steps, then the phases it
 * suits, the recommendation reasons and the evaluations. A section without content has no group.
 */
public class SkillDetailAdapter extends BaseExpandListAdapter {
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_PERIOD = 1;
    private static final int TYPE_RECOMMEND = 2;
    private static final int TYPE_EVALUATION = 3;
    /**
     * The groups' types in order; content groups come first, one per section.
     */
    private final List<Integer> groups = new ArrayList<>();
    private SkillDetail skillDetail;
    /**
     * Read by the recommend group on every bind, so changing it needs the full refresh that
     * setHasDemand triggers.
     */
    private boolean hasDemand;

    public SkillDetailAdapter(Context context, ViewHolderListener listener) {
        super(context, listener);
    }

    public void setSkillDetail(SkillDetail skillDetail) {
        this.skillDetail = skillDetail;
        notifyDataSetChanged();
    }

    /**
     * Whether the user has set her health demands; the recommend section then hides its prompt.
     */
    public void setHasDemand(boolean hasDemand) {
        this.hasDemand = hasDemand;
        notifyDataSetChanged();
    }

    /**
     * Example: 2 content sections, some periods, no recommends and a feedback with evaluations
     * give groups [CONTENT, CONTENT, PERIOD, EVALUATION]; a null skillDetail gives no groups.
     */
    @Override
    public void notifyDataSetChanged() {
        groups.clear();
        if (skillDetail != null) {
            // Content groups are added first, so a content group's position equals its index in
            // getContents, which getGroup relies on.
            if (skillDetail.getContents() != null) {
                for (int i = 0; i < skillDetail.getContents().size(); i++) {
                    groups.add(TYPE_CONTENT);
                }
            }
            if (!ListUtils.isEmpty(skillDetail.getAvailablePeriods())) {
                groups.add(TYPE_PERIOD);
            }
            if (!ListUtils.isEmpty(skillDetail.getRecommends())) {
                groups.add(TYPE_RECOMMEND);
            }
            if (skillDetail.getFeedback() != null && !ListUtils.isEmpty(skillDetail.getFeedback().getEvaluations())) {
                groups.add(TYPE_EVALUATION);
            }
        }
        // The base refresh must come after the rebuild, or the list view would read counts and
        // types from the old groups.
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Non-content groups return 0 before getGroup is reached, since getGroup gives null for
        // them.
        if (groups.get(groupPosition) != TYPE_CONTENT) {
            return 0;
        }
        List<SkillDetail.ContentsBean.Point> points = getGroup(groupPosition).getPoints();
        return points == null ? 0 : points.size();
    }

    /**
     * The content section of a content group (null for the other groups).
     */
    @Override
    public SkillDetail.ContentsBean getGroup(int groupPosition) {
        // Position i maps straight to content i only because content groups come first.
        return groups.get(groupPosition) == TYPE_CONTENT ? skillDetail.getContents().get(groupPosition) : null;
    }

    @Override
    public SkillDetail.ContentsBean.Point getChild(int groupPosition, int childPosition) {
        // Needs a content group with non-null points; the list view asks only for children that
        // getChildrenCount reported.
        return getGroup(groupPosition).getPoints().get(childPosition);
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
    public int getGroupTypeCount() {
        // Must cover the four codes 0 to 3 that getGroupType returns; the list view recycles a
        // convertView only within one type, which keeps the getTag casts below valid.
        return 4;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (groups.get(groupPosition)) {
            case TYPE_CONTENT: {
                SkillDetailViewHolder holder;
                // A new holder is tagged onto its view so a recycled convertView of the same type
                // hands the holder back.
                if (convertView == null) {
                    holder = new SkillDetailViewHolder(context, inflater.inflate(R.layout.item_skill_detail, parent, false), viewHolderListener);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (SkillDetailViewHolder) convertView.getTag();
                }
                holder.bind(getGroup(groupPosition));
                holder.setTopLineVisibility(groupPosition);
                return holder.itemView;
            }
            case TYPE_PERIOD: {
                SkillPeriodSuitViewHolder holder;
                if (convertView == null) {
                    holder = new SkillPeriodSuitViewHolder(context, inflater.inflate(R.layout.item_skill_period_suit, parent, false), viewHolderListener);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (SkillPeriodSuitViewHolder) convertView.getTag();
                }
                // Period, recommend and evaluation rows bind from skillDetail directly, not
                // through getGroup, which returns null for them.
                holder.bind(skillDetail.getAvailablePeriods());
                return holder.itemView;
            }
            case TYPE_RECOMMEND: {
                SkillRecommendViewHolder holder;
                if (convertView == null) {
                    holder = new SkillRecommendViewHolder(context, inflater.inflate(R.layout.item_skill_recommend, parent, false), viewHolderListener);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (SkillRecommendViewHolder) convertView.getTag();
                }
                holder.bind(skillDetail.getRecommends());
                holder.setTopLineVisible(groupPosition);
                holder.setReasonExpanded(hasDemand);
                return holder.itemView;
            }
            // Only the evaluation type reaches here, since groups holds no other code.
            default: {
                SkillEvaluationViewHolder holder;
                if (convertView == null) {
                    holder = new SkillEvaluationViewHolder(context, inflater.inflate(R.layout.item_skill_evaluation, parent, false), viewHolderListener);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (SkillEvaluationViewHolder) convertView.getTag();
                }
                holder.bind(skillDetail.getFeedback());
                return holder.itemView;
            }
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SkillDetailChildViewHolder holder;
        if (convertView == null) {
            holder = new SkillDetailChildViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_skill_detail_child, parent, false),
                    viewHolderListener);
            holder.itemView.setTag(holder);
        } else {
            holder = (SkillDetailChildViewHolder) convertView.getTag();
        }
        holder.bind(getChild(groupPosition, childPosition));
        // Steps are shown counting from 1, so child 0 is step 1.
        holder.setStepNumber(childPosition + 1);
        return holder.itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Step rows cannot be selected through the list view.
        return false;
    }
}
