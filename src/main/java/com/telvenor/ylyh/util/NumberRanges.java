package com.telvenor.ylyh.util;

import java.util.Locale;

/**
 * The values and labels of the pickers' wheels.
 */
public class NumberRanges {
    public static final int[] FEBRUARY_DAYS = range(1, 28);
    public static final int[] LEAP_FEBRUARY_DAYS = range(1, 29);
    public static final int[] SHORT_MONTH_DAYS = range(1, 30);
    public static final int[] LONG_MONTH_DAYS = range(1, 31);

    /**
     * from to to, both included.
     */
    public static int[] range(int from, int to) {
        int[] values = new int[Math.max(0, to - from + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }

    public static int[] months() {
        return range(1, 12);
    }

    public static String[] toLabels(int[] values) {
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = String.valueOf(values[i]);
        }
        return labels;
    }

    /**
     * Day counts as shown on the wheels, e.g. "28天".
     */
    public static String[] toItems(int[] values) {
        String[] items = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            items[i] = values[i] + "天";
        }
        return items;
    }

    /**
     * The day labels of a month (1 to 12) of a year.
     */
    public static String[] dayLabels(int year, int month) {
        switch (month) {
            case 2:
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return toLabels(leap ? LEAP_FEBRUARY_DAYS : FEBRUARY_DAYS);
            case 4:
            case 6:
            case 9:
            case 11:
                return toLabels(SHORT_MONTH_DAYS);
            default:
                return toLabels(LONG_MONTH_DAYS);
        }
    }

    public static String[] temperatureIntegers() {
        return toLabels(range(34, 41));
    }

    /**
     * Hundredths "00" to "99": a wheel position is the value's hundredths.
     */
    public static String[] temperatureDecimals() {
        return hundredths();
    }

    public static String[] weightIntegers() {
        return toLabels(range(35, 150));
    }

    /**
     * Tenths "0" to "9": a wheel position is the weight's tenths.
     */
    public static String[] weightDecimals() {
        return toLabels(range(0, 9));
    }

    private static String[] hundredths() {
        String[] labels = new String[100];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.US, "%02d", i);
        }
        return labels;
    }
}
