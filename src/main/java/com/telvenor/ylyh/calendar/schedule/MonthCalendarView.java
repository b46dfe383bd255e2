package com.telvenor.ylyh.calendar.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import com.telvenor.ylyh.calendar.CalendarCache;
import com.telvenor.ylyh.calendar.CellRecord;
import com.telvenor.ylyh.widget.calendar.CalendarUtil;
import com.telvenor.ylyh.widget.calendar.CellData;
import com.telvenor.ylyh.widget.calendar.CustomDate;
import com.telvenor.ylyh.widget.calendar.DayCell;
import com.telvenor.ylyh.widget.calendar.HFCalendarCard;
import com.telvenor.ylyh.widget.calendar.State;
import com.telvenor.ylyh.widget.calendar.WeekRow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The open calendar: one month grid (six weeks) per page. Page TODAY_PAGE is the current month,
 * page p the month p - TODAY_PAGE months away.
 */
public class MonthCalendarView extends ViewPager {
    public static final int PAGE_COUNT = 1200;
    public static final int TODAY_PAGE = PAGE_COUNT / 2;
    private final CalendarAdapter monthAdapter;
    private final ScheduleLayout scheduleLayout;

    MonthCalendarView(Context context, ScheduleLayout scheduleLayout) {
        super(context);
        this.scheduleLayout = scheduleLayout;
        monthAdapter = new CalendarAdapter(context, scheduleLayout, false);
        setAdapter(monthAdapter);
        setCurrentItem(TODAY_PAGE, false);
    }

    public CalendarAdapter getMonthAdapter() {
        return monthAdapter;
    }

    /**
     * The grid of the page on screen, null before it is laid out.
     */
    public HFCalendarCard getCurrentMonthView() {
        return monthAdapter.getView(getCurrentItem());
    }

    /**
     * Shows this month and this week and selects today, as a tap on today would.
     */
    public void backToToday() {
        scheduleLayout.backToToday();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Closed, the grid keeps its pages but takes no height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = scheduleLayout.isOpen() ? width / HFCalendarCard.COLUMN_COUNT * HFCalendarCard.ROW_COUNT : 0;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * The first day of the page's month.
     */
    public static CustomDate getMonthOfPage(int page) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, page - TODAY_PAGE);
        return new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
    }

    public static int getPageOfDate(int date) {
        Calendar today = Calendar.getInstance();
        int months = (date / 10000 - today.get(Calendar.YEAR)) * 12 + date / 100 % 100 - (today.get(Calendar.MONTH) + 1);
        return TODAY_PAGE + months;
    }

    /**
     * The 42 days the page's grid shows, from the Sunday on or before the first of the month.
     */
    public static List<Integer> getDatesOfPage(int page) {
        CustomDate month = getMonthOfPage(page);
        int offset = CalendarUtil.getFirstDayOffset(month.year, month.month);
        List<Integer> dates = new ArrayList<>();
        for (int i = 0; i < HFCalendarCard.ROW_COUNT * HFCalendarCard.COLUMN_COUNT; i++) {
            dates.add(new CustomDate(month.year, month.month, i - offset + 1).date);
        }
        return dates;
    }

    /**
     * The page's six rows: the month's days, with the neighbouring months' days left blank.
     */
    static WeekRow[] buildWeeks(Resources res, int page) {
        CustomDate month = getMonthOfPage(page);
        int today = new CustomDate().date;
        List<Integer> dates = getDatesOfPage(page);
        WeekRow[] weeks = new WeekRow[HFCalendarCard.ROW_COUNT];
        for (int row = 0; row < weeks.length; row++) {
            weeks[row] = new WeekRow();
            for (int column = 0; column < HFCalendarCard.COLUMN_COUNT; column++) {
                int date = dates.get(row * HFCalendarCard.COLUMN_COUNT + column);
                State state;
                if (date / 100 % 100 != month.month) {
                    state = date < month.date ? State.PAST_MONTH_DAY : State.NEXT_MONTH_DAY;
                } else if (date == today) {
                    state = State.TODAY;
                } else if (date > today) {
                    state = State.UNREACH_DAY;
                } else {
                    state = State.CURRENT_MONTH_DAY;
                }
                weeks[row].days[column] = newCell(res, date, state, column, row);
            }
        }
        return weeks;
    }

    static DayCell newCell(Resources res, int date, State state, int column, int row) {
        DayCell cell = new DayCell(new CustomDate(date / 10000, date / 100 % 100, date % 100), state, column, row);
        CellRecord record = CalendarCache.getCellRecord(res, date);
        cell.cellData = new CellData(record.getType(), record.getBitmaps());
        return cell;
    }
}
