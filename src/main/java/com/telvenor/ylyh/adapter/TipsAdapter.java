/*
 * Shows MensesTipsItem entries in a RecyclerView through MensesViewHolder rows inflated from
 * item_menses_tips. setData replaces the adapter's copy of the tips, with null clearing it, and
 * redraws every row. The listener passed to the constructor goes to each holder.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.menses.MensesTipsItem;
import com.telvenor.ylyh.viewholder.MensesViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips of the current phase on the phase tips page.
 */
public class TipsAdapter extends BaseRecyclerAdapter<MensesViewHolder> {
    private final List<MensesTipsItem> tips = new ArrayList<>();

    public TipsAdapter(Context context, ItemListener listener) {
        super(context, listener);
    }

    public void setData(List<MensesTipsItem> data) {
        tips.clear();
        if (data != null) {
            tips.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public MensesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor takes an ItemListener, which is the type this cast expects back from the
        // base class's field.
        return new MensesViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_menses_tips, parent, false),
                (ItemListener) viewHolderListener);
    }

    @Override
    public void onBindViewHolder(MensesViewHolder holder, int position) {
        holder.bind(tips.get(position));
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }
}
