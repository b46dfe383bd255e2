/*
 * Backs a RecyclerView with the adapter's own list of the selected day's RecordItem entries.
 * setRecordItems replaces that list and refreshes every row. Each row inflates item_record into a
 * RecordItemViewHolder, gives it the constructor's listener and binds the item at its position. A
 * null list leaves zero rows.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.RecordItem;
import com.telvenor.ylyh.viewholder.RecordItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected day's record rows under the calendar.
 */
public class ScheduleAdapter extends BaseRecyclerAdapter<RecordItemViewHolder> {
    /**
     * Holds copied references, so later changes to the caller's list show only after the next
     * setRecordItems call.
     */
    private final List<RecordItem> recordItems = new ArrayList<>();

    public ScheduleAdapter(Context context, RecordItemViewHolder.RecordItemListener listener) {
        super(context, listener);
    }

    public void setRecordItems(List<RecordItem> items) {
        recordItems.clear();
        if (items != null) {
            recordItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecordItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_record, parent, false),
                viewHolderListener);
    }

    @Override
    public void onBindViewHolder(RecordItemViewHolder holder, int position) {
        holder.bind(recordItems.get(position));
    }

    @Override
    public int getItemCount() {
        return recordItems.size();
    }
}
