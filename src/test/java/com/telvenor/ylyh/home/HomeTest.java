package com.telvenor.ylyh.home;

import android.app.Activity;
import android.app.Application;
import android.widget.TabHost;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.activity.CreditsActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.entity.credits.CheckInResult;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Home tab: today's phase, the day's yi/ji, food and articles, the daily questions and the skill check-in. */
@RunWith(AppRunner.class)
public class HomeTest {

    /** A new user (last period 10 days ago, 28-day cycle) owning the given skills; the app started, consent given. */
    static Activity home(String tel, String... skills) throws Exception {
        Host.user(tel);
        for (String skill : skills) {
            Host.Result<Object> bought = new Host.Result<>();
            ApiClient.getInstance().buySkill(skill, bought);
            Host.awaitDone(bought);
        }
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Host.settle(Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        Host.click("同意", activity);
        return Host.settle(activity);
    }

    /** From the tab host: the me tab, then its credits row. */
    static List<String> creditsScreen(Activity tabs) throws Exception {
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Host.settle(tabs);
        assertTrue(Host.click("我的积分", tabs));
        Activity credits = Host.settle(tabs);
        assertEquals(CreditsActivity.class, credits.getClass());
        return Host.texts(credits);
    }

    @Test
    public void todayFollowsTheUsersOwnRecords() throws Exception {
        Activity activity = home("13800000601");
        // 10 days into a 28-day cycle: ovulation, and the server's yi/ji and food of that phase
        assertTrue(Host.texts(activity).containsAll(Arrays.asList("排卵期", "高", "排卵期情绪", "记录体温，关注身体变化",
                "过度劳累", "排卵期推荐食材", "黑豆、山药、鱼", "经期饮食指南")));

        // a period recorded today, as the calendar records it
        MensesRecordManager.getInstance().recordMensesStart(DateUtils.today());
        TelvenorApplication.getInstance().reloadMenses();
        EventBusHelper.postCalendarRefresh(true);
        Host.settle(activity);
        List<String> texts = Host.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("行经期", "低", "经期情绪", "注意保暖，多休息", "行经期推荐食材")));
        assertFalse(texts.contains("排卵期"));

        assertTrue(page("今日宜忌", activity).endsWith("/h5/yiji/?period=0"));
        assertTrue(page("经期饮食指南", activity).endsWith("/article/a101"));
    }

    /** The address of the page a tap on the home tab opens in the shop browser; back to the tab. */
    private static String page(String text, Activity tabs) throws Exception {
        assertTrue(Host.click(text, tabs));
        Activity page = Host.settle(tabs);
        assertEquals(YouZanActivity.class, page.getClass());
        page.onBackPressed();
        assertEquals(tabs, Host.settle(page));
        return page.getIntent().getStringExtra(YouZanActivity.EXTRA_URL);
    }

    @Test
    public void answeringTheDailyQuestionsEarnsTheServersCredits() throws Exception {
        Activity activity = home("13800000602");
        assertTrue(Host.texts(activity).contains("今天的心情怎么样？"));
        assertFalse(Host.texts(activity).contains("昨晚睡得好吗？"));

        Host.click("很好", activity);
        Host.settle(activity);
        assertTrue(Host.texts(activity).contains("昨晚睡得好吗？"));
        Host.click("提交", activity);
        assertEquals("请回答完所有问题！", Host.toast());

        Host.click("失眠", activity);
        Host.click("提交", activity);
        Host.settle(activity);
        assertEquals("获得月亮币奖励，现有 105 月亮币", Host.toast());
        assertFalse(Host.texts(activity).contains("今天的心情怎么样？"));

        List<String> credits = creditsScreen(activity);
        assertTrue(credits.containsAll(Arrays.asList("105", "每日反馈", "+5", "注册奖励", "+100")));
    }

    @Test
    public void checkingInASkillOfTodaysPhaseEarnsItsCredits() throws Exception {
        // 睡前放松冥想 suits ovulation, 经前饮食调理 only the days before a period
        Activity activity = home("13800000603", "k03", "k02");
        List<String> texts = Host.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("今日技能", "睡前放松冥想", "打卡", "2")));
        assertFalse(texts.contains("经前饮食调理"));

        assertTrue(Host.click("打卡", activity));
        Host.settle(activity);
        assertEquals("获得月亮币奖励，现有 42 月亮币", Host.toast());
        assertTrue(Host.texts(activity).contains("已打卡"));
        assertFalse(Host.texts(activity).contains("打卡"));

        List<String> credits = creditsScreen(activity);
        assertTrue(credits.containsAll(Arrays.asList("42", "打卡睡前放松冥想", "+2", "兑换技能经前饮食调理", "-20")));
    }

    @Test
    public void aCheckInTheServerRefusesShowsItsMessage() throws Exception {
        Activity activity = home("13800000604", "k03");
        // checked in elsewhere after the list was loaded
        Host.Result<CheckInResult> done = new Host.Result<>();
        ApiClient.getInstance().checkInSkill("k03", done);
        Host.awaitDone(done);

        assertTrue(Host.click("打卡", activity));
        Host.settle(activity);
        assertTrue(Host.texts(activity).containsAll(Arrays.asList("今天已经打过卡了", "已打卡")));
    }
}
