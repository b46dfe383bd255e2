/*
 * Static helpers for an Android app, loosely grouped. They cover accessors that reach the
 * YlyhApplication through a Context or its getInstance() singleton, list and array conversions and
 * intersections, time and version formatting, package and service checks, and pregnancy, cycle and
 * zodiac date arithmetic. The class keeps no state beyond its log tag. The user, partner, settings
 * and status values it reads live on the YlyhApplication instance, so those helpers depend on that
 * instance being filled in first. The conversion helpers return null for null or empty input,
 * except intersect(List, List) and toSparseArray, which return empty containers.
 */
package com.telvenor.ylyh.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.AlarmTime;
import com.telvenor.ylyh.model.Constellation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class CommonUtils {
    private static final String logTag = Logger2.getTag(CommonUtils.class);

    private CommonUtils() {
    }

    /**
     * The application object must be a YlyhApplication or this cast throws ClassCastException; the
     * image cache and executor getters below both go through it.
     */
    public static YlyhApplication getYlyhApplication(Context context) {
        return (YlyhApplication) context.getApplicationContext();
    }

    public static ImageCache getImageCache2(Context context) {
        return getYlyhApplication(context).getImageCache();
    }

    public static ExecutorService getExecutor2(Context context) {
        return getYlyhApplication(context).getExecutor();
    }

    public static String getDeviceInfo(Context context) {
        AppInfo info = new AppInfo(context);
        return info.getInfo();
    }

    /**
     * Builds a relative label for recent times and a month-day clock label for older ones,
     * measuring elapsed milliseconds against the current clock.
     */
    public static String describeTimeAgo(Date date) {
        Date now = new Date();
        long delta = (now.getTime() - date.getTime());
        long daysAgo = delta / AppConstants.MILLIS_PER_DAY;
        Date endToday = now;
        endToday.setHours(23);
        endToday.setMinutes(59);
        endToday.setSeconds(59);

        // Integer division makes daysAgo zero for anything under one AppConstants.MILLIS_PER_DAY,
        // and this branch then picks the coarsest unit that fits: 45000 ms gives 45 with the
        // seconds suffix, 150000 ms gives 2 with the minutes suffix, and 7200000 ms gives 2 with
        // the hours suffix.
        if (daysAgo == 0) {
            if (delta < 60000L) {
                return delta / 1000L + "秒前";
            } else if (delta < 3600000L) {
                return delta / 60000L + "分钟前";
            } else {
                return delta / 3600000L + "小时前";
            }
        } else {
            // HH is the 24-hour clock.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH)
                    .format(date);
        }

    }

    /**
     * Takes epoch milliseconds, unlike formatClockTime and isSyncDue, which work in seconds.
     */
    public static String describeTimeAgo(long timeMillis) {
        Date date = new Date(timeMillis);
        return describeTimeAgo(date);
    }

    /**
     * Passing Integer.MAX_VALUE asks for the whole running-service list. The match is an exact
     * comparison with the fully qualified class name, and the loop stops at the first hit.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : list) {
            if (className.equals(service.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Returns the text after the last ".com" and the one character following it, cut at the first
     * '!'. Null, empty strings and strings without ".com" come back unchanged.
     */
    public static String extractPathAfterDomain(String imageURL) {
        if (null != imageURL && !"".equals(imageURL)) {
            int imageURLStartIndex = imageURL.lastIndexOf(".com");
            // Adding 5 skips ".com" plus the separator after it: for ab.com/p!q the match is at 2,
            // the start becomes 7, and the cut at '!' (index 8) leaves p. A match at index 0 is
            // not advanced.
            if (imageURLStartIndex > 0) {
                imageURLStartIndex += 5;
            }

            if (imageURLStartIndex != -1) {
                int imageURLEndIndex = imageURL.indexOf("!");
                imageURL = imageURL.substring(imageURLStartIndex,
                        imageURLEndIndex == -1 ? imageURL.length()
                                : imageURLEndIndex);
            }
        }
        return imageURL;
    }

    /**
     * The separator is prepended to every element except the first, so [a, b, c] with "," gives
     * a,b,c and an empty list gives the empty string.
     */
    public static String joinStrings(List<String> source, String separator) {
        StringBuilder retBuilder = new StringBuilder();
        String actualSeparator = "";
        for (String elem : source) {
            retBuilder.append(actualSeparator).append(elem);
            actualSeparator = separator;
        }
        return retBuilder.toString();
    }

    /**
     * Returns null when the package lookup fails; getVersionNameSafe returns an empty string in
     * that case instead.
     */
    public static String getVersionName(Context context) {
        String ver = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            ver = pi.versionName;
        } catch (NameNotFoundException e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        return ver;
    }

    /**
     * Same joining rule as the List overload, applied to an array.
     */
    public static String joinStrings(String[] source, String separator) {
        StringBuilder retBuilder = new StringBuilder();
        String actualSeparator = "";
        for (String elem : source) {
            retBuilder.append(actualSeparator).append(elem);
            actualSeparator = separator;
        }
        return retBuilder.toString();
    }

    /**
     * readLine drops line terminators, so the lines are concatenated with no separator. An
     * IOException is logged and whatever was read so far is returned. Neither the reader nor the
     * stream is closed here.
     */
    public static String readStream(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        return sb.toString();
    }

    /**
     * Keeps the elements of some that also occur in all, in the order and multiplicity of some:
     * all [1, 2, 3] and some [3, 3, 5] give [3, 3]. A null or empty list on either side yields an
     * empty list, not null.
     */
    public static ArrayList<Integer> intersect(List<Integer> all,
                                               List<Integer> some) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (all != null && all.size() > 0 && some != null && some.size() > 0) {
            for (Integer i : some) {
                if (all.contains(i)) {
                    result.add(i);
                }
            }

        }
        return result;
    }

    /**
     * Boxes all, intersects, then unboxes. Returns null rather than an empty array when all is
     * null or empty, or when nothing matches.
     */
    public static int[] intersectToIntArray(int[] all, List<Integer> some) {
        ArrayList<Integer> result = intersectToList(all, some);
        int[] r = null;
        if (result != null && result.size() > 0) {
            r = new int[result.size()];
            for (int x = 0; x < result.size(); x++) {
                r[x] = result.get(x).intValue();
            }
        }
        return r;
    }

    /**
     * Returns null when some is null or empty; otherwise the result matches the List overload,
     * whose output order follows some.
     */
    public static List<Integer> intersect(List<Integer> all, Integer[] some) {
        List<Integer> result = null;
        if (some != null && some.length > 0) {
            result = intersect(all, Arrays.asList(some));
        }
        return result;
    }

    /**
     * Returns null when all is null or empty; otherwise boxes all and delegates, so an empty some
     * gives an empty list.
     */
    public static ArrayList<Integer> intersectToList(int[] all,
                                                     List<Integer> some) {
        ArrayList<Integer> result = null;
        if (all != null && all.length > 0) {
            List<Integer> source = new ArrayList<Integer>(all.length);
            for (int i : all) {
                source.add(i);
            }
            result = intersect(source, some);
        }
        return result;
    }

    /**
     * how many days from current date to the date string
     *
     * @param dateString
     *            format yyyy-mm-dd
     */
    public static int daysFromToday(String dateString) {
        // Today is formatted with the same yyyy-MM-dd formatter that is handed to
        // DateUtil.yearDiff, so both strings share one pattern, with today passed first.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String currentDate = df.format(new Date());
        return DateUtil.yearDiff(currentDate, dateString, df);
    }

    /**
     * Returns null, not an empty list, for null or empty input; the String overload below follows
     * the same rule.
     */
    public static ArrayList<Integer> toList(int[] source) {
        ArrayList<Integer> result = null;
        if (source != null && source.length > 0) {
            result = new ArrayList<Integer>(source.length);
            for (int i : source) {
                result.add(i);
            }
        }
        return result;
    }

    public static ArrayList<String> toList(String[] source) {
        ArrayList<String> result = null;
        if (source != null && source.length > 0) {
            result = new ArrayList<String>(source.length);
            for (String i : source) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Positional hash read from the last character to the first. Each character contributes (95 -
     * char) times a power of 42 that grows by one factor per position, and int arithmetic wraps
     * once the powers exceed the int range. Null or empty input hashes to 0.
     */
    public static int hashString(final String str) {
        int hash = 0, power = 1;
        if (!TextUtils.isEmpty(str)) {
            for (int i = str.length() - 1; i >= 0; i--) {
                // For "ab": 'b' (98) adds -3 * 1, then 'a' (97) adds -2 * 42, so the hash is -87.
                hash += (95 - str.charAt(i)) * power;
                power *= 42;
            }
        }
        return hash;
    }

    /**
     * Copies every entry into a new SparseArray, unboxing the keys; a null or empty map gives an
     * empty SparseArray rather than null.
     */
    public static SparseArray<Integer> toSparseArray(Map<Integer, Integer> map) {
        SparseArray<Integer> result = new SparseArray<Integer>();
        if (map != null && map.size() > 0) {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                result.put(entry.getKey().intValue(), entry.getValue());
            }
        }
        return result;

    }

    /**
     * Returns null for null or empty input; otherwise unboxes each element in list order.
     */
    public static int[] toIntArray(List<Integer> source) {
        int[] result = null;
        if (source != null && source.size() > 0) {
            result = new int[source.size()];
            for (int x = 0; x < source.size(); x++) {
                result[x] = source.get(x).intValue();
            }
        }
        return result;
    }

    /**
     * True only when the application's isPregnant flag is set and its CURRENTSTATUS field equals
     * 2.
     */
    public static boolean isPregnancyActive(YlyhApplication application) {
        return application.isPregnant
                && application.CURRENTSTATUS == 2;
    }

    public static String[] toStringArray(List<String> source) {
        String[] result = null;
        if (source != null && source.size() > 0) {
            result = new String[source.size()];
            for (int x = 0; x < source.size(); x++) {
                result[x] = source.get(x);
            }
        }
        return result;
    }

    /**
     * Compares the localized app_name resource with a fixed name, so the result depends on which
     * resources the build and locale supply.
     */
    public static boolean isPeanutAppName(Context context) {
        return "小花生".equals(context.getString(R.string.app_name));
    }

    /**
     * A successful lookup means installed, and a failed one surfaces only as
     * NameNotFoundException. GET_UNINSTALLED_PACKAGES also lets the lookup find a package that was
     * removed but kept its data.
     */
    public static boolean hasXpeanutInstalled(Context context) {
        try {
            context.getPackageManager()
                    .getApplicationInfo("com.telvenor.xpeanut",
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same check as hasXpeanutInstalled, for a different package name.
     */
    public static boolean hasTelvenorInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.telvenor",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查使用者是哪个用户
     */
    public static boolean isFemaleUser() {
        // A missing user counts as not female; only gender value 1 returns true.
        User user = YlyhApplication.getInstance().user;
        return (user != null && user.gender == 1);
    }

    /**
     * 已有伴侣信息
     */
    public static boolean hasPartner() {
        // A missing partner, or one whose gender is 0, means no partner.
        User partner = YlyhApplication.getInstance().partner;
        return (partner != null && partner.gender != 0);
    }

    /**
     * Only 20:30 counts as the default; a null time returns false.
     */
    public static boolean isDefaultAlarm(AlarmTime time) {
        return (time != null && time.hour == 20 && time.minute == 30);
    }

    /**
     * timestamp is in seconds and is converted to milliseconds in the device's time zone. The
     * minute is padded to two digits but the hour is not, so 9:05 prints as 9:05.
     */
    public static String formatClockTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000);
        if (cal.get(Calendar.MINUTE) < 10) {
            return cal.get(Calendar.HOUR_OF_DAY) + ":0"
                    + cal.get(Calendar.MINUTE);
        } else {
            return cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
        }
    }

    /**
     * Compares the current time in seconds with the stored last sync time, which must therefore
     * also be in seconds. A gap of 3601 seconds returns true; exactly 3600 returns false.
     */
    public static boolean isSyncDue() {
        long lastSyncDate = YlyhApplication.getInstance().settings.getLastSyncTime();
        Date nowDate = new Date();
        return (nowDate.getTime() / 1000 - lastSyncDate > 3600);
    }

    public static boolean hasPregnantDate() {
        YlyhApplication ypApp = YlyhApplication.getInstance();
        return (ypApp.user != null && !TextUtils
                .isEmpty(ypApp.user.pregnantedDate));

    }

    /**
     * Parses the yyyy-MM-dd text and hands the resulting calendar to PregnancyCalculator.
     */
    public static String getGestationInfo(String lastPeriodDate) {
        Calendar last = Calendar.getInstance();
        try {
            last.setTime(AppConstants.DATE_FORMAT_YYYYMMDD.parse(lastPeriodDate));
        } catch (ParseException e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        PregnancyCalculator pc = new PregnancyCalculator(last);
        return pc.calculate();
    }

    /**
     * Return a constellations range within a specific period
     *
     * @param startMonth start month
     * @param startDate  start date
     * @param endMonth   end month
     * @param endDate    end date
     * @param nowMonth   now month
     * @param nowDate    now date
     * @return range
     */
    public static List<Constellation> getConstellations(int startMonth,
                                                        int startDate, int endMonth, int endDate, int nowMonth,
                                                        int nowDate) {
        // Returns the zodiac signs covered by a start day and an end day, flagging the sign that
        // contains the current day. Months and days are one-based, and months must lie in 1 to 12
        // or the table lookups throw. Index x in the three tables is the sign that begins in month
        // x + 1.
        List<Constellation> result = null;
        String[] constellations = new String[]{"水瓶座", "双鱼座", "白羊座",
                "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
                "魔羯座",};
        String[] constellationsCharacters = new String[]{"1.20-2.18",
                "2.19-3.20", "3.21-4.20", "4.21-5.20", "5.21-6.21", "6.22-7.22",
                "7.23-8.22", "8.23-9.22", "9.23-10.22", "10.23-11.21",
                "11.22-12.21", "12.22-1.19",};

        // For each zero-based month, the day a new sign starts; a day before it belongs to the
        // sign that began in the previous month.
        int[] dayOfMonth = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23,
                22, 22};

        // Shift to zero-based months and days so they can index the tables and be compared against
        // dayOfMonth.
        int sMonth = startMonth - 1;
        int sDate = startDate - 1;
        int eMonth = endMonth - 1;
        int eDate = endDate - 1;
        int nMonth = nowMonth - 1;
        int nDate = nowDate - 1;

        // A day before the sign change maps back one sign, wrapping from 0 to 11. Day 5 of month 3
        // gives nMonth 2 and nDate 4, which is below 21, so nMonth becomes 1, the second sign in
        // the table.
        if (nDate < dayOfMonth[nMonth]) {
            if (nMonth - 1 >= 0) {
                nMonth = nMonth - 1;
            } else {
                nMonth = 11;
            }
        }

        if (sDate < dayOfMonth[sMonth]) {
            if (sMonth == 0) {
                sMonth = 11;
            } else
                sMonth = sMonth - 1;
        }

        if (eDate < dayOfMonth[eMonth]) {
            if (eMonth == 0) {
                eMonth = 11;
            } else
                eMonth = eMonth - 1;
        }

        // A range that stays within one year runs straight from sMonth to eMonth; otherwise it
        // wraps from sMonth through 11, then from 0 to eMonth. For start day 30 of month 11 and
        // end day 10 of month 2, sMonth stays 10 while eMonth falls back to 0, so the wrapped
        // loops yield indices 10, 11 and 0.
        if (sMonth <= eMonth) {
            result = new ArrayList<Constellation>();
            for (int x = sMonth; x <= eMonth; x++) {
                if (nMonth == x) {
                    result.add(new Constellation(constellations[x],
                            constellationsCharacters[x], true));
                } else
                    result.add(new Constellation(constellations[x],
                            constellationsCharacters[x], false));
            }
        } else {
            result = new ArrayList<Constellation>();
            for (int x = sMonth; x <= 11; x++) {
                if (nMonth == x) {
                    result.add(new Constellation(constellations[x],
                            constellationsCharacters[x], true));
                } else
                    result.add(new Constellation(constellations[x],
                            constellationsCharacters[x], false));
            }
            for (int x = 0; x <= eMonth; x++) {
                if (nMonth == x) {
                    result.add(new Constellation(constellations[x],
                            constellationsCharacters[x], true));
                } else
                    result.add(new Constellation(constellations[x],
                            constellationsCharacters[x], false));
            }
        }

        return result;
    }

    /**
     * The due date lies 280 days after the given first day of the last period. The method returns
     * three yyyy-MM-dd strings in this order: 21 days before the due date, 14 days after it, and
     * the due date itself. A last period on day D therefore gives D + 259, D + 294 and D + 280.
     * Unparsable input returns null.
     */
    public static String[] calculatePregnancyDates(String firstDayLastPeriod) {
        String[] result = null;
        try {
            Date fDay = AppConstants.DATE_FORMAT_YYYYMMDD.parse(firstDayLastPeriod);
            Calendar c = Calendar.getInstance();
            c.setTime(fDay);
            c.add(Calendar.DAY_OF_MONTH, 280);
            Date dueDay = c.getTime();
            // Resetting to the due date before each offset keeps both offsets relative to it
            // rather than cumulative.
            c.setTime(dueDay);
            c.add(Calendar.DAY_OF_MONTH, -21);
            Date lowestWeight = c.getTime();
            c.setTime(dueDay);
            c.add(Calendar.DAY_OF_MONTH, 14);
            Date highestWeight = c.getTime();
            result = new String[]{AppConstants.DATE_FORMAT_YYYYMMDD.format(
                    lowestWeight.getTime()),
                    AppConstants.DATE_FORMAT_YYYYMMDD.format(highestWeight.getTime()),
                    AppConstants.DATE_FORMAT_YYYYMMDD.format(dueDay.getTime())};
        } catch (ParseException e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Starts from the YmEggUtil.estimateOvulationDateText result. When DateUtil reports a positive
     * day count from now to that date, the date is moved forward by the user's periodDays;
     * otherwise the ovulation text is returned as is.
     */
    public static String getNextPeriodDate() {
        String result = "";
        try {
            YlyhApplication application = YlyhApplication.getInstance();
            result = YmEggUtil.estimateOvulationDateText(application);
            int nowToNextPeriodDays = DateUtil.daysBetweenDateAndString(
                    new Date(), result, AppConstants.DATE_FORMAT_YYYYMMDD);
            if (nowToNextPeriodDays > 0) {
                Calendar c = Calendar.getInstance();
                c.setTime(AppConstants.DATE_FORMAT_YYYYMMDD.parse(result));
                c.add(Calendar.DAY_OF_YEAR, application.user.ymPeriod.periodDays);
                result = AppConstants.DATE_FORMAT_YYYYMMDD.format(c.getTime());
            }
        } catch (Exception e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
            result = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
        }
        return result;

    }


    /**
     * Reports only wired headsets, since it relies on AudioManager.isWiredHeadsetOn.
     */
    public static boolean isHeadsetPlugged(Context context) {
        AudioManager manager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        return manager.isWiredHeadsetOn();
    }

    public static String getVersionNameSafe(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (NameNotFoundException e) {

        }
        return version;
    }

    /**
     * The pregnancy-preparation edition (the name YMFirstTestListActivity uses for isPeanutAppName).
     */
    public static boolean isSpecialEdition(Context context) {
        return isPeanutAppName(context);
    }
}
