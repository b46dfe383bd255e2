/*
 * Stores the current user's Userybinfo state row and Userybtest records, and reads them back for
 * display and sync, with each query keyed on app.user.suid. The status and expect-time writers
 * each load the row through getInfo or create a new one, stamp updatetime, set has_local_change to
 * 1, call createOrUpdate, and then call app.calculateCurrentState. The three status writers always
 * reset review status before that recalculation, while the expect-time writers reset it only when
 * status changes to 1. The getUnsynced methods serialize the flagged rows to JSON, returning an
 * empty string when there is nothing to send.
 */
package com.telvenor.ylyh.base.data;

import android.text.TextUtils;

import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ReviewUpdater;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class YbRecordUtil {


    YlyhApplication app;
    Dao<Userybtest, Integer> ybTestDao;
    Dao<Userybinfo, String> ybInfoDao;

    private static final String tag = AppLogger.getTag(YbRecordUtil.class);
    private static YbRecordUtil instance;

    /**
     * Both DAOs are fetched in one try, so a failure on the first leaves both null.
     */
    private YbRecordUtil() {
        app = YlyhApplication.getInstance();
        try {
            ybTestDao = app.dbHelper.getUserybtestDao();
            ybInfoDao = app.dbHelper.getUserybinfoDao();
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }

    public static synchronized YbRecordUtil getInstance() {
        if (instance == null) {
            instance = new YbRecordUtil();
        }
        return instance;
    }

    /**
     * Writes a test for the current user with both timestamps set to now and has_local_change 1.
     * Height is cast to int, so 162.7 is stored as 162, while weight keeps its decimals.
     */
    public void saveTest(int[] detail, double height, double weight) {
        try {
            Userybtest test = new Userybtest();
            test.suid = app.user.suid;
            test.detail = detail;
            test.weight = weight;
            test.height = (int) height;
            test.createtime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            test.updatetime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            test.has_local_change = 1;
            ybTestDao.createOrUpdate(test);
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }


    /**
     * 设置目前状态
     */
    public void setStatus(int status) {
        try {
            // Reuses the stored row or starts a new one, and suid is set on every call, so a new
            // row is keyed to the current user.
            Userybinfo info = getInfo();
            if (info == null) {
                info = new Userybinfo();
            }
            info.suid = app.user.suid;
            info.status = status;


            info.updatetime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            info.has_local_change = 1;
            ybInfoDao.createOrUpdate(info);

            // Review status is reset and state recalculated only after the save succeeds; if the
            // save throws, neither runs.
            ReviewUpdater.resetReviewStatus(app);
            app.calculateCurrentState();

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }


    /**
     * 更新孕有喜信息
     */
    public void setStatusAndExpectTime(int status, String expect_time) {
        try {
            Userybinfo info = getInfo();
            if (info == null) {
                info = new Userybinfo();
            }
            info.suid = app.user.suid;
            info.status = status;


            // With status 2, start_time, expect_time and createtime keep their stored values, or
            // stay unset on a new row. Any other status restarts start_time at today and
            // overwrites expect_time.
            if (status != 2) {
                try {
                    info.start_time = DateConfig.DATE_FORMAT_YYYYMMDD.format(new Date());
                    info.expect_time = expect_time;
                } catch (Exception e) {
                    AppLogger.logError(tag, e.getLocalizedMessage());
                }
                info.createtime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            }


            info.updatetime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            info.has_local_change = 1;
            ybInfoDao.createOrUpdate(info);

            ReviewUpdater.resetReviewStatus(app);
            app.calculateCurrentState();

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }


    /**
     * 只更新状态和预产期
     */
    public void updateStatusAndExpectTime(int status, String expect_time) {
        try {
            Userybinfo info = getInfo();
            if (info == null) {
                info = new Userybinfo();
            }
            info.suid = app.user.suid;
            info.status = status;
            // Unlike setStatusAndExpectTime, this leaves start_time and createtime untouched and
            // writes expect_time for every status.
            info.expect_time = expect_time;
            info.updatetime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            info.has_local_change = 1;
            ybInfoDao.createOrUpdate(info);

            ReviewUpdater.resetReviewStatus(app);
            app.calculateCurrentState();

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }

    /**
     * A new row starts today. If a date is already stored and the new one is the same day or
     * earlier, status becomes 1 and review status is reset; a later date leaves status as it was.
     * A null or unparseable expect_time throws from parse and is caught below, so nothing is
     * saved. createtime is rewritten on every call.
     */
    public void setExpectTime(String expect_time) {
        try {
            Userybinfo info = getInfo();
            if (info == null) {
                info = new Userybinfo();
                info.start_time = DateConfig.DATE_FORMAT_YYYYMMDD.format(new Date());
            }
            info.suid = app.user.suid;
            if (!TextUtils.isEmpty(info.expect_time)) {
                if (DateConfig.DATE_FORMAT_YYYYMMDD.parse(expect_time).compareTo(DateConfig.DATE_FORMAT_YYYYMMDD.parse(info.expect_time)) <= 0) {
                    info.status = 1;
                    ReviewUpdater.resetReviewStatus(app);
                }
            }
            try {
                info.expect_time = expect_time;
            } catch (Exception e) {
                AppLogger.logError(tag, e.getLocalizedMessage());
            }
            info.createtime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            info.updatetime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            info.has_local_change = 1;
            ybInfoDao.createOrUpdate(info);
            app.calculateCurrentState();
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }

    /**
     * Follows the same rules as setExpectTime and also stores readyDays.
     */
    public void setExpectTimeAndReadyDays(String expect_time, int readyDays) {
        try {
            Userybinfo info = getInfo();
            if (info == null) {
                info = new Userybinfo();
                info.start_time = DateConfig.DATE_FORMAT_YYYYMMDD.format(new Date());
            }
            info.suid = app.user.suid;
            if (!TextUtils.isEmpty(info.expect_time)) {
                if (DateConfig.DATE_FORMAT_YYYYMMDD.parse(expect_time).compareTo(DateConfig.DATE_FORMAT_YYYYMMDD.parse(info.expect_time)) <= 0) {
                    info.status = 1;
                    ReviewUpdater.resetReviewStatus(app);
                }
            }
            try {
                info.expect_time = expect_time;
                info.readyDays = readyDays;
            } catch (Exception e) {
                AppLogger.logError(tag, e.getLocalizedMessage());
            }
            info.createtime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            info.updatetime = DateConfig.DATE_FORMAT_TIMESTAMP.format(new Date());
            info.has_local_change = 1;
            ybInfoDao.createOrUpdate(info);
            app.calculateCurrentState();
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }

    public String getUnsyncedInfoJson() {
        String str = "";
        try {

            // Serializes only the first flagged row for the user.
            Userybinfo info = ybInfoDao.queryBuilder().where().eq("uid", app.user.suid).and().eq("has_local_change", 1).queryForFirst();
            if (info != null) {
                str = JsonHelper.getInstance().toJson(info);
            }

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
        return str;
    }

    public String getUnsyncedTestsJson() {
        String str = "";
        try {

            // A test counts as unsynced only with has_local_change 1 and server_id 0; the JSON is
            // an array of all such tests.
            List<Userybtest> tests = ybTestDao.queryBuilder().where().eq("uid", app.user.suid).and().eq("has_local_change", 1).and().eq("server_id", 0).query();
            if (tests != null && tests.size() > 0) {
                str = JsonHelper.getInstance().toJson(tests);
            }

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
        return str;
    }


    /**
     * Takes the current user's test with the highest local_id as the latest; returns null when
     * there is none or the query fails.
     */
    public Userybtest getLatestTest() {
        Userybtest test = null;
        try {
            QueryBuilder<Userybtest, Integer> queryBuilder = ybTestDao.queryBuilder();
            queryBuilder.where().eq("uid", app.user.suid);
            queryBuilder.orderBy("local_id", false);
            test = queryBuilder.queryForFirst();
        } catch (Exception e) {

            AppLogger.logError(tag, e.getLocalizedMessage());

        }
        return test;
    }


    /**
     * Only changes an existing row. With none, info is null, the resulting exception is logged,
     * and nothing is stored. Flags and timestamps are not touched, so the change is not marked for
     * sync.
     */
    public void setSelectMatters(int[] mIds) {
        try {
            Userybinfo info = ybInfoDao.queryForId(app.user.suid);
            info.selectMatters = mIds;
            ybInfoDao.update(info);
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }

    }


    /**
     * Looks the row up directly by app.user.suid as its primary key; returns null when it is
     * absent or the lookup fails.
     */
    public Userybinfo getInfo() {
        Userybinfo info = null;
        try {

            info = ybInfoDao.queryForId(app.user.suid);

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
        return info;
    }


    public String getPregnancyWeek() {
        // Stays "1" when there is no row, no start_time, a date that cannot be parsed, or a
        // difference that is not positive.
        String pregnancyWeek = "1";
        Userybinfo data = getInfo();
        if (data != null && !TextUtils.isEmpty(data.start_time)) {
            try {
                int betweenDays = DateUtil.daysBetweenDates(new Date(), DateConfig.DATE_FORMAT_YYYYMMDD.parse(data.start_time));
                if (betweenDays > 0) {// 开始日期和今天至少要差一天
                    // A positive difference n gives n + 1, so 6 yields "7".
                    int day = betweenDays + 1;
                    pregnancyWeek = String.valueOf(day);
                }

            } catch (ParseException e) {
                AppLogger.logError(tag, e.getLocalizedMessage());
            }
        }

        return pregnancyWeek;
    }

}
