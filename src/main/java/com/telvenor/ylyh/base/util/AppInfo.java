package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device description the older version hashes into its device id.
 */
public class AppInfo {
    private final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public String getInfo() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
    }
}
