/*
 * Stacks a weekday header, a month pager, a week pager and a record list vertically. selectedDate
 * is the shared state: both pagers are turned to it, and every card rebind reads it back through
 * getSelectedCell. Taps on a card arrive through onCellClick and selectDate, which refreshes both
 * adapters, then moves both pagers, then notifies the click listener. toggle flips the open flag
 * that MonthCalendarView reads when measuring, and month page changes are reported through
 * onMonthShown.
 */
package com.telvenor.ylyh.calendar.schedule;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.calendar.OnCalendarClickListener;
import com.telvenor.ylyh.calendar.OnCalendarStateChangeListener;
import com.telvenor.ylyh.widget.calendar.CustomDate;
import com.telvenor.ylyh.widget.calendar.DayCell;
import com.telvenor.ylyh.widget.calendar.HFCalendarCard;

/**
 * The calendar page's body: a weekday header, the calendar either open (month pages) or closed
 * (week pages; the other pager keeps its pages at zero height), and the selected day's record
 * list below. Both calendars show the same selected
 * day; swiping one moves the other along, and month page changes are reported.
 */
public class ScheduleLayout extends LinearLayout implements HFCalendarCard.OnCellClickListener {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private final MonthCalendarView monthCalendar;
    private final WeekCalendarView weekCalendar;
    private final ScheduleRecyclerView scheduleRecyclerView;
    private int selectedDate;
    private boolean open;
    private OnCalendarClickListener calendarClickListener;
    private OnCalendarStateChangeListener stateChangeListener;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A stored selection of 0 is treated as none, so today in yyyyMMdd form is used instead.
        selectedDate = TelvenorApplication.getInstance().getSelectedDate();
        if (selectedDate == 0) {
            selectedDate = new CustomDate().date;
        }
        LinearLayout header = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            TextView textView = new TextView(context);
            textView.setText(weekDay);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.t_black_99));
            // Zero width with weight 1 gives each label an equal share of the header row.
            header.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthCalendar = new MonthCalendarView(context, this);
        // The month pager starts on the page holding the selected day, replacing the TODAY_PAGE
        // its constructor chose.
        monthCalendar.setCurrentItem(MonthCalendarView.getPageOfDate(selectedDate), false);
        addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekCalendar = new WeekCalendarView(context, this);
        weekCalendar.setCurrentItem(WeekCalendarView.getPageOfDate(selectedDate), false);
        addView(weekCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scheduleRecyclerView = new ScheduleRecyclerView(context);
        // Height 0 with weight 1 lets the list fill whatever height the header and calendars
        // leave.
        addView(scheduleRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        monthCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthShown(position);
            }
        });
        weekCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swiped week takes the month of its Sunday along, unless it holds the selection.
                int date = WeekCalendarView.getSundayOfPage(position).date;
                // If the week shown holds the selected day, that day's month is followed instead,
                // so a week spanning two months keeps the selected day's month.
                if (WeekCalendarView.getPageOfDate(selectedDate) == position) {
                    date = selectedDate;
                }
                // When this changes the month page, the month pager's onPageSelected fires, so
                // onMonthShown reports the month here too.
                monthCalendar.setCurrentItem(MonthCalendarView.getPageOfDate(date), false);
            }
        });
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return scheduleRecyclerView;
    }

    public MonthCalendarView getMonthCalendar() {
        return monthCalendar;
    }

    public WeekCalendarView getWeekCalendar() {
        return weekCalendar;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.calendarClickListener = listener;
    }

    public void setOnCalendarStateChangeListener(OnCalendarStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * Opens the month grid or closes it to the selected day's week.
     */
    public void toggle() {
        open = !open;
        if (open) {
            // The pager that is becoming visible is turned to the selected day's page, so opening
            // or closing lands on the selection rather than wherever the last swipe left it.
            monthCalendar.setCurrentItem(MonthCalendarView.getPageOfDate(selectedDate), false);
        } else {
            weekCalendar.setCurrentItem(WeekCalendarView.getPageOfDate(selectedDate), false);
        }
        // Both pagers are re-measured because MonthCalendarView's onMeasure reads isOpen to choose
        // between its full grid height and zero.
        monthCalendar.requestLayout();
        weekCalendar.requestLayout();
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(open);
        }
    }

    boolean isOpen() {
        return open;
    }

    /**
     * The selected day as a cell the grids can mark.
     */
    DayCell getSelectedCell() {
        // Only the date matters for marking the selection; the state is null and the column and
        // row are zero.
        return new DayCell(new CustomDate(selectedDate / 10000, selectedDate / 100 % 100, selectedDate % 100), null, 0, 0);
    }

    @Override
    public void onCellClick(DayCell cell) {
        selectDate(cell.date.date);
    }

    void backToToday() {
        selectDate(new CustomDate().date);
    }

    private void selectDate(int date) {
        selectedDate = date;
        // The adapters are rebound first, so both pagers' existing cards already mark the new day
        // before the pagers move.
        monthCalendar.getMonthAdapter().notifyDataSetChanged();
        weekCalendar.getWeekAdapter().notifyDataSetChanged();
        weekCalendar.setCurrentItem(WeekCalendarView.getPageOfDate(date), false);
        monthCalendar.setCurrentItem(MonthCalendarView.getPageOfDate(date), false);
        if (calendarClickListener != null) {
            // The month is passed 0-based: a selection of yyyy0315 reports month 2 and day 15.
            calendarClickListener.onDayClick(false, date / 10000, date / 100 % 100 - 1, date % 100);
        }
    }

    private void onMonthShown(int position) {
        CustomDate month = MonthCalendarView.getMonthOfPage(position);
        int day = 1;
        CustomDate today = new CustomDate();
        // Dividing by 100 drops the day, so the comparison is on year and month only. The reported
        // day is the selected day if it lies in this month, otherwise today's day if this is the
        // current month, otherwise the 1st.
        if (selectedDate / 100 == month.date / 100) {
            day = selectedDate % 100;
        } else if (today.date / 100 == month.date / 100) {
            day = today.day;
        }
        if (stateChangeListener != null) {
            stateChangeListener.onPageChanged(position);
        }
        if (calendarClickListener != null) {
            calendarClickListener.onDateChanged(month.year, month.month - 1, day);
        }
    }
}
