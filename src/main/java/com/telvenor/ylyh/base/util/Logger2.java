package com.telvenor.ylyh.base.util;

/**
 * The name most of the older version's classes log through; the work is done by AppLogger.
 */
public class Logger2 extends AppLogger {

    public static String makeLogTag(Class<?> c) {
        return getTag(c);
    }

    public static void e(String tag, String message) {
        logError(tag, message);
    }
}
