package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.symptom.SymptomTips;
import com.telvenor.ylyh.viewholder.SymptomViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The symptom history: one row per symptom with its trend and advice; the nearest day's symptoms
 * come first, then the past ones under their title.
 */
public class SymptomAdapter extends BaseRecyclerAdapter<SymptomViewHolder> {
    private final List<SymptomTips> tips = new ArrayList<>();

    public SymptomAdapter(Context context, ViewHolderListener listener) {
        super(context, listener);
    }

    public void setData(List<SymptomTips> data) {
        tips.clear();
        if (data != null) {
            tips.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public SymptomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SymptomViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_symptom_tips, parent, false),
                viewHolderListener);
    }

    /**
     * The last row of a section (before the past title, or at the end) takes the full divider.
     */
    @Override
    public void onBindViewHolder(SymptomViewHolder holder, int position) {
        holder.bind(tips.get(position), this);
        holder.setLineStyle(position + 1 == tips.size() || tips.get(position + 1).isFirstPast());
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }
}
