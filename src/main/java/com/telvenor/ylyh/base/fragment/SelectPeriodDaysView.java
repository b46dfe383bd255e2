/*
 * Lets the user pick a shortest and a longest cycle length on two linked wheels and returns both
 * to the host listener. The short wheel always lists 22 to 99 days, and the long wheel is rebuilt
 * to run from the short value up to 99, so the long value can never be below the short one.
 * onCreateView preselects from the short, long and tag arguments. A changing listener keeps the
 * long wheel's absolute day stable when the short wheel moves, and onClick converts both positions
 * back to day counts.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;

public class SelectPeriodDaysView extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(SelectPeriodDaysView.class);
    private WheelView shortWheelView = null;
    private WheelView longWheelView = null;
    private String tag;
    /**
     * Set in onCreateView and in the short-wheel listener, but onClick does not read them and
     * recomputes from the wheels.
     */
    int shortDayCurrent;
    int longDayCurrent;

    public static SelectPeriodDaysView newInstance() {
        SelectPeriodDaysView fragment = new SelectPeriodDaysView();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selectperioddays, container, false);
        Bundle bundle = getArguments();

        int s = bundle.getInt("short");
        int l = bundle.getInt("long");
        tag = bundle.getString("tag");
        ((TextView) view.findViewById(R.id.text_title)).setText(bundle.getString("title"));
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        Button btn = (Button) view.findViewById(R.id.btn_cancel);
        btn.setText(R.string.back);
        btn.setOnClickListener(this);
        shortWheelView = (WheelView) view.findViewById(R.id.shortDays);
        longWheelView = (WheelView) view.findViewById(R.id.longDays);
        shortWheelView.setVisibleItems(5);
        longWheelView.setVisibleItems(5);

        shortWheelView.setAdapter(new ArrayWheelAdapter<>(initShortWheel()));
        shortWheelView.setLabel("天");
        // A stored short value s selects item s - 22, e.g. 30 selects item 8, and s must lie
        // between 22 and 99 for that item to exist. The long wheel then starts at s, so l selects
        // item l - s, and a long value not above s falls to item 0. With no stored value, item 6
        // (28 days) is chosen and the long wheel starts at 28.
        if (s > 0) {
            shortWheelView.setCurrentItem(s - 22);
            longWheelView.setAdapter(new ArrayWheelAdapter<>(iniLongWheel(s)));
            longWheelView.setLabel("天");
            if (l > s) {
                longWheelView.setCurrentItem(l - s);
            } else {
                longWheelView.setCurrentItem(0);
            }
        } else {
            shortWheelView.setCurrentItem(6);
            longWheelView.setAdapter(new ArrayWheelAdapter<>(iniLongWheel(28)));
            longWheelView.setLabel("天");
            longWheelView.setCurrentItem(0);
        }

        shortDayCurrent = shortWheelView.getCurrentItem() + 22;
        longDayCurrent = longWheelView.getCurrentItem() + s;

        shortWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // oldValue and newValue are short-wheel indexes. Shifting the long index by their
                // difference keeps the same long day: short 28 to 30 (index 6 to 8) with long
                // index 4 (32 days) gives 4 - 2 = 2, and 30 + 2 = 32. If the short value passes
                // the long one, the index is clamped to 0, making long equal short.
                int longItem = longWheelView.getCurrentItem() + (oldValue - newValue);
                longWheelView.setAdapter(new ArrayWheelAdapter<>(iniLongWheel(newValue + 22)));
                longDayCurrent = Math.max(longItem, 0);
                longWheelView.setCurrentItem(longDayCurrent);
                shortDayCurrent = newValue;
            }
        });
        return view;
    }

    private String[] iniLongWheel(int s) {
        // Entries run from s to 99, so there are 100 - s items; an s above 100 would give a
        // negative size.
        String[] longTitle = new String[100 - s];
        for (int i = s; i < 100; i++) {
            longTitle[i - s] = "" + i;
        }
        return longTitle;
    }

    private String[] initShortWheel() {
        // 78 labels from 22 to 99, so index i stands for i + 22 days.
        String[] shortTitle = new String[78];
        for (int i = 22; i < 100; i++) {
            shortTitle[i - 22] = "" + i;
        }
        return shortTitle;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            int small = shortWheelView.getCurrentItem() + 22;
            // The long index counts from the short value, e.g. short index 6 and long index 4 give
            // short 28 and long 32.
            int big = longWheelView.getCurrentItem() + small;
            Bundle bundle = new Bundle();
            bundle.putInt("short", small);
            bundle.putInt("long", big);
            mListener.OnActionTaken(bundle, tag);

            dismiss();
        } else if (i == R.id.btn_cancel) {
            dismiss();
        }
    }
}
