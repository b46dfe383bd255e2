/*
 * Shows a single-wheel day-count picker in a dialog fragment and reports the chosen count to the
 * host listener. onCreateView reads the range, the preselected value, the title, an optional
 * description and a routing tag from the arguments bundle. onClick turns the wheel position back
 * into a count, and for the two menstrual tags it may open a GeneralNote warning first. The
 * optional "not sure" button instead hands off to SelectPeriodDaysView with the user's stored
 * short and long cycle lengths. mensesWV, dayMin and tag are set in onCreateView and read by
 * onClick, so clicks rely on the view having been created.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.PeriodAdvice;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;

public class SelectDayView extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(SelectDayView.class);

    private WheelView mensesWV;
    /**
     * Inclusive wheel range: item 0 shows dayMin and the last item shows dayMax.
     */
    private int dayMin;
    private int dayMax;
    /**
     * Preselected count from the arguments, or 0 when the key is absent; onClick overwrites it
     * with the confirmed count.
     */
    private int dayCurrent;
    private int dayDefault;

    /**
     * Routing key passed back with the result; "mensesday" and "mensesday_cycle" also choose which
     * PeriodAdvice check runs on confirm.
     */
    private String tag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selectdayview, container, false);
        Bundle bundle = getArguments();

        // A non-empty description selects the detailed layout with title, description and the "not
        // sure" button; otherwise only the alternate title view text_title2 is shown.
        String infoString = bundle.getString("desc");

        if (!TextUtils.isEmpty(infoString)) {
            TextView t = (TextView) view.findViewById(R.id.text_title);
            t.setText(bundle.getString("title"));
            t.setVisibility(View.VISIBLE);

            TextView d = (TextView) view.findViewById(R.id.text_desc);
            d.setVisibility(View.VISIBLE);
            d.setText(infoString);

            Button button = (Button) view.findViewById(R.id.nosure_button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);


        } else {
            TextView t = (TextView) view.findViewById(R.id.text_title2);
            t.setText(bundle.getString("title"));
            t.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        Button button = (Button) view.findViewById(R.id.btn_cancel);
        button.setText(R.string.back);
        button.setOnClickListener(this);

        mensesWV = (WheelView) view.findViewById(R.id.select_menses_day);
        mensesWV.setVisibleItems(5);

        // Missing min or max read as 0, and max must be at least min - 1 for getMensesArray to
        // size its array.
        dayMin = bundle.getInt("min");
        dayMax = bundle.getInt("max");
        dayCurrent = bundle.getInt("current", 0);
        dayDefault = bundle.getInt("default", 0);
        tag = bundle.getString("tag");

        mensesWV.setAdapter(new ArrayWheelAdapter<>(getMensesArray()));
        mensesWV.setLabel("天");
        // The stored count wins over the default, and each becomes an index by subtracting dayMin,
        // e.g. min 2 and current 5 select item 3; if neither reaches dayMin the wheel keeps its
        // own initial item.
        if (dayCurrent >= dayMin) {
            mensesWV.setCurrentItem(dayCurrent - dayMin);
        } else {
            if (dayDefault >= dayMin) {
                mensesWV.setCurrentItem(dayDefault - dayMin);
            }
        }


        return view;
    }

    public String[] getMensesArray() {
        // One label per whole day from dayMin to dayMax inclusive, e.g. min 3 and max 7 give "3"
        // to "7" (5 items), so an item index plus dayMin is the day count.
        int totalNum = dayMax - dayMin + 1;
        String[] mensesArray = new String[totalNum];

        for (int i = 0; i < totalNum; i++) {
            mensesArray[i] = "" + (dayMin + i);
        }

        return mensesArray;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            // Converts the wheel index back to a day count, undoing the subtraction used when the
            // item was preselected.
            dayCurrent = mensesWV.getCurrentItem() + dayMin;
            Bundle bundle = new Bundle();
            bundle.putInt("current", dayCurrent);
            // For "mensesday" a rare-flow warning takes precedence and opens a two-button note;
            // otherwise a length advice opens a one-button note with isshowgen cleared. Only when
            // both texts are empty does the result carry setcurrent=true, so the listener gets
            // that flag only when no note was opened.
            if ("mensesday".equals(tag)) {
                String s1 = PeriodAdvice.getRareFlowWarning(dayCurrent);
                String s2 = PeriodAdvice.getFlowLengthAdvice(dayCurrent);
                if (!TextUtils.isEmpty(s1)) {
                    GeneralNote generalNote = new GeneralNote();
                    generalNote.sigleButton = false;
                    generalNote.noticeContent = s1;
                    generalNote.tag = "mensesday";
                    generalNote.dayCurrent = dayCurrent;
                    generalNote.show(getActivity().getSupportFragmentManager(), GeneralNote.TAG);
                } else if (!TextUtils.isEmpty(s2)) {
                    GeneralNote generalNote = new GeneralNote();
                    generalNote.sigleButton = true;
                    generalNote.isshowgen = false;
                    generalNote.noticeContent = s2;
                    generalNote.tag = "mensesday";
                    generalNote.dayCurrent = dayCurrent;
                    generalNote.show(getActivity().getSupportFragmentManager(), GeneralNote.TAG);

                } else {
                    bundle.putBoolean("setcurrent", true);
                }
            } else if ("mensesday_cycle".equals(tag)) {
                String s = PeriodAdvice.getRareLengthWarning(dayCurrent);
                if (!TextUtils.isEmpty(s)) {
                    GeneralNote generalNote = new GeneralNote();
                    generalNote.sigleButton = false;
                    generalNote.noticeContent = s;
                    generalNote.dayCurrent = dayCurrent;
                    generalNote.tag = "mensesday_cycle";
                    generalNote.show(getActivity().getSupportFragmentManager(), GeneralNote.TAG);

                } else {
                    bundle.putBoolean("setcurrent", true);
                }
            }
            // The listener is called on every confirm, including when a note was opened; any other
            // tag gets only the current value.
            mListener.OnActionTaken(bundle, tag);
            dismiss();
        } else if (i == R.id.nosure_button) {

            // Stored cycle lengths are passed on only when shortPeriodDays is non-zero; otherwise
            // both stay 0, which SelectPeriodDaysView reads as no stored value and preselects 28
            // days.
            YlyhApplication mainapplication = YlyhApplication.getInstance();
            int shortPeriodDays = 0;
            int longPeriodDays = 0;

            if (mainapplication.user != null && mainapplication.user.ymPeriod != null
                    && mainapplication.user.ymPeriod.shortPeriodDays != 0) {
                shortPeriodDays = mainapplication.user.ymPeriod.shortPeriodDays;
                longPeriodDays = mainapplication.user.ymPeriod.longPeriodDays;
            }
            SelectPeriodDaysView selectPeriodDaysView = new SelectPeriodDaysView();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.inputmenstrualcycle));
            bundle.putInt("short", shortPeriodDays);
            bundle.putInt("long", longPeriodDays);
            bundle.putString("tag", "menstrualcycle");
            selectPeriodDaysView.setArguments(bundle);
            selectPeriodDaysView.show(getActivity().getSupportFragmentManager(), SelectPeriodDaysView.TAG);
            // This picker closes once the period picker is shown, so only the new dialog remains.
            dismiss();
        } else if (i == R.id.btn_cancel) {
            dismiss();
        }
    }
}
