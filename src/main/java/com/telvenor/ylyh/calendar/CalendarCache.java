package com.telvenor.ylyh.calendar;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.calendar.schedule.MonthCalendarView;
import com.telvenor.ylyh.widget.calendar.CellData;
import com.telvenor.ylyh.widget.calendar.CustomDate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The calendar's cells by date (yyyyMMdd): period/ovulation styling and record icons, worked out
 * from the current cycle and the records. The month and week views draw from it and work out a
 * missing day themselves; loadMonth fills a whole month page ahead (off the main thread).
 */
public class CalendarCache {
    private static final Map<Integer, CellRecord> cache = new ConcurrentHashMap<>();

    public static Map<Integer, CellRecord> getCache() {
        return cache;
    }

    public static void clear() {
        cache.clear();
    }

    public static int getCellType(int date) {
        return new CellData(toCustomDate(date), TelvenorApplication.getInstance().getResources()).getType();
    }

    public static List<Bitmap> getCellBitmaps(Resources res, int date) {
        return new CellData(toCustomDate(date), res).bitmaps;
    }

    /**
     * The day's cell, worked out and kept if it is not cached yet.
     */
    public static CellRecord getCellRecord(Resources res, int date) {
        CellRecord record = cache.get(date);
        if (record == null) {
            CellData data = new CellData(toCustomDate(date), res);
            record = new CellRecord();
            record.setType(data.getType());
            record.setBitmaps(data.bitmaps);
            cache.put(date, record);
        }
        return record;
    }

    /**
     * Works out this month's page ahead, so the calendar tab opens without waiting.
     */
    public static void init(Resources res) {
        loadMonth(res, MonthCalendarView.TODAY_PAGE);
    }

    /**
     * Works out every day shown on the given month page (the month pager's position).
     */
    public static void loadMonth(Resources res, int page) {
        for (int date : MonthCalendarView.getDatesOfPage(page)) {
            getCellRecord(res, date);
        }
    }

    private static CustomDate toCustomDate(int date) {
        return new CustomDate(date / 10000, date / 100 % 100, date % 100);
    }
}
