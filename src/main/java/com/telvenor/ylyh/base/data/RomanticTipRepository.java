/*
 * Supplies one couple tip per day as a FeedData item, choosing text by gender and cycle period.
 * getRomanticFeed maps the period, then reuses the tip saved in application.settings if it was
 * stored today for the same period. Otherwise it takes the next row from the RomanticContent
 * table. In both cases it writes date, period and text back to settings. The row position is a
 * single rotating index also kept in settings.
 */
package com.telvenor.ylyh.base.data;

import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.datamodel.RomanticContent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 情侣贴士
 */
public class RomanticTipRepository {
    private static final String TAG = Logger2.getTag(RomanticTipRepository.class);
    static RomanticTipRepository instance;
    YlyhApplication application = YlyhApplication.getInstance();
    Dao<RomanticContent, Integer> romanticDao;
    /**
     * Rows with this recommend_period match every period, since queries ask for the requested
     * period and this value together.
     */
    static final int PERIOD_ANY = 4;
    static final int PERIOD_FALLBACK = 5;

    private RomanticTipRepository() {
        try {
            romanticDao = application.dbHelper.getRomanticContentDao();
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static synchronized RomanticTipRepository getInstance() {
        if (instance == null) {
            instance = new RomanticTipRepository();
        }

        return instance;
    }

    /**
     * 顺序读取文案
     */
    public FeedData getRomanticFeed(int period) {
        period = mapPeriod(period);
        FeedData data = new FeedData();
        // 如果今天还未获取过文案，则重新获取一条并存储
        String desc = "";
        if (isTodayTipCached(period)) {
            // 如果今日经期阶段没有发生变化，直接从本地存储获取
            desc = application.settings.getRomanticTipText();
        } else {
            // 从本地获取
            desc = queryRandomContent(period);
        }
        // Runs on both branches, so the stored date is refreshed on every call. A null text from a
        // failed query is stored too; since isTodayTipCached needs non-empty text, the next call
        // queries again.
        saveTipState(period, desc);
        // 返回一条文案
        data.created_at = AppConstants.DATE_FORMAT_TIMESTAMP.format(new Date());
        data.detail_text = desc;
        data.type = "romatictips";

        return data;
    }

    public boolean isTodayTipCached(int period) {
        String today = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
        String tipDateStr = application.settings.getRomanticTipDate();

        // All three must hold: stored date equals today's formatted date, stored period equals the
        // mapped period, and stored text is non-empty.
        return TextUtils.equals(today, tipDateStr) && application.settings.getRomanticTipPeriod() == period
                && !TextUtils.isEmpty(application.settings.getRomanticTipText());
    }

    /**
     * 在对应的性别，period下面，获取一条贴士
     */
    private String queryRandomContent(int period) {
        try {
            QueryBuilder<RomanticContent, Integer> builder = romanticDao.queryBuilder();

            // Female users match gender 1, all others gender 2.
            if (CommonUtils.isFemaleUser()) {
                builder.where().in("recommend_period", period, PERIOD_ANY).and().eq("gender", 1);
            } else {
                builder.where().in("recommend_period", period, PERIOD_ANY).and().eq("gender", 2);
            }

            List<RomanticContent> list = builder.query();
            if (list != null && list.size() > 0) {
                int total = list.size();
                // 取得上一次的索引, 超出范围就从头开始
                int lastIndex = application.settings.getRomanticTipIndex();
                // Rotates through the list: a stored index of total or more wraps to 0, and index
                // plus one is saved for next time. Example: 3 rows and stored index 3 return row 0
                // and save 1. The index is shared across periods and genders, so a switch can
                // start mid-list.
                if (lastIndex >= total) {
                    lastIndex = 0;
                }
                // 计算本次索引位置
                int index = lastIndex;
                application.settings.setRomanticTipIndex(index + 1);
                RomanticContent content = list.get(index);
                return content.content;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return null;
    }

    /**
     * 男用户的周期1和3统一使用PERIOD_FALLBACK
     */
    private int mapPeriod(int period) {

        // 男用户
        if (!CommonUtils.isFemaleUser()) {
            // Only non-female users are remapped; female periods pass through unchanged.
            if (period == 1 || period == 3) {
                return PERIOD_FALLBACK;
            }
        }

        return period;
    }

    private void saveTipState(int period, String desc) {
        String today = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());

        application.settings.setRomanticTipDate(today);
        application.settings.setRomanticTipPeriod(period);
        application.settings.setRomanticTipText(desc);
    }
}
