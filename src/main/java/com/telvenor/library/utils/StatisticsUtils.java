/*
 * Reports a custom analytics event through MobclickAgent, with or without a parameter map.
 */
package com.telvenor.library.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Custom analytics events, reported through the analytics SDK.
 */
public class StatisticsUtils {

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        // A null map picks the id-only overload, so no empty parameter map is sent.
        if (params == null) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, params);
        }
    }
}
