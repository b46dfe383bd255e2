/*
 * Flattens the user's skill groups into one row list, each group's title followed by its skills,
 * and shows it with two row types. getItemViewType tells rows apart by class. onCreateViewHolder
 * picks item_my_skill or item_my_skill_group for that type, and onBindViewHolder casts the row
 * back according to the holder's class.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.entity.skill.SkillGroup;
import com.telvenor.ylyh.viewholder.MySkillsGroupViewHolder;
import com.telvenor.ylyh.viewholder.MySkillsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * My skills: each group's title row followed by its skills.
 */
public class SkillAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SKILL = 1;
    /**
     * The rows in order: a group title (String) or a Skill.
     */
    private final List<Object> rows = new ArrayList<>();

    public SkillAdapter(Context context, ItemListener listener) {
        super(context, listener);
    }

    /**
     * Example: group A with skills s1 and s2, plus group B with null skills, gives rows [A title,
     * s1, s2, B title]; a group without skills still gets its title row.
     */
    public void setData(List<SkillGroup> groups) {
        rows.clear();
        if (groups != null) {
            for (SkillGroup group : groups) {
                rows.add(group.getTitle());
                if (group.getSkills() != null) {
                    rows.addAll(group.getSkills());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Skill, including a null title, counts as a group row.
        return rows.get(position) instanceof Skill ? TYPE_SKILL : TYPE_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SKILL) {
            return new MySkillsItemViewHolder(context, inflater.inflate(R.layout.item_my_skill, parent, false),
                    (ItemListener) viewHolderListener);
        }
        return new MySkillsGroupViewHolder(context, inflater.inflate(R.layout.item_my_skill_group, parent, false),
                (ItemListener) viewHolderListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class follows from getItemViewType for the same position, so each cast
        // matches the row stored there.
        if (holder instanceof MySkillsItemViewHolder) {
            ((MySkillsItemViewHolder) holder).bind((Skill) rows.get(position));
        } else {
            ((MySkillsGroupViewHolder) holder).bind((String) rows.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
