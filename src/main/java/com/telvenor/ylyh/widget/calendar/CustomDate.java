package com.telvenor.ylyh.widget.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A calendar day. month is 1-based and may be 0 or 13 for the days of the neighbouring months a
 * month grid shows; date is the normalised day as yyyyMMdd, the form the records use.
 */
public class CustomDate implements Serializable {
    private static final long serialVersionUID = -5204733155416390620L;
    public int year;
    public int month;
    public int day;
    /**
     * The column of a tapped day, written by CalendarCard.
     */
    public int week;
    public int date;

    /**
     * Today.
     */
    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.date = toDate(year, month, day);
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = toDate(year, month, day);
    }

    private static int toDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The given day of date's month.
     */
    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        return new CustomDate(date.year, date.month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
