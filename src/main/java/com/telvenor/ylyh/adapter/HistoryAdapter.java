/*
 * Shows one row per period history entry, in the order given, under sticky year headers from the
 * stickyheadersrecyclerview library. getHeaderId returns each entry's year, so the library puts
 * adjacent rows with the same year under one header. That header is bound with a row's year.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.listener.ItemListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.MensesHistory;
import com.telvenor.ylyh.viewholder.MensesHistoryChildViewHolder;
import com.telvenor.ylyh.viewholder.MensesHistoryGroupViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The period history, newest first, under sticky year headers.
 */
public class HistoryAdapter extends BaseRecyclerAdapter<MensesHistoryChildViewHolder>
        implements StickyRecyclerHeadersAdapter<MensesHistoryGroupViewHolder> {
    private final List<MensesHistory> histories = new ArrayList<>();

    public HistoryAdapter(Context context, ItemListener listener) {
        super(context, listener);
    }

    /**
     * A null list empties the adapter. The items are copied, so later changes to the caller's list
     * are not seen.
     */
    public void setData(List<MensesHistory> data) {
        histories.clear();
        if (data != null) {
            histories.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public MensesHistoryChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MensesHistoryChildViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_menses_history, parent, false),
                (ItemListener) viewHolderListener);
    }

    /**
     * The divider under a row shows only when the next row is of the same year.
     */
    @Override
    public void onBindViewHolder(MensesHistoryChildViewHolder holder, int position) {
        holder.bind(histories.get(position));
        // A row's divider shows only when a next row exists and has the same year. E.g. for years
        // Y, Y and then an earlier year, row 0 shows the line, row 1 does not, and the last row
        // never does.
        holder.setLineVisible(position + 1 < histories.size() && getHeaderId(position + 1) == getHeaderId(position));
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Rows are grouped only while they are adjacent, so the data must already be ordered by
        // year to get one header per year.
        return histories.get(position).getYear();
    }

    @Override
    public MensesHistoryGroupViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header holder gets the same listener as the rows, cast to ItemListener in the same
        // way.
        return new MensesHistoryGroupViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_menses_history_group, parent, false),
                (ItemListener) viewHolderListener);
    }

    @Override
    public void onBindHeaderViewHolder(MensesHistoryGroupViewHolder holder, int position) {
        holder.bind(histories.get(position).getYear());
    }
}
