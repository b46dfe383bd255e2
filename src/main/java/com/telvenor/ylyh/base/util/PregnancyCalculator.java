package com.telvenor.ylyh.base.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese (lunar) calendar of a date: its lunar month and day (toString), the zodiac animal of
 * its lunar year (calculate), and the season of a month.
 */
public class PregnancyCalculator {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    private final ChineseCalendar lunar;

    public PregnancyCalculator(Calendar calendar) {
        lunar = new ChineseCalendar(calendar.getTime());
    }

    /**
     * 1 spring (3-5), 2 summer (6-8), 3 autumn (9-11), 4 winter (12-2), for months 1 to 12.
     */
    public static int getSeason(int month) {
        return (month < 3 || month == 12) ? 4 : month / 3;
    }

    /**
     * 生肖, e.g. "属马".
     */
    public String calculate() {
        return "属" + ANIMALS[(lunar.get(ChineseCalendar.YEAR) - 1) % 12];
    }

    /**
     * 农历日期, e.g. "农历闰四月廿三".
     */
    @Override
    public String toString() {
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayName;
        if (day == 10) {
            dayName = "初十";
        } else if (day == 20) {
            dayName = "二十";
        } else if (day == 30) {
            dayName = "三十";
        } else {
            dayName = DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
        }
        String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        return "农历" + leap + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayName;
    }
}
