/*
 * Shows a year/month/day wheel dialog for picking the date a repetition ends, and reports the
 * choice to the host listener. onCreateView reads the year range and a tag from the arguments,
 * then fills and presets the three wheels. Change listeners on the year and month wheels rebuild
 * the later wheels, so that days a month lacks cannot be picked, nor months or days after today in
 * the current year. yearData, oneYearMonthData and the today values are filled in onCreateView and
 * read by the listeners, initDaysWheel and onClick. onStart and onDestroy log enter and exit
 * statistics with the time spent.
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
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.DateWheelData;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;

import java.util.Calendar;

public class EndRepeatCustomView extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(EndRepeatCustomView.class);

    private WheelView yearWheelView = null;
    private WheelView monthWheelView = null;
    private WheelView dayWheelView = null;

    String exitWayString;
    /**
     * Holds the start time in milliseconds from onStart until onDestroy turns it into whole
     * seconds spent on screen; integer division makes 2,900 ms become "2".
     */
    long stayTime = 0;
    int checkedValue = 0;

    @Override
    public void onStart() {
        super.onStart();
        stayTime = System.currentTimeMillis();
        exitWayString = "fromKeycodeBack";
        // application is set in the base class onCreate, which runs before onStart.
        application.addAppStatistic("EndRepeatCustomLayer", "enter", null, null);
    }

    @Override
    public void onDestroy() {
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        String stayTimeString = String.valueOf(stayTime);
        application.addAppStatistic("EndRepeatCustomLayer", "exit", stayTimeString, exitWayString);
        super.onDestroy();
    }

    Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        bundle = getArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_endrepeatcustom, container, false);
        Bundle args = getArguments();
        // These bounds feed DateWheelData.yearRange; a missing key reads as 0.
        int mincolckView = args.getInt("min");
        int maxclockView = args.getInt("max");
        // The tag chooses the presets below and is sent back to the listener together with the
        // result.
        tag = args.getString("tag");

        TextView textView = (TextView) root.findViewById(R.id.text_title);
        textView.setText("设置结束重复时间");
        yearWheelView = (WheelView) root.findViewById(R.id.year);
        monthWheelView = (WheelView) root.findViewById(R.id.month);
        dayWheelView = (WheelView) root.findViewById(R.id.day);
        yearWheelView.setVisibleItems(5);
        monthWheelView.setVisibleItems(5);
        dayWheelView.setVisibleItems(5);
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        Button cancel_btn = (Button) root.findViewById(R.id.btn_cancel);
        root.findViewById(R.id.noendrepeat).setOnClickListener(this);
        cancel_btn.setText(R.string.back);
        cancel_btn.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        yearNow = calendar.get(Calendar.YEAR);
        monthNow = calendar.get(Calendar.MONTH) + 1;
        dayNow = calendar.get(Calendar.DATE);

        yearData = DateWheelData.yearRange(mincolckView, maxclockView);
        oneYearMonthData = DateWheelData.months();
        String[] years = DateWheelData.toStringArray(yearData);

        final ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(years);
        yearWheelView.setAdapter(yearAdapter);
        yearWheelView.setLabel("年");
        // When today lies past the range's upper year, the wheel starts 16 entries before the end;
        // otherwise it starts on the last year.
        if (yearNow > maxclockView) {
            yearWheelView.setCurrentItem(years.length - 16);
        } else yearWheelView.setCurrentItem(years.length - 1);

        // The first month list stops at the current month only when the range ends in the current
        // year; for example, with max equal to this year and today in month 5, only months "1" to
        // "5" are offered.
        int currentMaxMonth = 12;
        if (maxclockView == yearNow) {
            currentMaxMonth = monthNow;
        }
        String months[] = initMonthWheel(currentMaxMonth);

        final ArrayWheelAdapter<String> mmonthAdapter = new ArrayWheelAdapter<String>(months);
        monthWheelView.setAdapter(mmonthAdapter);
        monthWheelView.setLabel("月");
        int presetMonthIndex = 0;
        if ("birthday".equals(tag)) {
            presetMonthIndex = 0;
        } else {
            // Other tags preset the month of the date fifteen days ago. Calendar.MONTH is
            // zero-based, so it lines up with a wheel whose entry n shows month n+1; on the 10th
            // of month 4 this gives month 3, index 2.
            calendar.add(Calendar.DAY_OF_YEAR, -15);
            presetMonthIndex = calendar.get(Calendar.MONTH);
        }
        monthWheelView.setCurrentItem(presetMonthIndex);

        // The first day list is built for the last year in the range and the preset month, not for
        // the year the wheel was set to above.
        String days[] = initDaysWheel(years.length - 1, presetMonthIndex);

        final ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(days);
        dayWheelView.setAdapter(dayAdapter);
        dayWheelView.setLabel("日");
        if (tag.equals("menarcheday")) {
            // Only "menarcheday" presets a day. The index is the day-of-month of the shifted date
            // minus one; wheel index n shows day n+1.
            dayWheelView.setCurrentItem(calendar.get(Calendar.DATE) - 1);
        }

        yearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = yearWheelView.getCurrentItem();
                int monthIndex = monthWheelView.getCurrentItem();
                // Choosing the current year limits the months to today's month and clamps the
                // month index used for the day list; any other year gets all twelve months back.
                if (yearData[yearIndex] == yearNow) {
                    String[] months = initMonthWheel(monthNow);
                    final ArrayWheelAdapter<String> mmonthAdapter = new ArrayWheelAdapter<String>(
                            months);
                    monthWheelView.setAdapter(mmonthAdapter);
                    if (monthIndex > monthNow - 1) {
                        monthIndex = monthNow - 1;
                    }
                } else {
                    monthWheelView.setAdapter(new ArrayWheelAdapter<String>(
                            DateWheelData.toStringArray(oneYearMonthData)));
                }
                // Month length and the today limit depend on the year, so the day list is rebuilt.
                // If the old day no longer exists, for example day 31 after a switch to a 30-day
                // month, the selection moves to the last day.
                String[] days = initDaysWheel(yearIndex, monthIndex);
                int olddayIndex = dayWheelView.getCurrentItem();
                final ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(days);
                dayWheelView.setAdapter(dayAdapter);
                if (olddayIndex >= days.length) {
                    dayWheelView.setCurrentItem(days.length - 1);
                }
            }

        });

        monthWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = yearWheelView.getCurrentItem();
                int monthIndex = monthWheelView.getCurrentItem();
                int olddayIndex = dayWheelView.getCurrentItem();
                String[] days = initDaysWheel(yearIndex, monthIndex);
                final ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(days);
                dayWheelView.setAdapter(dayAdapter);
                if (olddayIndex >= days.length) {
                    dayWheelView.setCurrentItem(days.length - 1);
                }
            }
        });
        return root;
    }

    private String tag;
    private int[] yearData;
    private int[] oneYearMonthData;
    private int yearNow;
    private int monthNow;
    private int dayNow;

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        int id = v.getId();
        if (id == R.id.btn_ok) {
            int indexYear = yearWheelView.getCurrentItem();
            int indexMonth = monthWheelView.getCurrentItem();
            // The day number comes from the wheel index, not from the label text, so it relies on
            // every day list starting at 1.
            int indexDay = dayWheelView.getCurrentItem() + 1;
            String year = yearData[indexYear] + "";
            String month = oneYearMonthData[indexMonth] + "";
            // Month and day are zero-padded to two digits, so month 3 and day 7 give a string
            // ending in "-03-07".
            if (oneYearMonthData[indexMonth] < 10) {
                month = "0" + oneYearMonthData[indexMonth] + "";
            }
            String day = indexDay + "";
            if (indexDay < 10) {
                day = "0" + day;
            }
            b.putString("ymdString", year + "-" + month + "-" + day);
            mListener.OnActionTaken(b, tag);
            dismiss();
        } else if (id == R.id.noendrepeat) {
            // No end date is sent as this fixed string, which has no dashes, unlike a picked date,
            // so the listener must accept both forms.
            b.putString("ymdString", "20990101");
            mListener.OnActionTaken(b, tag);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * Returns the labels "1" to maxMonth; for example, 3 gives {"1","2","3"} and 0 gives an empty
     * array.
     */
    private String[] initMonthWheel(int maxMonth) {
        String[] months = new String[maxMonth];
        for (int i = 1; i <= maxMonth; i++) {
            months[i - 1] = i + "";
        }
        return months;
    }

    /**
     * Picks the day labels for the given wheel indexes. February follows the Gregorian leap rule
     * (divisible by 4 but not by 100, or divisible by 400), months 1, 3, 5, 7, 8, 10 and 12 get
     * the long list, and the other months get the short one.
     */
    private String[] initDaysWheel(int yearIndex, int monthIndex) {
        String[] days;
        int currentyear = yearData[yearIndex];
        int currentMonth = oneYearMonthData[monthIndex];
        if (currentMonth == 2) {
            if (currentyear % 4 == 0 && currentyear % 100 != 0
                    || currentyear % 400 == 0) {
                days = DateWheelData.toStringArray(DateWheelData.LEAP_FEBRUARY_DAYS);
            } else {
                days = DateWheelData.toStringArray(DateWheelData.FEBRUARY_DAYS);
            }
        } else if ((currentMonth == 1) || (currentMonth == 3) || (currentMonth == 5)
                || (currentMonth == 7) || (currentMonth == 8) || (currentMonth == 10)
                || (currentMonth == 12)) {
            days = DateWheelData.toStringArray(DateWheelData.LONG_MONTH_DAYS);
        } else {
            days = DateWheelData.toStringArray(DateWheelData.SHORT_MONTH_DAYS);
        }
        // in the current month, only days up to today can be picked
        if (currentyear == yearNow && currentMonth == monthNow) {
            // Keeps only the first dayNow labels; for example, on the 9th nine entries remain.
            String[] nowMonthDay = new String[dayNow];
            for (int i = 0; i < dayNow; i++) {
                nowMonthDay[i] = days[i];
            }
            return nowMonthDay;
        }
        return days;
    }
}
