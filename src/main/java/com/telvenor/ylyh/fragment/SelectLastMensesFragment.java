/*
 * Shows a year/month/day wheel picker bounded by a start and an end date, given as yyyyMMdd
 * strings through setParams, and reports the pick to an AddInfoView callback as a "年月日" string.
 * setupWheels parses the bounds, both becoming today when either is empty, fills the year wheel
 * from startYear to lastYear, places the wheels on selectedDate or a default, and adds change
 * listeners. The year listener narrows the month list in the bounding years and the month listener
 * rebuilds the day list. Both go through createRange and getDayLabels, which read the labels now
 * on the wheels, so an adapter must be set before days are computed from it. Every result, empty
 * ones included, also posts a RecordEvent.
 */
package com.telvenor.ylyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.NumberRanges;
import com.telvenor.ylyh.view.AddInfoView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectLastMensesFragment extends BaseFragment {
    /**
     * Log tag for the parse failures in setupWheels.
     */
    public final static String TAG = LogUtils.makeLogTag(SelectLastMensesFragment.class);
    @BindView(R.id.wheel_year)
    WheelView yearWheelView;
    @BindView(R.id.wheel_month)
    WheelView monthWheelView;
    @BindView(R.id.wheel_day)
    WheelView dayWheelView;
    @BindView(R.id.btn_cancel)
    Button cancelButton;
    @BindView(R.id.text_record_title)
    TextView recordTitle;
    /**
     * Passed back unchanged with each result and in each RecordEvent.
     */
    int callbackId;

    AddInfoView callback;


    private int[] yearValues;
    private int[] monthValues;
    /**
     * Bounds of the allowed range; the months are 1-based once setupWheels has parsed startDate
     * and endDate.
     */
    int startYear;
    int lastYear;
    int startMonth;
    int lastMonth;
    int startDay;
    int lastDay;
    /**
     * Read from the calendar after parsing, when it holds startDate, so they equal the start year
     * and month if both parses succeed.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Created in setupWheels with Locale.ENGLISH, so yyyyMMdd parses and formats with ASCII
     * digits.
     */
    SimpleDateFormat dateFormat = null;

    private String title = "";

    /**
     * yyyyMMdd bounds from setParams; if either is empty, setupWheels sets both to today.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * yyyyMMdd date to preselect, empty for the default, or "0"; clickOk overwrites it with the
     * formatted result.
     */
    private String selectedDate = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            setupWheels();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_select_last_menses, container, false);
    }

    @Override
    protected void onPrepareData() {

    }

    @Override
    protected void initViews() {
        // title comes from setParams, so setParams must run before the views are initialised for
        // the title to appear.
        recordTitle.setText(title);
        cancelButton.setText("取消");
        yearWheelView.setVisibleItems(5);
        monthWheelView.setVisibleItems(5);
        dayWheelView.setVisibleItems(5);
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again rebuilds the wheels from the current parameters.
        if (!hidden) {
            setupWheels();
        }
    }

    @Override
    protected void setupWheels() {
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        // If either bound is missing, both become today; lastMonth is 0-based here but is replaced
        // once endDate is parsed below.
        if (TextUtils.isEmpty(endDate) || TextUtils.isEmpty(startDate)) {
            startDate = dateFormat.format(calendar.getTime());
            endDate = dateFormat.format(calendar.getTime());
            lastYear = calendar.get(Calendar.YEAR);

            lastMonth = calendar.get(Calendar.MONTH);
            lastDay = calendar.get(Calendar.DAY_OF_MONTH);

            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH) + 1;
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // endDate is parsed before startDate, so calendar ends on the start date; on a parse
        // failure the earlier values are kept and the error is only logged.
        try {
            calendar.setTime(dateFormat.parse(endDate));

            lastYear = calendar.get(Calendar.YEAR);

            lastMonth = calendar.get(Calendar.MONTH) + 1;
            lastDay = calendar.get(Calendar.DAY_OF_MONTH);

            calendar.setTime(dateFormat.parse(startDate));

            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH) + 1;
            startDay = calendar.get(Calendar.DAY_OF_MONTH);

        } catch (Exception e) {
            LogUtils.e(TAG, e.getLocalizedMessage());
        }

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        // Other code turns a year into an index as year - startYear, which matches a range that
        // begins at startYear.
        yearValues = NumberRanges.range(startYear, lastYear);
        monthValues = NumberRanges.months();

        String[] yearLabels = NumberRanges.toLabels(yearValues);

        int defaultYearItem;
        int defaultMonthItem;
        int defaultDayItem;

        yearWheelView.setAdapter(new ArrayWheelAdapter<String>(yearLabels));


        // The default branch runs when there is no selection or DateUtils.daysBetween gives a
        // negative count from now to selectedDate; otherwise a selectedDate other than "0" places
        // the wheels on that date.
        if (TextUtils.isEmpty(selectedDate) || DateUtils.daysBetween(new Date(), selectedDate, dateFormat) < 0) {
            // In the default case the year item is the last one, unless currentYear is past
            // lastYear, when it is index yearLabels.length - 16.
            if (currentYear > lastYear) {
                defaultYearItem = yearLabels.length - 16;
            } else {
                defaultYearItem = yearLabels.length - 1;
            }
            yearWheelView.setCurrentItem(defaultYearItem);

            // Months run from 1 to lastMonth and the first is selected; the days are computed for
            // the last year and the first month, and the day item is the calendar's day of month
            // minus one, clamped to the list.
            String[] monthRanges = createRange(1, lastMonth);
            ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthRanges);
            monthWheelView.setAdapter(monthAdapter);
            defaultMonthItem = 0;
            monthWheelView.setCurrentItem(defaultMonthItem);

            defaultDayItem = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            // getDayLabels reads the month label from monthWheelView, so the month adapter must
            // already be set, as it is just above.
            String[] dayRanges = getDayLabels(yearLabels.length - 1, 0);
            ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayRanges);
            dayWheelView.setAdapter(dayAdapter);
            dayWheelView.setCurrentItem(Math.min(defaultDayItem, dayRanges.length - 1));

        } else if (!selectedDate.equals("0")) {
            // selectedDate must hold at least eight digits in yyyyMMdd order, or substring or
            // parseInt throws.
            int year = Integer.parseInt(selectedDate.substring(0, 4));
            int month = Integer.parseInt(selectedDate.substring(4, 6));
            int day = Integer.parseInt(selectedDate.substring(6, 8));

            yearWheelView.setCurrentItem(year - startYear);

            // Months are trimmed to start at startMonth in the start year and to end at lastMonth
            // in the last year; with startMonth 5, a selected month 7 in the start year is index 7
            // - 5 = 2.
            String[] monthRanges = createRange(year == startYear ? startMonth : 1, year == lastYear ? lastMonth : 12);
            ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthRanges);
            monthWheelView.setAdapter(monthAdapter);
            monthWheelView.setCurrentItem(year == startYear ? month - startMonth : month - 1);

            String[] dayRanges = getDayLabels(year - startYear, year == startYear ? month - startMonth : month - 1);
            ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayRanges);
            dayWheelView.setAdapter(dayAdapter);
            // Only in the start month does the day list begin at startDay, so day 25 with startDay
            // 20 is index 5; in any other month the list begins at day 1.
            if (startYear == year && startMonth == month) {
                dayWheelView.setCurrentItem(day - startDay);
            } else {
                dayWheelView.setCurrentItem(day - 1);
            }


        }
        // On a year change, the months are limited to 1..lastMonth in the last year or
        // startMonth..12 in the start year. The last-year check runs first. The month keeps its
        // place, clamped to the new list, and the days follow it; the day goes to its first item.
        yearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = yearWheelView.getCurrentItem();
                int monthIndex = monthWheelView.getCurrentItem();
                if (yearValues[yearIndex] == lastYear) {
                    String[] monthRanges = createRange(1, lastMonth);
                    ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthRanges);
                    monthWheelView.setAdapter(monthAdapter);
                    monthIndex = monthIndex > (lastMonth - 1) ? lastMonth - 1 : monthIndex;
                } else if (yearValues[yearIndex] == startYear) {
                    String[] monthRanges = createRange(startMonth, 12);
                    ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(monthRanges);
                    monthWheelView.setAdapter(monthAdapter);
                    monthIndex = monthIndex > (12 - startMonth) ? (12 - startMonth) : monthIndex;
                } else {
                    ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(NumberRanges.toLabels(monthValues));
                    monthWheelView.setAdapter(monthAdapter);
                }
                monthWheelView.setCurrentItem(monthIndex);
                // The month adapter is replaced first, so getDayLabels reads the new month label
                // at monthIndex.
                String[] dayRanges = getDayLabels(yearIndex, monthIndex);
                ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayRanges);
                dayWheelView.setAdapter(dayAdapter);
                dayWheelView.setCurrentItem(0);
            }
        });
        monthWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = yearWheelView.getCurrentItem();
                int monthIndex = monthWheelView.getCurrentItem();
                int dayIndex = dayWheelView.getCurrentItem();
                // Rebuilds the days for the new month and moves the day only when its old index no
                // longer exists: index 30 on a list of 30 labels goes to 29, and any smaller index
                // carries over.
                String[] dayRanges = getDayLabels(yearIndex, monthIndex);
                ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayRanges);
                dayWheelView.setAdapter(dayAdapter);
                if (dayIndex >= dayRanges.length) {
                    dayWheelView.setCurrentItem(dayRanges.length - 1);
                }
            }
        });
    }

    /**
     * Returns the labels from start to end, so (3, 12) gives "3" to "12", ten items. When
     * startYear equals lastYear the arguments are ignored and the list is startMonth to lastMonth,
     * the only months in range.
     */
    private String[] createRange(int start, int end) {

        String[] ranges;
        if (startYear == lastYear) {
            ranges = new String[lastMonth - startMonth + 1];
            int startItem = startMonth;
            for (int i = 0; i < ranges.length; i++) {
                ranges[i] = "" + (startItem++);
            }
        } else {
            ranges = new String[end - start + 1];
            int startItem = start;
            for (int i = startItem; i <= end; i++) {
                ranges[i - startItem] = "" + i;
            }
        }
        return ranges;
    }

    /**
     * Reads the year and month labels at the given indexes from the wheels, a null label becoming
     * "0", picks that month's day list, then trims it to the bounds. The trims take day d at index
     * d - 1, so the lists are taken to start at day 1.
     */
    private String[] getDayLabels(int yearIndex, int monthIndex) {
        String yearString = yearWheelView.getItemText(yearIndex) != null ? yearWheelView.getItemText(yearIndex) : "0";
        String monthString = monthWheelView.getItemText(monthIndex) != null ? monthWheelView.getItemText(monthIndex) : "0";

        int year = Integer.parseInt(yearString);
        int month = Integer.parseInt(monthString);
        String[] dayRanges;
        if (month == 2) {
            // A year divisible by 4 is a leap year unless it is divisible by 100 and not by 400.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                dayRanges = NumberRanges.toLabels(NumberRanges.LEAP_FEBRUARY_DAYS);
            } else {
                dayRanges = NumberRanges.toLabels(NumberRanges.FEBRUARY_DAYS);
            }
        } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            dayRanges = NumberRanges.toLabels(NumberRanges.LONG_MONTH_DAYS);
        } else {
            dayRanges = NumberRanges.toLabels(NumberRanges.SHORT_MONTH_DAYS);
        }


        // start and end fall in the same month: only the days between them
        if (lastYear == startYear && lastMonth == startMonth) {
            // For example, startDay 3 and lastDay 10 give eight labels, days 3 to 10. This check
            // comes first because it holds whatever year and month are passed.
            String[] ranges = new String[lastDay - startDay + 1];
            int startDayItem = startDay - 1;
            for (int i = 0; i < ranges.length; i++) {
                ranges[i] = dayRanges[startDayItem];
                startDayItem++;
            }
            return ranges;
        }

        // In the end month the list stops at lastDay: lastDay 12 keeps the first twelve labels.
        if (year == lastYear && month == lastMonth) {
            String[] ranges = new String[lastDay];
            for (int i = 0; i < ranges.length; i++) {
                ranges[i] = dayRanges[i];
            }
            return ranges;
        }

        // In the start month the list begins at startDay: startDay 20 in a 31-day month gives 31 -
        // 20 + 1 = 12 labels.
        if (year == startYear && month == startMonth) {
            String[] ranges = new String[dayRanges.length - startDay + 1];
            int startDayItem = startDay - 1;
            for (int i = 0; i < ranges.length; i++) {
                ranges[i] = dayRanges[startDayItem];
                startDayItem++;
            }
            return ranges;
        }
        return dayRanges;
    }

    /**
     * callbackId is returned with each result and each RecordEvent.
     */
    public void setCallback(AddInfoView callback, int callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // The month and day are read as label text because their lists can start above 1 in the
        // bounding months; the year comes from yearValues.
        int yearIndex = yearWheelView.getCurrentItem();
        int monthIndex = monthWheelView.getCurrentItem();
        int dayIndex = dayWheelView.getCurrentItem();

        String month = "";
        String day = "";
        month += monthWheelView.getItemText(monthIndex);
        day += dayWheelView.getItemText(dayIndex);

        // The result is also stored in selectedDate before being reported.
        selectedDate = yearValues[yearIndex] + "年" + month + "月" + day + "日";
        notifyResult(selectedDate);
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        notifyResult("");
    }

    /**
     * The RecordEvent is posted for every outcome, including a cancel and a tap on the parent
     * view, and even when no callback is set.
     */
    public void notifyResult(String value) {
        if (callback != null) {
            callback.onInfoSelected(callbackId, value);
        }
        EventBusHelper.post(new RecordEvent(callbackId, false));
    }

    @OnClick(R.id.parent)
    public void dissmiss() {
        notifyResult("");
    }

    /**
     * Must run before the view is set up: initViews reads title, and setupWheels reads the dates
     * each time it runs, including whenever the fragment is shown again.
     */
    public void setParams(String title, String startDate, String endDate, String selectedDate) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedDate = selectedDate;
    }

}
