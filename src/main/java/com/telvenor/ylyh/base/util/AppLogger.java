/*
 * Static logging helpers that pass messages to android.util.Log under a tag built from a class
 * name, all switched by one shared flag. Each method drops null or empty messages. The info and
 * warn levels cut long text into 1000-character pieces and log each piece as its own line.
 */
package com.telvenor.ylyh.base.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出类
 */
public class AppLogger {
    /**
     * Shared switch for every log method; while it is false, its initial value, all calls return
     * without logging.
     */
    private static boolean enabled=false;


    /**
     * 输出日志以类名作为tagName
     */
    public static String getTag(Class<?> c) {
        // For example, ObjectStore gives "telvenor_ObjectStore".
        return "telvenor_" + c.getSimpleName();
    }

    /**
     * Unlike the info and warn levels, this level passes the message through whole.
     */
    public static void logVerbose(String tag, String message) {
        if (enabled) {
            if (!TextUtils.isEmpty(message)) {
                Log.v(tag, message);
            }
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            if (!TextUtils.isEmpty(message)) {
                Log.d(tag, message);
            }
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            if (!TextUtils.isEmpty(message)) {

                // The loop runs length/1000 + 1 times; a 2500-character message gives pieces
                // 0–1000, 1000–2000 and 2000–2500.
                for (int i = 0; i <= message.length() / 1000; i++){
                    int starIndex = i * 1000;
                    int endIndex = (i + 1) * 1000;
                    // The clamp keeps the last piece inside the string so substring does not
                    // throw.
                    if (endIndex > message.length()) {
                        endIndex = message.length();
                    }
                    Log.i(tag, message.substring(starIndex, endIndex));
                }
            }
        }
    }

    public static void logWarn(String tag, String message) {
        if (enabled) {
            if (!TextUtils.isEmpty(message)) {
                for (int i = 0; i <= message.length() / 1000; i++){
                    int starIndex = i * 1000;
                    int endIndex = (i + 1) * 1000;
                    if (endIndex > message.length()) {
                        endIndex = message.length();
                    }
                    Log.w(tag, message.substring(starIndex, endIndex));
                }
            }
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(tag, message);
            }
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Exception ex) {
        if (enabled) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(tag, message, ex);
            }
        }
    }
}
