package com.telvenor.ylyh.util;

import android.content.Context;

import com.telvenor.ylyh.base.util.MetaDataUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen and page statistics, reported through the analytics SDK.
 */
public class AnalyticsUtils {

    public static void onActivityResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onActivityPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void onResume(String page) {
        onPageStart(page);
    }

    public static void onPause(String page) {
        onPageEnd(page);
    }

    /**
     * The build for the mobile operator's channel (UMENG_CHANNEL one of the partner channels).
     */
    public static boolean isMobileChannel(Context context) {
        return MetaDataUtil.isSpecialChannel(context);
    }
}
