/*
 * Reads values from the application's manifest meta-data through PackageManager and casts them to
 * the wanted type; the channel check compares the string value against a fixed set of channel
 * names.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class MetaDataUtil {
    /**
     * Get meta data value in application tag of AndroidManifest file.
     *
     * @param context  The Context
     * @param dataName the name of meta data
     * @return the value of meta data as object instance
     */
    private static Object getMetaDataValue(Context context, String dataName) {
        Object value = null;
        // A NameNotFoundException is swallowed so the method returns null; a key absent from the
        // Bundle also yields null.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.get(dataName);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore this error
        }
        return value;
    }

    public static int getMetaDataInt(Context context, String name) {
        // Precondition: the key must exist and hold an integer, otherwise the cast or the unboxing
        // to int throws.
        return (Integer) getMetaDataValue(context, name);
    }

    public static String getMetaDataString(Context context, String name) {
        // Precondition: the key must be present; toString turns a numeric meta-data value into its
        // decimal text.
        return getMetaDataValue(context, name).toString();
    }

    public static Boolean getMetaDataBoolean(Context context, String name) {
        return (Boolean) getMetaDataValue(context, name);
    }

    public static Object getMetaDataObject(Context context, String name) {
        return getMetaDataValue(context, name);
    }

    /**
     * True only when the channel string equals one of the five listed values; TextUtils.equals
     * makes this an exact, case-sensitive match.
     */
    public static boolean isSpecialChannel(Context context) {
        String channel = MetaDataUtil.getMetaDataString(context, "UMENG_CHANNEL");
        if (TextUtils.equals(channel, "Android007") || TextUtils.equals(channel, "Android010")||TextUtils.equals(channel, "Android043")||TextUtils.equals(channel, "Android042")||TextUtils.equals(channel, "Android038")) {
            return true;
        } else {
            return false;
        }
    }


}
