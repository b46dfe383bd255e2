/*
 * Derives the pregnancy figures for the current user from the stored last menstrual date: days of
 * development, the due date 280 days later, the days left until it, and the week and day split.
 * buildUserPregnant fills these only when CommonUtils.hasPregnantDate() holds, and otherwise
 * returns an empty profile. It reads the stored date with the shared yyyyMMdd formatter.
 * calcBabyBirthday writes the due date in DATE_FORMAT_DOT_DATE, and buildUserPregnant then parses
 * it back with that same format.
 */
package com.telvenor.ylyh.base.pregnant.util;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.UserPregnant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PregnantProfileBuilder {
    private static final String logTag = Logger2.getTag(PregnantProfileBuilder.class);
    private static SimpleDateFormat dateFormat;

    static {
        // Matches the yyyyMMdd format of the stored lastYMDateStr. The due date is written in
        // DATE_FORMAT_DOT_DATE instead.
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    }

    /**
     * 根据上次月经时间，构造UserPregnant对象
     *
     * @return 孕育信息
     */
    public static UserPregnant buildUserPregnant() {
        UserPregnant profile = new UserPregnant();
        if (CommonUtils.hasPregnantDate()) {
            YlyhApplication app = YlyhApplication.getInstance();
            profile.lastYmDate = app.user.lastYMDateStr;
            // The +1 counts the start day as day one, so a daysBetween result of 13 becomes 14.
            int bodyDevelopDays = DateUtil.daysBetweenDateAndString(new Date(), profile.lastYmDate,
                    dateFormat) + 1;
            profile.badyDevelopDays = bodyDevelopDays;//宝宝发育天数
            profile.pregnantedDate = app.user.pregnantedDate;
            profile.forcastBadyBrithday = calcBabyBirthday(profile.lastYmDate);//预产期
            // Parsed with DATE_FORMAT_DOT_DATE because calcBabyBirthday writes the date in that format.
            profile.periodBadyBrithday = DateUtil.daysBetweenStringAndDate(profile.forcastBadyBrithday,
                    new Date(), AppConstants.DATE_FORMAT_DOT_DATE) + 1;//距离预产期天数
            // For example, 45 days gives 6 weeks and 3 days.
            profile.pregnantedWeeks = bodyDevelopDays / 7;//宝宝周数
            profile.pregnantedDays = bodyDevelopDays % 7;//宝宝天数
        }
        return profile;
    }

    /**
     * 根据末次月经日期推算预产期（加280天）
     *
     * @param lastYmDate
     * @return
     */
    private static String calcBabyBirthday(String lastYmDate) {
        Calendar calendar = Calendar.getInstance();
        String dateStr = "";
        try {
            Date lastYmDateObj = dateFormat.parse(lastYmDate);
            calendar.setTime(lastYmDateObj);
            calendar.add(Calendar.DAY_OF_YEAR, 280);
            dateStr = AppConstants.DATE_FORMAT_DOT_DATE.format(calendar.getTime());

        } catch (ParseException e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        return dateStr;
    }


}
