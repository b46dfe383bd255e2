/*
 * Exercises the path from health targets through the method store to my methods, using Prep to
 * sign in a user and drive taps, then ThingsManager and Prep.alarm to check what was stored and
 * scheduled. The store is opened either from HealthTargetActivity's 完成 or directly with selecttag,
 * target and getDefault extras, and its first screen is a note dismissed with 我知道了. Limits are
 * checked at both ends: five targets in the picker and six held methods in the store. Unticking a
 * held method and confirming gives it up.
 */
package com.telvenor.ylyh.prep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.activity.HealthTargetActivity;
import com.telvenor.ylyh.base.activity.TreatmentManagementActivity;
import com.telvenor.ylyh.base.activity.TreatmentStoreListActivity;
import com.telvenor.ylyh.base.fragment.AddMethodFull;
import com.telvenor.ylyh.base.util.ThingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Health targets (HealthTargetActivity), the method store (TreatmentStoreListActivity) and my methods. */
@RunWith(AppRunner.class)
public class MethodStoreTest {

    /**
     * From the targets her first test found, the store offers the methods for them; one added with its reminder
     * at 21:15 is among my methods and its alarm is set.
     */
    @Test
    public void methodAddedFromTheStoreIsInMyMethodsWithItsAlarm() throws Exception {
        Prep.user("A", Prep.FIVE_FOUND);
        Activity targets = Prep.start(HealthTargetActivity.class, new Intent());
        // Host.click returns whether it found and clicked the text, which is why each click is
        // asserted.
        assertTrue(Host.click("手脚冰凉", targets));
        Activity store = Prep.tap(targets, "完成");
        assertEquals(TreatmentStoreListActivity.class, store.getClass());
        store = Prep.tap(store, "我知道了");
        // The store shows how many methods it lists for the picked target; exactly two are
        // expected here.
        assertEquals("共有2个方法", ((android.widget.TextView) store.findViewById(R.id.showTreatmentNumber)).getText().toString());
        assertTrue(Prep.shows(store, "艾灸关元"));
        // The first row's add box opens the add panel; Host.settle lets the panel appear before
        // its views are tapped.
        adds(store).get(0).performClick();
        Host.settle(store);
        Prep.tap(store, R.id.notification_check);
        Prep.tap(store, R.id.edittime);
        Prep.wheel(store, R.id.time_hour, 21);
        Prep.wheel(store, R.id.time_minute, 3);
        // Wheel indexes 21 and 3 are picked, but the final assertion checks only the stored hour
        // "21".
        Prep.tap(store, R.id.btn_ok);
        Prep.tap(store, R.id.btn_add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After a successful add the row's box stays ticked, which marks the method as held.
        assertTrue(adds(store).get(0).isChecked());

        Activity mine = Prep.start(TreatmentManagementActivity.class, new Intent().putExtra("noShowCustomLayout", false));
        assertTrue(Prep.shows(mine, "每天散步30分钟"));
        // The alarm is looked up by the intent data "treatment:301".
        assertNotNull(Prep.alarm("treatment:301"));
        assertEquals("21", ThingsManager.getInstance().getActiveThings().get(0).hour);
    }

    /** Five targets at most: a sixth tick is undone with a note, and the five go on to the store. */
    @Test
    public void healthTargetsStopAtFive() throws Exception {
        // Setting answer 150 to 1 instead of 0 is what the later findViewById(150) check relies
        // on.
        Prep.user("A", Prep.FIVE_FOUND.replace("\"150\":0", "\"150\":1"));
        Activity targets = Prep.start(HealthTargetActivity.class, new Intent());
        for (String target : new String[]{"手脚冰凉", "小腹冷痛", "经期长痘", "容易疲劳", "情绪低落"}) {
            assertTrue(Host.click(target, targets));
        }
        assertTrue(Host.click("经前乳胀", targets));
        assertEquals("最多只能选择五项", ShadowToast.getTextOfLatestToast());
        // The refused tick is undone on the checkbox itself, not only reported by the toast.
        assertFalse(((CheckBox) targets.findViewById(150)).isChecked());
        // the white names stay readable on a picked and on an unpicked target, which look apart
        int picked = chip(targets, 149);
        int unpicked = chip(targets, 150);
        assertNotEquals(picked, unpicked);
        // A luminance below 0.3 on both backgrounds is the bar this test sets for the white names
        // to stay readable.
        assertTrue(Color.luminance(picked) < 0.3f && Color.luminance(unpicked) < 0.3f);
        Activity store = Prep.tap(targets, "完成");
        // The five ticked ids are passed on as a bracketed list, and 150 is missing from it
        // because the sixth tick was undone.
        assertEquals("[149,157,160,162,171]", store.getIntent().getStringExtra("selecttag"));
    }

    /**
     * getCurrent returns the drawable the background shows for the view's present state; the cast
     * expects a GradientDrawable with a solid colour list, whose default colour is returned.
     */
    private static int chip(Activity targets, int id) {
        return ((GradientDrawable) targets.findViewById(id).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The store holds six methods at most: with six added, a seventh opens the "too many" note instead. */
    @Test
    public void aSeventhMethodIsRefused() throws Exception {
        Prep.user("A", Prep.FIVE_FOUND);
        Activity store = Prep.start(TreatmentStoreListActivity.class, new Intent()
                .putExtra("selecttag", "[149,157,160,162,171]").putExtra("target", new int[]{149, 157, 160, 162, 171})
                .putExtra("getDefault", true));
        Prep.tap(store, "我知道了");
        List<CheckBox> adds = adds(store);
        // These five targets put seven add boxes on screen, one more than the six the store
        // allows.
        assertEquals(7, adds.size());
        // Each of the first six rows is ticked and confirmed with btn_add, so six methods are held
        // before the seventh is tried.
        for (int i = 0; i < 6; i++) {
            adds.get(i).performClick();
            Host.settle(store);
            Prep.tap(store, R.id.btn_add);
        }
        assertEquals(6, ThingsManager.getInstance().countActiveExcludingFirst());
        adds.get(6).performClick();
        Host.settle(store);
        // Both a shown dialog and the AddMethodFull fragment under its TAG are required, so an
        // unrelated dialog would not pass.
        assertTrue(Host.shownDialog() != null && ((android.support.v4.app.FragmentActivity) store).getSupportFragmentManager().findFragmentByTag(AddMethodFull.TAG) != null);
        assertFalse(adds.get(6).isChecked());
        assertEquals(6, ThingsManager.getInstance().countActiveExcludingFirst());
        // No alarm may exist for "treatment:309", so the refusal also left nothing scheduled.
        assertNull(Prep.alarm("treatment:309"));
    }

    /** The type filter narrows the store to its methods; a held method ticked off again is given up once confirmed. */
    @Test
    public void typeFilterNarrowsAndUntickingGivesUpTheMethod() throws Exception {
        Prep.user("A", Prep.FIVE_FOUND);
        Activity store = Prep.start(TreatmentStoreListActivity.class, new Intent()
                .putExtra("selecttag", "[149,157,160,162,171]").putExtra("target", new int[]{149, 157, 160, 162, 171})
                .putExtra("getDefault", true));
        Prep.tap(store, "我知道了");
        Prep.tap(store, R.id.filtermethod);
        Prep.tap(store, "穴位按摩");
        List<CheckBox> adds = adds(store);
        // With 穴位按摩 picked in the filter, only one add box remains in the list.
        assertEquals(1, adds.size());
        assertTrue(Prep.shows(store, "按揉三阴交"));
        adds.get(0).performClick();
        Host.settle(store);
        Prep.tap(store, R.id.btn_add);
        assertEquals(1, ThingsManager.getInstance().countActiveExcludingFirst());

        // Clicking a held row's box again asks for confirmation; 确定 gives the method up and shows
        // "已取消".
        adds(store).get(0).performClick();
        Host.settle(store);
        Prep.tap(store, "确定");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ThingsManager.getInstance().countActiveExcludingFirst());
        // adds(store) is called again because the list may rebuild its rows after the change.
        assertFalse(adds(store).get(0).isChecked());
    }

    /** The store's add boxes, row by row. */
    private static List<CheckBox> adds(Activity store) {
        List<CheckBox> out = new ArrayList<CheckBox>();
        android.widget.ListView list = (android.widget.ListView) store.findViewById(R.id.findmethodlist);
        // A ListView's children are only the rows it has laid out, so boxes in rows off screen are
        // not collected; rows without addmethodcheck are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.addmethodcheck);
            if (box != null) {
                out.add((CheckBox) box);
            }
        }
        return out;
    }
}
