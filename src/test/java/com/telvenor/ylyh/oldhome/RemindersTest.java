/*
 * Drives a signed-in user's reminder alarm through Robolectric's shadow alarm and notification
 * managers. One test fires the alarm left by OldUser's walk and follows its notification into
 * TreatmentActivity. The other cancels that alarm, then checks that a connectivity broadcast
 * followed by running the queued services schedules it again. Both rely on OldUser.signIn and
 * takeWalk leaving the "treatment:301" alarm as the next scheduled one.
 */
package com.telvenor.ylyh.oldhome;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.TreatmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's reminders: a method's alarm posts its notification; the receiver's re-arm brings alarms back. */
@RunWith(AppRunner.class)
public class RemindersTest {

    private static YlyhApplication app() {
        return YlyhApplication.getInstance();
    }

    /**
     * Returns the shadow of the application's AlarmManager, so assertions read the alarms the app
     * has scheduled without any of them firing on their own.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void methodReminderPostsItsNotification() throws Exception {
        OldUser.signIn("remind");
        OldUser.takeWalk();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The saved intent's data string is how the test tells which reminder this PendingIntent
        // belongs to.
        assertEquals("treatment:301", shadowOf(alarm.operation).getSavedIntent().getDataString());

        // Sending the PendingIntent delivers its saved intent, and idling the main looper runs the
        // receiver, so the notification exists before it is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).extras.getString(Notification.EXTRA_TEXT).startsWith("做一个每天散步30分钟吧,"));
        // Launching the notification's content intent checks that tapping it opens
        // TreatmentActivity.
        Activity opened = Host.launch(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        assertEquals(TreatmentActivity.class, opened.getClass());
    }

    /** The network coming back (or a quick boot) starts RestartAlarmService, which arms the user's reminders again. */
    @Test
    public void restartServiceReArmsTheAlarms() throws Exception {
        OldUser.signIn("remind");
        OldUser.takeWalk();
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Cancelling the alarm and asserting that none is left means any alarm found later can
        // only come from the re-arm.
        manager.cancel(alarms().getNextScheduledAlarm().operation);
        assertNull(alarms().getNextScheduledAlarm());

        // setPackage limits the broadcast to this app's own receivers.
        app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver only asks for the service; Host.runServices starts it, and that service
        // does the re-arming.
        Host.runServices();
        assertEquals("treatment:301", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getDataString());
    }
}
