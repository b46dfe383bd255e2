/*
 * Checks MensesCalculator and the last-period picker without going through the calendar screen.
 * The first test sets a 28-day, 5-day profile and writes starts and ends straight into
 * MensesRecordManager. It then reads back the cycle that holds a date: recorded cycles are taken
 * from the records, and a cycle past the last start is predicted. Ovulation tests saved through
 * OvulationDataManager may move the ovulation day. The second test mounts SelectLastMensesFragment
 * in AddInfoActivity, turns its wheels, and checks that the day wheel follows the year and month
 * shown and that the callback gets the picked date.
 */
package com.telvenor.ylyh.calendar;

import android.app.Activity;
import android.os.Looper;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.AddInfoActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.fragment.SelectLastMensesFragment;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.MensesCalculator;
import com.telvenor.ylyh.view.AddInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static com.telvenor.ylyh.calendar.CalendarHost.TODAY;
import static com.telvenor.ylyh.calendar.CalendarHost.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the calendar rests on: cycles worked out from the records, and the period date picker. */
@RunWith(AppRunner.class)
public class CycleRulesTest {

    @Test
    public void cyclesComeFromTheRecordsAndArePredictedAtTheProfilesLength() {
        UserProfile profile = new UserProfile();
        profile.setCycleLength(28);
        profile.setMenstruationLength(5);
        TelvenorApplication.getInstance().setUserProfile(profile);
        MensesRecordManager records = MensesRecordManager.getInstance();
        // Two starts 30 days apart with an end between them give one closed cycle from day(-60)
        // and an open one from day(-30).
        records.recordMensesStart(day(-60));
        records.recordMensesEnd(day(-57));
        records.recordMensesStart(day(-30));
        MensesCalculator calculator = MensesCalculator.getInstance();

        // day(-45) falls in the first cycle: 30 days from day(-60) to day(-30), a 4-day period
        // from day(-60) to day(-57) inclusive, and ovulation 14 days before the next start, at
        // day(-44).
        Menses past = calculator.getMenses(profile, day(-45));
        assertEquals(day(-60), past.getMensesStartDate());
        assertEquals(30, past.getMensesCycleDays());
        assertEquals(4, past.getMensesPeriodDays());
        assertEquals(day(-44), past.getRealOvulation().getOvulationDate());
        // The period's last day gives position 0, and the day after it gives 1.
        assertEquals(0, past.getDatePeriodPosition(day(-57)));
        assertEquals(1, past.getDatePeriodPosition(day(-56)));

        // no start since: a predicted cycle, its period at the profile's length
        Menses now = calculator.getMenses(profile, TODAY);
        // From day(-30), a 28-day cycle predicts a start at day(-2), and the profile's 5-day
        // period ends at day(2). The next period is predicted 28 days on, at day(26).
        assertEquals(day(-2), now.getMensesStartDate());
        assertEquals(day(2), now.getMensesEndDate());
        assertTrue(now.getNextMensesDesc().startsWith("预测下个行经期：" + DateUtils.formatDate(day(26)) + " "));

        // a positive ovulation test: ovulation the day after it
        OvulationDataManager.getInstance().save(2, day(-50));
        // A note of 2 saved on day(-50) puts ovulation at day(-49).
        assertEquals(day(-49), calculator.getMenses(profile, day(-45)).getRealOvulation().getOvulationDate());
        // Saving note 4 on the same day returns ovulation to the cycle's own day(-44), so note 4
        // does not move it.
        OvulationDataManager.getInstance().save(4, day(-50));
        assertEquals(day(-44), calculator.getMenses(profile, day(-45)).getRealOvulation().getOvulationDate());
    }

    /** The year turned on a picker spanning two years: the days offered are those of the month shown. */
    @Test
    public void turningTheYearKeepsDaysAndMonthTogether() {
        Activity activity = Robolectric.buildActivity(AddInfoActivity.class).setup().get();
        final String[] picked = new String[1];
        SelectLastMensesFragment fragment = new SelectLastMensesFragment();
        // The dates are yyyyMMdd strings spread over last year and the year before it; the first
        // assertion checks that the picker opens on February.
        int year = TODAY / 10000 - 1;
        fragment.setParams("上次月经时间", (year - 1) + "0901", year + "0215", year + "0205");
        // The callback keeps the text the fragment hands back when OK is pressed.
        fragment.setCallback(new AddInfoView() {
            @Override
            public void onInfoSelected(int requestCode, Object value) {
                picked[0] = (String) value;
            }
        }, 4);
        ((AddInfoActivity) activity).getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView years = activity.findViewById(R.id.wheel_year);
        WheelView month = activity.findViewById(R.id.wheel_month);
        WheelView day = activity.findViewById(R.id.wheel_day);
        assertEquals("2", month.getItemText(month.getCurrentItem()));

        // Item 0 of the year wheel is year - 1. The month wheel may move to a month allowed in
        // that year, so its shown value is read back rather than assumed.
        years.setCurrentItem(0);
        int shownMonth = Integer.parseInt(month.getItemText(month.getCurrentItem()));
        int days = 0;
        // getItemText returns null past the last item, so this loop counts the day wheel's items.
        while (day.getItemText(days) != null) {
            days++;
        }
        // The day count must match the shown month in year - 1, for example 30 for September and
        // 31 for October.
        assertEquals(LocalDate.of(year - 1, shownMonth, 1).lengthOfMonth(), days);
        day.setCurrentItem(days - 1);
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is built as year, 年, month, 月, day, 日, with no zero padding.
        assertEquals(String.format("%d年%d月%d日", year - 1, shownMonth, days), picked[0]);
    }
}
