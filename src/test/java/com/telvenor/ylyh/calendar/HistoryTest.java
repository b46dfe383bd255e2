/*
 * Sets up a user whose period began 20 days ago and adds an earlier cycle, temperatures and
 * weights directly through the data managers. It then opens History and the phase tips from the
 * calendar tab and checks the rows, chart points and weight texts each one shows.
 */
package com.telvenor.ylyh.calendar;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.HistoryActivity;
import com.telvenor.ylyh.activity.MensesActivity;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.fragment.TemperatureFragment;
import com.telvenor.ylyh.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.telvenor.ylyh.calendar.CalendarHost.TODAY;
import static com.telvenor.ylyh.calendar.CalendarHost.click;
import static com.telvenor.ylyh.calendar.CalendarHost.day;
import static com.telvenor.ylyh.calendar.CalendarHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** History (periods, symptoms, temperature and weight) and the tips of the day's phase, from the calendar tab. */
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(AppRunner.class)
public class HistoryTest {

    @Test
    public void historyListsCyclesAndChartsTheReadingsAndTipsFollowThePhase() throws Exception {
        Activity activity = CalendarHost.calendarTab("13800000521", 20);
        // recorded on earlier days
        MensesRecordManager.getInstance().recordMensesStart(day(-50));
        MensesRecordManager.getInstance().recordMensesEnd(day(-47));
        // Temperatures are saved out of date order, and the chart is expected to list them by
        // date.
        TemperatureDataManager.getInstance().saveTemperature(36.2f, day(-2));
        TemperatureDataManager.getInstance().saveTemperature(36.9f, TODAY);
        TemperatureDataManager.getInstance().saveTemperature(36.4f, day(-1));
        WeightRepository.getInstance().saveWeight(50.5f, day(-3));
        WeightRepository.getInstance().saveWeight(51f, TODAY);

        // Keeps the calendar tab's activity, so the tips can be opened from it after History is
        // finished.
        Activity calendar = activity;
        activity = Host.settle(click("历史", calendar));
        assertEquals(HistoryActivity.class, activity.getClass());
        List<String> periods = Host.texts(activity);
        // Each period row's texts follow its start date, and the entries two and four after it are
        // the period length and the cycle length. The latest cycle has the profile's 5 days and no
        // length yet, shown as "-".
        int latest = periods.indexOf(DateUtils.formatDate(day(-20)));
        assertEquals(Arrays.asList("5", "-"), Arrays.asList(periods.get(latest + 2), periods.get(latest + 4)));
        int earlier = periods.indexOf(DateUtils.formatDate(day(-50)));
        // day(-50) to day(-47) is 4 days, and the cycle runs to the next start at day(-20): 30
        // days.
        assertEquals(Arrays.asList("4", "30"), Arrays.asList(periods.get(earlier + 2), periods.get(earlier + 4)));

        click("体温", activity);
        List<Entry> temperatures = null;
        // The temperature page is found among the activity's fragments, and the first data set of
        // its line chart holds one point per reading.
        for (Fragment page : ((HistoryActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page instanceof TemperatureFragment) {
                temperatures = ((LineChart) page.getView().findViewById(R.id.line_chart)).getData().getDataSets().get(0).getValues();
            }
        }
        assertEquals(3, temperatures.size());
        for (int x = 0; x < 3; x++) {
            // The points come in date order: day(-2), day(-1), today.
            assertEquals(new float[]{36.2f, 36.4f, 36.9f}[x], temperatures.get(x).getY(), 0.001f);
        }
        click("体重", activity);
        // The two weights, 51 today and 50.5 three days before, are shown along with their 0.5 kg
        // difference.
        assertTrue(shows(activity, "51.00kg", "50.50kg", "0.5kg"));

        activity.finish();
        activity = Host.settle(click("小贴士", calendar));
        assertEquals(MensesActivity.class, activity.getClass());
        // Today is 20 days into a 28-day cycle, past ovulation at day(-6), which is 14 days before
        // the next start at day(8). So the tips show the premenstrual phase.
        assertTrue(shows(activity, "经前期", "孕激素升高，可能出现乳房胀痛、情绪波动等不适。"));
    }
}
