/*
 * Shows UserTemperature records in a RecyclerView, one TemperatureViewHolder per record, inflated
 * from item_temperature and given the constructor's listener. setData copies the given list's
 * entries, with null leaving it empty, and refreshes every row. Rows keep the order the caller
 * supplies.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.viewholder.TemperatureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The temperature records, newest first, under the temperature chart.
 */
public class TemperatureAdapter extends BaseRecyclerAdapter<TemperatureViewHolder> {
    /**
     * Positions index this list directly, and the row count is its size.
     */
    private final List<UserTemperature> temperatures = new ArrayList<>();

    public TemperatureAdapter(Context context, ViewHolderListener listener) {
        super(context, listener);
    }

    public void setData(List<UserTemperature> data) {
        temperatures.clear();
        if (data != null) {
            temperatures.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public TemperatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemperatureViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_temperature, parent, false),
                viewHolderListener);
    }

    @Override
    public void onBindViewHolder(TemperatureViewHolder holder, int position) {
        // Each bind reads the record from the list again, so a recycled holder shows the record at
        // its current position.
        holder.bind(temperatures.get(position));
    }

    @Override
    public int getItemCount() {
        return temperatures.size();
    }
}
