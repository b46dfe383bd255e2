package com.telvenor.ylyh.widget.calendar;

import java.util.Calendar;

/**
 * Month arithmetic for the month grids. Weeks start on Sunday (column 0). A month of 0 or 13 means
 * December of the year before or January of the year after.
 */
public class CalendarUtil {

    /**
     * Today's day of the month.
     */
    public static int getToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = monthStart(year, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * How many cells of the first row come before the month's first day.
     */
    public static int getFirstDayOffset(int year, int month) {
        return monthStart(year, month).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    public static boolean isThisMonth(CustomDate date) {
        Calendar today = Calendar.getInstance();
        Calendar month = monthStart(date.year, date.month);
        return today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
    }

    private static Calendar monthStart(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }
}
