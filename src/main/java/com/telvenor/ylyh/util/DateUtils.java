package com.telvenor.ylyh.util;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days are ints of the form yyyyMMdd (20170105). Shown dates read "2017年1月5日"; birthdays are
 * stored as "yyyy-MM-dd".
 */
public class DateUtils {
    private static final String DAY_PATTERN = "yyyyMMdd";
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_DAYS_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Today as yyyyMMdd; today, getToday, todayAsInt, getCurrentDay and getTodayDate are the
     * names callers use for it.
     */
    public static int today() {
        return toInt(new Date());
    }

    public static int getToday() {
        return today();
    }

    public static int todayAsInt() {
        return today();
    }

    public static int getCurrentDay() {
        return today();
    }

    public static int getTodayDate() {
        return today();
    }

    public static int toDate(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public static int addDays(int date, int days) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return toInt(calendar.getTime());
    }

    public static int offsetDate(int date, int days) {
        return addDays(date, days);
    }

    /**
     * The number of days between two days, whichever comes first.
     */
    public static int daysBetween(int date1, int date2) {
        return Math.abs(getDaysBetween(date1, date2));
    }

    /**
     * date1 minus date2 in days.
     */
    public static int getDaysBetween(int date1, int date2) {
        long millis = toCalendar(date1).getTimeInMillis() - toCalendar(date2).getTimeInMillis();
        return (int) Math.round(millis / (24 * 3600 * 1000.0));
    }

    /**
     * date minus the day written in format, in days; 0 when the text does not parse.
     */
    public static int daysBetween(Date date, String text, SimpleDateFormat format) {
        try {
            return getDaysBetween(toInt(date), toInt(format.parse(text)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Days from a "yyyy-MM-dd" date until today.
     */
    public static int getDaysSince(String date) {
        try {
            return getDaysBetween(today(), toInt(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date)));
        } catch (ParseException e) {
            return Integer.MAX_VALUE;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 20170105 reads "2017年1月5日".
     */
    public static String formatDate(int date) {
        return String.format(Locale.CHINA, "%d年%d月%d日", date / 10000, date / 100 % 100, date % 100);
    }

    /**
     * A "yyyy-MM-dd..." date as "2017年1月5日"; other text is returned as it is.
     */
    public static String formatDate(String date) {
        try {
            return formatDate(toInt(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date)));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "1月5日", or 今天 / 昨天 for those days.
     */
    public static String formatDateText(int date) {
        int today = today();
        if (date == today) {
            return "今天";
        } else if (date == addDays(today, -1)) {
            return "昨天";
        }
        return String.format(Locale.CHINA, "%d月%d日", date / 100 % 100, date % 100);
    }

    /**
     * The weekday of the day, 周一 to 周日.
     */
    public static String getDateDescription(int date) {
        return WEEKDAYS[toCalendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "2017年1月5日" (or yyyyMMdd) as 20170105; 0 when it does not parse.
     */
    public static int parseDate(String text) {
        if (text == null) {
            return 0;
        }
        String[] parts = text.trim().split("[年月日\\-/]");
        try {
            if (parts.length >= 3) {
                return toDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /**
     * A stored birthday "1990-03-08" as "1990年3月8日".
     */
    public static String formatBirthday(String birthday) {
        return formatDate(birthday);
    }

    /**
     * A shown date "1990年3月8日" as the stored birthday "1990-03-08".
     */
    public static String toBirthday(String text) {
        int date = parseDate(text);
        return String.format(Locale.CHINA, "%04d-%02d-%02d", date / 10000, date / 100 % 100, date % 100);
    }

    /**
     * The Chinese lunar date of the day, e.g. 腊月初八.
     */
    public static String toLunar(int date) {
        ChineseCalendar lunar = new ChineseCalendar(toCalendar(date).getTime());
        int month = lunar.get(ChineseCalendar.MONTH) + 1;
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : LUNAR_DAYS_TENS[day / 10] + LUNAR_DIGITS[day % 10];
        return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[month - 1] + "月" + dayText;
    }

    private static Calendar toCalendar(int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date / 10000, date / 100 % 100 - 1, date % 100);
        return calendar;
    }

    private static int toInt(Date date) {
        return Integer.parseInt(new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date));
    }
}
