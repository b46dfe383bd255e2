/*
 * Robolectric tests of the calendar's day record and the screens that show the records again. open
 * launches a screen with a title extra and settles it. clickInRow uses find, a depth-first text
 * search, to reach a row of the shown dialog and click a view in that row. The first test links a
 * partner and records a temperature and a symptom. It then follows them to the chart, the symptom
 * history, her home feed, his feed and the symptom detail. The second test checks that the record
 * buttons' icons all differ, then marks today as a period start and removes that mark again.
 */
package com.telvenor.ylyh.oldhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.HistoryNoteActivity;
import com.telvenor.ylyh.base.activity.HistorySymptomActivity;
import com.telvenor.ylyh.base.activity.SymptomDetailActivity;
import com.telvenor.ylyh.base.activity.TemperatureDrawActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.base.view.RecordButtonView;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.model.ResultContent;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day's record on the calendar (HistoryNoteActivity) and the screens that show the records again. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecordHistoryTest {

    /**
     * The title extra is put even when null, as both callers pass.
     */
    private static Activity open(Class<? extends Activity> screen, String title) throws Exception {
        return Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", title)));
    }

    /** Clicks the view of that id in the row of the dialog that shows the text. */
    private static void clickInRow(String text, int id) {
        // If the text is not in the dialog, find returns null and the next line throws
        // NullPointerException.
        View view = find(Host.shownDialog().getWindow().getDecorView(), text);
        // Climbs from the label to the nearest ancestor holding the id, so the click lands in that
        // row and not in another row of the same dialog.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
    }

    private static View find(View view, String text) {
        // The match is exact after trimming, so a label with a trailing colon or spaces still
        // matches its plain text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        // The instanceof check in the condition skips the loop for leaf views; children are
        // searched in order, so the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null tells the caller this subtree has no view with that text.
        return null;
    }

    /**
     * With her partner linked, today's temperature and a symptom are recorded on the calendar; the temperature chart
     * and list, the symptom history and her home's feed (through the server, which hands it to him too) show them;
     * the symptom's feed opens the day's symptoms.
     */
    @Test
    public void temperatureAndSymptomShowInHistoryChartAndFeed() throws Exception {
        ResultContent her = OldUser.signIn("records");
        ResultContent him = OldUser.account("partner", "小明");
        Bundle redeem = new Bundle();
        redeem.putString("redeemCode", OldHomeTest.codeOf(her));
        OldUser.call(him.accesstoken, RESTLoader.HTTPVerb.POST, "/dym/moduleperms/redeem", redeem);
        // Loads him as her partner on the device, so the feeds she creates are also handed to him.
        UserLoader.refreshPartner(OldUser.call(her.accesstoken, RESTLoader.HTTPVerb.GET, "/dym/record/getinfo", null));

        Activity calendar = open(HistoryNoteActivity.class, null);
        // Jumping to today and idling lets today's popup appear; the click then goes to the view
        // holding text_record, which opens the day's record.
        calendar.findViewById(R.id.btn_backtotoday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) Host.popups().get(0).findViewById(R.id.text_record).getParent()).performClick();
        Host.settle(calendar);
        assertTrue(Host.click("体温", calendar));
        Host.settle(calendar);
        View dialog = Host.shownDialog().getWindow().getDecorView();
        ((WheelView) dialog.findViewById(R.id.edit_temperature_beforedecimal)).setCurrentItem(2);
        ((WheelView) dialog.findViewById(R.id.edit_temperature_afterdecimal)).setCurrentItem(55);
        assertTrue(Host.click("确定", calendar));
        Host.settle(calendar);
        assertTrue(Host.click("症状", calendar));
        Host.settle(calendar);
        // Ticks the check_symptom2 box in the row of that symptom; the symptom history later shows
        // it with level 中.
        clickInRow("小腹胀痛", R.id.check_symptom2);
        assertTrue(Host.click("确定", calendar));
        Host.settle(calendar);
        assertTrue(Host.texts(calendar).toString(), Host.texts(calendar).contains("小腹胀痛:"));

        // Clicking the day's temperature line opens TemperatureDrawActivity, which shows the value
        // and draws the chart as the first child of temperaturePic.
        assertTrue(Host.click("记录了体温 36.55℃", calendar));
        Activity chart = Host.settle(calendar);
        assertEquals(TemperatureDrawActivity.class, chart.getClass());
        assertTrue(Host.texts(chart).contains("36.55℃"));
        assertTrue(((ViewGroup) chart.findViewById(R.id.temperaturePic)).getChildAt(0) instanceof GraphicalView);

        List<String> symptoms = Host.texts(open(HistorySymptomActivity.class, null));
        assertTrue(symptoms.toString(), symptoms.contains("小腹胀痛") && symptoms.contains("中"));

        // her home lists the feed as the server hands it back, with its id there (newest first)
        Activity home = OldHomeTest.home();
        ListView feed = (ListView) home.findViewById(R.id.feed_list);
        // The temperature was recorded before the symptom, so in a newest-first list it is the
        // last item. The feed text uses °C, unlike the calendar line.
        FeedData temperature = (FeedData) feed.getItemAtPosition(feed.getCount() - 1);
        assertEquals("记录了体温 36.55°C", temperature.text);
        // A non-null id shows the item came back from the server rather than only from the local
        // record.
        assertNotNull(temperature.id);
        // His feed, read with his token, carries her record as well.
        String hisFeeds = OldUser.call(him.accesstoken, RESTLoader.HTTPVerb.GET, "/dym/feed/list", null);
        assertTrue(hisFeeds, hisFeeds.contains("记录了体温 36.55°C"));

        // the symptom's feed opens that day's symptoms
        for (int i = 0; i < feed.getCount(); i++) {
            // Each symptom row's view is built fresh by the adapter and clicked; performClick is
            // true only if that view has a listener.
            if ("symptom".equals(((FeedData) feed.getItemAtPosition(i)).type)) {
                assertTrue(feed.getAdapter().getView(i, null, feed).performClick());
            }
        }
        Activity detail = Host.settle(home);
        assertEquals(SymptomDetailActivity.class, detail.getClass());
        assertTrue(Host.texts(detail).contains("小腹胀痛:"));
    }

    /** On today's page her period is marked begun (confirmed: the last began 10 days ago), then that start removed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void periodStartMarkedAndRemoved() throws Exception {
        // signIn leaves her last period begun 10 days ago and ended 6 days ago, so marking today
        // is a change to an existing record.
        OldUser.signIn("period");
        YlyhApplication app = YlyhApplication.getInstance();
        Activity calendar = open(HistoryNoteActivity.class, null);
        calendar.findViewById(R.id.btn_backtotoday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) Host.popups().get(0).findViewById(R.id.text_record).getParent()).performClick();
        Host.settle(calendar);
        // each record button shows an icon of its own
        List<Bitmap> icons = new ArrayList<>();
        // Eleven buttons, each compared with every earlier one: 55 sameAs checks. Native graphics
        // gives the decoded bitmaps real pixels to compare.
        for (int id : new int[]{R.id.btn_dymgo, R.id.btn_dymend, R.id.btn_fangshi, R.id.btn_defecate, R.id.btn_symptom,
                R.id.btn_menstruation, R.id.btn_leucorrhea, R.id.btn_temperature, R.id.btn_weight, R.id.btn_diary,
                R.id.btn_ovulationtest}) {
            // Casting to BitmapDrawable fails if a button's icon is another kind of drawable.
            Bitmap icon = ((BitmapDrawable) ((RecordButtonView) calendar.findViewById(id)).imgContent.getDrawable()).getBitmap();
            for (Bitmap other : icons) {
                assertFalse(icon.sameAs(other));
            }
            icons.add(icon);
        }
        calendar.findViewById(R.id.btn_dymgo).performClick();
        Host.settle(calendar);
        // Because a period is already recorded, the first press asks for confirmation before
        // moving the start.
        assertTrue(Host.texts(calendar).contains("确定要修改月经记录吗？"));
        assertTrue(Host.click("确定", calendar));
        Host.settle(calendar);
        // The start date is today once confirmed.
        assertEquals(OldUser.day(0), app.user.ymPeriod.lastYMStartDate);
        assertTrue(Host.texts(calendar).contains("记录了月经来了"));

        // Pressing the button again on a day already marked offers to cancel instead.
        calendar.findViewById(R.id.btn_dymgo).performClick();
        Host.settle(calendar);
        assertTrue(Host.click("确定取消", calendar));
        Host.settle(calendar);
        // Cancelling restores the earlier start from 10 days ago, not an empty start.
        assertEquals(OldUser.day(-10), app.user.ymPeriod.lastYMStartDate);
        // The plain button label remains, but the line recording the start is gone.
        assertTrue(Host.texts(calendar).contains("月经来了"));
        assertTrue(!Host.texts(calendar).contains("记录了月经来了"));
    }
}
