/*
 * Reads the current user's expected date from the stored Userybinfo row, through one lazily
 * created shared instance whose DAO is fetched once when that instance is built.
 */
package com.telvenor.ylyh.base.data;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class ExpectTimeUtil {


    YlyhApplication app;
    Dao<Userybinfo, String> ybInfoDao;

    private static final String tag = AppLogger.getTag(ExpectTimeUtil.class);
    static ExpectTimeUtil instance;


    /**
     * If fetching the DAO throws, the error is only logged and ybInfoDao stays null for the life
     * of the instance.
     */
    private ExpectTimeUtil() {
        app = YlyhApplication.getInstance();
        try {
            ybInfoDao = app.dbHelper.getUserybinfoDao();
        } catch (SQLException e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }

    public synchronized static ExpectTimeUtil getInstance() {
        if (instance == null) {
            instance = new ExpectTimeUtil();
        }
        return instance;
    }

    /**
     * 获取最后的预产期
     */
    public String getExpectTime() {
        // Stays null when no row exists for app.user.suid, when its status is 0, or when the query
        // fails, so a status of 0 hides any stored expect_time.
        String expectTime = null;
        try {

            Userybinfo info = ybInfoDao.queryForId(app.user.suid);
            if (info != null && info.status != 0) {
                expectTime = info.expect_time;
            }

        } catch (SQLException e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
        return expectTime;
    }


}
