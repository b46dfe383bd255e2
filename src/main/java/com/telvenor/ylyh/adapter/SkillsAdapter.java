/*
 * Lists today's skills as MySkillsItemViewHolder rows, with an optional plain text row before
 * them. When the message is non-empty it takes position 0 and every skill moves down by one.
 * getItemCount, getItemViewType and onBindViewHolder all apply that same one-row offset through
 * hasMessage. setData and showMessage each refresh the whole list.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.viewholder.MySkillsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's skills on the home page, each with its check-in button, under an optional message row.
 */
public class SkillsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MESSAGE = 1;
    private final List<Skill> skills = new ArrayList<>();
    private String message;

    public SkillsAdapter(Context context, ItemListener listener) {
        super(context, listener);
    }

    public void setData(List<Skill> data) {
        skills.clear();
        if (data != null) {
            skills.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the message above the skills; null or empty removes it.
     */
    public void showMessage(String message) {
        this.message = message;
        notifyDataSetChanged();
    }

    private boolean hasMessage() {
        return !TextUtils.isEmpty(message);
    }

    @Override
    public int getItemViewType(int position) {
        // Skill rows use type 0. Example: with message "hi" and 3 skills, positions 0 to 3 are the
        // message, skill 0, skill 1 and skill 2.
        return hasMessage() && position == 0 ? TYPE_MESSAGE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MESSAGE) {
            // The message row is built in code rather than inflated, and it is wrapped in an empty
            // anonymous subclass because RecyclerView.ViewHolder is abstract.
            TextView textView = new TextView(context);
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(ContextCompat.getColor(context, R.color.t_black_99));
            return new RecyclerView.ViewHolder(textView) {
            };
        }
        return new MySkillsItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_my_skill, parent, false),
                (ItemListener) viewHolderListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a skill holder can only be the message row, whose itemView is the
        // TextView built above.
        if (holder instanceof MySkillsItemViewHolder) {
            ((MySkillsItemViewHolder) holder).bindSkill(skills.get(hasMessage() ? position - 1 : position), true);
        } else {
            ((TextView) holder.itemView).setText(message);
        }
    }

    @Override
    public int getItemCount() {
        // Example: no message and 0 skills give an empty list, while a message with 0 skills gives
        // one row.
        return skills.size() + (hasMessage() ? 1 : 0);
    }
}
