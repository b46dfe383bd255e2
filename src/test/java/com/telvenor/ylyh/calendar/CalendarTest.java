/*
 * Runs the real app under Robolectric the way a user would, on a tall screen. Each test registers
 * a new user through CalendarHost.calendarTab with a 28-day cycle, a 5-day period and a last start
 * some days back, then taps tabs, days, switches and dialogs. Results are read back from the
 * fragments in view, from the records in MensesRecordManager, and from the band CalendarHost.band
 * reports for a day: 0 none, 1 period, 2 predicted, 3 ovulation.
 */
package com.telvenor.ylyh.calendar;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.fragment.CalendarFragmentNew;
import com.telvenor.ylyh.fragment.HomeFragment;
import com.telvenor.ylyh.fragment.ProfileFragment;
import com.telvenor.ylyh.fragment.RecordFragment;
import com.telvenor.ylyh.fragment.RecordOptionFragment;
import com.telvenor.ylyh.fragment.RecordTemperatureFragment;
import com.telvenor.ylyh.fragment.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.telvenor.ylyh.calendar.CalendarHost.TODAY;
import static com.telvenor.ylyh.calendar.CalendarHost.band;
import static com.telvenor.ylyh.calendar.CalendarHost.click;
import static com.telvenor.ylyh.calendar.CalendarHost.clickSwitch;
import static com.telvenor.ylyh.calendar.CalendarHost.day;
import static com.telvenor.ylyh.calendar.CalendarHost.shows;
import static com.telvenor.ylyh.calendar.CalendarHost.pick;
import static com.telvenor.ylyh.calendar.CalendarHost.step;
import static com.telvenor.ylyh.calendar.CalendarHost.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main tabs and the calendar tab: period start and end, the last start corrected, the prediction. */
// a tall screen: the day's whole list shows under the open month grid
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(AppRunner.class)
public class CalendarTest {

    @Test
    public void tabsSwitchAndTheRecordPanelOpensAndCloses() throws Exception {
        TabHostActivity activity = (TabHostActivity) CalendarHost.calendarTab("13800000501", 10);
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        Class<?>[] pages = {HomeFragment.class, CalendarFragmentNew.class, ShopFragment.class, ProfileFragment.class};
        // The order visits home, shop and profile and ends on tab 1, so the record panel steps
        // that follow run on the calendar tab.
        for (int tab : new int[]{0, 2, 3, 1}) {
            tabs.getTabWidget().getChildTabViewAt(tab).performClick();
            step(activity);
            // pages is indexed by tab position, so each tab must bring its own fragment into view.
            assertTrue(shown(activity, pages[tab]));
        }

        // This opens the option panel, and the temperature row then pushes its editor on top of
        // it.
        click("添加记录", activity);
        assertTrue(shown(activity, RecordOptionFragment.class));
        click("体温", activity);
        assertTrue(shown(activity, RecordTemperatureFragment.class));
        // Back unwinds one level at a time: first to the option panel, then out of the record
        // panel, after which the activity reports no record type (-1).
        activity.onBackPressed();
        step(activity);
        assertTrue(shown(activity, RecordOptionFragment.class));
        activity.onBackPressed();
        step(activity);
        assertFalse(shown(activity, RecordFragment.class));
        assertEquals(-1, activity.getCurrentRecordType());

        // The panel's own close button must hide it just as back does.
        click("添加记录", activity);
        click("关闭", activity);
        assertFalse(shown(activity, RecordFragment.class));
    }

    private static boolean shown(TabHostActivity activity, Class<?> type) {
        return shown(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Searches depth-first through each fragment's child manager, but only below visible
     * fragments, so a fragment that is kept but hidden, or sits under a hidden parent, reads as
     * false.
     */
    private static boolean shown(List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            if (fragment.isVisible() && (type.isInstance(fragment) || shown(fragment.getChildFragmentManager().getFragments(), type))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void periodStartAndEndShowAsPeriodDaysAndMoveThePrediction() throws Exception {
        Activity activity = CalendarHost.calendarTab("13800000502", 20);
        // A start 20 days ago with a 28-day cycle puts the next predicted period at day(8).
        assertEquals(2, band(day(8)));

        // Starting a period on the row shown after launch makes today period day 1 and restarts
        // the prediction from today: ovulation at 28 - 14 = day(14), the next period at day(28),
        // and day(8) drops out.
        clickSwitch("月经来了", activity);
        assertEquals(1, band(TODAY));
        assertTrue(shows(activity, "行经期第1天"));
        assertEquals(0, band(day(8)));
        assertEquals(3, band(day(14)));
        assertEquals(2, band(day(28)));

        // Ending the earlier period on day(-17) closes the span day(-20) to day(-17), four days
        // painted as period, and the day after is not.
        tapDay(activity, day(-17));
        clickSwitch("月经走了", activity);
        assertEquals(day(-17), MensesRecordManager.getInstance().findEndRecord(day(-20), TODAY).getDate());
        for (int offset = -20; offset <= -17; offset++) {
            assertEquals(1, band(day(offset)));
        }
        assertNotEquals(1, band(day(-16)));
    }

    @Test
    public void theOnlyStartIsCorrectedWithThePicker() throws Exception {
        Activity activity = CalendarHost.calendarTab("13800000503", 20);
        // The predicted period, day(8) to day(12), covers day(11).
        assertEquals(2, band(day(11)));
        tapDay(activity, day(-20));
        // Switching off the only recorded start makes the app ask for the last period date again.
        clickSwitch("月经来了", activity);
        assertTrue(shows(activity, "请重新填写最后一次月经日期"));

        // Dates are ints packing year * 10000 + month * 100 + day, so these divisions split out
        // each wheel's text.
        int corrected = day(-22);
        pick(activity, R.id.wheel_year, "" + corrected / 10000);
        pick(activity, R.id.wheel_month, "" + corrected / 100 % 100);
        pick(activity, R.id.wheel_day, "" + corrected % 100);
        // Confirming moves the single start to day(-22) rather than adding one. The prediction
        // follows it to day(6) through day(10), so day(11) is no longer marked.
        click("确定", activity);
        assertEquals(corrected, MensesRecordManager.getInstance().getLatestRecord().getDate());
        assertEquals(1, MensesRecordManager.getInstance().getMensesCount());
        assertEquals(1, band(corrected));
        assertEquals(2, band(day(6)));
        assertEquals(0, band(day(11)));
    }

    @Test
    public void farEndsAskFirstAndFutureDaysCannotBeRecorded() throws Exception {
        Activity activity = CalendarHost.calendarTab("13800000504", 20);
        // Ending on day(-2) a period begun on day(-20) would make it 19 days long, counted
        // inclusively, so the app asks first, and cancelling stores no end.
        tapDay(activity, day(-2));
        clickSwitch("月经走了", activity);
        assertTrue(shows(activity, "本次经期已持续19天，确定月经今天结束吗？"));
        click("取消", activity);
        assertNull(MensesRecordManager.getInstance().getEndRecord(day(-2)));

        // Ending on day(-19) also asks before saving. Confirming stores the end there, so day(-18)
        // is no longer a period day.
        tapDay(activity, day(-19));
        clickSwitch("月经走了", activity);
        assertTrue(shows(activity, "距离上次月经时间较近，确定月经来了吗？"));
        click("确定", activity);
        assertEquals(day(-19), MensesRecordManager.getInstance().findEndRecord(day(-20), TODAY).getDate());
        assertNotEquals(1, band(day(-18)));

        // A future day shows a notice in place of the add-record button.
        tapDay(activity, day(3));
        List<String> texts = Host.texts(activity);
        assertTrue(texts.contains("未来的日子还不能记录哦"));
        assertFalse(texts.contains("添加记录"));
    }
}
