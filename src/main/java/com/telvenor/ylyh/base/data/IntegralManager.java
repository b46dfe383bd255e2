/*
 * Counts events per user, type and day in the AppIntegral table. addIntegral looks up the row for
 * the type, date and current suid and either adds one to num or creates it with num 1.
 * findIntegral does that lookup, and findAllIntegrals returns all of the user's rows. Errors are
 * logged and give null results.
 */
package com.telvenor.ylyh.base.data;

import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.datamodel.AppIntegral;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class IntegralManager {

    /**
     * Created lazily on first call to getInstance.
     */
    static IntegralManager instance;
    private static final String TAG = AppLogger.getTag(IntegralManager.class);

    Dao<AppIntegral, Integer> integralDao;
    YlyhApplication app = YlyhApplication.getInstance();

    private IntegralManager() {
        try {
            integralDao = app.dbHelper.getAppIntegralDao();
        } catch (SQLException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static IntegralManager getInstance() {
        if (instance == null) {
            instance = new IntegralManager();
        }
        return instance;
    }

    public void addIntegral(String type) {
        // Dates are compared as strings, so every caller must use the same DATE_FORMAT_YYYY_MM_DD form for
        // lookups to match.
        String todayDate = AppConstants.DATE_FORMAT_YYYY_MM_DD.format(new Date());
        addIntegral(type, todayDate);
    }

    /**
     * E.g. two calls for type "t" on one date: the first saves num 1, the second finds that row
     * and saves num 2. With an empty type or date the lookup is skipped, so each call creates a
     * new row with num 1.
     */
    public void addIntegral(String type, String date) {
        AppIntegral appIntegral = findIntegral(type, date);
        if (appIntegral == null) {
            appIntegral = new AppIntegral();
            appIntegral.type = type;
            appIntegral.date = date;
            appIntegral.num = 1;
            // uid is set only on a new row; an existing row keeps its own.
            appIntegral.uid = app.user.suid;
        } else {
            appIntegral.num += 1;
        }
        try {
            integralDao.createOrUpdate(appIntegral);
        } catch (SQLException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Returns null for an empty type or date, when no row matches, or on error.
     */
    public AppIntegral findIntegral(String type, String date) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(date)) {
            try {
                QueryBuilder<AppIntegral, Integer> query = integralDao.queryBuilder();
                query.where().eq("date", date).and().eq("type", type).and().eq("uid", app.user.suid);
                return query.queryForFirst();
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }
        return null;
    }

    /**
     * Returns null on error, and otherwise the user's rows, which may be an empty list.
     */
    public List<AppIntegral> findAllIntegrals() {
        List<AppIntegral> list = null;
        try {
            QueryBuilder<AppIntegral, Integer> query = integralDao.queryBuilder();
            query.where().eq("uid", app.user.suid);
            list = query.query();
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return list;
    }

}
