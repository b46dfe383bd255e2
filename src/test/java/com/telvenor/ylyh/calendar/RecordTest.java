/*
 * Enters a day's records through the calendar tab's record panel, one editor per row, each one
 * confirmed or cancelled. It checks the records on the day's list, in the data managers, as icons
 * in the day's calendar cell and on History's tabs. The second test first saves readings straight
 * to the managers, so the editors must open at those values.
 */
package com.telvenor.ylyh.calendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.HistoryActivity;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.db.manager.MoodDataManager;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.widget.calendar.HFCalendarCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telvenor.ylyh.calendar.CalendarHost.TODAY;
import static com.telvenor.ylyh.calendar.CalendarHost.click;
import static com.telvenor.ylyh.calendar.CalendarHost.day;
import static com.telvenor.ylyh.calendar.CalendarHost.pick;
import static com.telvenor.ylyh.calendar.CalendarHost.shows;
import static com.telvenor.ylyh.calendar.CalendarHost.tap;
import static com.telvenor.ylyh.calendar.CalendarHost.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The day's records, entered from the calendar tab's panel and editors, shown on the day and in History. */
// a tall screen: the day's whole list shows under the open month grid
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(AppRunner.class)
public class RecordTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordsOfTheDayShowOnTheDayAndInHistory() throws Exception {
        Activity activity = CalendarHost.calendarTab("13800000511", 20);
        click("添加记录", activity);
        // Each editor is opened by its panel row id, turned with pick and confirmed. A whole wheel
        // and a fraction wheel give 36.57 and 52.3.
        tap(R.id.record_temperature, activity);
        pick(activity, R.id.wheel_temperature_integer, "36");
        pick(activity, R.id.wheel_temperature_float, "57");
        click("确定", activity);
        tap(R.id.record_weight, activity);
        pick(activity, R.id.wheel_weight_integer, "52");
        pick(activity, R.id.wheel_weight_float, "3");
        click("确定", activity);
        tap(R.id.record_mood, activity);
        click("生气", activity);
        ((EditText) activity.findViewById(R.id.edit_record_mood)).setText("有点累");
        click("确定", activity);
        tap(R.id.record_love, activity);
        click("有保护", activity);
        click("确定", activity);
        // These texts are checked while the panel is open. Closing it returns to the day's list,
        // where the symptom editor is opened next.
        assertTrue(shows(activity, "36.57℃", "52.30kg", "生气", "有保护措施"));
        click("关闭", activity);

        click("症状", activity);
        click("零星", activity);
        click("重", activity);
        click("确定", activity);
        // The two choices made in the symptom editor appear as these two symptoms, next to the
        // four earlier records and the mood note.
        assertTrue(shows(activity, "36.57℃", "52.30kg", "生气", "有点累", "有保护措施", "粉刺", "肌肉酸痛"));
        assertEquals("有点累", MoodDataManager.getInstance().getMood(TODAY).getNote());
        // five records give three icons and "more", side by side within the day's cell
        List<Bitmap> icons = CalendarCache.getCellRecord(activity.getResources(), TODAY).getBitmaps();
        assertEquals(4, icons.size());
        // The four icons together must fit in one cell, whose width is the screen width divided by
        // HFCalendarCard.COLUMN_COUNT.
        assertTrue(4 * icons.get(0).getWidth() <= activity.getResources().getDisplayMetrics().widthPixels / HFCalendarCard.COLUMN_COUNT);

        activity = Host.settle(click("历史", activity));
        assertEquals(HistoryActivity.class, activity.getClass());
        // Each History tab must show a reading entered above.
        for (String[] tab : new String[][]{{"症状", "粉刺"}, {"体温", "36.57℃"}, {"体重", "52.30kg"}}) {
            click(tab[0], activity);
            assertTrue(shows(activity, tab[1]));
        }
    }

    /** Editors open at the day's stored readings; an empty test result is refused; a deleted reading leaves the day. */
    @Test
    public void editorsOpenAtTheDaysReadingsRefuseAnEmptyTestAndDelete() throws Exception {
        Activity activity = CalendarHost.calendarTab("13800000512", 20);
        int yesterday = day(-1);
        // These readings go straight to the managers before the day is opened, so the panel and
        // editors must load them.
        TemperatureDataManager.getInstance().saveTemperature(36.57f, yesterday);
        WeightRepository.getInstance().saveWeight(48.7f, yesterday);
        tapDay(activity, yesterday);
        click("添加记录", activity);
        assertTrue(shows(activity, "36.57℃", "48.70kg"));
        tap(R.id.record_weight, activity);
        // The weight editor opens at the stored 48.7, split over an integer wheel and a
        // one-decimal wheel.
        assertEquals(Arrays.asList("48", "7"), wheels(activity, R.id.wheel_weight_integer, R.id.wheel_weight_float));
        click("确定", activity);
        tap(R.id.record_temperature, activity);
        assertEquals(Arrays.asList("36", "57"), wheels(activity, R.id.wheel_temperature_integer, R.id.wheel_temperature_float));
        // Cancel in the temperature editor removes yesterday's reading, as the null check shows,
        // rather than only closing the editor.
        click("取消", activity);
        assertNull(TemperatureDataManager.getInstance().getTemperature(yesterday));

        // Confirming the ovulation editor with no choice shows a toast and saves nothing.
        tap(R.id.record_ovulate, activity);
        click("确定", activity);
        assertEquals("请选择记录选项", Host.toast());
        assertNull(OvulationDataManager.getInstance().getOvulation(yesterday));
        click("阳性", activity);
        click("确定", activity);
        // Positive is stored as note 2, the value that CycleRulesTest shows moves ovulation to the
        // next day.
        assertEquals(2, OvulationDataManager.getInstance().getOvulation(yesterday).getNote());
        click("关闭", activity);
        assertTrue(shows(activity, "48.70kg", "阳性"));
        // After the panel closes, the day lists the kept weight and the test result but not the
        // removed temperature.
        assertFalse(Host.texts(activity).contains("36.57℃"));
    }

    /**
     * findViewById takes the first view with each id, shown or not, unlike CalendarHost.pick,
     * which looks for the shown wheel.
     */
    private static List<String> wheels(Activity activity, int... ids) {
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            WheelView wheel = activity.findViewById(id);
            shown.add(wheel.getItemText(wheel.getCurrentItem()));
        }
        return shown;
    }
}
