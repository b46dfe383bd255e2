package com.telvenor.ylyh.calendar;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.calendar.schedule.MonthCalendarView;
import com.telvenor.ylyh.calendar.schedule.ScheduleLayout;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.widget.calendar.HFCalendarCard;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The calendar tests' start, and a user's taps on the calendar tab. */
class CalendarHost {
    static final int TODAY = DateUtils.today();

    /**
     * A new user registered by phone, her profile filled in (28-day cycle, 5-day period, last period begun
     * daysAgo days ago); the app started from the launcher, consent given, on the calendar tab.
     */
    static Activity calendarTab(String tel, int daysAgo) throws Exception {
        Host.user(tel, daysAgo);
        // the cells are kept for the process; each test is a new install
        CalendarCache.clear();
        Application application = RuntimeEnvironment.getApplication();
        Activity activity = Host.settle(Host.launch(application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName())));
        Host.click("同意", activity);
        activity = Host.settle(activity);
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        return step(activity);
    }

    static int day(int offset) {
        return DateUtils.addDays(TODAY, offset);
    }

    /** Lets the main looper and the app's background calls run a little. */
    static Activity step(Activity activity) throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        return activity;
    }

    /** Whether the screen shows all these texts, given the app a few seconds to show them. */
    static boolean shows(Activity activity, String... texts) throws Exception {
        for (int i = 0; i < 10 && !Host.texts(activity).containsAll(Arrays.asList(texts)); i++) {
            step(activity);
        }
        return Host.texts(activity).containsAll(Arrays.asList(texts));
    }

    static Activity click(String text, Activity activity) throws Exception {
        // a radio button has no click listener: performClick answers false though it checks it
        if (!Host.click(text, activity) && !Host.texts(activity).contains(text)) {
            throw new AssertionError("no " + text + " in " + Host.texts(activity));
        }
        return step(activity);
    }

    /** Taps the view (a row of the record panel: the calendar's list under it has rows of the same titles). */
    static Activity tap(int id, Activity activity) throws Exception {
        activity.findViewById(id).performClick();
        return step(activity);
    }

    /** Opens the month grid, turns to the day's month and taps the day, as a finger would. */
    static Activity tapDay(Activity activity, int date) throws Exception {
        if (!activity.findViewById(R.id.linear_change_month).isShown()) {
            activity.findViewById(R.id.text_title_date).performClick();
            step(activity);
        }
        MonthCalendarView month = ((ScheduleLayout) activity.findViewById(R.id.schedule_layout)).getMonthCalendar();
        int page = MonthCalendarView.getPageOfDate(date);
        while (month.getCurrentItem() != page) {
            click(month.getCurrentItem() > page ? "上个月" : "下个月", activity);
        }
        HFCalendarCard card = month.getCurrentMonthView();
        int index = MonthCalendarView.getDatesOfPage(page).indexOf(date);
        float size = card.getWidth() / (float) HFCalendarCard.COLUMN_COUNT;
        float x = (index % HFCalendarCard.COLUMN_COUNT + 0.5f) * size;
        float y = (index / HFCalendarCard.COLUMN_COUNT + 0.5f) * size;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return step(activity);
    }

    /** Taps the switch of the day's row with this title. */
    static Activity clickSwitch(String title, Activity activity) throws Exception {
        View row = row(activity.getWindow().getDecorView(), title);
        if (row == null) {
            throw new AssertionError("no row " + title + " in " + Host.texts(activity));
        }
        row.findViewById(R.id.switch_view).performClick();
        return step(activity);
    }

    private static View row(View view, String title) {
        if (view.getId() == R.id.relative_record && view.isShown()
                && title.equals(((TextView) view.findViewById(R.id.text_title)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the shown wheel to the item with this text, as a finger scrolling it would. */
    static void pick(Activity activity, int wheelId, String text) {
        WheelView wheel = shown(activity.getWindow().getDecorView(), wheelId);
        for (int i = 0; wheel.getItemText(i) != null; i++) {
            if (text.equals(wheel.getItemText(i))) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        throw new AssertionError("no " + text + " on the wheel");
    }

    private static WheelView shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return (WheelView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The band the calendar paints under the day: 0 none, 1 period, 2 predicted period, 3 ovulation. */
    static int band(int date) {
        return CalendarCache.getCellRecord(RuntimeEnvironment.getApplication().getResources(), date).getType() >> 4 & 0xf;
    }
}
