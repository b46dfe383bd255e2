/*
 * Reads the sound and vibration switches as ints from the private "notify_settings" preferences; a
 * key that was never written reads as 1.
 */
package com.telvenor.ylyh.mall.baichuan;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvenor.ylyh.base.YlyhApplication;

/**
 * 客服消息通知的声音和震动开关，1 为开启(默认)
 */
public class NotifySettings {
    private static final String PREFS = "notify_settings";

    public static int isSoundEnabled() {
        return prefs().getInt("sound", 1);
    }

    public static int isVibrationEnabled() {
        return prefs().getInt("vibration", 1);
    }

    /**
     * Opened from the application context on each call.
     */
    private static SharedPreferences prefs() {
        return YlyhApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
