/*
 * Turns a PushBean into the screen it points at and starts that screen, and records this device's
 * push registration as a PushToken row. handlePush compares the push type against the PushBean
 * type constants in order. It builds an Intent that carries the content id in the extra the target
 * screen reads, then starts it from the given context. The feedback types instead open the
 * feedback page directly. saveRegId fills a token from the application's uid and the device
 * details and writes it through the database helper's push token DAO.
 */
package com.telvenor.ylyh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.activity.GoodsDetailActivity;
import com.telvenor.ylyh.activity.SkillDetailActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.activity.WebViewActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.entity.push.PushToken;

import java.sql.SQLException;

/**
 * Opens what a push (or a local reminder) points at, and keeps the push registration id.
 */
public class PushHandler {
    /**
     * Log tag for the database errors that saveRegId reports.
     */
    private static final String TAG = LogUtils.makeTag(PushHandler.class);
    /**
     * Base that an article's content id is appended to: content id "42" becomes this base followed
     * by "42".
     */
    private static final String ARTICLE_URL = "http://api.vendor.example/v61/7.0.0/article/";
    /**
     * Positions handed to TabHostActivity through EXTRA_POSITION: the reminder branch uses
     * TAB_CALENDAR and the mall type uses TAB_SHOP.
     */
    private static final int TAB_CALENDAR = 1;
    private static final int TAB_SHOP = 2;

    /**
     * A null push is ignored; an unknown type only brings the app's main screen up.
     */
    public static void handlePush(Context context, PushBean pushBean) {
        if (pushBean == null) {
            return;
        }
        // TextUtils.equals accepts null, so a null type fails every comparison and ends at the
        // plain main screen.
        String type = pushBean.getType();
        String contentId = pushBean.getContentId();
        Intent intent;
        if (TextUtils.equals(type, PushBean.TYPE_SKILL)) {
            intent = new Intent(context, SkillDetailActivity.class).putExtra(SkillDetailActivity.SKILL_ID_KEY, contentId);
        } else if (TextUtils.equals(type, PushBean.TYPE_GOODS)) {
            // Besides the content id, a goods push passes a fixed category value and an empty uid.
            intent = new Intent(context, GoodsDetailActivity.class).putExtra(GoodsDetailActivity.EXTRA_SERVER_ID, contentId)
                    .putExtra(GoodsDetailActivity.EXTRA_CATE, 6).putExtra(GoodsDetailActivity.EXTRA_UID, "");
        } else if (TextUtils.equals(type, PushBean.TYPE_ARTICLE_NEW)) {
            intent = new Intent(context, YouZanActivity.class).putExtra(YouZanActivity.EXTRA_URL, ARTICLE_URL + contentId);
        } else if (TextUtils.equals(type, PushBean.TYPE_HTML)) {
            // For an HTML push the content id is itself the page address, with no base added.
            intent = new Intent(context, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, contentId);
        } else if (TextUtils.equals(type, PushBean.TYPE_ORDER_LIST)) {
            // The order list also carries the order pattern kept in AppSettings and turns on the
            // service flag.
            intent = new Intent(context, YouZanActivity.class)
                    .putExtra(YouZanActivity.EXTRA_URL, "http://store.example/youzan/orderlist")
                    .putExtra(YouZanActivity.EXTRA_REGULAR, AppSettings.getInstance().getOrderRegular())
                    .putExtra(YouZanActivity.EXTRA_HAS_SERVICE, true);
        } else if (TextUtils.equals(type, PushBean.TYPE_SERVICE)) {
            intent = new Intent(context, YouZanActivity.class).putExtra(YouZanActivity.EXTRA_URL, "http://telvenor.cn/yz/im");
        } else if (TextUtils.equals(type, PushBean.TYPE_FEEDBACK) || TextUtils.equals(type, PushBean.TYPE_SKILL_FEEDBACK)) {
            // Feedback is opened through FeedbackAPI, and the return skips startActivity because
            // no intent was built.
            FeedbackAPI.openFeedbackActivity();
            return;
        } else if (TextUtils.equals(type, PushBean.TYPE_MALL)) {
            intent = new Intent(context, TabHostActivity.class).putExtra(TabHostActivity.EXTRA_POSITION, TAB_SHOP);
        } else if (type != null && type.startsWith("type_")) {
            // The period reminders open the calendar.
            intent = new Intent(context, TabHostActivity.class).putExtra(TabHostActivity.EXTRA_POSITION, TAB_CALENDAR);
        } else {
            // A null type or an unrecognised one only opens the main screen, with no tab chosen.
            intent = new Intent(context, TabHostActivity.class);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a receiver or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps the registration of this device for the signed-in user in PUSHTOKEN.
     */
    public static void saveRegId(Context context, String regId) {
        PushToken token = new PushToken();
        // The uid comes from the application and is stored as text.
        token.uid = String.valueOf(TelvenorApplication.getInstance().getUid());
        token.device = DeviceUtils.getModel();
        token.osType = "android";
        token.osInfo = DeviceUtils.getOsVersion();
        token.pushType = "mipush";
        token.pushToken = regId;
        token.appVersion = DeviceUtils.getAppVersionName(context);
        try {
            // ORMLite createOrUpdate updates the row with the same id or inserts a new one.
            TelvenorApplication.getInstance().getDatabaseHelper().getPushTokenDao().createOrUpdate(token);
        } catch (SQLException e) {
            // A failure is only logged, and the caller is not told.
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
    }
}
