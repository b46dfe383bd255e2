/*
 * Keeps both a credits log and a rewards list and shows one of them, chosen by type: 1 selects
 * rewards and any other value selects the log. getItemViewType returns type for every position, so
 * onCreateViewHolder picks the holder class from it and getItemCount counts the matching list.
 * setType redraws so the switch takes effect.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.credits.CreditsLog;
import com.telvenor.ylyh.entity.credits.Rewards;
import com.telvenor.ylyh.viewholder.CreditLogViewHolder;
import com.telvenor.ylyh.viewholder.RewardsItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The credits page's list: the credits log (type 0) or the rewards to exchange (type 1).
 */
public class RewardsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private final List<CreditsLog> creditsLogs = new ArrayList<>();
    private final List<Rewards> rewards = new ArrayList<>();
    /**
     * Starts at 0, so the log shows until setType(1) is called.
     */
    private int type;

    public RewardsAdapter(Context context, RewardsItemViewHolder.RewardsItemListener listener) {
        super(context, listener);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of the log, or replaces the log when clear is true.
     */
    public void setCreditsLogs(List<CreditsLog> logs, boolean clear) {
        // Clearing is optional so that paging can append. E.g. 20 log entries followed by a second
        // call of 20 with clear false gives 40 rows.
        if (clear) {
            creditsLogs.clear();
        }
        if (logs != null) {
            creditsLogs.addAll(logs);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rewards with the given list.
     */
    public void setRewards(List<Rewards> list) {
        rewards.clear();
        if (list != null) {
            rewards.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The same value is returned for every position, so the list never mixes the two holder
        // kinds.
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only 1 selects the rewards row; 0 or any other value inflates the log row.
        if (viewType == 1) {
            return new RewardsItemViewHolder(context, inflater.inflate(R.layout.item_rewards, parent, false), viewHolderListener);
        }
        return new CreditLogViewHolder(context, inflater.inflate(R.layout.item_credit_log, parent, false), viewHolderListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, not by type, so each holder reads the list that
        // matches it.
        if (holder instanceof RewardsItemViewHolder) {
            ((RewardsItemViewHolder) holder).bind(rewards.get(position));
        } else {
            ((CreditLogViewHolder) holder).bindData(creditsLogs.get(position));
            ((CreditLogViewHolder) holder).setFirstLineVisibility(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list the current type shows, so the other list's size never sets the
        // positions.
        return type == 1 ? rewards.size() : creditsLogs.size();
    }
}
