/*
 * Dialog that lists every name in REFERENCE_LINE_NAMES in a fixed-height list. Tapping a row
 * records a statistic, sends the row position and name to the listener, and closes the dialog.
 * Clear sends a "clear" flag, and Cancel closes without calling the listener.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.LineViewHolder;

/**
 * Dialog listing the reference lines from AppConstants.REFERENCE_LINE_NAMES; picking one or clearing is
 * reported to the listener under TAG.
 */
public class ReferenceLine extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(ReferenceLine.class);
    ScrollViewExtend scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_referenceline, container, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_clear).setOnClickListener(this);
        scrollView = (ScrollViewExtend) view.findViewById(R.id.scrollview);
        scrollView.isSpring = false;
        scrollView.smoothScrollTo(0, 10);
        FixedListView listView = (FixedListView) view.findViewById(R.id.list_line);
        // The adapter reads the names straight from AppConstants, so the list shows whatever that
        // array holds.
        listView.setAdapter(new ReferenceLineAdapter());
        return view;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            dismiss();
        } else if (i == R.id.btn_clear) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("clear", true);
            mListener.OnActionTaken(bundle, TAG);
            dismiss();

        }
    }

    class ReferenceLineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per line name, so the row position is also the index into REFERENCE_LINE_NAMES.
            return AppConstants.REFERENCE_LINE_NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, not the name.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LineViewHolder viewHolder;
            // A recycled row is reused only if it carries a holder tag. Otherwise a new row is
            // inflated and tagged, so the cast in the else branch always finds a LineViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                // layoutInflater comes from FragmentBacic, not from this method's parameters.
                convertView = layoutInflater.inflate(
                        R.layout.selectreferenceline_item, null);
                viewHolder = new LineViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LineViewHolder) convertView.getTag();
            }
            viewHolder.bind(convertView, AppConstants.REFERENCE_LINE_NAMES[position]);
            final int temp = position;
            // A fresh listener is set on every bind, so a recycled row reports its current
            // position and not an old one.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", temp);
                    // The statistic is filed under the temperature chart page, with the picked
                    // index as its value.
                    application.addAppStatistic("TemperatureChartPage", "clickSelectReference",
                            String.valueOf(temp), null);
                    bundle.putString("lineName", AppConstants.REFERENCE_LINE_NAMES[temp]);
                    mListener.OnActionTaken(bundle, TAG);
                    dismiss();

                }
            });
            return convertView;
        }
    }
}
