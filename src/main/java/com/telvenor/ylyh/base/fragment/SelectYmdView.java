/*
 * Presents year, month and day wheels in a dialog and returns the picked date as a zero-padded
 * yyyy-MM-dd string to the host listener. onCreateView builds the year list from the min and max
 * arguments, then either restores the date argument or picks a default. Two changing listeners
 * rebuild the month and day lists whenever the year or month moves. Months after the current month
 * of the current year, and days after today in the current month, are left out of the lists.
 * initDaysWheel reads yearData and oneYearMonthData, so both are filled before any month or day
 * list is built.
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
import com.telvenor.ylyh.base.widget.wheel.DateWheelData;

import java.util.Calendar;

public class SelectYmdView extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(SelectYmdView.class);
    private WheelView yearWheelView = null;
    private WheelView monthWheelView = null;
    private WheelView dayWheelView = null;
    /**
     * Year value at each year-wheel index.
     */
    private int[] yearData;
    /**
     * Month number read at each month-wheel index by initDaysWheel and onClick.
     */
    private int[] oneYearMonthData;
    private String dateString;
    private String tag;
    /**
     * Today's date, read once when the view is created; it bounds the month and day lists.
     */
    private int yearNow;
    private int monthNow;
    private int dayNow;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selectymd, container, false);
        Bundle bundle = getArguments();

        final int min = bundle.getInt("min");
        int max = bundle.getInt("max");
        tag = bundle.getString("tag");
        dateString = bundle.getString("date");
        ((TextView) view.findViewById(R.id.text_title)).setText(bundle.getString("title"));
        yearWheelView = (WheelView) view.findViewById(R.id.year);
        monthWheelView = (WheelView) view.findViewById(R.id.month);
        dayWheelView = (WheelView) view.findViewById(R.id.day);
        yearWheelView.setVisibleItems(5);
        monthWheelView.setVisibleItems(5);
        dayWheelView.setVisibleItems(5);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        Button btn = (Button) view.findViewById(R.id.btn_cancel);
        btn.setText(R.string.back);
        btn.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();

        yearNow = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to get 1 to 12.
        monthNow = calendar.get(Calendar.MONTH) + 1;
        dayNow = calendar.get(Calendar.DATE);

        yearData = DateWheelData.getYearRange(min, max);
        oneYearMonthData = DateWheelData.getMonthRange();


        String[] years = DateWheelData.toStringArray(yearData);
        yearWheelView.setAdapter(new ArrayWheelAdapter<String>(years));
        yearWheelView.setLabel("年");

        // A stored date such as 1990-03-07 becomes "19900307" and is split at fixed positions into
        // 1990, 3 and 7, so the argument needs a four-digit year and a two-digit month and day. A
        // value that reduces to "0" leaves the year wheel untouched and gives the month and day
        // wheels no adapter.
        if (dateString != null && dateString.contains("-")) {
            dateString = dateString.replace("-", "");
            if (dateString.equals("0")) {
            } else {
                int yearIndex;
                int monthIndex;
                int dayIndex;
                yearIndex = Integer.parseInt(dateString.substring(0, 4));
                monthIndex = Integer.parseInt(dateString.substring(4, 6));
                dayIndex = Integer.parseInt(dateString.substring(6, 8));
                // Selecting year - min treats yearData as starting at min and rising by one per
                // item, e.g. min 1950 puts 1990 at item 40.
                yearWheelView.setCurrentItem(yearIndex - min);
                // In the current year only months 1 to monthNow are offered; any other year gets
                // all 12.
                String[] months = initMonthWheel((yearIndex == yearNow ? monthNow : 12));
                monthWheelView.setAdapter(new ArrayWheelAdapter<String>(months));
                monthWheelView.setLabel("月");
                monthWheelView.setCurrentItem(monthIndex - 1);
                String[] days = initDaysWheel((yearIndex - min), (monthIndex - 1));
                dayWheelView.setAdapter(new ArrayWheelAdapter<String>(days));
                dayWheelView.setLabel("日");
                dayWheelView.setCurrentItem(dayIndex - 1);
            }
        } else {
            // When today's year is past max, the wheel starts 15 items before the last year;
            // otherwise it starts on the last year.
            if (yearNow > max) {
                yearWheelView.setCurrentItem(years.length - 16);
            } else {
                yearWheelView.setCurrentItem(years.length - 1);
            }
            // The month limit compares max, the last listed year, with today's year.
            String[] months = initMonthWheel(max == yearNow ? monthNow : 12);
            monthWheelView.setAdapter(new ArrayWheelAdapter<String>(months));
            monthWheelView.setLabel("月");
            // Birthday pickers open on January; other tags open on the current month's index.
            int indexMon = "birthday".equals(tag) ? 0 : calendar.get(Calendar.MONTH);
            monthWheelView.setCurrentItem(indexMon);

            // The day list is built for the last listed year and the chosen month.
            String[] days = initDaysWheel(years.length - 1, indexMon);
            dayWheelView.setAdapter(new ArrayWheelAdapter<String>(days));
            dayWheelView.setLabel("日");
            // tag must be non-null on this path because equals is called on it. Only menarcheday
            // preselects today's day, which is the last entry when the month shown is the current
            // one.
            if (tag.equals("menarcheday")) {
                dayWheelView.setCurrentItem(calendar.get(Calendar.DATE) - 1);
            }
        }

        yearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = yearWheelView.getCurrentItem();
                int monthIndex = monthWheelView.getCurrentItem();
                // Reads the wheel's current item rather than newValue. Moving to the current year
                // trims the months to monthNow and pulls a later pick back, e.g. in June an
                // October pick (index 9) becomes index 5.
                if (yearData[yearIndex] == yearNow) {
                    String[] months = initMonthWheel(monthNow);
                    monthWheelView.setAdapter(new ArrayWheelAdapter<String>(months));
                    monthIndex = monthIndex > monthNow - 1 ? monthNow - 1 : monthIndex;
                    monthWheelView.setCurrentItem(monthIndex);
                } else {
                    // Other years get the full month list and keep the existing month index.
                    monthWheelView.setAdapter(new ArrayWheelAdapter<String>(DateWheelData.toStringArray(oneYearMonthData)));
                }

                String[] days = initDaysWheel(yearIndex, monthIndex);
                dayWheelView.setAdapter(new ArrayWheelAdapter<String>(days));
                // A day beyond the new month's length moves to its last day, e.g. day 31 in a
                // 28-day February becomes day 28.
                if (dayWheelView.getCurrentItem() >= days.length) {
                    dayWheelView.setCurrentItem(days.length - 1);
                }
            }
        });

        monthWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = yearWheelView.getCurrentItem();
                int monthIndex = monthWheelView.getCurrentItem();
                int dayIndex = dayWheelView.getCurrentItem();
                String[] days = initDaysWheel(yearIndex, monthIndex);
                ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(days);
                dayWheelView.setAdapter(adapter);
                // Same clamp as in the year listener, for when a month change shortens the day
                // list.
                if (dayIndex >= days.length) {
                    dayWheelView.setCurrentItem(days.length - 1);
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            int yearIndex = yearWheelView.getCurrentItem();
            int monthIndex = monthWheelView.getCurrentItem();
            int dayIndex = dayWheelView.getCurrentItem() + 1;
            // Month and day are padded to two digits, e.g. year 1990, month 3 and day item 6 give
            // "1990-03-07".
            String m = "" + oneYearMonthData[monthIndex];
            m = oneYearMonthData[monthIndex] < 10 ? "0" + oneYearMonthData[monthIndex] : m;
            String d = "" + dayIndex;
            d = dayIndex < 10 ? "0" + dayIndex : d;

            dateString = "" + yearData[yearIndex] + "-" + m + "-" + d;
            Bundle bundle = new Bundle();
            bundle.putString("date", dateString);

            mListener.OnActionTaken(bundle, tag);
            dismiss();
        } else if (i == R.id.btn_cancel) {
            dismiss();
        }
    }

    private String[] initMonthWheel(int months) {
        // Labels run from "1" to months, so index i stands for month i + 1.
        String[] a = new String[months];
        for (int i = 1; i <= months; i++) {
            a[i - 1] = "" + i;
        }

        return a;
    }

    private String[] initDaysWheel(int yearIndex, int monthIndex) {
        int year = yearData[yearIndex];
        int month = oneYearMonthData[monthIndex];

        String[] days;
        if (month == 2) {
            // Gregorian leap rule: 2000 and 2024 are leap years, 1900 is not.
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                days = DateWheelData.toStringArray(DateWheelData.LEAP_FEBRUARY_DAYS);
            } else {
                days = DateWheelData.toStringArray(DateWheelData.FEBRUARY_DAYS);
            }

        } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            days = DateWheelData.toStringArray(DateWheelData.THIRTY_ONE_DAY_MONTH_DAYS);
        } else {
            days = DateWheelData.toStringArray(DateWheelData.THIRTY_DAY_MONTH_DAYS);
        }
        // For the current month only the first dayNow entries are kept, e.g. dayNow 15 leaves 15
        // days, so no later day of this month can be picked.
        if (year == yearNow && month == monthNow) {
            String[] days2 = new String[dayNow];
            for (int i = 0; i < dayNow; i++) {
                days2[i] = days[i];
            }
            days = days2;
        }
        return days;
    }
}
