package com.telvenor.ylyh.calendar;

/**
 * Hears the calendar: a tapped day, and the month shown after a swipe. Months are 0-based.
 */
public interface OnCalendarClickListener {
    void onDayClick(boolean isFestival, int year, int month, int day);

    void onDateChanged(int year, int month, int day);
}
