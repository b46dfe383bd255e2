/*
 * Builds and cancels AlarmManager wake-up broadcasts to AlarmReceiver for task and treatment
 * reminders, period-based warnings and several one-off notices. Each alarm is a PendingIntent
 * whose identity is its action, data URI and request code, so a scheduling method and its cancel
 * method must rebuild the same three values, and setting an identical one again replaces the
 * earlier alarm. scheduleAllReminders is the main entry: it reads the user's period data and
 * ThingsManager queries, then routes each reminder to scheduleAt, scheduleWeekly, scheduleDaily or
 * the month helpers. In its first pass it merges reminders that CommonUtils.isDefaultAlarm accepts
 * into one shared 20:30 alarm. scheduleAt, scheduleEightHalfAlarm and scheduleTaskReminders call
 * each other so that a time already past today falls through to tomorrow's reminders.
 */
package com.telvenor.ylyh.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.ExpectTimeUtil;
import com.telvenor.ylyh.base.data.NotificationCache;
import com.telvenor.ylyh.base.receiver.AlarmReceiver;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsRepeat;
import com.telvenor.ylyh.model.AlarmTime;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and constants with no instance state, so every call reads the current
 * clock and the app singletons afresh.
 */
public class AlarmScheduler {
    private static final String TAG = Logger2.getTag(AlarmScheduler.class);

    /**
     * Action strings stamped on alarm intents; AlarmManager keeps the intent it was given, so
     * renaming a value leaves alarms already set under the old string out of reach of the cancel
     * methods here.
     */
    public static final String ACTION_TREATMENT = "DYM_TREATMENT";
    public static final String ACTION_TASK = "DYM_TASK";
    public static final String ACTION_STATISTICS = "STATISTICS";
    public static final String ACTION_WARNING = "DYM_WARNING";
    public static final String ACTION_WARNING_PERIOD = "DYM_WARNING_PERIOD";
    public static final String ACTION_WARNING_YMTEST = "DYM_WARNING_YMTEST";
    public static final String ACTION_REQUEST_PREGNANT = "DYM_REQUEST_PREGNENT";
    public static final String ACTION_EVALUATE_METHOD = "DYM_EVALUTE_METHOD";
    public static final String ACTION_FEEDBACK_NOTIFICATION = "DYM_FEEDBACK_NOTIFICATION";
    public static final String ACTION_SEED_NOTIFICATION = "DYM_SEED_NOTIFICATION";
    public static final String ACTION_OVULATION_NOTIFICATION = "DYM_OVULATIAON_NOTIFICATION";
    public static final String ACTION_AFTER_OVULATION_NOTIFICATION = "DYM_AFTER_OVULATION_NOTIFICATION";
	public static final String ACTION_EIGHT_HALF_ALARM="DYM_EIGHT_HALF_ALARM";


    /**
     * With clean true, cancels this id's alarm and rebuilds tomorrow's reminders instead of
     * setting one. Otherwise it sets a one-shot alarm today at time only if that moment is still
     * ahead, and hands a passed time to scheduleTaskReminders. clean is a boxed Boolean, so a null
     * value throws on unboxing.
     */
    public static void scheduleAt(Context context, AlarmTime time, String id, String type, Boolean clean) {
        if (clean) {
            cancelTask(context, id, type);
            scheduleTaskReminders(context);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);



            // set the target time
            if (time.hour > hour || time.hour == hour && time.minute > minute) {
                calendar.set(Calendar.HOUR_OF_DAY, time.hour);
                calendar.set(Calendar.MINUTE, time.minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // generate the alarm intent
                Intent intent = new Intent(context, AlarmReceiver.class);
                // The action and URI scheme come from the stored Things' type, not from the type
                // argument. A found row whose type is not customtask gets the treatment action; a
                // customtask row or a missing row gets the task action.
                Things things = TreatmentRepository.loadThings(id, type);
                if (things != null && !things.type.equals("customtask")) {
                    intent.setAction(ACTION_TREATMENT);
                    intent.setData(Uri.parse("treatment:" + id));
                } else {
                    intent.setAction(ACTION_TASK);
                    intent.setData(Uri.parse("task:" + id));
                }

                // The request code is a hash of the id, so each id owns one slot per action and
                // data, and setting it again for the same id replaces the earlier alarm rather
                // than adding a second one.
                PendingIntent operation = PendingIntent.getBroadcast(context,
                        CommonUtils.hashString(id), intent, 0);

                // schedule the alarm
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires at wall-clock time and wakes the device; this is one-shot and
                // does not repeat.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
            } else {
                scheduleTaskReminders(context);
            }
        }
    }

    /**
     * Sets a 7-day repeating alarm that first fires weekday days from today at time. weekday is
     * the day offset computed in scheduleAllReminders (0 to 6), not a Calendar weekday constant.
     */
    public static void scheduleWeekly(Context context, AlarmTime time, String id, String type, int weekday) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // set the target time
        if (weekday == 0 && (time.hour < hour || time.hour == hour && time.minute <= minute)) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, weekday);
        }
        calendar.set(Calendar.HOUR_OF_DAY, time.hour);
        calendar.set(Calendar.MINUTE, time.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // generate the alarm intent
        Intent intent = new Intent(context, AlarmReceiver.class);
        Things things = TreatmentRepository.loadThings(id, type);
        if (things != null && !things.type.equals("customtask")) {
            intent.setAction(ACTION_TREATMENT);
            intent.setData(Uri.parse("treatment:" + id));
        } else {
            intent.setAction(ACTION_TASK);
            intent.setData(Uri.parse("task:" + id));
        }

        PendingIntent operation = PendingIntent.getBroadcast(context,
                CommonUtils.hashString(id), intent, 0);

        // schedule the alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY * 7 is 604,800,000 ms. setRepeating keeps firing until it is cancelled with
        // an equal PendingIntent, such as the one cancelTask builds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, operation);
    }

    /**
     * Sets an alarm day days ahead at time, repeating every 24 h when repeat is true. day must not
     * be negative, which the callers ensure by clamping at 0. A time already passed today moves a
     * repeating alarm to tomorrow but drops a non-repeating one.
     */
    public static void scheduleDaily(Context context, AlarmTime time, String id, String type, boolean repeat, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // set the target time
        if (day == 0 && (time.hour < hour || time.hour == hour && time.minute <= minute)) {
            if (repeat) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            } else {
                return;
            }
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, day);
        }
        calendar.set(Calendar.HOUR_OF_DAY, time.hour);
        calendar.set(Calendar.MINUTE, time.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // generate the alarm intent
        Intent intent = new Intent(context, AlarmReceiver.class);
        Things things = TreatmentRepository.loadThings(id, type);
        if (things != null && !things.type.equals("customtask")) {
            intent.setAction(ACTION_TREATMENT);
            intent.setData(Uri.parse("treatment:" + id));
        } else {
            intent.setAction(ACTION_TASK);
            intent.setData(Uri.parse("task:" + id));
        }

        PendingIntent operation = PendingIntent.getBroadcast(context,
                CommonUtils.hashString(id), intent, 0);

        // schedule the alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (repeat)
        {
            // The first trigger is the computed moment, and AlarmManager re-fires it every
            // INTERVAL_DAY (86,400,000 ms) until it is cancelled.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
        }
    }

    /**
     * Keeps the caller's calendar date, overwrites its time of day in place and sets a one-shot
     * alarm. No past-time check is made, and AlarmManager fires a trigger time that is already
     * past at once. The month helpers pass a calendar they have already shifted to the target day.
     */
    public static void scheduleAt(Context context, AlarmTime time, String id, String type, Calendar calendar) {
        // set the target time
        calendar.set(Calendar.HOUR_OF_DAY, time.hour);
        calendar.set(Calendar.MINUTE, time.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // generate the alarm intent
        Intent intent = new Intent(context, AlarmReceiver.class);
        Things things = TreatmentRepository.loadThings(id, type);
        if (things != null && !things.type.equals("customtask")) {
            intent.setAction(ACTION_TREATMENT);
            intent.setData(Uri.parse("treatment:" + id));
        } else {
            intent.setAction(ACTION_TASK);
            intent.setData(Uri.parse("task:" + id));
        }

        PendingIntent operation = PendingIntent.getBroadcast(context,
                CommonUtils.hashString(id), intent, 0);

        // schedule the alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);

    }

    /**
     * Set an alarm for tomorrow at the given time.
     */
    public static void scheduleTomorrow(Context context, AlarmTime time, String id, String type) {
        // set the target time
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_YEAR addition rolls over month and year boundaries. The identity built below
        // equals the one scheduleAt uses for the same id, so this replaces any alarm that method
        // set for today.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        calendar.set(Calendar.HOUR_OF_DAY, time.hour);
        calendar.set(Calendar.MINUTE, time.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // generate the alarm intent
        Intent intent = new Intent(context, AlarmReceiver.class);
        Things things = TreatmentRepository.loadThings(id, type);
        if (things != null && !things.type.equals("customtask")) {
            intent.setAction(ACTION_TREATMENT);
            intent.setData(Uri.parse("treatment:" + id));
        } else {
            intent.setAction(ACTION_TASK);
            intent.setData(Uri.parse("task:" + id));
        }

        PendingIntent operation = PendingIntent.getBroadcast(context,
                CommonUtils.hashString(id), intent, 0);

        // schedule the alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);

    }

    /**
     * Strips spaces and splits on ':' to fill hour and minute. Text without a colon leaves the
     * AlarmTime with its initial field values. Non-numeric parts make Integer.valueOf throw
     * NumberFormatException. Example: " 8 : 05" becomes "8:05", giving hour 8 and minute 5.
     */
    public static AlarmTime parseTime(String text) {
        text = text.replace(" ", "");
        AlarmTime time = new AlarmTime();
        if (text.contains(":")) {
            String[] pair = text.split(":");
            if (pair.length > 0) {
                time.hour = Integer.valueOf(pair[0]);
                time.minute = Integer.valueOf(pair[1]);
            }
        }
        return time;
    }

    /**
     * Pads only the minute: hour 8 with minute 5 gives "8:05", and hour 20 with minute 30 gives
     * "20:30". A null time returns null.
     */
    public static String formatTime(AlarmTime time) {
        String timeString = null;
        if (time != null) {
            String minuteString = time.minute + "";
            if (time.minute < 10) {
                minuteString = "0" + time.minute;
            }
            timeString = time.hour + ":" + minuteString;
        }
        return timeString;
    }

    /**
     * Rebuilds the PendingIntent a schedule method would have made and cancels it. Here the action
     * comes from the type argument, while scheduling reads the stored Things' type. The cancel
     * only reaches the alarm when both give the same action and scheme, so the type passed in must
     * be the one the record holds.
     */
    public static void cancelTask(Context context, String taskId, String type) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if ("customtask".equals(type)) {
            intent.setAction(ACTION_TASK);
            intent.setData(Uri.parse("task:" + taskId));
        } else {
            intent.setAction(ACTION_TREATMENT);
            intent.setData(Uri.parse("treatment:" + taskId));
        }

        // Uses the same hashString request code as scheduling, which the match requires. Repeating
        // alarms from scheduleWeekly and scheduleDaily share this identity, so they stop too.
        PendingIntent operation = PendingIntent.getBroadcast(context,
                CommonUtils.hashString(taskId), intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
    }

    /**
     * Runs only when both CommonUtils checks are false. It first sets the period-state alarm, then
     * up to five ACTION_WARNING alarms placed relative to a predicted day that lies cycle minus
     * daysBetween days ahead. Each alarm uses request code 0 and a distinct "warning:N" URI, so
     * they coexist and cancelWarnings can find each one.
     */
    public static void scheduleWarnings(Context context, YlyhApplication application, int[] periodState) {
        if (!CommonUtils.isFemaleUser() && !CommonUtils.hasPregnantDate()) {
            schedulePeriodAlarm(context, application, periodState);
            int cycle = application.user.ymPeriod.periodDays;
            // daysBetween comes from DateUtil applied to today's string and the last start date,
            // so its sign follows that helper. The arithmetic below only combines it with cycle as
            // day counts.
            int daysBetween = DateUtil.daysBetweenStrings(AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()),
                    application.user.ymPeriod.lastYMStartDate, AppConstants.DATE_FORMAT_YYYYMMDD);

            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 提前三天
            int advanceDate = 3;
            // Example: cycle 28 and daysBetween 20 give 5, so this notice fires five days from
            // now. daysBetween 26 gives -1, and no notice is set. Only the hour is set to 10 here,
            // so minute and second carry over from the current time.
            int daysBeforeTreatment = cycle - daysBetween - advanceDate;
            if (daysBeforeTreatment > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                calendar.add(Calendar.DAY_OF_YEAR, daysBeforeTreatment);

                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction(ACTION_WARNING);
                intent.setData(Uri.parse("warning:" + advanceDate));
                Logger2.logInfo("提前三天提醒时间", AppConstants.DATE_FORMAT_YYYYMMDD.format(calendar.getTime()));

                PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
                alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
            }

            // 提前一天
            advanceDate = 1;
            // With the same cycle 28 and daysBetween 20 this gives 7. The hour is set to 10 and
            // later to 20, so the notice lands at 20:00 seven days ahead.
            daysBeforeTreatment = cycle - daysBetween - advanceDate;
            if (daysBeforeTreatment > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                calendar.set(Calendar.MINUTE, 0);
                calendar.add(Calendar.DAY_OF_YEAR, daysBeforeTreatment);
                calendar.set(Calendar.HOUR_OF_DAY, 20);

                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction(ACTION_WARNING);
                intent.setData(Uri.parse("warning:" + advanceDate));
                Logger2.logInfo("提前一天提醒时间", AppConstants.DATE_FORMAT_YYYYMMDD.format(calendar.getTime()));
                PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
                alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
            }

            // 距预测月经日的天数
            daysBeforeTreatment = cycle - daysBetween;
            if (daysBeforeTreatment >= 0) {
                // 月经日
                advanceDate = 0;
                Calendar calendar = Calendar.getInstance();
                if (daysBeforeTreatment != 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, daysBeforeTreatment);
                }
                // When the predicted day is today, the 20:00 alarm is set only before 20:00. After
                // that, no day-0 notice is set at all, rather than one that would fire at once.
                if (daysBeforeTreatment != 0 || calendar.get(Calendar.HOUR_OF_DAY) < 20) {
                    calendar.set(Calendar.HOUR_OF_DAY, 20);
                    calendar.set(Calendar.MINUTE, 0);

                    Intent intent = new Intent(context, AlarmReceiver.class);
                    intent.setAction(ACTION_WARNING);
                    intent.setData(Uri.parse("warning:" + advanceDate));
                    Logger2.logInfo("预测月经日提醒时间", AppConstants.DATE_FORMAT_YYYYMMDD.format(calendar.getTime()));
                    PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
                    alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
                }
            }

            // 预测月经日后8天
            if (daysBeforeTreatment >= 0) {
                advanceDate = 8;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, daysBeforeTreatment + 8);
                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.MINUTE, 0);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction(ACTION_WARNING);
                intent.setData(Uri.parse("warning:" + advanceDate));
                PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
                alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
            }

            // 月经后15天
            if (daysBeforeTreatment >= 0) {
                advanceDate = 15;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, daysBeforeTreatment + 15);
                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.MINUTE, 0);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction(ACTION_WARNING);
                intent.setData(Uri.parse("warning:" + advanceDate));
                PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
                alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
            }

        }
    }

    /**
     * Sets a one-shot treatment alarm days days ahead at time, with seconds keeping their current
     * value. Request code 0 differs from the hashString code scheduleAt uses, so this is a
     * separate PendingIntent from a scheduleAt alarm for the same id, and cancelTask does not
     * match it.
     */
    public static void scheduleTreatment(Context context, int days, AlarmTime time, String id) {
        // generate the alarm intent
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time.hour);
        calendar.set(Calendar.MINUTE, time.minute);
        // Hour and minute are set before the day shift. DAY_OF_YEAR addition keeps the time of
        // day, so the order does not change the result.
        calendar.add(Calendar.DAY_OF_YEAR, days);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_TREATMENT);
        intent.setData(Uri.parse("treatment:" + id));
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
    }

    /**
     * Builds tomorrow's reminders. It finds the period state for tomorrow's date, queries the
     * active Things for that state and date, and sets one alarm for tomorrow per reminding Things.
     * Any exception, such as a null user or period, is logged and stops the remaining work.
     */
    public static void scheduleTaskReminders(Context context) {
        try {
            // 八点半闹钟是否已设置
            boolean hasMC = false;
            YlyhApplication application = YlyhApplication.getInstance();
            // 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int; it is added to the long
            // current time, so the formatted string is tomorrow's date.
            int treatmentDays = YmCalculateUtil.periodStateOn(
                    AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000)),
                    application.user.ymPeriod);

            // 超出周期天数时按状态3查询
            int daysBetween = DateUtil.daysBetweenDateAndString(new Date(), application.user.ymPeriod.lastYMStartDate, AppConstants.DATE_FORMAT_YYYYMMDD);
            // Once today is at least a whole cycle past the last start, state 3 replaces the
            // computed one. Example: periodDays 28 and daysBetween 30 select state 3.
            if (daysBetween >= application.user.ymPeriod.periodDays) {
                treatmentDays = 3;
            }
            List<Things> userTasks = ThingsManager.getInstance().getActiveThingsForPeriod(treatmentDays,
                    AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000)));

            AlarmTime alarmTime;
            if (userTasks != null && userTasks.size() > 0) {
                for (Things things : userTasks) {
                    if (things != null && things.is_remind) {
                        alarmTime = new AlarmTime();
                        // A missing hour or minute falls back to 20:30 and is written into the
                        // in-memory Things. These fields are strings, so parseInt throws on
                        // non-numeric text, and the catch then ends the loop.
                        if (!TextUtils.isEmpty(things.hour) && !TextUtils.isEmpty(things.minute)) {
                            alarmTime.hour = Integer.parseInt(things.hour);
                            alarmTime.minute =  Integer.parseInt(things.minute);
                        } else {
                            alarmTime.hour = 20;
                            alarmTime.minute = 30;
                            things.hour="20";
                            things.minute = "30";
                        }
						// 默认时间的提醒合并为一个八点半闹钟
						if(CommonUtils.isDefaultAlarm(alarmTime)) {
							if (!hasMC) {
								scheduleEightHalfAlarm(context, 1);
								hasMC = true;
							}
						} else {
							// Every other time gets its own one-shot alarm tomorrow, keyed by
							// type_id.
							AlarmScheduler.scheduleTomorrow(context,  alarmTime, things.type_id, things.type);
						}
                    }
                }

            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * Sets a one-shot ACTION_STATISTICS alarm tomorrow at a random moment between 02:00:00 and
     * 04:59:59, carrying stage in the data URI. Request code 0 together with the URI gives one
     * slot per stage value.
     */
    public static void scheduleStatistics(Context context, int stage) {
        Calendar calendar = Calendar.getInstance();
        // Math.random()*10 truncates to 0 through 9. % 3 maps 0, 3, 6 and 9 to index 0 and the
        // other values to 1 or 2, so hour 2 is picked 4 times in 10. Minute and second take 0
        // through 99 % 60, which gives 0 to 59, with 0 to 39 twice as likely as 40 to 59.
        int time = ((int) (Math.random() * 10)) % 3;
        int m = ((int) (Math.random() * 100)) % 60;
        int s = ((int) (Math.random() * 100)) % 60;

        int[] hours = {2, 3, 4};
        calendar.set(Calendar.HOUR_OF_DAY, hours[time]);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, s);
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_STATISTICS);
        intent.setData(Uri.parse("periodState:" + stage));

        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        // schedule the alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);

    }

    /**
     * Acts only when currentYMDelayDays is zero or less and the state index is not -1. days is how
     * many days remain in the current state. An alarm is set only for state 3, at 10:00 on the day
     * after that state ends, carrying extra period 0.
     */
    private static void schedulePeriodAlarm(Context context, YlyhApplication application, int[] periodInfo) {
        if (application.user.currentYMDelayDays <= 0) {
            if (periodInfo[0] == -1) {
                return;
            }
            // Example: state 3, length 10 and periodInfo[1] 7 give 3, so the alarm fires in 4 days
            // at 10:00; a negative result sets nothing. periodInfo[0] must be a valid index into
            // periodStateLength.
            int days = application.user.ymPeriod.periodStateLength[periodInfo[0]] - periodInfo[1];
            if (days >= 0) {
                AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                calendar.set(Calendar.MINUTE, 0);
                calendar.add(Calendar.DAY_OF_YEAR, days + 1);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction(ACTION_WARNING_PERIOD);

                int period = periodInfo[0] + 1;
                // Only the wrap from state 3 to 0 is scheduled; states 0 to 2 compute period but
                // set no alarm.
                if (period == 4) {
                    period = 0;
                    intent.putExtra("period", period);
                    // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
                    // PendingIntent. Extras take no part in matching, so cancelAction, with the
                    // bare action and code 0, cancels this alarm.
                    PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
                }

            }
        }

    }

    /**
     * Guards scheduleAllReminders against a missing user or period. It also logs any exception,
     * including the ones that method does not catch itself.
     */
    public static void scheduleUserReminders(Context context, YlyhApplication application) {

        try {
            if (application.user != null && application.user.ymPeriod != null) {
                scheduleAllReminders(context, application);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Cancel the alarms of all Things and the 20:30 alarm.
     */
    public static void rescheduleAll(Context context, YlyhApplication application) {
        // Cancels each stored Things' alarm using that record's own type, so cancelTask rebuilds
        // the action the alarm was set with, and then cancels the shared 20:30 alarm. Nothing is
        // set again here; reminders return only when a scheduling method runs.
        List<Things> things = ThingsManager.getInstance().getAllThings();
        if (things != null && things.size() > 0) {
            for (Things thing : things) {
                AlarmScheduler.cancelTask(context, thing.type_id, thing.type);
            }
        }
		//取消八点半的闹铃
		cancelAction(context, ACTION_EIGHT_HALF_ALARM);
    }

    /**
     * 根据Things state Thing repeat data 生产alarm
     *
     * @param context
     */

    public static void scheduleAllReminders(Context context, YlyhApplication application) {
        // Does nothing when either CommonUtils check is true or the user's suid equals "t1001".
        // Otherwise it schedules, in order: today's period-state reminders, weekly repeats, this
        // month's monthly repeats, daily repeating tasks, then non-repeating daily tasks. Only
        // SQLException is caught here; other exceptions reach the caller.
        if (CommonUtils.isFemaleUser() || CommonUtils.hasPregnantDate() || (application.user != null && TextUtils.equals(application.user.suid, "t1001"))) {
        } else {
            try {
                String today = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
                //计算当前状态
                int periodState = YmCalculateUtil.locatePeriodDay(today, application.user.ymPeriod)[0];
                // 八点半闹钟是否已设置
                boolean hasMC = false;
                // 超出周期天数时按状态3查询
                int daysBetween = DateUtil.daysBetweenDateAndString(new Date(), application.user.ymPeriod.lastYMStartDate, AppConstants.DATE_FORMAT_YYYYMMDD);
                if (daysBetween >= application.user.ymPeriod.periodDays) {
                    periodState = 3;
                }
                //对于每天的任务查询今天的任务显示
                List<Things> userTasks = ThingsManager.getInstance().getActiveThingsForPeriod(periodState, today);
                AlarmTime alarmTime;
                if (userTasks != null && userTasks.size() > 0) {
                    // One AlarmTime is reused for the whole loop; scheduleAt reads its fields
                    // before the next iteration overwrites them.
                    alarmTime = new AlarmTime();
                    for (Things things : userTasks) {
                        // customtask entries are not scheduled in this pass.
                        if (!TextUtils.equals(things.type, "customtask")) {
                            if (things != null && things.is_remind) {
                                // An empty hour or minute defaults to 20:30 on the in-memory
                                // object, which then passes the default-time check below.
                                if (TextUtils.isEmpty(things.hour) || TextUtils.isEmpty(things.minute)) {
                                    things.hour = "20";
                                    things.minute = "30";
                                }
                                alarmTime.hour = Integer.valueOf(things.hour);
                                alarmTime.minute = Integer.valueOf(things.minute);
                                // 默认时间的提醒合并为一个八点半闹钟
                                if (CommonUtils.isDefaultAlarm(alarmTime)) {
                                    if (!hasMC) {
                                        scheduleEightHalfAlarm(context, 0);
                                        hasMC = true;
                                    }
                                } else {
                                    AlarmScheduler.scheduleAt(context, alarmTime, things.type_id, things.type, false);
                                }
                            }
                        }
                    }

                }
                String suid = application.user.suid;
                Dao<Things, String> dao = application.dbHelper.getThingsDao();
                // sdf is shared by the weekday, day-of-month and days-between helpers below, so
                // repeat start dates are read as yyyyMMdd strings.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                // 每周重复查询今天的重复任务提醒闹铃
                List<ThingsRepeat> userRepeats = ThingsManager.getInstance().getWeeklyRepeats(today);

                if (userRepeats != null && userRepeats.size() > 0) {
                    for (ThingsRepeat things : userRepeats) {
                        // Both values are Calendar.DAY_OF_WEEK (1 for Sunday to 7 for Saturday).
                        // The branches turn them into the number of days from today to the next
                        // matching weekday: today 6 and start 3 give 7 - 3 = 4, today 3 and start
                        // 6 give 3, and equal days give 0. A parse failure makes getWeekday return
                        // 0, which enters the same arithmetic.
                        int dayofWeek1 = getWeekday(today, sdf);
                        int dayofWeek2 = getWeekday(things.start, sdf);
                        if (dayofWeek1 > dayofWeek2) {
                            dayofWeek2 = 7 - (dayofWeek1 - dayofWeek2);
                        } else if (dayofWeek1 < dayofWeek2) {
                            dayofWeek2 = dayofWeek2 - dayofWeek1;
                        } else {
                            dayofWeek2 = dayofWeek1 - dayofWeek2;
                        }

                        Things task;
                        // Things rows are keyed by suid, task_type and task_id concatenated in
                        // that order; a missing row is skipped.
                        task = dao.queryForId(suid + things.task_type + things.task_id);
                        if (task != null) {
                            if (task.is_remind) {
                                if (TextUtils.isEmpty(task.hour) || TextUtils.isEmpty(task.minute)) {
                                    task.hour = "20";
                                    task.minute = "30";
                                }
                                alarmTime = new AlarmTime();
                                alarmTime.hour = Integer.valueOf(task.hour);
                                alarmTime.minute = Integer.valueOf(task.minute);

                                // The offset from above feeds scheduleWeekly, which repeats every
                                // 7 days from that first date.
                                AlarmScheduler.scheduleWeekly(context, alarmTime, task.type_id, task.type, dayofWeek2);
                            }

                        }

                    }
                }

                // 每个月重复查询下个月符合条件的任务
                List<ThingsRepeat> userRepeatList = ThingsManager.getInstance().getMonthlyRepeats(today);

                // Here monthly repeats get only this month's remaining occurrence, through
                // scheduleRepeatByDay; scheduleMonthlyRepeats sets the following month's
                // occurrence.
                if (userRepeatList != null && userRepeatList.size() > 0) {
                    for (ThingsRepeat things : userRepeatList) {
                        scheduleRepeatByDay(context, suid, things, dao, today, sdf);
                    }
                }

                List<ThingsRepeat> repeatingDailies = ThingsManager.getInstance().getDailyRepeats(today);
                // 查询每日重复的任务提醒闹铃
                if (repeatingDailies != null && repeatingDailies.size() > 0) {
                    Things things;
                    for (ThingsRepeat repeat : repeatingDailies) {
                        // Daily repeats look up their Things through TreatmentRepository with the
                        // repeat's task_id and task_type, the same pair scheduleDaily uses to
                        // choose the action.
                        things = TreatmentRepository.loadThings(repeat.task_id, repeat.task_type);
                        if (things != null && things.is_remind) {
                            if (TextUtils.isEmpty(things.hour) || TextUtils.isEmpty(things.minute)) {
                                things.hour = "20";
                                things.minute = "30";
                            }
                            alarmTime = new AlarmTime();
                            alarmTime.hour = Integer.valueOf(things.hour);
                            alarmTime.minute = Integer.valueOf(things.minute);
                            // The DateUtil result is clamped at 0, so a negative value means
                            // starting today; scheduleDaily adds the value as days ahead.
                            int daysBetween2 = DateUtil.daysBetweenStrings(repeat.start, today, sdf);

                            if (daysBetween2 < 0) {
                                daysBetween2 = 0;
                            }

                            // repeat true: one alarm that AlarmManager re-fires every 24 h.
                            AlarmScheduler.scheduleDaily(context, alarmTime, repeat.task_id, repeat.task_type, true, daysBetween2);
                        }

                    }
                }

                List<ThingsRepeat> nonrepeatingDailies = ThingsManager.getInstance().getCustomTaskRepeats(today);

                // 查询不重复每天提醒的闹铃
                if (nonrepeatingDailies != null && nonrepeatingDailies.size() > 0) {
                    Things things;
                    for (ThingsRepeat repeat : nonrepeatingDailies) {
                        things = TreatmentRepository.loadThings(repeat.task_id, repeat.task_type);
                        if (things != null && things.is_remind) {
                            if (TextUtils.isEmpty(things.hour) || TextUtils.isEmpty(things.minute)) {
                                things.hour = "20";
                                things.minute = "30";
                            }
                            alarmTime = new AlarmTime();
                            alarmTime.hour = Integer.valueOf(things.hour);
                            alarmTime.minute = Integer.valueOf(things.minute);
                            int daysBetween2 = DateUtil.daysBetweenStrings(repeat.start, today, sdf);

                            if (daysBetween2 < 0) {
                                daysBetween2 = 0;
                            }
                            // The same offset rules apply, but with repeat false: a time already
                            // passed today sets nothing, and otherwise a single alarm fires.
                            AlarmScheduler.scheduleDaily(context, alarmTime, repeat.task_id, repeat.task_type, false, daysBetween2);
                        }

                    }
                }


            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());

            }
        }
    }

    /**
     * Sets next month's occurrence for every monthly repeat of today, using the user's suid and
     * the Things DAO. It does nothing without a user, and it logs and stops on any exception.
     */
    public static void scheduleMonthlyRepeats(Context context, YlyhApplication application) {
        try {
            SimpleDateFormat dayofMonthFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String today = dayofMonthFormat.format(new Date());
            if (application.user != null) {
                List<ThingsRepeat> userRepeatList = ThingsManager.getInstance().getMonthlyRepeats(today);

                if (userRepeatList != null && userRepeatList.size() > 0) {
                    for (ThingsRepeat things : userRepeatList) {
                        scheduleRepeatByMonth(context, application.user.suid, things, application.dbHelper.getThingsDao(), today
                                , dayofMonthFormat);
                    }

                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 每月的规定日重复多次任务闹铃设置
     */
    private static void scheduleRepeatByDay(Context context, String suid, ThingsRepeat repeat, Dao<Things, String> dao, String today,
                                            SimpleDateFormat sdf) {

        // Schedules this month's remaining occurrence of a monthly repeat. The target day is the
        // start date's day of month, clamped to the current month's last day. A day already passed
        // this month sets nothing. Any exception, such as a missing row or a non-numeric hour, is
        // logged, and no alarm is set.
        try {
            Things quering;
            quering = dao.queryForId(suid + repeat.task_type + repeat.task_id);
            if (quering.is_remind) {
                String start = repeat.start;
                AlarmTime time = new AlarmTime();
                time.hour = Integer.valueOf(quering.hour);
                time.minute = Integer.valueOf(quering.minute);

                int todayofMonth = getDayOfMonth(today, sdf);
                int monthofDay = getDayOfMonth(start, sdf);
                Calendar calendar = Calendar.getInstance();
                Calendar toScheduled = Calendar.getInstance();

                int mm = calendar.get(Calendar.MONTH) + 1; // 月份
                // Example: today the 10th and start day 25 give leftDay 15; start day 5 skips this
                // month entirely.
                if (todayofMonth <= monthofDay) {
                    int leftDay = monthofDay - todayofMonth;// 设置剩下的天数
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // 如果天数相同 在开始日期若时间已经改过 不再设为1次性闹铃
                    if ((leftDay != 0) || (time.hour >= hour && (time.hour != hour || time.minute > minute))) {
                        // Months are grouped by length, using Calendar.MONTH plus 1, which runs
                        // from 1 to 12.
                        switch (mm) {
                            case 1:
                            case 3:
                            case 5:
                            case 7:
                            case 8:
                            case 10:
                            case 12:
                                toScheduled.add(Calendar.DAY_OF_YEAR, leftDay);
                                AlarmScheduler.scheduleAt(context, time, quering.type_id, quering.type, toScheduled);
                                break;
                            case 2:

                                // In February, days 29 to 31 clamp to the month's last day. That
                                // is the 28th when the year is not divisible by 4 (so the other
                                // two tests also hold) and the 29th otherwise. Example: today the
                                // 10th, start day 31 and a year divisible by 4 give 19 days ahead.
                                if (monthofDay <= 28) {
                                    toScheduled.add(Calendar.DAY_OF_YEAR, leftDay);
                                } else {
                                    int yy = calendar.get(Calendar.YEAR);
                                    if (yy % 4 != 0 && yy % 100 != 0 && yy % 400 != 0) {
                                        toScheduled.add(Calendar.DAY_OF_YEAR, 28 - todayofMonth);
                                    } else {
                                        toScheduled.add(Calendar.DAY_OF_YEAR, 29 - todayofMonth);
                                    }
                                }
                                AlarmScheduler.scheduleAt(context, time, quering.type_id, quering.type, toScheduled);
                                break;
                            case 4:
                            case 6:
                            case 9:
                            case 11:
                                // 30-day months clamp day 31 to the 30th; for example, today the
                                // 10th and start day 31 give 20 days ahead.
                                if (monthofDay <= 30) {
                                    toScheduled.add(Calendar.DAY_OF_YEAR, leftDay);
                                } else {
                                    toScheduled.add(Calendar.DAY_OF_YEAR, 30 - todayofMonth);
                                }
                                AlarmScheduler.scheduleAt(context, time, quering.type_id, quering.type, toScheduled);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }

        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 设置下月定点
     *
     * @param context
     * @param repeat
     * @param dao
     * @param today
     * @param sdf
     */
    private static void scheduleRepeatByMonth(Context context, String suid, ThingsRepeat repeat, Dao<Things, String> dao,
                                              String today, SimpleDateFormat sdf) {
        // Schedules next month's occurrence of a monthly repeat at the Things' reminder time. The
        // cases are grouped by the length of the following month: January leads to February,
        // months 3, 5, 8 and 10 lead to 30-day months, and the rest lead to 31-day months. Only
        // the first two groups therefore clamp the start's day of month. Errors, such as a missing
        // row or an unparsable date, are logged, and no alarm is set.
        try {
            Things quering;
            quering = dao.queryForId(suid + repeat.task_type + repeat.task_id);
            if (quering.is_remind) {
                String start = repeat.start;
                AlarmTime time = new AlarmTime();
                time.hour = Integer.valueOf(quering.hour);
                time.minute = Integer.valueOf(quering.minute);
                int todayofMonth = getDayOfMonth(today, sdf);
                int monthofDay = getDayOfMonth(start, sdf);
                Calendar calendar = Calendar.getInstance();
                Calendar toScheduled = Calendar.getInstance();
                int mm = calendar.get(Calendar.MONTH) + 1; // 月份
                switch (mm) {
                    case 1:
                        // 当为1月份,如果该任务闹铃在28号及以前 2月份 就到该号
                        if (monthofDay <= 28) {
                            // Example: today the 10th of January and start day 20 give a shift of
                            // 10 days to the 20th, then one month forward to the 20th of February.
                            toScheduled.add(Calendar.DAY_OF_YEAR, monthofDay - todayofMonth);
                            toScheduled.add(Calendar.MONTH, 1);
                        } else {
                            // 28号以后 若为闰年 则 在闰年月的29号
                            // 否则为正常月的28号
                            int yy = calendar.get(Calendar.YEAR);
                            toScheduled.add(Calendar.MONTH, 1);
                            // The target day is appended to DATE_FORMAT_YYYYMM's output and parsed with
                            // sdf ("yyyyMMdd"). That format must therefore yield the
                            // year-and-month part of such a string.
                            String date = AppConstants.DATE_FORMAT_YYYYMM.format(toScheduled.getTime());
                            // The same divisibility test as in scheduleRepeatByDay, applied to the
                            // current year, picks the 28th or the 29th.
                            if (yy % 4 != 0 && yy % 100 != 0 && yy % 400 != 0) {
                                toScheduled.setTime(sdf.parse(date + "28"));
                            } else {
                                toScheduled.setTime(sdf.parse(date + "29"));
                            }
                        }
                        // This case sets the alarm here and again after the switch, with the same
                        // identity and time. The second set replaces the first, leaving one alarm.
                        AlarmScheduler.scheduleAt(context, time, quering.type_id, quering.type, toScheduled);
                        break;
                    case 2:
                        // 2月以后月份的逻辑 就不用再考虑闰年的问题
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                    case 7:
                    case 12:
                        toScheduled.add(Calendar.MONTH, 1);
                        // Next month's yyyyMM prefix plus the start's day is parsed back with sdf,
                        // giving the same day of month in the following month; 31-day targets need
                        // no clamp.
                        toScheduled.setTime(sdf.parse(AppConstants.DATE_FORMAT_YYYYMM.format(toScheduled.getTime()) + monthofDay));
                        break;
                    case 3:
                    case 5:
                    case 8:
                    case 10:
                        // The following month has 30 days, so day 31 is clamped to the 30th.
                        if (monthofDay <= 30) {
                            toScheduled.add(Calendar.MONTH, 1);
                            toScheduled.setTime(sdf.parse(AppConstants.DATE_FORMAT_YYYYMM.format(toScheduled.getTime()) + monthofDay));
                        } else {
                            toScheduled.add(Calendar.MONTH, 1);
                            toScheduled.setTime(sdf.parse(AppConstants.DATE_FORMAT_YYYYMM.format(toScheduled.getTime()) + "30"));
                        }
                        break;

                    default:

                        break;
                }

                // Final step shared by all cases. MONTH plus 1 always falls in 1 to 12, so every
                // path reaching here has already shifted toScheduled.
                AlarmScheduler.scheduleAt(context, time, quering.type_id, quering.type, toScheduled);

            }

        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());

        }
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, for a date string parsed
     * with sdf. It returns 0 when parsing fails, and the failure is only logged.
     */
    private static int getWeekday(String dateString, SimpleDateFormat sdf) {
        int i = 0;// 0 for error
        Date date;
        try {
            date = sdf.parse(dateString);

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            i = c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());

        }

        return i;
    }

    /**
     * Returns the day of month, 1 to 31, for a date string parsed with sdf, or 0 when parsing
     * fails.
     */
    private static int getDayOfMonth(String dateString, SimpleDateFormat sdf) {
        int i = 0;// 0 for error
        Date date;
        try {
            date = sdf.parse(dateString);

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            i = c.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());

        }

        return i;
    }

    /**
     * Sets a one-shot alarm for a bare action, with no data URI and a request code hashed from the
     * action. Each action therefore has exactly one slot, and a new call replaces the pending
     * alarm. cancelAlarm rebuilds the same identity.
     */
    private static void scheduleAlarm(Context context, Calendar calendar, String action) {
        // generate the alarm intent
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);

        PendingIntent operation = PendingIntent.getBroadcast(context,
                CommonUtils.hashString(action), intent, 0);

        // schedule the alarm
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
    }

    /**
     * Matches only alarms made by scheduleAlarm. Alarms from scheduleEightHalfAlarm and
     * schedulePeriodAlarm use request code 0 and need cancelAction.
     */
    public static void cancelAlarm(Context context, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent operation = PendingIntent.getBroadcast(context,
                CommonUtils.hashString(action), intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
    }

    /**
     * The five offsets mirror the warning:N URIs that scheduleWarnings sets. The loop index is
     * only a position, not the offset, so an offset added there must also be added here.
     */
    public static void cancelWarnings(Context context) {
        String[] days = {"3", "1", "0", "8", "15"};
        for (int advanceDate = 0; advanceDate < days.length; advanceDate++) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction(ACTION_WARNING);
            intent.setData(Uri.parse("warning:" + days[advanceDate]));
            PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(operation);
        }
    }

    /**
     * Request code 0 with no data, matching scheduleEightHalfAlarm and, because extras are ignored
     * in matching, schedulePeriodAlarm as well.
     */
    public static void cancelAction(Context context, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(operation);
    }

    private static void scheduleYmTest(YlyhApplication application, Context context) {
        // Skipped when NotificationCache already holds an entry for this action and timestamp.
        if (application.user != null && application.user.ymTestTime > 0 && isNotRecorded(ACTION_WARNING_YMTEST, String.valueOf(application.user.ymTestTime))) {
            long upload = application.user.ymTestTime;
            Calendar calendar = Calendar.getInstance();
            // ymTestTime is in seconds; because upload is a long, the product with 1000 is long
            // arithmetic and does not overflow. The alarm fires 90 days later at 20:00.
            calendar.setTimeInMillis(upload * 1000);
            calendar.add(Calendar.DAY_OF_YEAR, 90);
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            scheduleAlarm(context, calendar, ACTION_WARNING_YMTEST);
        }
    }

    /**
     * True when NotificationCache has no entry for the action and id pair; the schedule methods
     * use it so that an entry already in the cache is not scheduled again.
     */
    public static boolean isNotRecorded(String action, String id) {
        return NotificationCache.getInstance().findNotification(action, id) == null;
    }

    /**
     * Skips everything when either CommonUtils check is true. Otherwise it runs the test,
     * evaluation, seed and ovulation schedulers in that order, each applying its own further
     * conditions.
     */
    public static void scheduleForUser(int[] periodInfo, YlyhApplication application, Context context) {
        if (CommonUtils.isFemaleUser() || CommonUtils.hasPregnantDate()) {
            return;
        }
        scheduleYmTest(application, context);
        scheduleEvaluate(periodInfo, application, context);
        scheduleSeedReminder(context, application);
        scheduleOvulationReminders(context, application, periodInfo);
    }

    /**
     * Cancels each alarm that scheduleForUser and scheduleWarnings can set. It pairs cancelAlarm
     * with the scheduleAlarm actions and cancelAction with the code-0 period alarm. Task,
     * treatment, statistics and 20:30 alarms are left in place.
     */
    public static void cancelAll(Context context) {
        cancelAlarm(context, ACTION_WARNING_YMTEST);
        cancelAlarm(context, ACTION_EVALUATE_METHOD);
        cancelAlarm(context, ACTION_SEED_NOTIFICATION);
        cancelAlarm(context, ACTION_AFTER_OVULATION_NOTIFICATION);
        cancelAlarm(context, ACTION_OVULATION_NOTIFICATION);
        cancelWarnings(context);
        cancelAction(context, ACTION_WARNING_PERIOD);

    }

    private static void scheduleFeedback(Context context) {
        // The trigger is the current time, so AlarmManager delivers it at once; the cache lookup
        // uses a null id.
        if (isNotRecorded(ACTION_FEEDBACK_NOTIFICATION, null)) {
            Calendar calendar = Calendar.getInstance();
            scheduleAlarm(context, calendar, ACTION_FEEDBACK_NOTIFICATION);
        }
    }

    private static void scheduleEvaluate(int[] periodState, YlyhApplication application, Context context) {
        // Skipped when NotificationCache already has an entry for this action and lastYMDateStr.
        // Otherwise the alarm fires now if TreatmentRecordUtil returns any records for the given
        // period state.
        if (isNotRecorded(ACTION_EVALUATE_METHOD, application.user.lastYMDateStr)) {
            List<MyTreatmentRecord> list = TreatmentRecordUtil.getEvaluableRecords(periodState, application);

            if (list != null && list.size() > 0) {
                Calendar calendar = Calendar.getInstance();
                scheduleAlarm(context, calendar, ACTION_EVALUATE_METHOD);
            }
        }
    }

    public static void scheduleRequestPregnant(Context context) {
        if (CommonUtils.isFemaleUser() || CommonUtils.hasPregnantDate()) {
            return;
        }
        // Fires immediately; a repeat call replaces any alarm for this action that is still
        // pending.
        Calendar calendar = Calendar.getInstance();
        scheduleAlarm(context, calendar, ACTION_REQUEST_PREGNANT);
    }

    public static void scheduleSeedReminder(Context context, YlyhApplication application) {
        try {
            // Fires at 08:00 on the date ExpectTimeUtil returns, parsed with DATE_FORMAT_YYYYMMDD.
            // It needs isPregnancyActive to be false, the date to be non-empty and no cached entry
            // for it; a past date fires at once, and parse errors are logged.
            String dateString = ExpectTimeUtil.getInstance().getExpectTime();
            if (!CommonUtils.isPregnancyActive(application)
                    && !TextUtils.isEmpty(dateString)
                    && isNotRecorded(ACTION_SEED_NOTIFICATION, dateString)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(AppConstants.DATE_FORMAT_YYYYMMDD.parse(dateString));
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
                scheduleAlarm(context, calendar, ACTION_SEED_NOTIFICATION);
            }

        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }

    public static void scheduleOvulationReminders(Context context, YlyhApplication application, int[] periodInfo) {
        if (CommonUtils.isFemaleUser() || CommonUtils.hasPregnantDate()) {
            return;
        }
        try {
            // Proceeds only when both CommonUtils checks are false, isPregnant and
            // isPregnancyActive are true, and the state index is 0 or 1. It then sets two alarms
            // measured from the last period start.
            if (!application.isPregnant
                    || !CommonUtils.isPregnancyActive(application)
                    || !(periodInfo[0] == 0 || periodInfo[0] == 1)) {
                return;
            }

            int startPeroid;
            // A positive egg_prepare_days gives startPeroid = egg_prepare_days - 2, so 14 gives
            // 12. Otherwise the first two adjusted state lengths plus 3 are used, so 5 and 9 give
            // 17.
            if (application.user.egg_prepare_days > 0) {
                startPeroid = application.user.egg_prepare_days - 2;
            } else {
                int[] days = YmCalculateUtil.adjustedStateLengths(AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()),
                        application.user.ymPeriod);
                startPeroid = days[0] + days[1] + 3;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(AppConstants.DATE_FORMAT_YYYYMMDD.parse(application.user.ymPeriod.lastYMStartDate));
            calendar.add(Calendar.DAY_OF_YEAR, startPeroid);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            // Both alarms are set only if the first is still in the future; the second, three days
            // later at 08:00, is never set on its own even when it would still be ahead.
            if (calendar.after(Calendar.getInstance())) {
                scheduleAlarm(context, calendar, ACTION_OVULATION_NOTIFICATION);
                calendar.add(Calendar.DAY_OF_YEAR, 3);

                scheduleAlarm(context, calendar, ACTION_AFTER_OVULATION_NOTIFICATION);
            }

        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

    }
	
	/**
	 * Shared 20:30 alarm for reminders at the default time, set days days ahead with request code
	 * 0 and no data. With days 0 and 20:30 already reached, it calls scheduleTaskReminders
	 * instead. That method calls back with days 1 only if tomorrow has a default-time reminder,
	 * and that call sets the alarm, so the cycle stops after one level.
	 */
	public static void scheduleEightHalfAlarm(Context context,int days) {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int targetHour = 20;
		int targetMinute = 30;

		// 20:30 itself counts as passed, so at 20:30 the reminders move to tomorrow.
		if (days == 0 && (targetHour < hour || (targetHour == hour && targetMinute <= minute))) {
			//重置八点半闹钟
			scheduleTaskReminders(context);
		} else {
			// Seconds and milliseconds are not reset, so they carry over the current clock's
			// values within the 20:30 minute.
			calendar.add(Calendar.DAY_OF_YEAR, days);
			// set the target time
			calendar.set(Calendar.HOUR_OF_DAY, targetHour);
			calendar.set(Calendar.MINUTE, targetMinute);
			// generate the alarm intent
			Intent intent = new Intent(context, AlarmReceiver.class);
			intent.setAction(ACTION_EIGHT_HALF_ALARM);
			// Code 0 with only the action means every call replaces the previous 20:30 alarm, and
			// cancelAction in rescheduleAll finds it.
			PendingIntent operation = PendingIntent.getBroadcast(context,
					0, intent, 0);
			// schedule the alarm
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
		}


	}



}
