/*
 * Supplies int arrays of consecutive values for date wheels, built by range, plus conversion to
 * display strings. The day arrays are built once and shared by their alias fields. The year and
 * month methods build a new array on every call.
 */
package com.telvenor.ylyh.base.widget.wheel;

/**
 * Values of the date wheels: years, months 1..12 and the day lists of 28 to 31 days. The date
 * pickers name the same lists differently; each other name below is the same list.
 */
public class DateWheelData {
    public static final int[] DAYS_28 = range(1, 28);
    public static final int[] DAYS_29 = range(1, 29);
    public static final int[] DAYS_30 = range(1, 30);
    public static final int[] DAYS_31 = range(1, 31);

    /**
     * These aliases hold the very same array objects as DAYS_28 to DAYS_31, so a change to an
     * element through one name shows through every name for that array.
     */
    public static final int[] DAYS_FEB = DAYS_28;
    public static final int[] FEBRUARY_DAYS = DAYS_28;
    public static final int[] DAYS_FEBRUARY = DAYS_28;
    public static final int[] DAYS_FEB_LEAP = DAYS_29;
    public static final int[] LEAP_FEBRUARY_DAYS = DAYS_29;
    public static final int[] DAYS_FEBRUARY_LEAP = DAYS_29;
    public static final int[] SHORT_MONTH_DAYS = DAYS_30;
    public static final int[] THIRTY_DAY_MONTH_DAYS = DAYS_30;
    public static final int[] LONG_MONTH_DAYS = DAYS_31;
    public static final int[] THIRTY_ONE_DAY_MONTH_DAYS = DAYS_31;

    private static int[] range(int min, int max) {
        // The length is clamped at zero, so a max below min gives an empty array instead of a
        // negative-size error; for example, range(1, 28) has 28 entries, 1 to 28.
        int[] values = new int[Math.max(0, max - min + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = min + i;
        }
        return values;
    }

    /**
     * The years from min to max, both included.
     */
    public static int[] getYearRange(int min, int max) {
        return range(min, max);
    }

    public static int[] getYearsRange(int min, int max) {
        return getYearRange(min, max);
    }

    public static int[] getYears(int min, int max) {
        return getYearRange(min, max);
    }

    public static int[] yearRange(int min, int max) {
        return getYearRange(min, max);
    }

    public static int[] getMonths() {
        return range(1, 12);
    }

    public static int[] getOneYearMonthData() {
        return getMonths();
    }

    public static int[] getMonthRange() {
        return getMonths();
    }

    public static int[] months() {
        return getMonths();
    }

    /**
     * Each value becomes its decimal text with no padding, so 5 stays "5"; an empty input gives an
     * empty array.
     */
    public static String[] toStringArray(int[] values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    public static String[] toDisplayStrings(int[] values) {
        return toStringArray(values);
    }
}
