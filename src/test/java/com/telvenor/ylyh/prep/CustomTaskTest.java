/*
 * Walks the custom-task screens with Prep's tap and wheel helpers, then inspects the stored Things
 * row and the alarm whose data is "task:" plus the task's type_id. The first test creates a daily
 * task through the add screen and fires its alarm into a notification. The second seeds a task
 * through CustomTaskManager, edits it to a weekly repeat, then deletes it. Each step relies on
 * Prep.tap settling the activity, so dialogs and new screens are in place before the next tap.
 */
package com.telvenor.ylyh.prep;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.TreatmentAddcustomActivity;
import com.telvenor.ylyh.base.activity.TreatmentManagementActivity;
import com.telvenor.ylyh.base.activity.TreatmentUpdcustomActivity;
import com.telvenor.ylyh.base.data.CustomTaskManager;
import com.telvenor.ylyh.datamodel.Things;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom tasks (TreatmentAddcustomActivity) with their reminder and repeat. */
@RunWith(AppRunner.class)
public class CustomTaskTest {

    /**
     * From my methods through the store: a task "喝温水" reminded every day at 21:05 is uploaded (the server gives
     * its id), listed among my methods, and its daily alarm, when it fires, shows the reminder.
     */
    @Test
    public void customTaskWithADailyRepeatFiresItsReminder() throws Exception {
        // A fresh user with ymType "A" and the FIVE_FOUND answers; the returned app gives access
        // to the database checked below.
        YlyhApplication app = Prep.user("A", Prep.FIVE_FOUND);
        Activity mine = Prep.start(TreatmentManagementActivity.class, new Intent());
        Activity store = Prep.tap(mine, "找方法");
        Activity add = Prep.tap(store, "自定义方法");
        assertEquals(TreatmentAddcustomActivity.class, add.getClass());
        Host.type(add, R.id.custommethod_title, "喝温水");
        // The reminder, the repeat and the time are each set through their own dialog, which is
        // confirmed with 确定 or btn_ok before the next one is opened.
        Prep.tap(add, R.id.notification_check);
        Prep.tap(add, R.id.repeatedlyreminded);
        Prep.tap(add, "每天");
        Prep.tap(add, "确定");
        Prep.tap(add, R.id.changedotimelayout);
        // The wheels are set by item index; indexes 21 and 5 are expected to come out as hour 21
        // and minute 5 in the alarm's trigger time.
        Prep.wheel(add, R.id.hour, 21);
        Prep.wheel(add, R.id.minute, 5);
        Prep.tap(add, R.id.btn_ok);
        assertTrue(Prep.shows(add, "每天"));
        Prep.tap(add, "添加这个方法");
        // Adding finishes the activity, which is how the test knows the save went through.
        assertTrue(add.isFinishing());

        Things task = app.dbHelper.getThingsDao().queryForEq("type", "customtask").get(0);
        assertEquals("喝温水", task.title);
        // The check only requires the stored type_id to parse as an integer above 10000.
        assertTrue(Integer.parseInt(task.type_id) > 10000);
        // A newly started my-methods screen reads from storage, so finding the title there shows
        // it comes from the saved row.
        assertTrue(Prep.shows(Prep.start(TreatmentManagementActivity.class, new Intent()), "喝温水"));

        ShadowAlarmManager.ScheduledAlarm alarm = Prep.alarm("task:" + task.type_id);
        assertNotNull(alarm);
        // A daily repeat must give an interval of exactly AlarmManager.INTERVAL_DAY; the weekly
        // case below expects 7 times that.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        java.util.Calendar at = java.util.Calendar.getInstance();
        // triggerAtTime is read in the default time zone, so the hour and minute compare directly
        // with the picked 21:05.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(java.util.Calendar.MINUTE));

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The notification text must equal the task title itself.
        assertEquals("喝温水", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A task edited from my methods keeps its new name and weekly repeat; deleted, it leaves my methods and its alarm. */
    @Test
    public void editedTaskRepeatsWeeklyAndDeletedStops() throws Exception {
        YlyhApplication app = Prep.user("A", Prep.FIVE_FOUND);
        // Seeding through CustomTaskManager skips the add screen: the title, an empty string,
        // reminder on, today's date in yyyy年M月d日 form, hour "21", minute "5" and the repeat "每天".
        CustomTaskManager.getInstance().addCustomTask("喝温水", "", true,
                new java.text.SimpleDateFormat("yyyy年M月d日").format(new java.util.Date()), "21", "5", "每天");
        Activity mine = Prep.start(TreatmentManagementActivity.class, new Intent());
        Activity edit = Prep.tap(mine, "喝温水");
        assertEquals(TreatmentUpdcustomActivity.class, edit.getClass());
        ((android.widget.TextView) edit.findViewById(R.id.custommethod_title)).setText("喝蜂蜜水");
        Prep.tap(edit, R.id.repeatedlyreminded);
        Prep.tap(edit, "每周");
        Prep.tap(edit, "确定");
        // Saving closes the edit screen; the activity that settle returns must be the same
        // my-methods screen.
        assertEquals(mine, Prep.tap(edit, R.id.updthismethod));
        assertTrue(Prep.shows(mine, "喝蜂蜜水"));
        Things task = app.dbHelper.getThingsDao().queryForEq("type", "customtask").get(0);
        // After the edit, the alarm for the same "task:" data must repeat every 7 × INTERVAL_DAY.
        assertEquals(7 * AlarmManager.INTERVAL_DAY, Prep.alarm("task:" + task.type_id).interval);

        edit = Prep.tap(mine, "喝蜂蜜水");
        Prep.tap(edit, R.id.delthismethod);
        assertEquals(mine, Prep.tap(edit, "确定"));
        assertFalse(Prep.shows(Prep.start(TreatmentManagementActivity.class, new Intent()), "喝蜂蜜水"));
        // Prep.alarm returns null when no scheduled alarm carries that data, so this shows the
        // deletion also cancelled the alarm.
        assertNull(Prep.alarm("task:" + task.type_id));
    }
}
