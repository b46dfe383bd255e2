/*
 * Shows a year, month and day wheel dialog limited to a start and end date, passed as yyyyMMdd
 * strings under min and max. If either is missing, both become today. onCreateView turns the
 * bounds into year, month and day fields, fills the year wheel and selects a default or the passed
 * date. It then attaches listeners that rebuild the months on a year change and the days on a
 * month change. initMonthWheel and initDaysWheel read these bounds and the wheels' labels, so the
 * adapters must be in place before they run.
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
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.DateWheelData;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectDateView extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(SelectDateView.class);

    private int[] yearData;
    private int[] oneYearMonthData;
    private WheelView yearWheelView = null;
    private WheelView monthWheelView = null;
    private WheelView dayWheelView = null;

    private String dateString;
    /**
     * Bounds of the allowed range, with 1-based months. They are set from the min and max
     * arguments and read by both wheel builders and the year listener.
     */
    int maxYear;
    int minYear;
    /**
     * Read from the calendar after it was set to the parsed bounds, so after a successful parse
     * they hold the start date's year and month, not today's.
     */
    private int yearNow, monthNow;
    int maxMonth, minMonth, minDay, maxDay;

    private String tag;

    SimpleDateFormat DATEFORMAT = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.selectymd, container, false);
        Bundle bundle = getArguments();
        DATEFORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String startDay = bundle.getString("min");
        String endDay = bundle.getString("max");
        Calendar c = Calendar.getInstance();
        // The fields set here are overwritten by the parse just below, which reads the same date
        // back from the formatted strings.
        if (TextUtils.isEmpty(endDay) || TextUtils.isEmpty(startDay)) {

            startDay = DATEFORMAT.format(c.getTime());
            endDay = DATEFORMAT.format(c.getTime());
            maxYear = c.get(Calendar.YEAR);
            maxMonth = c.get(Calendar.MONTH);
            maxDay = c.get(Calendar.DAY_OF_MONTH);
            minYear = c.get(Calendar.YEAR);
            minMonth = c.get(Calendar.MONTH) + 1;
            minDay = c.get(Calendar.DAY_OF_MONTH);

        }
        // A parse failure is only logged. Fields parsed before it keep their values, and fields
        // never set stay 0.
        try {
            c.setTime(DATEFORMAT.parse(endDay));
            maxYear = c.get(Calendar.YEAR);
            maxMonth = c.get(Calendar.MONTH) + 1;
            maxDay = c.get(Calendar.DAY_OF_MONTH);

            c.setTime(DATEFORMAT.parse(startDay));
            minYear = c.get(Calendar.YEAR);
            minMonth = c.get(Calendar.MONTH) + 1;
            minDay = c.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        tag = bundle.getString("tag");
        dateString = bundle.getString("date");
        TextView title = (TextView) view.findViewById(R.id.text_title);
        title.setText(bundle.getString("title"));


        yearWheelView = (WheelView) view.findViewById(R.id.year);
        monthWheelView = (WheelView) view.findViewById(R.id.month);
        dayWheelView = (WheelView) view.findViewById(R.id.day);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setText(R.string.back);
        cancel.setOnClickListener(this);
        yearNow = c.get(Calendar.YEAR);
        monthNow = c.get(Calendar.MONTH) + 1;
        yearData = DateWheelData.getYearRange(minYear, maxYear);
        oneYearMonthData = DateWheelData.getOneYearMonthData();
        String[] yearStringArray = DateWheelData.toStringArray(yearData);
        yearWheelView.setAdapter(new ArrayWheelAdapter<String>(yearStringArray));
        yearWheelView.setLabel("年");

        // The default positions are used when no date was passed or DateUtil gives a negative day
        // count between now and the passed date.
        if (TextUtils.isEmpty(dateString) || DateUtil.daysBetweenDateAndString(new Date(), dateString,DATEFORMAT) < 0) {// 未选择有效日期

            if (yearNow > maxYear)
                yearWheelView.setCurrentItem(yearStringArray.length - 16);
            else
                yearWheelView.setCurrentItem(yearStringArray.length - 1);// 从最大年哪里开始
            // When start and end fall in the same year, initMonthWheel ignores these arguments and
            // lists minMonth through maxMonth.
            String[] month = initMonthWheel(1, maxMonth);
            monthWheelView.setAdapter(new ArrayWheelAdapter<String>(month));
            monthWheelView.setLabel("月");
            monthWheelView.setCurrentItem(0);// 选中第一个月
            // initDaysWheel reads the year and month labels at the given positions, so both
            // adapters must already be set. Here that is the last year and the first listed month.
            String[] day = initDaysWheel(yearStringArray.length - 1, 0);
            dayWheelView.setAdapter(new ArrayWheelAdapter<String>(day));
            dayWheelView.setLabel("日");
            // tag comes from the arguments and must be present here, or equals throws
            // NullPointerException.
            if (tag.equals("menarcheday")) {
                dayWheelView.setCurrentItem(c.get(Calendar.DAY_OF_MONTH));
            }
        } else if (!dateString.equals("0")) {
            int firstYear = 0;
            int firstMonth = 0;
            int firstDay = 0;
            // The passed date is read as yyyyMMdd by fixed offsets: 20240315 gives year 2024,
            // month 3, day 15.
            firstYear = Integer.parseInt(dateString.substring(0, 4));
            firstMonth = Integer.parseInt(dateString.substring(4, 6));
            firstDay = Integer.parseInt(dateString.substring(6, 8));

            yearWheelView.setCurrentItem(firstYear - minYear);
            // Months start at minMonth in the start year and end at maxMonth in the end year;
            // otherwise they run from 1 to 12.
            String[] month = initMonthWheel(firstYear == minYear ? minMonth : 1, firstYear == maxYear ? maxMonth : 12);
            monthWheelView.setAdapter(new ArrayWheelAdapter<String>(month));
            monthWheelView.setLabel("月");
            // In the start year the list begins at minMonth, so month 5 with minMonth 3 is
            // position 2; in other years it begins at 1.
            monthWheelView.setCurrentItem(firstYear == minYear ? firstMonth - minMonth : firstMonth - 1);
            String[] day = initDaysWheel(firstYear - minYear, firstYear == minYear ? firstMonth - minMonth : firstMonth - 1);
            dayWheelView.setAdapter(new ArrayWheelAdapter<String>(day));
            dayWheelView.setLabel("日");
            // Only the start month's day list begins at minDay, so day 25 with minDay 20 is
            // position 5.
            if (minYear == firstYear && minMonth == (firstMonth)) {
                dayWheelView.setCurrentItem(firstDay - minDay);
            } else {
                dayWheelView.setCurrentItem(firstDay - 1);
            }
        }
        // Rebuilds the months for the new year and keeps the old month position, capped at the new
        // list's last entry. With maxMonth 4 in the end year, position 7 becomes 3; in the start
        // year the cap is 12-minMonth. The day list is then rebuilt and its first day selected.
        yearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year = yearWheelView.getCurrentItem();
                int month = monthWheelView.getCurrentItem();
                if (yearData[year] == maxYear) {

                    String s[] = initMonthWheel(1, maxMonth);
                    monthWheelView.setAdapter(new ArrayWheelAdapter<String>(s));
                    month = month > maxMonth - 1 ? maxMonth - 1 : month;
                } else if (yearData[year] == minYear) {
                    String s[] = initMonthWheel(minMonth, 12);
                    monthWheelView.setAdapter(new ArrayWheelAdapter<String>(s));
                    month = month > 12 - minMonth ? 12 - minMonth : month;
                } else {
                    monthWheelView.setAdapter(new ArrayWheelAdapter<String>(DateWheelData.toStringArray(oneYearMonthData)));
                }
                monthWheelView.setCurrentItem(month);

                String[] day = initDaysWheel(year, month);
                dayWheelView.setAdapter(new ArrayWheelAdapter<String>(day));
                dayWheelView.setCurrentItem(0);
            }
        });

        // Rebuilds the days for the new month and moves the day position only when it falls past
        // the end. For example, position 30 becomes 27 after switching to a 28-day February.
        monthWheelView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = yearWheelView.getCurrentItem();
                int monthIndex = monthWheelView.getCurrentItem();
                int dayIndex = dayWheelView.getCurrentItem();
                String[] day = initDaysWheel(yearIndex, monthIndex);
                ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(day);
                dayWheelView.setAdapter(arrayWheelAdapter);
                if (dayIndex >= day.length) {
                    dayWheelView.setCurrentItem(day.length - 1);
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            int year = yearWheelView.getCurrentItem();
            int month = monthWheelView.getCurrentItem();
            int day = dayWheelView.getCurrentItem();
            // Month and day come from the wheel labels and are padded to two digits, so 3 becomes
            // 03; the year comes from yearData. The result, e.g. 2024-03-05, uses dashes, unlike
            // the yyyyMMdd input.
            String MonthStr = "" + monthWheelView.getTextItem(month);

            int m = Integer.parseInt(MonthStr);
            MonthStr = m < 10 ? "0" + MonthStr : MonthStr;

            String dayStr = "" + dayWheelView.getTextItem(day);
            m = Integer.parseInt(dayStr);
            dayStr = m < 10 ? "0" + dayStr : dayStr;

            dateString = yearData[year] + "-" + MonthStr + "-" + dayStr;
            Bundle bundle = new Bundle();
            bundle.putString("date", dateString);
            mListener.OnActionTaken(bundle, tag);
            this.dismiss();
        } else if (id == R.id.btn_cancel) {
            this.dismiss();
        }
    }

    /**
     * Builds month numbers as strings from min to max inclusive, so 3 to 12 gives ten entries.
     * When the range lies in one year, the arguments are ignored and minMonth through maxMonth is
     * used.
     */
    private String[] initMonthWheel(int min, int max) {
        String[] monthStrings = null;
        {
            if (minYear == maxYear) {
                int size = maxMonth - minMonth + 1;
                monthStrings = new String[size];
                int s = minMonth;
                for (int i = 0; i < size; i++, s++) {
                    monthStrings[i] = s + "";
                }
            } else {
                monthStrings = new String[max - min + 1];
                for (int i = min; i <= max; i++) {
                    monthStrings[i - min] = i + "";
                }
            }
        }
        return monthStrings;
    }

    /**
     * Both arguments are wheel positions, turned into a year and a month number by parsing the
     * labels at those positions. February follows the Gregorian leap rule; other months get 30 or
     * 31 days.
     */
    private String[] initDaysWheel(int yearIndex, int monthIndex) {
        int year = Integer.parseInt(yearWheelView.getTextItem(yearIndex));
        int currentMonth = Integer.parseInt(monthWheelView.getTextItem(monthIndex));
        String days[];
        if (currentMonth == 2) {
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                days = DateWheelData.toStringArray(DateWheelData.DAYS_29);
            } else {
                days = DateWheelData.toStringArray(DateWheelData.DAYS_28);
            }
        } else {
            if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 || currentMonth == 8 || currentMonth == 10
                    || currentMonth == 12) {
                days = DateWheelData.toStringArray(DateWheelData.DAYS_31);
            } else {
                days = DateWheelData.toStringArray(DateWheelData.DAYS_30);
            }
        }

        // Limit the days to the allowed range in the first and last month
        if (maxYear == minYear && maxMonth == minMonth) {
            // A single-month range keeps minDay through maxDay: minDay 5 and maxDay 9 give five
            // entries starting at position 4.
            int dayLength = maxDay - minDay + 1;
            String[] stringList = new String[dayLength];
            int j = minDay - 1;
            for (int i = 0; i < dayLength; i++) {
                stringList[i] = days[j];
                j++;
            }
            return stringList;
        } else if (year == maxYear && currentMonth == maxMonth) {
            // The end month keeps only the first maxDay entries.
            int dayLength = maxDay;
            String[] stringList = new String[dayLength];
            for (int i = 0; i < dayLength; i++) {
                stringList[i] = days[i];
            }
            return stringList;
        } else if (year == minYear && currentMonth == minMonth) {
            // The start month drops the days before minDay, so minDay 20 in a 31-day month leaves
            // 12 entries.
            int dayLength = days.length;
            int length = dayLength - minDay + 1;
            String[] stringList = new String[length];
            int j = minDay - 1;
            int a = 0;
            for (int i = j; i < dayLength; i++) {
                stringList[a] = days[i];
                a++;
            }
            return stringList;
        } else
            return days;
    }
}
