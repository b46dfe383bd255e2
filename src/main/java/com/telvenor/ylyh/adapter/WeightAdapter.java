/*
 * Shows UserWeight records in a RecyclerView through WeightViewHolder rows inflated from
 * item_weight. setData copies the given list's entries and refreshes. onBindViewHolder binds each
 * record and hides the change view on the last position, since that row has no following record to
 * compare with.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.viewholder.WeightViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight records, newest first, under the weight chart; each row shows its change from the
 * next (older) one, so the oldest row shows none.
 */
public class WeightAdapter extends BaseRecyclerAdapter<WeightViewHolder> {
    private final List<UserWeight> weights = new ArrayList<>();

    public WeightAdapter(Context context, ViewHolderListener listener) {
        super(context, listener);
    }

    public void setData(List<UserWeight> data) {
        weights.clear();
        if (data != null) {
            weights.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public WeightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeightViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_weight, parent, false),
                viewHolderListener);
    }

    @Override
    public void onBindViewHolder(WeightViewHolder holder, int position) {
        holder.bind(weights.get(position));
        // Example: with 3 records, positions 0 and 1 show the minus view and position 2 hides it;
        // a single record always hides it.
        holder.setMinusVisibility(position == weights.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return weights.size();
    }
}
