package com.telvenor.ylyh.prep;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.MyDiagnosisPageActivity;
import com.telvenor.ylyh.base.activity.PregnantTestActivity;
import com.telvenor.ylyh.base.activity.PreparationPlanActivity;
import com.telvenor.ylyh.base.activity.TestListManagerActivity;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.pregnant.util.PregnantSummarizer;
import com.telvenor.ylyh.base.pregnant.util.ResultLevel;
import com.telvenor.ylyh.base.pregnant.util.ResultLevelCalculator;
import com.telvenor.ylyh.base.view.ShowResultStatusView;
import com.telvenor.ylyh.model.PregnantResult;

import com.telvenor.ylyh.base.activity.GuideTestActivity;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.LoadingActivity;
import com.telvenor.ylyh.base.activity.PregnantDiseaseTestActivity;
import com.telvenor.ylyh.base.activity.PregnantResultActivity;
import com.telvenor.ylyh.base.activity.SettingseedtimeActivity;
import com.telvenor.ylyh.base.activity.YMFirstTestListActivity;
import com.telvenor.ylyh.base.data.ExpectTimeUtil;
import com.telvenor.ylyh.base.receiver.AlarmReceiver;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pregnancy-prep questionnaire (PregnantTestActivity), its diagnosis and the plan it leads to. */
@RunWith(AppRunner.class)
public class QuestionnaireTest {

    /**
     * The questionnaire as the first test opens it ("isStart"), answered two ways: each diagnosis shows the level
     * the chain computes, and its plan counts down the months the answers need.
     */
    @Test
    public void twoQuestionnairesGiveTheirLevelsAndMonths() throws Exception {
        Prep.user("Z", Prep.NOTHING_FOUND);
        // the health tests show the preparation plan only to a user who took this test
        assertFalse(Prep.start(TestListManagerActivity.class, new Intent()).findViewById(R.id.preparationplanRelative).isShown());
        // under three months of trying, one worry, 160 cm / 55 kg, 31 years: body, habits and cycle 100, age and
        // stress 70 → 91, BEST; no answer needs time
        Activity plan = diagnose(20, R.id.bestStatus, "BMI情况=21.5", "三个月以内", "担心怀不上");
        assertEquals("0", ((TextView) plan.findViewById(R.id.createchildays)).getText().toString());
        Activity tests = Prep.start(TestListManagerActivity.class, new Intent());
        assertTrue(tests.findViewById(R.id.preparationplanRelative).isShown());
        assertEquals(PreparationPlanActivity.class, Prep.tap(tests, R.id.preparationplanRelative).getClass());

        // over a year, smoking, two worries, 80 kg: 0.25·40 + 0.25·40 + 0.2·100 + 0.1·70 + 0.2·40 = 55, NORMAL;
        // smoking needs three months
        plan = diagnose(45, R.id.normalStatus, "BMI情况=31.2", "一年以上", "吸烟", "工作压力大", "家人催得紧");
        Calendar seed = Calendar.getInstance();
        seed.add(Calendar.MONTH, 3);
        long days = Math.round((seed.getTimeInMillis() - System.currentTimeMillis()) / 86400000.0);
        assertEquals(String.valueOf(days), ((TextView) plan.findViewById(R.id.createchildays)).getText().toString());
        int[] saved = YbRecordUtil.getInstance().getLatestTest().detail;
        Arrays.sort(saved);
        assertArrayEquals(new int[]{205, 225, 229, 231}, saved);
        assertEquals(80.0, YlyhApplication.getInstance().user.weight, 0);
    }

    /**
     * Answers, height 160 and the weight of that wheel item (+35 kg), submits; checks the level and the weight tab's
     * BMI, opens the plan.
     */
    private static Activity diagnose(int weightItem, int level, String bmi, String... answers) throws Exception {
        Activity test = Prep.start(PregnantTestActivity.class, new Intent().putExtra("isStart", true));
        for (String answer : answers) {
            assertTrue(answer, Host.click(answer, test));
        }
        Prep.tap(test, R.id.inputheight);
        Prep.wheel(test, R.id.edit_height_ten, 6);
        Prep.wheel(test, R.id.edit_height_bits, 0);
        Prep.tap(test, R.id.btn_ok);
        Prep.tap(test, R.id.inputweight);
        Prep.wheel(test, R.id.edit_weight_beforedecimal, weightItem);
        Activity result = Prep.tap(test, R.id.btn_ok);
        result = Prep.tap(result, "提交");
        assertEquals(MyDiagnosisPageActivity.class, result.getClass());
        for (int view : new int[]{R.id.bestStatus, R.id.goodStatus, R.id.normalStatus, R.id.badStatus}) {
            assertEquals(view == level, ((ShowResultStatusView) result.findViewById(view)).showCurrentStatusLayout.isShown());
        }
        ((android.widget.RadioButton) result.findViewById(R.id.weightButton)).setChecked(true);
        assertTrue(Prep.shows(Host.settle(result), bmi));
        Activity plan = Prep.tap(result, "回到首页");
        assertEquals(PreparationPlanActivity.class, plan.getClass());
        return plan;
    }

    /** The questionnaire keeps its submit until height, weight and how long she has been trying are given. */
    @Test
    public void submitNeedsHeightWeightAndTryingTime() throws Exception {
        YlyhApplication app = Prep.user("Z", Prep.NOTHING_FOUND);
        Activity test = Prep.start(PregnantTestActivity.class, new Intent().putExtra("isStart", true));
        Prep.tap(test, "提交");
        assertEquals("请输入身高和体重!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        app.user.height = 160;
        app.user.weight = 55;
        assertTrue(Host.click("吸烟", test));
        assertEquals(test, Prep.tap(test, "提交"));
        assertEquals("一定要选择造人时间哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(test.isFinishing());
        assertEquals(null, YbRecordUtil.getInstance().getLatestTest());
    }

    /** A dimension whose questions are gone (an old or partial question table) scores 0 instead of failing the level. */
    @Test
    public void levelSkipsADimensionWithoutQuestions() throws Exception {
        YlyhApplication app = Prep.user("Z", Prep.NOTHING_FOUND);
        app.user.height = 160;
        app.user.weight = 55;
        com.j256.ormlite.stmt.DeleteBuilder<com.telvenor.ylyh.datamodel.YMQuestion, Integer> stress =
                app.dbHelper.getYMQuestionDao().deleteBuilder();
        stress.where().eq("dimensionForYBReport", 5).and().eq("testType", 1);
        stress.delete();
        PregnantResult result = PregnantSummarizer.getInstance().buildResult(new java.util.ArrayList<Integer>(Arrays.asList(219)));
        // 25 + 25 + 20 + 7 + stress 0 = 77
        assertEquals(ResultLevel.GOOD, ResultLevelCalculator.calculateLevel(result));
    }

    /**
     * From the start, a signed-in user whose pregnancy-prep notice has come: home's inbox opens the disclaimer, whose
     * next step waits for the agreement and then leads through the guide to the first test.
     */
    @Test
    public void diseaseGateFromTheHomeNotice() throws Exception {
        Prep.user("Z", Prep.NOTHING_FOUND);
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(AlarmScheduler.ACTION_REQUEST_PREGNANT));
        Activity home = Prep.start(LoadingActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(HomeActivity.class, home.getClass());
        Activity gate = Prep.tap(home, "亲，人品爆发了！居然获得了备孕功能的内测资格！马上试试吧！不要太高调哦。");
        assertEquals(PregnantDiseaseTestActivity.class, gate.getClass());
        assertFalse(gate.findViewById(R.id.nextbutton).isEnabled());
        ((android.widget.CheckBox) gate.findViewById(R.id.checkreaded)).setChecked(true);
        Activity guide = Prep.tap(gate, R.id.nextbutton);
        assertEquals(GuideTestActivity.class, guide.getClass());
        assertEquals(YMFirstTestListActivity.class, Prep.tap(guide, R.id.btn_start).getClass());
    }

    /** The older result (from the test manager) draws the timeline; a seeding date picked there is kept. */
    @Test
    public void olderResultSetsTheSeedingDate() throws Exception {
        YlyhApplication app = Prep.user("Z", Prep.NOTHING_FOUND);
        app.user.height = 160;
        app.user.weight = 55;
        YbRecordUtil.getInstance().saveTest(new int[]{219, 205}, 160, 55);
        YbRecordUtil.getInstance().setStatusAndExpectTime(1, null);
        Activity result = Prep.start(PregnantResultActivity.class, new Intent().putExtra("viewresults", true)
                .putIntegerArrayListExtra("select", new java.util.ArrayList<Integer>(Arrays.asList(219, 205))));
        assertTrue(Prep.shows(result, "吸烟"));
        Activity seed = Prep.tap(result, "修改备孕时间");
        assertEquals(SettingseedtimeActivity.class, seed.getClass());
        assertTrue(Prep.shows(seed, "3个月"));
        WheelView year = (WheelView) seed.findViewById(R.id.year);
        WheelView month = (WheelView) seed.findViewById(R.id.month);
        WheelView day = (WheelView) seed.findViewById(R.id.day);
        month.setCurrentItem(2);
        day.setCurrentItem(9);
        String picked = year.getTextItem(year.getCurrentItem()) + String.format("%02d%02d",
                Integer.parseInt(month.getTextItem(2)), Integer.parseInt(day.getTextItem(9)));
        assertEquals(result, Prep.tap(seed, "完成"));
        assertEquals(picked, ExpectTimeUtil.getInstance().getExpectTime());
        assertEquals(new SimpleDateFormat("M/d").format(new SimpleDateFormat("yyyyMMdd").parse(picked)),
                ((TextView) result.findViewById(R.id.expecttime)).getText().toString());
    }
}
