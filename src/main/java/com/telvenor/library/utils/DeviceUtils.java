/*
 * Static helpers for an Android app: device and app queries through system services (package info,
 * running services, tasks and processes, telephony, Wi-Fi, window metrics), date and string
 * formatting, list and array conversions, and a few system-property reads done by reflection. The
 * methods stand alone except getDeviceId2, which falls back from the telephony id to UuidProvider,
 * then to an MD5 of the Wi-Fi MAC via getMacAddress2 and Md5Utils, then to a random number. The
 * only mutable shared state is lastCallTime, read and written by isDoubleClick without
 * synchronization, and no method needs another to be called first.
 */
package com.telvenor.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class DeviceUtils {
    /**
     * Property keys that the property test in isMiui looks up through BuildProp; any one of them
     * being present (non-null) makes that test true.
     */
    private static final String MIUI_VERSION_CODE_KEY = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_KEY = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_KEY = "ro.miui.internal.storage";
    /**
     * Time in ms of the last tap that isDoubleClick answered false for; static, so every caller in
     * the process shares it, and it is 0 until the first call.
     */
    private static long lastCallTime;
    /**
     * Log tag used only for the key-conversion error in convertKeysToInteger.
     */
    private static final String TAG = LogUtils.makeTag(DeviceUtils.class);

    private DeviceUtils() {
    }

    /**
     * 1秒钟内多次点击为双击事件
     *
     * @return 双击:true
     */
    public static boolean isDoubleClick() {
        long current = System.currentTimeMillis();
        long timeD = current - lastCallTime;
        // A tap counts as double when it comes less than 1000 ms after the last accepted tap;
        // lastCallTime moves only on a false result, so taps every 600 ms give false, true, false,
        // because the third is 1200 ms after the first accepted one.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastCallTime = current;
        return false;
    }

    /**
     * Reads the MAC of the current Wi-Fi connection from WifiManager; getDeviceId2 hashes it as
     * one of its id sources.
     */
    private static String getMacAddress2(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Looks up this app's own PackageInfo; returns "" when the package manager reports the name as
     * not found.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        return versionName;
    }

    /**
     * Same lookup as getAppVersionName, giving 0 when the package is not found.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        return versionCode;
    }

    /**
     * Under one whole day of elapsed time it gives truncated seconds, minutes or hours, otherwise
     * an absolute stamp; e.g. 90,000 ms ago is below one hour and gives 90000 / 60000 = 1 minute,
     * while 30 hours ago gives dayD = 1 and the formatted date, with the year only when forceYear
     * is set.
     */
    public static String formatRelativeTime(Date date, boolean forceYear) {
        Date now = new Date();
        long timeD = now.getTime() - date.getTime();

        now.setHours(23);
        now.setMinutes(59);
        now.setSeconds(59);
        // dayD counts whole 24-hour periods of elapsed time, not calendar days, so 23 hours ago
        // still takes the relative branch even across midnight.
        long dayD = timeD / (1000 * 60 * 60 * 24);

        if (dayD == 0) {
            if (timeD < 1000 * 60) {
                return timeD / 1000 + "秒前";
            } else if (timeD < 1000 * 60 * 60) {
                return timeD / (1000 * 60) + "分钟前";
            } else {
                return timeD / (1000 * 60 * 60) + "小时前";
            }
        } else {
            DateFormat df;
            if (forceYear) {
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            } else {
                df = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
            }
            return df.format(date);
        }
    }

    public static String formatRelativeTime(long dateInMillis, boolean forceYear) {
        return formatRelativeTime(new Date(dateInMillis), forceYear);
    }

    /**
     * Scans every running service (no cap on the list size) and matches the component's fully
     * qualified class name exactly; the package is not compared.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes Unix seconds, not milliseconds; the year is left out of the output when it equals the
     * current local year.
     */
    public static String formatDateTime(long dateInSecond) {
        Date date = new Date(1000 * dateInSecond);
        DateFormat df = null;
        if (date.getYear() == new Date().getYear()) {
            // if date is this year
            df = new SimpleDateFormat("M月d日 HH:mm", Locale.ENGLISH);
        } else {
            df = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.ENGLISH);
        }
        return df.format(date);
    }

    public static String extractPath(String uri) {
        if (uri != null && !"".equals(uri)) {
            int start = uri.lastIndexOf(".com");
            if (start > 0) {
                start += 4;
                start += 1;
            }

            if (start != -1) {
                int stop = uri.indexOf("!");
                if (stop == -1) {
                    stop = uri.length();
                }
                uri = uri.substring(start, stop);
            }

        }
        return uri;
    }

    /**
     * Puts splitter only between elements: ["a","b"] with "," gives "a,b", and an empty list gives
     * "". A null element appears as the text null.
     */
    public static String join(List<String> listData, String splitter) {
        StringBuilder b = new StringBuilder();
        String sep = "";
        for (String s : listData) {
            b.append(sep);
            b.append(s);
            sep = splitter;
        }
        return b.toString();
    }

    /**
     * Same separator scheme as join, with each Integer turned into text by String.valueOf.
     */
    public static String joinIntegers(List<Integer> listData, String splitter) {
        StringBuilder b = new StringBuilder();
        String sep = "";
        for (Integer s : listData) {
            b.append(sep);
            b.append(String.valueOf(s));
            sep = splitter;
        }
        return b.toString();
    }

    public static void initialize(Context context) {
    }

    /**
     * Walks the string from its last character, adding (95 - char) times a weight that starts at 1
     * and is multiplied by 42 each step, in int arithmetic that wraps on overflow; e.g. "ab": 'b'
     * (98) gives -3 * 1 and 'a' (97) gives -2 * 42, total -87. Null or empty input gives 0.
     */
    public static int computeHash(String strid) {
        int retVal = 0;
        if (!TextUtils.isEmpty(strid)) {
            int b = 95;
            int f = 1;
            int z = 42;
            for (int i = strid.length() - 1; i >= 0; i--) {
                retVal += (b - strid.charAt(i)) * f;
                f *= z;
            }
        }
        return retVal;
    }


    /**
     * Boxes each int in order; null or empty input gives a new empty list rather than null.
     */
    public static List<Integer> toIntegerList(int[] ints) {
        List<Integer> result = new ArrayList<Integer>();
        if (ints != null && ints.length > 0) {
            for (int i : ints) {
                result.add(i);
            }

        }
        return result;
    }

    public static List<String> toStringList(String[] strings) {
        List<String> result = new ArrayList<String>();
        if (strings != null && strings.length > 0) {
            for (String string : strings) {
                result.add(string);
            }
        }
        return result;
    }

    /**
     * Unlike the list converters above, null or empty input gives null, not an empty array.
     */
    public static String[] toStringArray(List<String> list) {
        String[] result = null;
        if (list != null && list.size() > 0) {
            result = new String[list.size()];
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    result[i] = list.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Parses each key with Integer.valueOf and stores the same list objects as values. Returns
     * null for null or empty input, and also when any key is not a decimal int such as "x", since
     * that exception is caught and logged.
     */
    public static Map<Integer, List<Integer>> convertKeysToInteger(
            Map<String, List<Integer>> source) {
        try {
            if (source != null && source.size() > 0) {
                Map<Integer, List<Integer>> result = new HashMap<Integer, List<Integer>>(source.size());
                Set<String> keys = source.keySet();
                for (String key : keys) {
                    result.put(Integer.valueOf(key), source.get(key));
                }
                return result;
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
        return null;
    }


    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Looks only at the most recent task reported by ActivityManager and compares its top
     * activity's class name; a null context or empty name gives false.
     */
    public static boolean isTopActivity(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null && taskInfo.size() > 0
                && className.equals(taskInfo.get(0).topActivity.getClassName())) {
            return true;
        }
        return false;
    }

    /**
     * Like isTopActivity, but compares the top task's package with this app's package name.
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        String topPackageName = taskInfo.get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(topPackageName) && topPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Finds the process named exactly like the package, i.e. the app's default process, and counts
     * visible, foreground and background importance as true; any other importance, or no matching
     * process, gives false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    /**
     * Tries sources in order until one is neither empty nor made only of zeros ("0", "000" and so
     * on): telephony id, UuidProvider, MD5 of the Wi-Fi MAC, then a random value.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Without the phone-state permission (and for every app since Android 10) there is
            // no telephony id; the fallbacks below take over.
            deviceId = null;
        }
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("0") || deviceId.matches("0+")) {
            UuidProvider uuid = new UuidProvider(context);
            deviceId = uuid.getUuid();
        }

        if (TextUtils.isEmpty(deviceId) || deviceId.equals("0") || deviceId.matches("0+")) {
            // If the MAC is null, md5 catches the resulting exception and returns null, so the
            // next check falls through to the random id.
            deviceId = Md5Utils.md5(getMacAddress2(context));
        }

        if (TextUtils.isEmpty(deviceId) || deviceId.equals("0") || deviceId.matches("0+")) {
            Random r = new Random();
            // A random number below 100,000,000 followed by six zeros, e.g. 4271 gives
            // "4271000000"; nothing is stored, so separate calls can differ.
            deviceId = String.valueOf(r.nextInt(100000000)) + "000000";
        }

        return deviceId;
    }

    /**
     * 判断是否为MIUI系统
     *
     * @return 如果是返回true, 如果不是返回false
     */
    public static boolean isMiui() {

        // 如果安装包移植MIUI系统, 可通过ro.miui.ui.version.code，ro.miui.ui.version.name，ro.miui.internal.storage等系统属性增强判断.

        boolean result = false;

        // 读取系统属性
        String manufacturer = Build.MANUFACTURER;
        // Any IOException from BuildProp leaves result false, even when the manufacturer string
        // alone would match, because that test sits inside the try.
        BuildProp properties;
        try {
            properties = BuildProp.getInstance();
            // 判断系统属性
            if (manufacturer.contains("Xiaomi")
                    || null != properties.getPropertyOrDefault(MIUI_VERSION_CODE_KEY, null)
                    || null != properties.getPropertyOrDefault(MIUI_VERSION_NAME_KEY, null)
                    || null != properties.getPropertyOrDefault(MIUI_STORAGE_KEY, null)) {
                result = true;
            }
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * check device's has navigationbar
     *
     * @return true show navigationbar
     */
    public static boolean hasNavigationBar(Context context) {
        boolean result = false;

        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar bool resource, found by name; an id
        // of 0 means it was not found and result stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {
            result = rs.getBoolean(id);
        }

        try {
            // Reads the qemu.hw.mainkeys system property by reflection on
            // android.os.SystemProperties; "1" or "0" overrides the resource value, while any
            // other value or a reflection failure keeps it.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // check for sure.
            if ("1".equals(navBarOverride)) {
                result = false;// has no bar
            } else if ("0".equals(navBarOverride)) {
                result = true;// has bar
            }
        } catch (Exception e) {
            // not sure and return default value
        }

        return result;
    }

    /**
     * get navigationbar's height
     *
     * @return navigationbar's height in pixels, 0 on failure
     */
    public static int getNavigationBarHeight(Context context) {
        // Difference between the display's real full height and the height reported to apps, e.g.
        // 2340 px minus 2210 px gives 130; getRealMetrics is called by reflection, and any failure
        // leaves 0.
        int result = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            result = metrics.heightPixels - wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
