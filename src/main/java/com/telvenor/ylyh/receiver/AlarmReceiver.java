/*
 * Turns reminder broadcasts into system notifications for a logged-in user. onReceive drops the
 * broadcast when the application has no user profile or the uid is 0. Otherwise it passes the
 * intent's action as a type and its extras to showNotification. That method reads the text and id
 * from the extras and builds an expandable notification whose tap opens SplashActivity. For the
 * "typeSkill" type it also attaches a PushBean carrying the contentId extra.
 */
package com.telvenor.ylyh.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.SplashActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.push.PushBean;

/**
 * 提醒广播的接收类，用于发送通知
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Extra keys. NOTIFICATION_EXTRA marks the launch intent as coming from a notification. The
     * content and id keys must be put into the broadcast by whoever sends it.
     */
    public static final String NOTIFICATION_EXTRA = "notification";
    public static final String CONTENT_EXTRA = "notificationContent";
    public static final String ID_EXTRA = "notificationId";

    private static final String TAG = LogUtils.makeLogTag(AlarmReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // 判断是否需要发送推送
        TelvenorApplication application = TelvenorApplication.getInstance();
        if (application.getUserProfile() == null || application.getUserProfile().getUid() == 0) {
            return;
        }

        LogUtils.log(TAG, intent.getAction());
        // 设置推送
        showNotification(context, intent.getAction(), intent.getExtras());

    }

    private void showNotification(Context context, String type, Bundle bundle) {
        String contentText = bundle.getString(CONTENT_EXTRA);
        // getInt returns 0 when the id extra is absent. The same id serves as the PendingIntent
        // request code and the notification id. Broadcasts sharing an id therefore replace one
        // another's notification and launch extras, while different ids stay separate.
        int id = bundle.getInt(ID_EXTRA);
        // 声明NotificationManager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建Builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getText(R.string.app_name))
                .setContentText(contentText);
        //设置Style
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(context.getResources().getText(R.string.app_name));
        style.bigText(contentText);
        builder.setStyle(style);
        // 创建用户点击通知后要启动的Intent,这里启动SplashActivity
        Intent appIntent = new Intent(Intent.ACTION_MAIN);

        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 注意使用的类名
        appIntent.setClass(context, SplashActivity.class);
        appIntent.putExtra(NOTIFICATION_EXTRA, true);
        // Only the "typeSkill" action carries a PushBean; any other action opens the splash screen
        // with just the notification flag.
        if (TextUtils.equals(type, "typeSkill")) {
            PushBean pushBean = new PushBean();
            pushBean.setType("typeSkill");
            pushBean.setContentId(bundle.getString("contentId"));
            appIntent.putExtra("push_bean", pushBean);
        }

        // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP drops
        // activities above an existing SplashActivity.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 设置PendingIntent
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, id, appIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        // 得到Notification
        Notification notification = builder.build();
        // 点击后自动清除
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fumao);
        notificationManager.notify(id, notification);
    }
}
