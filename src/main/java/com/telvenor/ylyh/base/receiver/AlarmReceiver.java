/*
 * Turns broadcast intents into user notifications. onReceive switches on the intent action and
 * reads the subject, a task id or warning code, from the data URI's scheme-specific part. It
 * checks records or the database to decide whether a reminder is still due, then hands the text to
 * a notification builder. showNotificationDefault forwards to showNotification with the ding-ding
 * sound, and showNotification caches the entry and posts a notification that opens HomeActivity or
 * LoadingActivity. showThingsNotification instead opens a treatment screen for a single Things
 * row, while connectivity and quick-boot broadcasts start RestartAlarmService to reschedule
 * alarms.
 */
package com.telvenor.ylyh.base.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.LoadingActivity;
import com.telvenor.ylyh.base.activity.TreatmentActivity;
import com.telvenor.ylyh.base.activity.TreatmentPlayActivity;
import com.telvenor.ylyh.base.data.NotificationCache;
import com.telvenor.ylyh.base.data.ThingsRepository;
import com.telvenor.ylyh.base.service.RestartAlarmService;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.base.util.TreatmentRepository;
import com.telvenor.ylyh.datamodel.MyTreatment;
import com.telvenor.ylyh.datamodel.Things;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
  private static final String TAG = AppLogger.getTag(AlarmReceiver.class);

  /**
   * Sound selectors for showNotification: SOUND_HELLO_LOW and SOUND_HELLO both map to the hello
   * sound and SOUND_DINGDONG to dingdong. Any other value, including SOUND_DINGDING, falls to the
   * ding-ding default.
   */
  private static final int SOUND_HELLO_LOW = 0;
  private static final int SOUND_HELLO = 1;
  private static final int SOUND_DINGDING = 10;
  private static final int SOUND_DINGDONG = 3;
  /**
   * Boolean extra put on every tap intent built here, so the launched activity can tell it was
   * opened from a notification.
   */
  public static final String NOTIFICATION_EXTRA = "notification";
  @Override
  public void onReceive(Context context, Intent intent) {
    YlyhApplication app = YlyhApplication.getInstance();
    // Appended to the action to form the id of daily reminders. For example, DYM_EIGHT_HALF_ALARM
    // plus today's date hashes to one id per day, so a second alarm on the same day replaces the
    // earlier notification instead of stacking.
    String today = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
    // Without a signed-in user id every action is ignored, including the connectivity and boot
    // restarts.
    if(TextUtils.isEmpty(app.settings.getUserId())){
      return;
    }
    AppLogger.logInfo(TAG, intent.getAction());
    String action = intent.getAction();
    if ("DYM_EIGHT_HALF_ALARM".equals(action)) {
      showNotificationDefault(context, context.getString(R.string.eightclockalarm), action, action + today);
    } else if ("DYM_TREATMENT".equals(action)) {
      // 当天未记录时才提醒
      String type_id = intent.getData().getSchemeSpecificPart();
      if (TreatmentRecordUtil.hasTreatmentRecord(app, type_id, AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date())) || TextUtils.isEmpty(type_id)) {
        return;
      }
      try {
        // Takes the first Things row whose task_id matches. No row means no notification, and a
        // database error is only logged.
        QueryBuilder<Things, String> thingsQueryBuilder = app.dbHelper.getThingsDao().queryBuilder();
        thingsQueryBuilder.where().eq("task_id", type_id);
        Things mThings = thingsQueryBuilder.queryForFirst();
        if (mThings != null) {
          String content = ThingsRepository.getInstance().buildDescription(mThings, context);
          showThingsNotification(context, content, mThings, action);
        }

      } catch (SQLException e) {
        AppLogger.logError(TAG, e.getMessage());
      }
    } else if ("DYM_TASK".equals(action)) {
      String type_id = intent.getData().getSchemeSpecificPart();
      // Reminders are rescheduled before the record check, so the repeat chain continues even when
      // today's reminder is suppressed.
      AlarmScheduler.scheduleMonthlyRepeats(context, app);
      AlarmScheduler.scheduleTaskReminders(context);
      if (TreatmentRecordUtil.hasTreatmentRecord(app, type_id, AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()))) {
        return;
      }
      // A custom task needs both a title and a type to be shown. Its type_id becomes the
      // notification id, giving each task one notification slot.
      Things things = TreatmentRepository.loadThings(type_id, "customtask");
      if (things == null || TextUtils.isEmpty(things.title) || TextUtils.isEmpty(things.type)) {
        return;
      }
      showNotificationDefault(context, things.title, action, things.type_id);
    } else if ("DYM_WARNING".equals(action)) {
      AppLogger.logInfo(TAG, "alert waring");
      // Codes 3, 1, 0, 8 and 15 each select a message and a sound, with 8 and 15 keeping the
      // ding-ding default. Any other code leaves content empty, so nothing is posted.
      String code = intent.getData().getSchemeSpecificPart();
      String content = "";
      int soudType = SOUND_DINGDING;
      if (code.equals("3")) {
        content = context.getString(R.string.warning3);
        soudType = SOUND_DINGDONG;
      }
      if (code.equals("1")) {
        content = context.getString(R.string.warning1);
        soudType = SOUND_HELLO;
      }
      if (code.equals("0")) {
        content = context.getString(R.string.warning0);
        soudType = SOUND_HELLO_LOW;
      }
      if (code.equals("8")) {
        content = context.getString(R.string.warning8);
      }
      if (code.equals("15")) {
        content = context.getString(R.string.warning15);
      }
      if (!TextUtils.isEmpty(content)) {
        showNotification(context, content, action, "warn",soudType);
      }
    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action) || "android.intent.action.QUICKBOOT_POWERON".equals(action)) {
      // These broadcasts only start RestartAlarmService, which re-registers the user's reminders.
      context.startService(new Intent(context, RestartAlarmService.class));
    } else if ("DYM_WARNING_PERIOD".equals(action)) {
      // A missing extra defaults to 5, which no case below matches, so message stays empty and
      // nothing is shown.
      int period = intent.getIntExtra("period", 5);
      if (period == 0) {
        return;
      }
      List<MyTreatment> myTreatments = new ArrayList<>();
      try {
        // Gathers valid treatments (isValid = 1) whose methodYMCycle equals the period. A query
        // failure leaves the empty list, which ends handling.
        myTreatments = app.dbHelper.getMyTreatmentDao().queryBuilder().where().eq("methodYMCycle", period).and().eq("isValid", 1).query();
      } catch (Exception e) {
        AppLogger.logError(TAG, e.getLocalizedMessage());
      }
      if (myTreatments == null || myTreatments.size() <= 0) {
        return;
      }
      List<String> methods = new ArrayList<>();
      List<String> feelings = new ArrayList<>();
      // Method names and feelings are collected separately, skipping empty values. They are then
      // joined with 、 and , respectively as the second and third format arguments.
      for (MyTreatment myTreatment : myTreatments) {
        String method = myTreatment.methodName;
        String feeling = myTreatment.feeling;
        if (!TextUtils.isEmpty(method)) {
          methods.add(method);
        }
        if (!TextUtils.isEmpty(feeling)) {
          feelings.add(feeling);
        }
      }
      String message = "";
      // The cases differ only in the phase name passed as the first argument of
      // notificationperiodcontent.
      switch (period) {
        case 0:
          String phaseName = "行经期";
          message = context.getString(R.string.notificationperiodcontent, phaseName, CommonUtils.joinStrings(methods, "、"), CommonUtils.joinStrings(feelings, ","));
          break;
        case 1:
          phaseName = "经后期";
          message = context.getString(R.string.notificationperiodcontent, phaseName, CommonUtils.joinStrings(methods, "、"), CommonUtils.joinStrings(feelings, ","));
          break;
        case 2:
          phaseName = "排卵期";
          message = context.getString(R.string.notificationperiodcontent, phaseName, CommonUtils.joinStrings(methods, "、"), CommonUtils.joinStrings(feelings, ","));
          break;
        case 3:
          phaseName = "经前期";
          message = context.getString(R.string.notificationperiodcontent, phaseName, CommonUtils.joinStrings(methods, "、"), CommonUtils.joinStrings(feelings, ","));
          break;
      }
      if (!TextUtils.isEmpty(message)) {
        // All period reminders share the id notificationperiod, so a newer one replaces an older
        // one.
        showNotificationDefault(context, message, action, "notificationperiod");
      }

    } else if ("DYM_WARNING_YMTEST".equals(action)) {
      showNotificationDefault(context, context.getString(R.string.waringymtest), action, action + today);
    } else if ("DYM_REQUEST_PREGNENT".equals(action)) {
      // Shown only when AlarmScheduler.isNotRecorded returns true for this action.
      boolean hasAction = AlarmScheduler.isNotRecorded(action, "");
      if (hasAction) {
        showNotificationDefault(context, context.getString(R.string.prepareregnent), action, action + today);
      }
    } else if ("DYM_EVALUTE_METHOD".equals(action)) {
      showNotificationDefault(context, context.getString(R.string.evaluatewaning), action, action + today);
    } else if ("DYM_FEEDBACK_NOTIFICATION".equals(action)) {
      showNotificationDefault(context, context.getString(R.string.requestfeedback), action, action + today);
    } else if ("DYM_SEED_NOTIFICATION".equals(action) || "DYM_OVULATIAON_NOTIFICATION".equals(action) || TextUtils.equals("DYM_AFTER_OVULATION_NOTIFICATION",
        action)) {
      // These three actions share one generic message and a per-day id.
      showNotificationDefault(context, context.getString(R.string.recivernewnotification), action, action + today);
    }
  }

  /**
   * Posts a reminder for one Things row after rescheduling task reminders. A treatment type opens
   * TreatmentPlayActivity with treatmentID, and any other type opens TreatmentActivity carrying
   * the whole Things object. Unlike showNotification, it does not write to NotificationCache and
   * it always uses the ding-ding sound.
   */
  private void showThingsNotification(Context context, String contentText, Things things, String action) {
    AlarmScheduler.scheduleTaskReminders(context);
    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getText(R.string.app_name)).setContentText(contentText);
    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
    style.setBigContentTitle(context.getResources().getText(R.string.app_name));
    style.bigText(contentText);
    builder.setStyle(style);
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    if (things.type.equals("treatment")) {
      intent.setClass(context, TreatmentPlayActivity.class);
      intent.putExtra("treatmentID", things.type_id);
    } else {
      intent.setClass(context, TreatmentActivity.class);
      intent.putExtra("things", things);
    }
    intent.putExtra(AlarmReceiver.NOTIFICATION_EXTRA, true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The request code hashes type_id, so each task gets its own PendingIntent, and
    // FLAG_UPDATE_CURRENT refreshes the extras when the same task fires again.
    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, CommonUtils.hashString(things.type_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(resultPendingIntent);
    Notification notification = builder.build();
    notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dingding);
    // Assigning flags replaces whatever the builder set, leaving auto-cancel so tapping dismisses
    // the notification.
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    // An empty type_id falls back to notification id 0.
    int notificationId = !TextUtils.isEmpty(things.type_id) ? CommonUtils.hashString(things.type_id) : 0;
    notificationManager.notify(notificationId, notification);
  }

  private void showNotificationDefault(Context context, String contentText, String action, String id) {
    showNotification(context, contentText, action, id,SOUND_DINGDING);
  }

  /**
   * Posts a general reminder. id keys both the NotificationCache entry and, hashed, the
   * notification id. action chooses the PendingIntent request code, the tap extras and whether an
   * active home screen is told to refresh.
   */
  private void showNotification(Context context, String contentText, String action, String id,int soundType) {

    AppLogger.logInfo(TAG, contentText);
    // The entry is recorded in NotificationCache before the system notification is built.
    NotificationCache.getInstance().createNotification(id, action, contentText, context);

    // Invoking the default notification service
    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getText(R.string.app_name)).setContentText(contentText);

    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
    style.setBigContentTitle(context.getResources().getText(R.string.app_name));
    style.setBigContentTitle(context.getResources().getText(R.string.app_name));
    style.bigText(contentText);
    builder.setStyle(style);

    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.putExtra(NOTIFICATION_EXTRA, true);
    // A running home screen is targeted directly; otherwise the tap starts the app from
    // LoadingActivity.
    if (HomeActivity.active) {
      intent.setClass(context, HomeActivity.class);
    } else {
      intent.setClass(context, LoadingActivity.class);
    }
    if (TextUtils.equals(action, "DYM_TASK")) {
      intent.putExtra("startMethod", true);
    }
    // For these actions the tap carries startNotification. An active home screen is also sent the
    // update broadcast with refreshNotification, so it can reload right away.
    if ("DYM_EVALUTE_METHOD".equals(action) || "DYM_REQUEST_PREGNENT".equals(action) || "DYM_WARNING_YMTEST".equals(action) || "DYM_FEEDBACK_NOTIFICATION"
        .equals(action) || "DYM_SEED_NOTIFICATION".equals(action) || "DYM_OVULATIAON_NOTIFICATION".equals(action)) {
      intent.putExtra("startNotification", true);
      try {
        if (HomeActivity.active) {
          Intent notificationIntent = new Intent("com.telvenor.ylyh.base.update");
          notificationIntent.putExtra("refreshNotification", true);
          context.sendBroadcast(notificationIntent);
        }

      } catch (Exception e) {
        AppLogger.logError(TAG, e.getLocalizedMessage());
      }

    }
    // The request code hashes the action, so notifications of one action aimed at the same
    // activity share a PendingIntent. FLAG_UPDATE_CURRENT then gives all of them the latest
    // extras.
    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, CommonUtils.hashString(action), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(resultPendingIntent);
    Notification notification = builder.build();
    switch (soundType){
      case SOUND_HELLO_LOW:
      case SOUND_HELLO:
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.hello);
        break;
      case SOUND_DINGDONG:
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dingdong);
        break;
      default:
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dingding);
        break;
    }
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    // Hashing id gives one slot per id, so reposting the same id replaces the earlier
    // notification.
    int notificationId = CommonUtils.hashString(id);
    AppLogger.logVerbose(TAG, "intentid" + notificationId);
    notificationManager.notify(notificationId, notification);
  }

}
