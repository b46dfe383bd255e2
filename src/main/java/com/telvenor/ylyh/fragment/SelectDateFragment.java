/*
 * Shows a three-wheel year/month/day picker for a birthday and reports the choice to an
 * AddInfoView callback as a "年月日" string, or as an empty string on cancel or a tap on the parent
 * view. setupWheels fills the year wheel from minYear to maxYear, which the "startYear" and
 * "endYear" arguments can replace, and the month wheel with the months, then places all three
 * wheels on defaultDate. Year and month changes call updateDays, which rebuilds the day list and
 * keeps dayLabels in step with the day wheel; formatSelectedDate depends on that. setCallback must
 * run before a click for the result to reach anyone.
 */
package com.telvenor.ylyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.NumberRanges;
import com.telvenor.ylyh.view.AddInfoView;

public class SelectDateFragment extends BaseFragment {

    @BindView(R.id.wheel_year)
    WheelView yearWheel;
    @BindView(R.id.wheel_month)
    WheelView monthWheel;
    @BindView(R.id.wheel_day)
    WheelView dayWheel;
    @BindView(R.id.text_record_title)
    TextView recordTitle;
    @BindView(R.id.btn_cancel)
    Button cancelButton;


    AddInfoView callback;
    int callbackId;

    /**
     * Dividing by 10000 keeps the digits above the last four, which is the year for a yyyyMMdd
     * value like defaultDate.
     */
    int currentYear = DateUtils.todayAsInt() / 10000;
    /**
     * With current year Y the default range is Y-55 through Y-13, 43 years; setupWheels can
     * replace both bounds from the arguments.
     */
    int minYear = currentYear - 55;
    int maxYear = currentYear - 13;
    // default selection encoded as yyyyMMdd
    int defaultDate = Integer.valueOf((currentYear - 27) + "0101");

    /**
     * Filled by setupWheels: index i on a wheel maps to yearValues[i] or monthValues[i], and the
     * label arrays feed formatSelectedDate.
     */
    String[] yearLabels;
    String[] monthLabels;
    String[] dayLabels;
    int[] yearValues;
    int[] monthValues;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When rootView is already set, the wheels are rebuilt from the current arguments and
        // defaultDate before the base class returns the view.
        if (rootView != null) {
            setupWheels();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_select_birthday, container, false);
    }

    @Override
    protected void onPrepareData() {

    }

    @Override
    protected void initViews() {
        recordTitle.setText("设置生日");
        cancelButton.setText("取消");
        yearWheel.setVisibleItems(5);
        monthWheel.setVisibleItems(5);
        dayWheel.setVisibleItems(5);
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again rebuilds the wheels, so a defaultDate or argument change made
        // while it was hidden is applied.
        if (!hidden) {
            setupWheels();
        }
    }

    @Override
    protected void setupWheels() {
        if (getArguments() != null) {
            minYear = getArguments().getInt("startYear", minYear);
            maxYear = getArguments().getInt("endYear", maxYear);
        }
        yearValues = NumberRanges.range(minYear, maxYear);
        yearLabels = NumberRanges.toLabels(yearValues);
        monthValues = NumberRanges.months();
        monthLabels = NumberRanges.toLabels(monthValues);

        yearWheel.setAdapter(new ArrayWheelAdapter<String>(yearLabels));
        monthWheel.setAdapter(new ArrayWheelAdapter<String>(monthLabels));

        // Decoding defaultDate: for a value ending in 0315, month is 315 / 100 = 3 and day is 315
        // % 100 = 15, and the year is everything above the last four digits.
        int year = defaultDate / 10000;
        int month = (defaultDate % 10000) / 100;
        int day = (defaultDate % 10000) % 100;
        // Wheel indexes are zero-based: the year index counts from minYear, and the month and day
        // indexes are one less than their numbers.
        yearWheel.setCurrentItem(year - minYear);
        monthWheel.setCurrentItem(month - 1);
        dayLabels = NumberRanges.dayLabels(year, month);
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(dayLabels));
        dayWheel.setCurrentItem(day - 1);
        // A change of year or month rebuilds the day list through updateDays, since the number of
        // days depends on both.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        });
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        });
    }


    /**
     * Rebuilds the day list for the selected year and month and keeps the day index, clamped to
     * the new list: index 30 becomes 29 when the new list has 30 labels.
     */
    public void updateDays() {
        int yearIndex = yearWheel.getCurrentItem();
        int monthIndex = monthWheel.getCurrentItem();
        int dayIndex = dayWheel.getCurrentItem();

        dayLabels = NumberRanges.dayLabels(yearValues[yearIndex], monthValues[monthIndex]);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(dayLabels);
        dayWheel.setAdapter(adapter);
        dayIndex = dayIndex > dayLabels.length - 1 ? dayLabels.length - 1 : dayIndex;
        dayWheel.setCurrentItem(dayIndex);
    }

    /**
     * callbackId is passed back unchanged with every result.
     */
    public void setCallback(AddInfoView callback, int callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        notifyResult(formatSelectedDate());
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        notifyResult("");
    }

    /**
     * Without a callback the result is dropped; an empty string marks a cancel or a tap on the
     * parent view.
     */
    public void notifyResult(String value) {
        if (callback != null) {
            callback.onInfoSelected(callbackId, value);
        }
    }

    @OnClick(R.id.parent)
    public void dissmiss() {
        notifyResult("");
    }

    /**
     * Reads the label arrays at the wheels' current indexes, so dayLabels must match the day
     * wheel's adapter, as setupWheels and updateDays keep it.
     */
    public String formatSelectedDate() {
        return String.format("%s年%s月%s日", yearLabels[yearWheel.getCurrentItem()], monthLabels[monthWheel.getCurrentItem()], dayLabels[dayWheel.getCurrentItem()]);
    }

    public int getDefaultDate() {
        return defaultDate;
    }

    /**
     * Takes effect at the next setupWheels, when the fragment is shown again or its view is
     * recreated with rootView set.
     */
    public void setDefaultDate(int defaultDate) {
        this.defaultDate = defaultDate;
    }
}
