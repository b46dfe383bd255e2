/*
 * Each day's row carries start and end as bits in its type. mark ORs a bit in, and unmark clears
 * it and deletes the row once no bit remains; each change goes through RecordManager, so it is
 * queued for upload. The lookups filter the newest-first list of all rows by bit, so start lists
 * are newest first and end lists oldest first, and the find methods depend on that order.
 */
package com.telvenor.ylyh.db.manager;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.entity.user.UserYMRecord;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Period start and end days (USER_YM_RECORD). A day holds one row whose type is TYPE_START,
 * TYPE_END or both (TYPE_START_END).
 */
public class MensesRecordManager extends RecordManager<UserYMRecord> {
    private static final String TAG = LogUtils.makeTag(MensesRecordManager.class);
    private static MensesRecordManager instance;

    private MensesRecordManager() {
        super(UserYMRecord.class, SyncTypes.MENSES);
    }

    public static synchronized MensesRecordManager getInstance() {
        if (instance == null) {
            instance = new MensesRecordManager();
        }
        return instance;
    }

    private static boolean isStart(UserYMRecord record) {
        return (record.getType() & UserYMRecord.TYPE_START) != 0;
    }

    private static boolean isEnd(UserYMRecord record) {
        return (record.getType() & UserYMRecord.TYPE_END) != 0;
    }

    /**
     * Period starts, newest first.
     */
    public List<UserYMRecord> getStartRecords() {
        List<UserYMRecord> starts = new ArrayList<UserYMRecord>();
        // A row that is both a start and an end appears here and in getEndRecords.
        for (UserYMRecord record : queryAllNewestFirst()) {
            if (isStart(record)) {
                starts.add(record);
            }
        }
        return starts;
    }

    public List<UserYMRecord> getMensesRecords() {
        return getStartRecords();
    }

    /**
     * Period ends, oldest first.
     */
    public List<UserYMRecord> getEndRecords() {
        List<UserYMRecord> ends = new ArrayList<UserYMRecord>();
        List<UserYMRecord> records = queryAllNewestFirst();
        // Walking the newest-first list backwards yields oldest first.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (isEnd(records.get(i))) {
                ends.add(records.get(i));
            }
        }
        return ends;
    }

    /**
     * The latest period start, or null.
     */
    public UserYMRecord getLatestRecord() {
        List<UserYMRecord> starts = getStartRecords();
        return starts.isEmpty() ? null : starts.get(0);
    }

    /**
     * The nearest period start on or before the day (after false) or on or after it (after true).
     */
    public UserYMRecord findRecord(int date, boolean after) {
        UserYMRecord found = null;
        for (UserYMRecord record : getStartRecords()) {
            // With starts on days 30, 20 and 10 and a query for 15: before stops at 20, the first
            // match. After keeps overwriting and ends on 30, the last match scanned, which is the
            // nearest later start.
            if (after ? record.getDate() >= date : record.getDate() <= date) {
                found = record;
                if (!after) {
                    break;
                }
            }
        }
        return found;
    }

    /**
     * The first period end from one day to another, both included, or null.
     */
    public UserYMRecord findEndRecord(int from, int to) {
        // Ends are oldest first, so this is the earliest end in the range.
        for (UserYMRecord record : getEndRecords()) {
            if (record.getDate() >= from && record.getDate() <= to) {
                return record;
            }
        }
        return null;
    }

    public UserYMRecord getMensesEndRecord(int from, int to) {
        return findEndRecord(from, to);
    }

    public UserYMRecord getStartRecord(int date) {
        UserYMRecord record = getByDate(date);
        return record != null && isStart(record) ? record : null;
    }

    public UserYMRecord getEndRecord(int date) {
        UserYMRecord record = getByDate(date);
        return record != null && isEnd(record) ? record : null;
    }

    public int getRecordCount() {
        try {
            // Counts every row, end-only ones included, unlike getMensesCount, which counts starts
            // only.
            return (int) dao().countOf();
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return 0;
        }
    }

    public int getMensesCount() {
        return getStartRecords().size();
    }

    public void recordMensesStart(int date) {
        mark(date, UserYMRecord.TYPE_START);
    }

    public void recordMensesEnd(int date) {
        mark(date, UserYMRecord.TYPE_END);
    }

    public void deleteMensesStart(int date) {
        unmark(date, UserYMRecord.TYPE_START);
    }

    public void deleteMensesEnd(int date) {
        unmark(date, UserYMRecord.TYPE_END);
    }

    private void mark(int date, int type) {
        UserYMRecord record = getByDate(date);
        if (record == null) {
            // A new row starts with only the requested bit.
            record = new UserYMRecord(newId(), uid(), date, type, 1);
        } else {
            // Marking a start on a day that already holds an end keeps both bits.
            record.setType(record.getType() | type);
        }
        save(record, record.getHfid());
    }

    private void unmark(int date, int type) {
        UserYMRecord record = getByDate(date);
        if (record == null) {
            // Unmarking a day with no row does nothing and queues nothing.
            return;
        }
        record.setType(record.getType() & ~type);
        // A row with no bit left would match neither lookup, so it is removed instead of saved.
        if (record.getType() == 0) {
            delete(record, record.getHfid());
        } else {
            save(record, record.getHfid());
        }
    }
}
