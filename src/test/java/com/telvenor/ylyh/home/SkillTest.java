/*
 * Checks the skill screens a user reaches from the home tabs, with skills bought through the API
 * before the app starts. These are the my-skills list grouped by today's phase, the skill page's
 * buy and check-in buttons, and the daily reminder. The reminder is set through its dialog,
 * scheduled with AlarmManager, and fired by sending its PendingIntent by hand. Balances are
 * checked against fetchCredits on the server, and every new user starts with 100.
 */
package com.telvenor.ylyh.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.activity.MySkillsActivity;
import com.telvenor.ylyh.activity.SkillDetailActivity;
import com.telvenor.ylyh.activity.SplashActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.net.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My skills, and a skill's page: buying it with credits, checking in, its daily reminder. */
// a tall screen: the shop's whole skill list shows
@Config(qualifiers = "w360dp-h1400dp")
@RunWith(AppRunner.class)
public class SkillTest {

    /** The user's taps from the home tab: a tab, then a text on it. */
    private static Activity open(Activity tabs, int tab, String text) throws Exception {
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Settling after the tab switch makes the tab's views exist before the text is searched
        // for.
        Host.settle(tabs);
        assertTrue(Host.click(text, tabs));
        // Returns the activity in front after the tap, which is the new screen if the tap started
        // one.
        return Host.settle(tabs);
    }

    private static Activity click(String text, Activity activity) throws Exception {
        assertTrue(text, Host.click(text, activity));
        return Host.settle(activity);
    }

    @Test
    public void mySkillsByTodaysPhaseAndACheckInFromThere() throws Exception {
        // The user owns k02 and k03 before the app starts. Tab 3 is the me tab.
        Activity skills = open(HomeTest.home("13800000611", "k02", "k03"), 3, "我的技能");
        assertEquals(MySkillsActivity.class, skills.getClass());
        List<String> rows = Arrays.asList("当前阶段适用", "睡前放松冥想", "其他技能", "经前饮食调理");
        List<String> shown = Host.texts(skills);
        // retainAll keeps only the four expected texts in screen order. The equality therefore
        // checks both order and grouping, and fails on a repeat.
        shown.retainAll(rows);
        assertEquals(rows, shown);

        // owned, but not for the days of ovulation: no buying, no check-in today
        Activity detail = click("经前饮食调理", skills);
        assertEquals(SkillDetailActivity.class, detail.getClass());
        List<String> texts = Host.texts(detail);
        assertTrue(texts.contains("设置提醒"));
        assertFalse(texts.contains("打卡") || texts.contains("兑换"));
        detail.onBackPressed();

        // Going back and settling returns to the skills list before the next skill is opened.
        detail = click("睡前放松冥想", Host.settle(detail));
        click("打卡", detail);
        // k02 costs 20 and k03 costs 40, so 100 − 20 − 40 = 40 is left. The check-in adds 2, which
        // gives 42.
        assertEquals("获得月亮币奖励，现有 42 月亮币", Host.toast());
        assertTrue(Host.texts(detail).contains("已打卡"));
        // back on the me tab, its credits row shows the balance
        detail.onBackPressed();
        skills = Host.settle(detail);
        skills.onBackPressed();
        texts = Host.texts(Host.settle(skills));
        // The balance is the text right after the credits label on the me tab.
        assertEquals("42", texts.get(texts.indexOf("我的积分") + 1));
    }

    @Test
    public void buyingASkillWithCreditsOpensItsCheckIn() throws Exception {
        // Tab 2 lists the shop's skills. This user owns none yet.
        Activity detail = open(HomeTest.home("13800000612"), 2, "睡前放松冥想");
        assertEquals(SkillDetailActivity.class, detail.getClass());
        click("兑换", detail);
        assertTrue(Host.texts(detail).contains("确认要花费 40 枚月亮币来兑换这个技能吗？"));
        click("立即购买", detail);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("首次打卡可得", "2", "打卡", "设置提醒")));
        Host.Result<Credits> credits = new Host.Result<>();
        ApiClient.getInstance().fetchCredits(credits);
        // Buying deducts exactly the 40 the dialog names.
        assertEquals(100 - 40, Host.await(credits).getCredits());
    }

    @Test
    public void buyingWithTooFewCreditsIsRefused() throws Exception {
        // 100 credits less 50 and 40: 10 left for a skill of 20
        Activity detail = open(HomeTest.home("13800000613", "k04", "k03"), 2, "经前饮食调理");
        // With 10 credits against a price of 20, the dialog shows the shortfall message instead of
        // the confirmation.
        click("兑换", detail);
        assertTrue(Host.texts(detail).contains("您没有足够的月亮币，在日历页记录症状，每天可以赚取月亮币"));
        click("立即购买", detail);
        // The purchase goes through the refusal dialog without buying, so the buy button stays.
        assertTrue(Host.texts(detail).contains("兑换"));

        Host.Result<Object> bought = new Host.Result<>();
        ApiClient.getInstance().buySkill("k02", bought);
        Host.awaitDone(bought);
        // The server refuses the same purchase made directly, and the balance stays at 10.
        assertEquals("月亮币不足", bought.error.getMessage());
        Host.Result<Credits> credits = new Host.Result<>();
        ApiClient.getInstance().fetchCredits(credits);
        assertEquals(10, Host.await(credits).getCredits());
    }

    @Test
    public void aReminderSetForATimeFiresANotification() throws Exception {
        Activity skills = open(HomeTest.home("13800000614", "k03"), 3, "我的技能");
        // "--:--" is what the list shows while no reminder time is set.
        assertTrue(Host.texts(skills).contains("--:--"));
        Activity detail = click("睡前放松冥想", skills);
        click("设置提醒", detail);
        click("开启提醒", detail);
        click("确定", detail);
        // The time 20:00 appears both on the skill page and on the skills list underneath.
        assertTrue(Host.texts(detail).contains("20:00 提醒"));
        assertTrue(Host.texts(skills).contains("20:00"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
        // The skill's alarm is picked out by its intent action, since the app may schedule other
        // alarms.
        ShadowAlarmManager.ScheduledAlarm alarm = skillAlarm(alarms);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The trigger is today's or tomorrow's 20:00: after now and at most one day ahead. It
        // repeats every day.
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The alarm is fired by sending its PendingIntent, and idling the looper lets the receiver
        // post the notification.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("今天的技能练习时间到啦，坚持就会有收获哦！", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification goes through the splash screen, which receives a PushBean
        // naming the skill.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("k03", ((PushBean) tap.getSerializableExtra("push_bean")).getContentId());

        // turned off, the alarm is gone
        click("20:00 提醒", detail);
        click("开启提醒", detail);
        click("确定", detail);
        assertNull(skillAlarm(alarms));

        // a signed-out user gets no reminder
        notifications.cancelAll();
        // Earlier notifications are cleared first, so an empty list after the old alarm fires
        // shows that a signed-out user gets none.
        TelvenorApplication.getInstance().logout();
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    private static ShadowAlarmManager.ScheduledAlarm skillAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Putting the constant first keeps an intent with no action from throwing.
            if ("typeSkill".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        // Null when no scheduled alarm has the skill action, as after the reminder is turned off.
        return null;
    }
}
