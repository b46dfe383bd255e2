/*
 * Turns Unix timestamps in seconds into display text and a coarse age bucket, measuring each
 * against the device clock at the moment of the call. A month counts as 30 days and a year as 12
 * such months, i.e. 360 days. The first two methods treat a timestamp of 0 as unknown.
 * formatPublishTime instead labels times by calendar day in the default time zone, delegating to
 * the two private formatters.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;

import com.telvenor.ylyh.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    public static final int AGE_UNSET = 0;
    public static final int AGE_RECENT = 1;
    public static final int AGE_OLD = 2;

    public static String formatTimeAgo (Context content , long timeStamp){
        String showTime = "";
        Date now = new Date();
        if (timeStamp == 0){
            showTime = content.getString(R.string.showpublishtimemanyday);
            return showTime;
        }

        // Positive for past times. Example: 7200 seconds ago falls in the hour band and formats
        // 7200/3600 = 2 into showpublishtimehour.
        long interval = now.getTime() / 1000 - timeStamp;

        if (0 <= interval && interval < 60 ){
            showTime = content.getString(R.string.showpublishtimesecound , interval);
        } else if( 60 <= interval && interval < 60*60 ){
            showTime = content.getString(R.string.showpublishtimemin , interval/60);
        } else if(60 *60 <= interval && interval < 60*60*24 ){
            showTime = content.getString(R.string.showpublishtimehour , interval/(60*60));
        }else if( 60*60*24 <= interval && interval < 60*60*24*30 ){
            showTime = content.getString(R.string.showpublishtimeday , interval/(60*60*24));
        }else if( 60*60*24*30 <= interval && interval < 60*60*24*30*12 ){
            showTime = content.getString(R.string.showpublishtimemonth , interval/(60*60*24*30));
        }else{
            // A future timestamp leaves interval negative, misses every band and is shown with the
            // seconds text and "0".
            if( interval < 0 )
                showTime = content.getString(R.string.showpublishtimesecound , "0");
            else
                showTime = content.getString(R.string.showpublishtimeyear , interval/(60*60*24*30*12));
        }

        return showTime;
    }

    public static int getAgeCategory(long timeStamp) {
        int category = AGE_UNSET;
        Date now = new Date();

        if (timeStamp == 0) {
            return AGE_UNSET;
        } else {
            long interval = now.getTime() / 1000 - timeStamp;

            // Negative intervals match no branch and stay AGE_UNSET. Example: 45 days ago is
            // 3,888,000 seconds, between 2,592,000 and 7,776,000, so the result is AGE_RECENT.
            if (0 <= interval && interval < 60 * 60 * 24 * 30) {
                // Less than 1 month
                category = AGE_UNSET;
            } else if (60 * 60 * 24 * 30 <= interval && interval < 60 * 60 * 24 * 30 * 3) {
                // 1 month to 3 months
                category = AGE_RECENT;
            } else if (interval >= 0) {
                // More than 3 months
                category = AGE_OLD;
            }
        }

        return category;
    }

    public static String formatPublishTime (Context content , long timeStamp){
        long interval = new Date().getTime() / 1000 - timeStamp;
        StringBuilder displayTime = new StringBuilder();

        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        // This is local midnight today in seconds. Stepping back one calendar day gives
        // yesterday's midnight, and Calendar keeps that correct across month ends.
        long todayStart = dayStart.getTimeInMillis() / 1000;
        dayStart.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayStart = dayStart.getTimeInMillis() / 1000;

        // Anything from midnight on, including future times, counts as today.
        if (timeStamp >= todayStart) {
            displayTime.append("今天").append(formatTimeOfDay(timeStamp));
        } else if (yesterdayStart <= timeStamp && timeStamp < todayStart) {
            displayTime.append("昨天").append(formatTimeOfDay(timeStamp));
        } else {
            displayTime.append(formatDate(timeStamp));
        }
        return displayTime.toString();
    }

    private static String formatDate(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        // Locale.ENGLISH keeps the digits ASCII. The year is added only when it differs from the
        // current year.
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm", Locale.ENGLISH);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        calendar.setTime(date);
        int pubYear = calendar.get(Calendar.YEAR);

        if (currentYear != pubYear) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.ENGLISH);
        }

        return sdf.format(date);
    }

    private static String formatTimeOfDay(long timeStamp) {
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        String hm = sdf.format(date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        StringBuilder sb = new StringBuilder();
        // HOUR_OF_DAY is the 0..23 clock in the default time zone, matching the HH pattern above.
        int on24hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: 14:30 falls in 13..18 and yields 下午 14:30. Every hour from 0 to 23 matches
        // exactly one band.
        if (0 <=on24hour && on24hour < 5) {
            sb.append("凌晨");
        } else if (5 <= on24hour && on24hour <= 8) {
            sb.append("早上");
        } else if (9 <= on24hour && on24hour <= 10) {
            sb.append("上午");
        } else if (11 <= on24hour && on24hour <= 12) {
            sb.append("中午");
        } else if (13 <= on24hour && on24hour <= 18) {
            sb.append("下午");
        } else if (19 <= on24hour && on24hour <= 23) {
            sb.append("晚上");
        }

        return sb.append(" ").append(hm).toString();
    }
}
