/*
 * Each subclass passes its entity class and sync type. Reads go through a DAO fetched from the
 * application's database helper on every call. save and delete write the row and then add an
 * upload entry with the record's hfid, the current uid and that sync type. Database errors are
 * logged and swallowed: queries then return an empty list, false or null, and writes return
 * normally.
 */
package com.telvenor.ylyh.db.manager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.user.UploadData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Shared work of the record managers over one table keyed by hfid with a yyyyMMdd date column.
 * Every change is queued in UPLOAD_DATA (hfid and data type) for the background upload.
 */
public abstract class RecordManager<T> {
    static final String DATE = "date";
    private static final String TAG = LogUtils.makeTag(RecordManager.class);
    private final Class<T> type;
    private final int dataType;

    RecordManager(Class<T> type, int dataType) {
        this.type = type;
        this.dataType = dataType;
    }

    Dao<T, String> dao() throws SQLException {
        return TelvenorApplication.getInstance().getDatabaseHelper().getDao(type);
    }

    /**
     * A random UUID without its four hyphens, which leaves 32 hex characters.
     */
    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static int uid() {
        // Read at each call, so records get the uid that is current at that moment.
        return TelvenorApplication.getInstance().getUid();
    }

    /**
     * The first record of the day, or null.
     */
    public T getByDate(int date) {
        // With several rows on one day, which one is first depends on the query's row order.
        List<T> records = queryByDate(date);
        return records.isEmpty() ? null : records.get(0);
    }

    public boolean hasRecord(int date) {
        return getByDate(date) != null;
    }

    public boolean hasRecords() {
        try {
            return dao().countOf() > 0;
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return false;
        }
    }

    List<T> queryByDate(int date) {
        try {
            return dao().queryForEq(DATE, date);
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return new ArrayList<T>();
        }
    }

    /**
     * All records, newest first.
     */
    List<T> queryAllNewestFirst() {
        try {
            return dao().queryBuilder().orderBy(DATE, false).query();
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return new ArrayList<T>();
        }
    }

    QueryBuilder<T, String> queryBuilder() throws SQLException {
        return dao().queryBuilder();
    }

    void save(T record, String hfid) {
        try {
            dao().createOrUpdate(record);
            // Queued only after the write succeeds; if createOrUpdate throws, no upload entry is
            // made.
            queueUpload(hfid);
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
    }

    void delete(T record, String hfid) {
        try {
            dao().delete(record);
            queueUpload(hfid);
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
    }

    private void queueUpload(String hfid) throws SQLException {
        // createOrUpdate on the upload table, so an entry whose id is already present is updated
        // rather than inserted again.
        TelvenorApplication.getInstance().getDatabaseHelper().getUploadDao()
                .createOrUpdate(new UploadData(hfid, uid(), dataType));
    }
}
