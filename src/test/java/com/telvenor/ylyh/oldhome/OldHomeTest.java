/*
 * Robolectric tests of the home screen for a signed-in user. Each test signs a fresh account in
 * through OldUser, and some also take the walk method, before home() opens the app the way the
 * launcher does. codeOf reads an account's invitation code from the server. When another account
 * redeems that code, a notice appears in her inbox. The tests click views by their visible text
 * through Host, settle the main looper, and then check the texts shown, the activity in front,
 * stored records, alarms and notifications.
 */
package com.telvenor.ylyh.oldhome;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.LoadingActivity;
import com.telvenor.ylyh.base.activity.MyInvitationCodeActivity;
import com.telvenor.ylyh.base.activity.ShowLoveActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.model.ResultContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's home, as Android opens it (LoadingActivity) for a signed-in user. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OldHomeTest {

    /**
     * Launched with ACTION_MAIN like a launcher tap; settle returns the activity in front
     * afterwards, so the assertion proves a signed-in user is forwarded past LoadingActivity.
     * Callers must sign in first; RecordHistoryTest also uses this.
     */
    static Activity home() throws Exception {
        Activity activity = Host.settle(Host.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class)));
        assertEquals(HomeActivity.class, activity.getClass());
        return activity;
    }

    /** Her first invitation code, as the server lists them. */
    static String codeOf(ResultContent account) {
        String list = OldUser.call(account.accesstoken, RESTLoader.HTTPVerb.GET, "/dym/moduleperms/redeemCodeList", null);
        // (?s) lets .* cross line breaks and the lazy .*? stops at the first redeem_code, so only
        // the first listed code is captured; if nothing matches, replaceAll returns the whole
        // response unchanged.
        return list.replaceAll("(?s).*?\"redeem_code\":\"(\\w+)\".*", "$1");
    }

    /**
     * Today's tasks list her method; the partner's redeeming her code reaches the inbox; opening that notice loads the
     * partner and shows love to him.
     */
    @Test
    public void homeListsTasksAndNoticesAndANoticeOpensItsPage() throws Exception {
        ResultContent her = OldUser.signIn("home");
        OldUser.takeWalk();
        ResultContent him = OldUser.account("boy", "小明");
        Bundle redeem = new Bundle();
        redeem.putString("redeemCode", codeOf(her));
        // Redeemed with his token, not hers, so the server treats him as the one linking and posts
        // the notice into her inbox.
        OldUser.call(him.accesstoken, RESTLoader.HTTPVerb.POST, "/dym/moduleperms/redeem", redeem);

        Activity home = home();
        List<String> texts = Host.texts(home);
        assertTrue(texts.toString(), texts.contains("每天散步30分钟"));
        // One unread notice: the redemption just made.
        assertTrue(texts.contains("消息（1条未读）"));
        assertTrue(texts.contains("小明已用你的邀请码和你关联"));

        // The notice row is found by its text; after settling, his uid must be loaded as her
        // partner and ShowLoveActivity must be in front.
        assertTrue(Host.click("关联成功", home));
        Activity love = Host.settle(home);
        assertEquals(him.uid, YlyhApplication.getInstance().partner.suid);
        assertEquals(ShowLoveActivity.class, love.getClass());
        // The home beneath is still alive, and its unread count has dropped to 0 now that the
        // notice was opened.
        assertTrue(Host.texts(home).contains("消息（0条未读）"));
    }

    /** Ticking a task done records it for today (the finish dialog offers sharing), and its reminder stays silent. */
    @Test
    public void finishingATaskSilencesItsReminder() throws Exception {
        OldUser.signIn("finish");
        OldUser.takeWalk();
        Activity home = home();
        // findViewById returns the first isFinish in the list, the walk's row; performClick is
        // true only if a click listener is set.
        assertTrue(home.findViewById(R.id.home_todo_list).findViewById(R.id.isFinish).performClick());
        Host.settle(home);
        assertTrue(Host.texts(home).toString(), Host.texts(home).contains("分享"));
        YlyhApplication app = YlyhApplication.getInstance();
        assertTrue(TreatmentRecordUtil.hasTreatmentRecord(app, "301", OldUser.day(0)));

        // Sends the next scheduled alarm's PendingIntent at once instead of waiting for 7:15;
        // idling the main looper lets the reminder run before notifications are counted.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** The header opens the person center; its invitation-code row lists her codes. */
    @Test
    public void personCenterOpensHerInvitationCodes() throws Exception {
        ResultContent her = OldUser.signIn("center");
        Activity home = home();
        assertTrue(Host.click("设置", home));
        Host.settle(home);
        // The logout entry shows that the person center opened.
        assertTrue(Host.texts(home).toString(), Host.texts(home).contains("退出登录"));
        assertTrue(Host.click("我的邀请码", home));
        Activity codes = Host.settle(home);
        assertEquals(MyInvitationCodeActivity.class, codes.getClass());
        // The codes screen must list the same first code that the server returns.
        assertTrue(Host.texts(codes).contains(codeOf(her)));
    }
}
