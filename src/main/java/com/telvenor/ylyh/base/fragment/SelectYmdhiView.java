/*
 * Dialog for picking a year, month, day, hour and minute on five wheels, which hands the choice
 * back to mListener. onCreateView reads the year range and the preselected values from the
 * arguments and fills each wheel. It also attaches listeners so that any change of year or month
 * rebuilds the day wheel with the right number of days. On OK, onClick maps the wheel indexes
 * through yearData and oneYearMonthData, zero-pads the parts and posts them in a Bundle under the
 * caller's tag.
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

public class SelectYmdhiView extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(SelectYmdhiView.class);
    private WheelView yearWheelView = null;
    private WheelView monthWheelView = null;
    private WheelView dayWheelView = null;
    private WheelView hourWheelView = null;
    private WheelView minuteWheelView = null;
    private int yearNow;
    private int monthNow;
    private int dayNow;
    private int hourNow;
    private int minuteNow;
    /**
     * Year values behind the year wheel; a year wheel index is an index into this array, both in
     * initDaysWheel and in onClick.
     */
    private int[] yearData;
    /**
     * Month values behind the month wheel; month indexes are looked up here rather than read from
     * the wheel labels.
     */
    private int[] oneYearMonthData;
    private String tag;
    private String dateString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnview = inflater.inflate(R.layout.selectymdhi, container, false);
        Bundle args = getArguments();
        // itemyear and itemday are real values that are turned into indexes at the end of this
        // method; itemmonth, itemhh and itemii are used as indexes directly.
        int min = args.getInt("min");
        int max = args.getInt("max");
        tag = args.getString("tag");
        int itemyear = args.getInt("itemyear");
        int itemmonth = args.getInt("itemmonth");
        int itemday = args.getInt("itemday");
        int itemhh = args.getInt("itemhh");
        int itemii = args.getInt("itemii");
        TextView textTitle = (TextView) rtnview.findViewById(R.id.text_title);
        String title = args.getString("title");
        textTitle.setText(title);
        yearWheelView = (WheelView) rtnview.findViewById(R.id.year);
        monthWheelView = (WheelView) rtnview.findViewById(R.id.month);
        dayWheelView = (WheelView) rtnview.findViewById(R.id.day);
        hourWheelView = (WheelView) rtnview.findViewById(R.id.hour);
        minuteWheelView = (WheelView) rtnview.findViewById(R.id.minute);

        yearWheelView.setVisibleItems(5);
        monthWheelView.setVisibleItems(5);
        dayWheelView.setVisibleItems(5);
        hourWheelView.setVisibleItems(5);
        minuteWheelView.setVisibleItems(5);
        rtnview.findViewById(R.id.btn_ok).setOnClickListener(this);
        Button cancelButton = (Button) rtnview.findViewById(R.id.btn_cancel);
        cancelButton.setText(R.string.back);
        cancelButton.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        yearNow = calendar.get(Calendar.YEAR);
        monthNow = calendar.get(Calendar.MONTH) + 1;
        dayNow = calendar.get(Calendar.DAY_OF_MONTH);
        hourNow = calendar.get(Calendar.HOUR);
        minuteNow = calendar.get(Calendar.MINUTE);
        yearData = DateWheelData.getYears(min, max);
        oneYearMonthData = DateWheelData.getMonths();
        String[] ymdhiDisplayData = DateWheelData.toDisplayStrings(yearData);
        yearWheelView.setAdapter(new ArrayWheelAdapter<String>(ymdhiDisplayData));

        int nextMonth = monthNow;
        // If the range ends at the current year, the month wheel first shows only the months up to
        // now: in May that gives labels 1 to 5, while any other max gives 1 to 12. The year
        // listener later replaces this list with the full oneYearMonthData.
        if (max == yearNow) { // 来判不同的年份月的多少
            nextMonth = monthNow;
        } else {
            nextMonth = 12;
        }
        ymdhiDisplayData = initMonthWheel(nextMonth);
        monthWheelView.setAdapter(new ArrayWheelAdapter<String>(ymdhiDisplayData));
        // Except for the birthday tag, the calendar moves 15 days back. Only the menarcheday
        // branch reads it: on the 20th it selects index 4, which is day 5.
        if (!("birthday".equals(tag))) {
            calendar.add(Calendar.DAY_OF_YEAR, -15);
        }
        // With no preselected year (itemyear 0), the day list is built for year index 0.
        ymdhiDisplayData = initDaysWheel(itemyear > 0 ? itemyear - yearNow : 0, itemmonth);
        dayWheelView.setAdapter(new ArrayWheelAdapter<String>(ymdhiDisplayData));
        if (tag.equals("menarcheday")) {
            dayWheelView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
        ymdhiDisplayData = initHourWheel();
        hourWheelView.setAdapter(new ArrayWheelAdapter<String>(ymdhiDisplayData));
        ymdhiDisplayData = initMinuteWheel();
        minuteWheelView.setAdapter(new ArrayWheelAdapter<String>(ymdhiDisplayData));
        // A year change restores the full month list and rebuilds the days, so February gets 28 or
        // 29 entries.
        yearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curyear = yearWheelView.getCurrentItem();
                int curmonth = monthWheelView.getCurrentItem();
                monthWheelView.setAdapter(new ArrayWheelAdapter<String>(DateWheelData.toDisplayStrings(oneYearMonthData)));
                int day = dayWheelView.getCurrentItem();
                String[] itemdata = initDaysWheel(curyear, curmonth);
                dayWheelView.setAdapter(new ArrayWheelAdapter<String>(itemdata));
                // Clamp a day that no longer exists: index 28 (the 29th) moved to a non-leap
                // February, which has 28 items, becomes index 27.
                if (day >= itemdata.length) {
                    dayWheelView.setCurrentItem(itemdata.length - 1);
                }

            }
        });
        monthWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curyear = yearWheelView.getCurrentItem();
                int curmonth = monthWheelView.getCurrentItem();
                int day = dayWheelView.getCurrentItem();
                String[] itemdata = initDaysWheel(curyear, curmonth);
                ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(itemdata);
                dayWheelView.setAdapter(adapter);
                // Index 30 (the 31st) moved to a 30-day month becomes index 29.
                if (day >= itemdata.length) {
                    dayWheelView.setCurrentItem(itemdata.length - 1);
                }

            }
        });
        // Preselection runs last, once every adapter and listener is set; the year becomes an
        // index by subtracting yearNow and the day by subtracting one.
        if (itemyear > 0) {
            yearWheelView.setCurrentItem(itemyear - yearNow);
            monthWheelView.setCurrentItem(itemmonth);
            dayWheelView.setCurrentItem(itemday - 1);
            hourWheelView.setCurrentItem(itemhh);
            minuteWheelView.setCurrentItem(itemii);
        }

        return rtnview;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            int curyear = yearWheelView.getCurrentItem();
            int curmonth = monthWheelView.getCurrentItem();
            // Day labels start at 1, so the index is shifted by one; hour and minute labels equal
            // their indexes.
            int curday = dayWheelView.getCurrentItem() + 1;
            int curhour = hourWheelView.getCurrentItem();
            int curminute = minuteWheelView.getCurrentItem();
            // Each part is zero-padded to two digits, so month 3 becomes "03" and minute 7 becomes
            // "07"; values of 10 and above are left unchanged.
            String display_month = "" + oneYearMonthData[curmonth];
            if (oneYearMonthData[curmonth] < 10) {
                display_month = "0" + oneYearMonthData[curmonth];
            }
            String display_day = "" + curday;
            if (curday < 10) {
                display_day = "0" + curday;
            }
            String display_hour = "" + curhour;
            if (curhour < 10) {
                display_hour = "0" + curhour;
            }
            String display_minute = "" + curminute;
            if (curminute < 10) {
                display_minute = "0" + curminute;
            }
            String ymdString = yearData[curyear] + "年" + display_month + "月" + display_day + "日";
            Bundle bundle = new Bundle();
            bundle.putString("ymdString", ymdString);
            bundle.putString("hhString", display_hour);
            bundle.putString("iiString", display_minute);
            // The listener gets back the tag the dialog was opened with, and the dialog closes
            // only after delivery.
            mListener.OnActionTaken(bundle, tag);
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * Labels 1 to total; for example, total 5 gives 1, 2, 3, 4, 5.
     */
    private String[] initMonthWheel(int total) {
        String[] rtndata = new String[total];
        for (int i = 1; i <= total; i++) {
            rtndata[i - 1] = "" + i;
        }
        return rtndata;
    }

    /**
     * Both arguments are indexes, into yearData and oneYearMonthData respectively.
     */
    private String[] initDaysWheel(int year, int month) {

        int setyear = yearData[year];
        int setmonth = oneYearMonthData[month];

        String[] oneMonthDays;

        if (setmonth == 2) {
            // A year is leap if it divides by 4 but not by 100, or if it divides by 400; 1900 is
            // not leap, 2000 is.
            if (setyear % 4 == 0 && setyear % 100 != 0 || setyear % 400 == 0) {
                oneMonthDays = DateWheelData.toDisplayStrings(DateWheelData.DAYS_FEBRUARY_LEAP);
            } else {
                oneMonthDays = DateWheelData.toDisplayStrings(DateWheelData.DAYS_FEBRUARY);
            }
        } else if (setmonth == 1 || setmonth == 3 || setmonth == 5 || setmonth == 7 || setmonth == 8
                || setmonth == 10 || setmonth == 12) {
            oneMonthDays = DateWheelData.toDisplayStrings(DateWheelData.DAYS_31);
        } else {
            oneMonthDays = DateWheelData.toDisplayStrings(DateWheelData.DAYS_30);
        }
        return oneMonthDays;
    }

    /**
     * Hours 0 to 23, so each index equals its hour.
     */
    private String[] initHourWheel() {
        String[] rtndata = new String[24];
        for (int i = 0; i <= 23; i++) {
            rtndata[i] = "" + i;
        }
        return rtndata;
    }

    /**
     * Minutes 0 to 59, so each index equals its minute.
     */
    private String[] initMinuteWheel() {
        String[] rtndata = new String[60];
        for (int i = 0; i <= 59; i++) {
            rtndata[i] = "" + i;
        }
        return rtndata;
    }
}
