/*
 * Adapts a string array to a list of padded TextViews, one per element, and reuses recycled views.
 */
package com.telvenor.ylyh.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvenor.ylyh.base.util.DensityUtil;

/**
 * One text row per string.
 */
public class FinishWayDetailListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;

    public FinishWayDetailListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array is treated as empty, so the list asks for no rows, and getItem, which has
        // no null check, is not reached through getView.
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this adapter, which creates only
        // TextViews.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // Padding is applied once, when the view is created, and DensityUtil converts the 12
            // dp to pixels for the current screen.
            int padding = DensityUtil.dpToPx(context, 12);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
