/*
 * Holds a copy of the shop categories and shows each one in a ClassifyItemViewHolder inflated from
 * item_classify. setData replaces the list and redraws. The click listener passed in is handed on
 * to every row through the base class's viewHolderListener.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Classify;
import com.telvenor.ylyh.viewholder.ClassifyItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop categories grid; a tap hands the category to the listener.
 */
public class ClassifyAdapter extends BaseRecyclerAdapter<ClassifyItemViewHolder> {
    private final List<Classify> classifies = new ArrayList<>();

    public ClassifyAdapter(Context context, ClassifyItemViewHolder.OnItemClickListener listener) {
        super(context, listener);
    }

    /**
     * A null list empties the grid rather than failing. The items are copied, so later changes to
     * the caller's list do not reach the adapter.
     */
    public void setData(List<Classify> data) {
        classifies.clear();
        if (data != null) {
            classifies.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ClassifyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No cast is made here, so the row holder receives the listener as the base type.
        return new ClassifyItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false),
                viewHolderListener);
    }

    @Override
    public void onBindViewHolder(ClassifyItemViewHolder holder, int position) {
        holder.bindData(classifies.get(position));
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }
}
