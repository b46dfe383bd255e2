/*
 * Each string form parses its dates with the caller's SimpleDateFormat and hands them to
 * daysBetweenDates. Every form's day number comes from dayNumber. Errors are logged under TAG, and
 * the caller gets 0.
 */
package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.base.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Calendar-day arithmetic. Every daysBetween* form gives the days from the second date to the
 * first (first minus second), counted in whole calendar days; a date that does not parse counts
 * as 0 days apart.
 */
public class DateUtil {
    private static final String TAG = Logger2.getTag(DateUtil.class);

    /**
     * Copies the local calendar date (year, month, day) onto UTC midnight and divides by
     * AppConstants.MILLIS_PER_DAY. Daylight-saving shifts and the time of day then cannot change
     * the result, so local 23:00 on 1 March and 00:30 on 2 March are one day apart.
     */
    private static long dayNumber(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / AppConstants.MILLIS_PER_DAY;
    }

    /**
     * A null date becomes a ParseException, so callers log it and return 0 instead of throwing.
     */
    private static Date parse(String date, SimpleDateFormat format) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        return format.parse(date);
    }

    /**
     * A negative result means the first date is earlier than the second.
     */
    public static int daysBetweenDates(Date first, Date second) {
        return (int) (dayNumber(first) - dayNumber(second));
    }

    public static int daysBetweenStrings(String first, String second, SimpleDateFormat format) {
        try {
            return daysBetweenDates(parse(first, format), parse(second, format));
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
            return 0;
        }
    }

    public static int daysBetween(String first, String second, SimpleDateFormat format) {
        return daysBetweenStrings(first, second, format);
    }

    public static int daysBetweenDateAndString(Date first, String second, SimpleDateFormat format) {
        try {
            return daysBetweenDates(first, parse(second, format));
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
            return 0;
        }
    }

    public static int daysBetweenStringAndDate(String first, Date second, SimpleDateFormat format) {
        try {
            return daysBetweenDates(parse(first, format), second);
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Whole years from the second date to the first (an age when the first is today).
     */
    public static int yearDiff(String first, String second, SimpleDateFormat format) {
        // Compares local calendar fields, without dayNumber's conversion to UTC.
        try {
            Calendar a = Calendar.getInstance();
            a.setTime(parse(first, format));
            Calendar b = Calendar.getInstance();
            b.setTime(parse(second, format));
            int years = a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            // Takes back one year while the first date's month and day come before the second's.
            // For example, 2024-03-01 against 1990-03-02 gives 34 minus 1, which is 33.
            if (a.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                    || (a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                    && a.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
                years--;
            }
            return years;
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Goes back one local calendar day and formats it with the shared
     * AppConstants.DATE_FORMAT_YYYYMMDD.
     */
    public static String getYesterdayDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return AppConstants.DATE_FORMAT_YYYYMMDD.format(calendar.getTime());
    }

    /**
     * Only the day of the month is set to 1, so the time of day stays: 17 May 14:30 becomes 1 May
     * 14:30.
     */
    public static Date getMonthStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * The column of the date in a week that starts on Sunday (Sunday 0 ... Saturday 6).
     */
    public static int getWeekdayOffset(Date date) {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting 1 gives the column
        // whatever the locale's first day of the week.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
