/*
 * Maps pager pages to weeks by counting whole weeks from TODAY_PAGE. getSundayOfPage and
 * getPageOfDate convert between page and day in each direction, and buildWeeks fills a page's
 * first grid row with that week's cells, marking today and later days. Height depends on the
 * ScheduleLayout's open state, which is read at every measure.
 */
package com.telvenor.ylyh.calendar.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import com.telvenor.ylyh.widget.calendar.CustomDate;
import com.telvenor.ylyh.widget.calendar.HFCalendarCard;
import com.telvenor.ylyh.widget.calendar.State;
import com.telvenor.ylyh.widget.calendar.WeekRow;

import java.util.Calendar;

/**
 * The closed calendar: one week (Sunday to Saturday) per page. Page TODAY_PAGE is this week.
 */
public class WeekCalendarView extends ViewPager {
    /**
     * Multiplies before dividing, giving about the number of weeks that
     * MonthCalendarView.PAGE_COUNT months of 31 days span.
     */
    public static final int PAGE_COUNT = MonthCalendarView.PAGE_COUNT * 31 / 7;
    public static final int TODAY_PAGE = PAGE_COUNT / 2;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private final CalendarAdapter weekAdapter;
    private final ScheduleLayout scheduleLayout;

    WeekCalendarView(Context context, ScheduleLayout scheduleLayout) {
        super(context);
        this.scheduleLayout = scheduleLayout;
        weekAdapter = new CalendarAdapter(context, scheduleLayout, true);
        setAdapter(weekAdapter);
        setCurrentItem(TODAY_PAGE, false);
    }

    public CalendarAdapter getWeekAdapter() {
        return weekAdapter;
    }

    /**
     * The week on screen, null before it is laid out.
     */
    public HFCalendarCard getCurrentWeekView() {
        return weekAdapter.getView(getCurrentItem());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Open, the week keeps its pages but takes no height.
        int height = scheduleLayout.isOpen() ? 0 : MeasureSpec.getSize(widthMeasureSpec) / HFCalendarCard.COLUMN_COUNT;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * The Sunday that starts the page's week.
     */
    public static CustomDate getSundayOfPage(int page) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs 1 to 7, so a Wednesday (4) steps back 3 days.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        calendar.add(Calendar.DAY_OF_MONTH, (page - TODAY_PAGE) * 7);
        return new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int getPageOfDate(int date) {
        CustomDate sunday = getSundayOfPage(TODAY_PAGE);
        // Both values are local midnights, and rounding absorbs 23- or 25-hour daylight-saving
        // days.
        long days = Math.round((millis(date) - millis(sunday.date)) / (double) DAY_MILLIS);
        // floor sends earlier days to earlier pages: 3 days before this Sunday gives -3/7 = -0.43,
        // floored to -1.
        return TODAY_PAGE + (int) Math.floor(days / 7.0);
    }

    private static long millis(int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Reads the int as yyyyMMdd; clear() zeroes the time, and months are 0-based here.
        calendar.set(date / 10000, date / 100 % 100 - 1, date % 100);
        return calendar.getTimeInMillis();
    }

    /**
     * One row of the page's seven days; the other rows of the grid stay empty.
     */
    static WeekRow[] buildWeeks(Resources res, int page) {
        CustomDate sunday = getSundayOfPage(page);
        int today = new CustomDate().date;
        WeekRow[] weeks = new WeekRow[HFCalendarCard.ROW_COUNT];
        weeks[0] = new WeekRow();
        for (int column = 0; column < HFCalendarCard.COLUMN_COUNT; column++) {
            int date = new CustomDate(sunday.year, sunday.month, sunday.day + column).date;
            // yyyyMMdd ints sort in the same order as the days, so a value larger than today is a
            // future day.
            State state = date == today ? State.TODAY : date > today ? State.UNREACH_DAY : State.CURRENT_MONTH_DAY;
            weeks[0].days[column] = MonthCalendarView.newCell(res, date, state, column, 0);
        }
        return weeks;
    }
}
