/*
 * Opens six screens directly by explicit intent for a user set up through Host.user, after writing
 * that user's records through the record managers, and checks what each screen shows. Each test
 * first sets the user, then writes records, then opens the screen, so the records exist before the
 * screen loads. Host.texts gives the visible texts, which assertInOrder checks as an ordered
 * subsequence. For the charts and the list, tap and touch send raw MotionEvents to the views.
 * Before hit-testing, draw renders a frame so the views have finished their layout work.
 */
package com.telvenor.ylyh.history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.telvenor.library.utils.GsonUtils;
import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.SymptomColors;
import com.telvenor.ylyh.activity.GoodsListActivity;
import com.telvenor.ylyh.activity.MensesHistoryActivity;
import com.telvenor.ylyh.activity.SymptomActivity;
import com.telvenor.ylyh.activity.TemperatureActivity;
import com.telvenor.ylyh.activity.TestActivity;
import com.telvenor.ylyh.activity.WeightActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.entity.symptom.Symptom;
import com.telvenor.ylyh.entity.symptom.SymptomItem;
import com.telvenor.ylyh.helper.AssetReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.telvenor.ylyh.util.DateUtils.addDays;
import static com.telvenor.ylyh.util.DateUtils.formatDate;
import static com.telvenor.ylyh.util.DateUtils.formatDateText;
import static com.telvenor.ylyh.util.DateUtils.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The six screens nothing in the app starts, each started by Android with an explicit intent for a logged-in user
 * with records (Host.user: last period begun 10 days ago).
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExplicitScreensTest {

    /**
     * Builds the explicit intent against the application context, launches it, and returns what
     * Host.settle yields once the launch has run.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    /** The texts appear on the screen in this order (other texts may come between them). */
    private static void assertInOrder(List<String> texts, String... expected) {
        // at is a cursor that only moves forward, so each expected text is searched for after the
        // previous match. This is what enforces the order.
        int at = 0;
        for (String text : expected) {
            while (at < texts.size() && !texts.get(at).equals(text)) {
                at++;
            }
            // at++ moves past the matched entry, so the next expected text needs a later
            // occurrence. For example, texts [a, b, a] satisfy (a, a) at indexes 0 and 2, but fail
            // (b, a, b) on its third text. If at has reached the end, the text was not found after
            // its predecessor.
            assertTrue(text + " in order " + Arrays.toString(expected) + " in " + texts, at++ < texts.size());
        }
    }

    /**
     * Searches depth-first, the view itself before its children and the children in child order,
     * and returns the first view of the type or null. The loop condition re-checks instanceof, so
     * a leaf view never enters it.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // The event's down time and event time are both the given time, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** A frame of the screen: the views draw themselves (a chart lays out its plot area, a list ends its animations). */
    private static void draw(View view) {
        // Draws the whole root view, not just this view, into a bitmap of the root's size. The
        // root must already be laid out with a non-zero size, or Bitmap.createBitmap throws.
        view.getRootView().draw(new Canvas(Bitmap.createBitmap(view.getRootView().getWidth(), view.getRootView().getHeight(),
                Bitmap.Config.ARGB_8888)));
    }

    private static void tap(View view, float x, float y) {
        // Drawing first lets the chart compute its plot area and the list finish its animations,
        // so the touch is hit-tested against the final layout.
        draw(view);
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, now);
        // The up event comes 50 ms after the down, which keeps it a short tap and not a long
        // press.
        touch(view, MotionEvent.ACTION_UP, x, y, now + 50);
        // Idling the main looper runs the click and highlight work the touch posted, so the caller
        // can read the result at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mensesHistoryListsEachPeriodWithItsDaysAndCycle() throws Exception {
        Host.user("13900000101");
        // With the user's own period begun 10 days ago, this adds an older period from day -40 to
        // day -35. Counting both ends, that is 6 days, and its cycle runs to the next start: -40
        // to -10 is 30.
        MensesRecordManager.getInstance().recordMensesStart(addDays(today(), -40));
        MensesRecordManager.getInstance().recordMensesEnd(addDays(today(), -35));
        // newest first: the latest (no end, past its 5 days) has no cycle yet; the older one ended on its 6th day
        assertInOrder(Host.texts(open(MensesHistoryActivity.class)),
                formatDate(addDays(today(), -10)), "5", "-", formatDate(addDays(today(), -40)), "6", "30");
    }

    @Test
    public void mensesHistoryRules() throws Exception {
        Host.user("13900000102");
        // The profile's length is set to 9, above the cap. An open-ended older period then showing
        // 7 proves that the cap, not the profile length, sets its days.
        TelvenorApplication.getInstance().getUserProfile().setMenstruationLength(9);
        // The edited profile is handed back through setUserProfile and is not left only changed in
        // place.
        TelvenorApplication.getInstance().setUserProfile(TelvenorApplication.getInstance().getUserProfile());
        MensesRecordManager.getInstance().recordMensesStart(addDays(today(), -2));
        // Neither new start has an end. Together with the user's start at -10, this makes three
        // periods: -2, -10 and -40. The middle cycle is -10 to -2, which is 8 days, shown as "08".
        // The oldest cycle is -40 to -10, which is 30.
        MensesRecordManager.getInstance().recordMensesStart(addDays(today(), -40));
        // a period begun 2 days ago without an end is still going ("-"); an older one without an end takes the
        // default length, at most 7 days; the middle one's cycle below 10 days is padded
        assertInOrder(Host.texts(open(MensesHistoryActivity.class)), formatDate(addDays(today(), -2)), "-", "-",
                formatDate(addDays(today(), -10)), "7", "08", formatDate(addDays(today(), -40)), "7", "30");
    }

    @Test
    public void symptomsShowTodaysFirstThenThePast() throws Exception {
        Host.user("13900000103");
        // The symptom catalogue is parsed from the app's bundled symptom.json asset, so the items
        // come with real ids.
        Symptom symptom = GsonUtils.fromJson(AssetReader.readText(RuntimeEnvironment.getApplication(), "symptom.json"), Symptom.class);
        SymptomItem first = symptom.getSymptoms().get(0).getItems().get(0);
        SymptomItem second = symptom.getSymptoms().get(1).getItems().get(1);
        // The same parsed list is saved twice. Between the two saves, second's checked position
        // goes back to 0 and first's to 2, so each date's record carries a different item.
        second.setCheckedPosition(3);
        SymptomRecordManager.getInstance().saveSymptoms(symptom.getSymptoms(), addDays(today(), -3));
        second.setCheckedPosition(0);
        first.setCheckedPosition(2);
        SymptomRecordManager.getInstance().saveSymptoms(symptom.getSymptoms(), today());
        // The names come from SymptomColors.symptomNames by symptom id. Today's entry ("今天") must
        // come before the entry dated 3 days ago.
        assertInOrder(Host.texts(open(SymptomActivity.class)), SymptomColors.symptomNames.get(first.getSymptomId()), "今天",
                SymptomColors.symptomNames.get(second.getSymptomId()), formatDateText(addDays(today(), -3)));
    }

    @Test
    public void temperatureChartAndList() throws Exception {
        Host.user("13900000104");
        TemperatureDataManager.getInstance().saveTemperature(36.5f, addDays(today(), -2));
        TemperatureDataManager.getInstance().saveTemperature(36.2f, today());
        Activity activity = open(TemperatureActivity.class);
        // The header shows the latest reading with two decimals, and the list runs newest first.
        // The older row is labelled with formatDateText and not formatDate.
        assertInOrder(Host.texts(activity), "体温：36.20℃", formatDate(today()), "今天", "36.20℃",
                formatDateText(addDays(today(), -2)), "36.50℃");
        // the chart runs from the oldest reading; tapping its first point shows that reading above it
        LineChart chart = find(activity.findViewById(R.id.recycler_temperature), LineChart.class);
        // An x of 1 pixel is at the chart's left edge, where the oldest reading lies, and y is
        // mid-height.
        tap(chart, 1, chart.getHeight() / 2f);
        // After the tap, the header shows the tapped reading and its own date instead of today's.
        assertInOrder(Host.texts(activity), "体温：36.50℃", formatDate(addDays(today(), -2)), "今天");
    }

    @Test
    public void weightChartAndList() throws Exception {
        Host.user("13900000105");
        WeightRepository.getInstance().saveWeight(51f, addDays(today(), -3));
        WeightRepository.getInstance().saveWeight(50f, today());
        Activity activity = open(WeightActivity.class);
        // The change line compares today's 50 kg with the previous 51 kg, three days earlier: 51 −
        // 50 gives the 1.0 kg loss.
        assertInOrder(Host.texts(activity), "体重：50.00kg", formatDate(today()), "比上次记录（3天前）减重1.0kg", "今天",
                "50.00kg", formatDate(addDays(today(), -3)), "51.00kg");
        // The chart sits inside the list, so it is found by type under the RecyclerView and not by
        // its own id.
        LineChart chart = find(activity.findViewById(R.id.recycler_weight), LineChart.class);
        tap(chart, 1, chart.getHeight() / 2f);
        assertInOrder(Host.texts(activity), "体重：51.00kg", formatDate(addDays(today(), -3)), "今天");
    }

    @Test
    public void goodsListFromTheServer() throws Exception {
        Host.user("13900000106");
        List<String> texts = Host.texts(open(GoodsListActivity.class));
        // The goods come from the server, so only their presence is checked, not their order.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("商品列表", "纯棉日用卫生巾", "¥19.90", "艾草暖宫贴", "红糖姜茶")));
    }

    @Test
    public void testScreenChartsItsDataAndARowDragsDown() throws Exception {
        Host.user("13900000107");
        Activity activity = open(TestActivity.class);
        LineChart chart = activity.findViewById(R.id.line_chart);
        // The first dataset of the screen's chart holds exactly 1000 values.
        assertEquals(1000, chart.getData().getDataSets().get(0).getValues().size());

        // a long press picks the first row up; moving it past the second one puts it there
        RecyclerView list = activity.findViewById(R.id.recycler_test);
        View row = list.getChildAt(0);
        float x = row.getWidth() / 2f;
        float y = row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, now);
        // Holding still for 800 ms, longer than the platform's long-press timeout, turns the down
        // into a long press that picks up the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The row moves in eleven steps of a tenth of its height, 20 ms apart, so the list sees a
        // gradual drag ending 1.1 rows down, past the second row.
        for (int i = 1; i <= 11; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 10f, now + 800 + i * 20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 1.1f * row.getHeight(), now + 1100);
        // The 500 ms idle and the following draw let the drop animation settle before positions
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(list);
        // assertSame checks that the same view object now sits at position 1, which means the row
        // itself moved instead of being rebound.
        assertSame(row, list.findViewHolderForAdapterPosition(1).itemView);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        tap(list, x, second.getTop() + second.getHeight() / 2f);
        // The tap on position 1 reports the dragged item together with its new position 1.
        assertEquals("Clicked Item 第0 at 1", Host.toast());
    }
}
