// Stand-in for the Xiaomi push SDK (not served on Maven Central): push is a vendor service that is
// not rebuilt and delivers nothing by itself. Registration yields no id unless a test sets one with
// setTestRegId; a test, as the host, hands messages to the app's PushMessageReceiver itself.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String regId = "";

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /**
     * The id the last registration produced; "" while there is none.
     */
    public static String getRegId(Context context) {
        return regId;
    }

    /**
     * No push server: a topic brings no messages.
     */
    public static void subscribe(Context context, String topic, String category) {
    }

    /**
     * Test hook: the id that registration produced.
     */
    public static void setTestRegId(String id) {
        regId = id == null ? "" : id;
    }
}
