/*
 * Registers the app with the MiPush client and turns incoming push payloads into screens. initPush
 * registers only in the main process, then installs a logger whose methods do nothing and disables
 * push file logging. handlePushBean routes a non-null PushBean by its type string to an activity
 * or to a BaichuanManager screen.
 */
package com.telvenor.ylyh.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.mall.activity.GoodsDetailActivity;
import com.telvenor.ylyh.mall.activity.YouZanActivity;
import com.telvenor.ylyh.mall.baichuan.BaichuanManager;
import com.telvenor.ylyh.mall.entity.push.PushBean;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushManager {
    /**
     * Public mutable statics read by initPush, so any reassignment has to happen before initPush
     * runs.
     */
    public static String appId = "YOUR_MIPUSH_APP_ID";
    public static String appKey = "YOUR_MIPUSH_APP_KEY";
    public static final String TAG = AppLogger.getTag(PushManager.class);

    public static void initPush(Context context) {
        if (isMainProcess(context)) {
            // 仅在主进程注册推送
            MiPushClient.registerPush(context, appId, appKey);
        }
        // Installed in every process, not only the main one, so SDK log output is dropped
        // everywhere.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String s) {

            }

            @Override
            public void log(String s, Throwable throwable) {

            }

            @Override
            public void log(String s) {

            }
        });
        Logger.disablePushFileLog(context);

    }
    /**
     * Finds this pid among the running processes and compares its name with the package name,
     * which is the default process name; a process running under a ":suffix" name returns false.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void handlePushBean(Context context, PushBean bean) {
        if (bean != null) {
            openPushTarget(context, bean);
        }
    }



    /**
     * 根据推送类型打开对应页面。
     *
     * @param context
     * @param bean
     */
    private static void openPushTarget(Context context, PushBean bean) {
        // Stays null for types that open no activity here, such as feedback and service, which are
        // handled after the launch below.
        Intent intent = null;
        if (TextUtils.equals(bean.getType(), "openApp")) {
            intent = new Intent(context, HomeActivity.class);
        } else if (TextUtils.equals(bean.getType(), "typeArticle")) {
            //打开YouZanActivity
            intent = new Intent(context, YouZanActivity.class);
            intent.putExtra("url", bean.getContentId());

        } else if (TextUtils.equals(bean.getType(), "typeGoods")) {
            String serverID = bean.getContentId();
            intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("serverId", serverID);
            intent.putExtra("cate", 6);

        } else if (TextUtils.equals(bean.getType(), "typeArticleNew")) {
            //打开新文章
            intent = new Intent(context, YouZanActivity.class);
            // The content id is appended to a fixed article base path to form the page url.
            String url = "http://api.vendor.example/v61/7.0.0/article/" + bean.getContentId();
            intent.putExtra("url", url);
        } else if (TextUtils.equals(bean.getType(), "typeOrderList")) {
            // Reads the service count from BaichuanManager's cached message bean and passes it,
            // together with the getRegular value from AppPreferences, to the order list page.
            int count = BaichuanManager.getInstance().getMessageBean().getMessage().getServiceCount();
            intent = new Intent(context, YouZanActivity.class);
            intent.putExtra("url", "http://vendor.example/youzan/orderlist");
            intent.putExtra("regular", AppPreferences.getInstance(context).getRegular());
            intent.putExtra("has_service", true);
            intent.putExtra("service_count", count);
        }

        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, such as
            // the one a push receiver gets.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
        //阿里百川
        if (TextUtils.equals(bean.getType(), "typeFeedback")) {
            BaichuanManager.getInstance().openFeedback(context);
        } else if (TextUtils.equals(bean.getType(), "typeService")) {
            BaichuanManager.getInstance().openGoodsChat(context, null, "");
        }


    }

}
