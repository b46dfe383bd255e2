/*
 * Sets off the app's background work the way the system would, then checks what follows. The work
 * covered is the sync services against the stub server, a time tick across midnight, a scheduled
 * skill alarm, a period alarm, and push registration and clicks. Host.user signs a user in by
 * phone, mainScreen opens the tabs, and Host.runServices starts the services, which each test
 * destroys through stop. The main looper is idled by hand after each broadcast or alarm, so the
 * app's handlers have run before anything is checked.
 */
package com.telvenor.ylyh.background;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvenor.library.utils.GsonUtils;
import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.activity.GoodsDetailActivity;
import com.telvenor.ylyh.activity.SkillDetailActivity;
import com.telvenor.ylyh.activity.SplashActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.entity.push.PushToken;
import com.telvenor.ylyh.entity.skill.ReminderBean;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.helper.MensesReminder;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.receiver.XiaoMiPushReceiver;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.SyncManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's background jobs, each set off as Android would: services, a time tick, an alarm, a push click. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundJobsTest {

    /**
     * Days are the int form DateUtils uses, and addDays offsets them. TODAY is computed once, when
     * the class loads.
     */
    private static final int TODAY = DateUtils.today();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the server holds for the signed-in user, as a download hands it to the app. */
    private static String serverRecords() throws Exception {
        // downloadRecords reports through a callback. Host.Result collects the answer, Host.await
        // waits for it, and the records are then turned back into JSON for substring checks.
        Host.Result<SyncManager.Records> records = new Host.Result<>();
        ApiClient.getInstance().downloadRecords(records);
        return GsonUtils.toJson(Host.await(records));
    }

    private static Activity mainScreen() throws Exception {
        return Host.settle(Host.launch(new Intent(app(), TabHostActivity.class)));
    }

    @Test
    public void syncServiceUploadsOfflineRecordsAndDownloadsTheServers() throws Exception {
        Host.user("13900000201");
        TemperatureDataManager.getInstance().saveTemperature(36.6f, TODAY);
        // The hfid given to the saved temperature is the id that must show up on the server once
        // the sync uploads it.
        String recorded = TemperatureDataManager.getInstance().getTemperature(TODAY).getHfid();
        // the same user's other phone put a weight on the server
        SyncManager.Records other = new SyncManager.Records();
        UserWeight weight = new UserWeight();
        weight.setHfid("otherphone1");
        weight.setDate(DateUtils.addDays(TODAY, -1));
        weight.setWeight(55.5f);
        other.weights.add(weight);
        Host.Result<Object> sent = new Host.Result<>();
        // The weight goes to the server straight through ApiClient and is never stored on the
        // device, so only a download can bring it in.
        ApiClient.getInstance().uploadRecords(GsonUtils.toJson(other), sent);
        Host.awaitDone(sent);

        mainScreen();
        List<ServiceController<?>> services = Host.runServices();
        try {
            // The sync finishes asynchronously. The loop alternates idling the main looper and
            // sleeping, for up to 150 rounds of 100 ms (about 15 seconds), until yesterday's
            // weight appears locally.
            for (int i = 0; i < 150 && WeightRepository.getInstance().getWeight(DateUtils.addDays(TODAY, -1)) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertEquals(55.5f, WeightRepository.getInstance().getWeight(DateUtils.addDays(TODAY, -1)).getWeight(), 0.01f);
            assertTrue(serverRecords().contains(recorded));
        } finally {
            // stop runs in finally, so the services are destroyed even when an assertion fails.
            stop(services);
        }
    }

    private static void stop(List<ServiceController<?>> services) {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    @Test
    public void timeTickAfterMidnightMovesTheSelectedDay() throws Exception {
        Host.user("13900000202");
        mainScreen();
        List<ServiceController<?>> services = Host.runServices();
        // the app last ran yesterday, on the day the user had picked
        AppSettings.getInstance().setLastDay(DateUtils.addDays(TODAY, -1));
        TelvenorApplication.getInstance().setSelectedDate(DateUtils.addDays(TODAY, -1));
        // The tick is sent while the services run, and the looper is idled before they stop. The
        // stored last day and the selected date, both set to yesterday, must then have moved to
        // today.
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        stop(services);
        assertEquals(TODAY, TelvenorApplication.getInstance().getSelectedDate());
        assertEquals(TODAY, AppSettings.getInstance().getLastDay());
    }

    @Test
    public void skillReminderAlarmPostsANotificationThatOpensTheSkill() throws Exception {
        Host.user("13900000203");
        AppSettings.getInstance().setShowStartDialog(false);
        // Schedules a reminder for skill k01 at 08:30 with status 1. The next line fires the next
        // scheduled alarm's PendingIntent at once, instead of waiting for that time.
        MensesReminder.updateSkillReminder(GsonUtils.fromJson("{\"time\":\"08:30\",\"status\":1}", ReminderBean.class), "k01");
        shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification is expected. Its content intent, launched as the system would,
        // must open k01's detail screen with its text.
        assertEquals(1, shown.size());
        assertEquals("今天的技能练习时间到啦，坚持就会有收获哦！", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Activity activity = Host.settle(Host.launch(shadowOf(shown.get(0).contentIntent).getSavedIntent()));
        assertEquals(SkillDetailActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).contains("腹部热敷"));
    }

    @Test
    public void alarmRules() throws Exception {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The period alarm is addressed to AlarmReceiver with the action, text and notification id
        // the receiver reads. Id 3 is how the notification is looked up afterwards.
        Intent periodDue = new Intent(app(), com.telvenor.ylyh.receiver.AlarmReceiver.class).setAction("type_menses_day")
                .putExtra("notificationContent", "预计今天月经来临，来了记得记录哦。").putExtra("notificationId", 3);
        // nobody signed in: no notification
        app().sendBroadcast(periodDue);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        // signed in: a period reminder opens the app without a push to follow
        Host.user("13900000204");
        app().sendBroadcast(periodDue);
        shadowOf(Looper.getMainLooper()).idle();
        // The notification's content intent is taken from the notification posted under id 3, then
        // its saved intent is read.
        Intent open = shadowOf(shadowOf(notifications).getNotification(3).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The splash is opened with no push_bean extra, so there is no push screen to follow it.
        assertEquals(null, open.getSerializableExtra("push_bean"));
    }

    @Test
    public void pushMessageClickOpensTheScreenItNames() throws Exception {
        Host.user("13900000205");
        AppSettings.getInstance().setShowStartDialog(false);
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"type\":\"typeGoods\",\"contentId\":\"1002\"}");
        // The content names a goods screen by type and id. The click starts an activity, which is
        // launched and settled here to check the screen and its text.
        new XiaoMiPushReceiver().onNotificationMessageClicked(app(), message);
        Activity activity = Host.settle(Host.launch(shadowOf(app()).getNextStartedActivity()));
        assertEquals(GoodsDetailActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).contains("红糖姜茶"));
    }

    @Test
    public void pushRegistrationAndClicksWhileTheAppIsOpen() throws Exception {
        Host.user("13900000206");
        XiaoMiPushReceiver receiver = new XiaoMiPushReceiver();
        // Result code 0 stores regId1. The failing code that follows must leave that stored id as
        // it is.
        receiver.onReceiveRegisterResult(app(), new MiPushCommandMessage("register", Arrays.asList("regId1"), 0L));
        // a failed registration keeps the id there is
        receiver.onReceiveRegisterResult(app(), new MiPushCommandMessage("register", Arrays.asList("failedId"), 70000001L));
        List<PushToken> tokens = TelvenorApplication.getInstance().getDatabaseHelper().getPushTokenDao().queryForAll();
        // One token row remains after both results, holding the first id and the signed-in uid as
        // a string.
        assertEquals(1, tokens.size());
        assertEquals("regId1", tokens.get(0).pushToken);
        assertEquals(String.valueOf(TelvenorApplication.getInstance().getUid()), tokens.get(0).uid);

        // with the main screen open the push is handled in place, without the splash
        AppSettings.getInstance().setShowStartDialog(false);
        mainScreen();
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"type\":\"typeSkill\",\"contentId\":\"k01\"}");
        // With TabHostActivity open, the started activity is the skill screen itself, carrying k01
        // under SKILL_ID_KEY.
        receiver.onNotificationMessageClicked(app(), message);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SkillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k01", next.getStringExtra(SkillDetailActivity.SKILL_ID_KEY));
    }
}
