package com.telvenor.ylyh.widget.calendar;

/**
 * One row of seven days of an HFCalendarCard grid.
 */
public class WeekRow {
    public DayCell[] days = new DayCell[HFCalendarCard.COLUMN_COUNT];
}
