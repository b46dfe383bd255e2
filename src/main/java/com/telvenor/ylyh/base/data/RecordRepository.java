/*
 * Reads and updates the current user's daily Record rows through one ORMLite DAO in a lazily
 * created singleton. Rows are keyed by the user's suid joined to a date string. getTodayRecord and
 * endPeriod build on getRecordByDate, while getLatestRecordAfter runs a filtered query. Failures
 * are logged and give null or leave the row unchanged.
 */
package com.telvenor.ylyh.base.data;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

public class RecordRepository {
    private static final String TAG = Logger2.getTag(RecordRepository.class);
    static RecordRepository instance;
    YlyhApplication application = YlyhApplication.getInstance();

    Dao<Record, String> recordDao;

    private RecordRepository() {
        try {
            recordDao = application.dbHelper.getRecordDao();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static synchronized RecordRepository getInstance() {
        if (instance == null) {
            instance = new RecordRepository();
        }

        return instance;
    }

    /**
     * Returns the newest record of the current user with ymStatus 1, dated after timeTag and up to
     * today. Returns null if there is none or on failure. timeTag is compared with a DATE_FORMAT_YYYYMMDD
     * string, so it should use that format.
     */
    public Record getLatestRecordAfter(String timeTag) {
        Record val = null;

        try {
            Date now = new Date();
            String recordTagStr = AppConstants.DATE_FORMAT_YYYYMMDD.format(now);

            QueryBuilder<Record, String> qb = recordDao.queryBuilder();
            Where<Record, String> where = qb.where();
            where.eq("uid", application.user.suid).and().eq("ymStatus", 1).and()
                    .gt("date", timeTag).and()
                    .le("date", recordTagStr);

            // Sorting by date descending makes queryForFirst return the newest matching row; a
            // null result means nothing matched.
            qb.orderBy("date", false);
            val = qb.queryForFirst();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return val;
    }

    public Record getRecordByDate(String date) {
        Record record = null;
        try {
            // The primary key is suid with the date string appended directly, with no separator,
            // so date must use the same format the rows were stored with.
            record = recordDao.queryForId(application.user.suid + date);
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return record;
    }

    /**
     * 获取今天的日记
     */
    public Record getTodayRecord() {
        String date = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());

        Record r = getRecordByDate(date);
        return r;
    }

    /**
     * ymPeriodState, 恢复到0
     */
    public void endPeriod(String yesterdayStr) {
        Record yesterdayRecord = getRecordByDate(yesterdayStr);

        // Only a record with ymStatus 2 or 3 is changed; a missing record or any other status
        // leaves the database untouched.
        if(yesterdayRecord != null && (yesterdayRecord.ymStatus == 2 || yesterdayRecord.ymStatus == 3)) {
            yesterdayRecord.ymPeriodState = 0;
            // Sets haslocalchange alongside the period fields before the write. createOrUpdate
            // inserts or updates by id, and a failed write is only logged.
            yesterdayRecord.haslocalchange = 1;
            yesterdayRecord.recordYMEnd = true;

            try {
                recordDao.createOrUpdate(yesterdayRecord);
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
    }
}
