/*
 * Schedules local alarms that AlarmManager delivers to AlarmReceiver as broadcasts. Every alarm is
 * built by pendingIntent, whose action carries the reminder type and whose request code tells
 * alarms apart, so the same type and id give a matching PendingIntent that cancel can remove. Both
 * update methods cancel first and schedule again only when there is something to remind about, so
 * repeated calls replace alarms rather than stack them.
 */
package com.telvenor.ylyh.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.entity.skill.ReminderBean;
import com.telvenor.ylyh.receiver.AlarmReceiver;
import com.telvenor.ylyh.util.DateUtils;

import java.util.Calendar;

/**
 * Local reminders, delivered by AlarmReceiver: a skill's daily reminder at the time the user
 * chose, and the period reminders around the next predicted period (3 days and 1 day before,
 * the day itself, and 8 and 15 days late), each at 9:00.
 */
public class MensesReminder {
    private static final String SKILL_CONTENT = "今天的技能练习时间到啦，坚持就会有收获哦！";
    /**
     * MENSES_TYPES, MENSES_OFFSETS and MENSES_CONTENTS are parallel arrays read with the same
     * index, so all three must keep the same length and order.
     */
    private static final String[] MENSES_TYPES = {PushBean.TYPE_BEFORE_MENSES_THREE, PushBean.TYPE_BEFORE_MENSES_ONE,
            PushBean.TYPE_MENSES_DAY, PushBean.TYPE_DELAY_EIGHT, PushBean.TYPE_DELAY_FIFTEEN};
    /**
     * Days relative to the predicted first day: -3 is three days before, 0 is the day itself, and
     * 8 and 15 are days late.
     */
    private static final int[] MENSES_OFFSETS = {-3, -1, 0, 8, 15};
    private static final String[] MENSES_CONTENTS = {"预计3天后月经来临，记得准备好卫生用品哦。",
            "预计明天月经来临，注意保暖，少吃生冷。", "预计今天月经来临，来了记得记录哦。",
            "月经已推迟8天，如果已经来了请及时记录。", "月经已推迟15天，建议关注身体状况，必要时就医。"};
    private static final int MENSES_REMINDER_HOUR = 9;

    /**
     * Sets (when opened) or cancels the skill's daily reminder.
     */
    public static void updateSkillReminder(ReminderBean reminder, String skillId) {
        Context context = TelvenorApplication.getInstance();
        PendingIntent intent = pendingIntent(context, "typeSkill", SKILL_CONTENT, skillId.hashCode(), skillId);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent);
        if (reminder != null && reminder.isOpened()) {
            // getTime is expected as hour and minute separated by a colon.
            String[] time = reminder.getTime().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            calendar.set(Calendar.SECOND, 0);
            // A time already past today moves to tomorrow. For example, a reminder set to 08:00 at
            // 10:00 first fires tomorrow at 08:00 and then every INTERVAL_DAY.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, intent);
        }
    }

    /**
     * Sets the period reminders of the cycle after the given one; reminders already past are
     * left out. A null cycle cancels them.
     */
    public static void updateMensesReminders(Context context, Menses menses) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < MENSES_TYPES.length; i++) {
            // Request codes 1 to 5 come from the index, so each period reminder has its own
            // PendingIntent.
            PendingIntent intent = pendingIntent(context, MENSES_TYPES[i], MENSES_CONTENTS[i], i + 1, "");
            alarmManager.cancel(intent);
            if (menses == null) {
                continue;
            }
            // The predicted first day is the day after the cycle end, so the offset is added to 1.
            // Index 0 gives addDays(end, -2), three days before that first day. The result is read
            // below as a yyyymmdd int.
            int day = DateUtils.addDays(menses.getMensesCycleEndDate(), 1 + MENSES_OFFSETS[i]);
            Calendar calendar = Calendar.getInstance();
            // clear zeroes the seconds and milliseconds so the alarm lands exactly on 9:00:00.
            calendar.clear();
            // Splits yyyymmdd: /10000 is the year, /100 % 100 is the month minus 1 because
            // Calendar months start at 0, and % 100 is the day.
            calendar.set(day / 10000, day / 100 % 100 - 1, day % 100, MENSES_REMINDER_HOUR, 0);
            // Past times are skipped because AlarmManager fires an alarm set in the past right
            // away.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intent);
            }
        }
    }

    private static PendingIntent pendingIntent(Context context, String type, String content, int id, String contentId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(type);
        intent.putExtra(AlarmReceiver.CONTENT_EXTRA, content);
        intent.putExtra(AlarmReceiver.ID_EXTRA, id);
        intent.putExtra("contentId", contentId);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with these
        // ones.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
