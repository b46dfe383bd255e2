// Stand-in for the Xiaomi push SDK (not served on Maven Central): its log settings. The stand-in
// writes no log of its own.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    public static void setLogger(Context context, LoggerInterface logger) {
    }

    public static void disablePushFileLog(Context context) {
    }
}
