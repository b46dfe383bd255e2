/*
 * Stores one ovulation test result per day and derives from the picked note whether it counts as
 * positive. findValid queries that derived flag, not the note, so both must be written together,
 * as save does.
 */
package com.telvenor.ylyh.db.manager;

import com.j256.ormlite.stmt.QueryBuilder;
import com.telvenor.ylyh.entity.user.UserOvulation;

import java.sql.SQLException;

/**
 * Ovulation test records (USER_OVULATION): the result picked (note 1 strong positive to
 * 5 invalid) per day; 1 and 2 count as a valid (positive) result.
 */
public class OvulationDataManager extends RecordManager<UserOvulation> {
    private static OvulationDataManager instance;

    private OvulationDataManager() {
        super(UserOvulation.class, SyncTypes.OVULATION);
    }

    public static synchronized OvulationDataManager getInstance() {
        if (instance == null) {
            instance = new OvulationDataManager();
        }
        return instance;
    }

    public UserOvulation getOvulation(int date) {
        return getByDate(date);
    }

    /**
     * The first positive test from one day to another, both included, or null.
     */
    public UserOvulation findValid(int from, int to) {
        try {
            QueryBuilder<UserOvulation, String> builder = queryBuilder();
            // Ascending date with BETWEEN, which includes both ends, makes queryForFirst return
            // the earliest positive in range.
            builder.orderBy(DATE, true).where().between(DATE, from, to).and().eq(UserOvulation.OVULATION_RESULT, 1);
            return builder.queryForFirst();
        } catch (SQLException e) {
            // Errors yield null here without being logged.
            return null;
        }
    }

    public void save(int note, int date) {
        UserOvulation record = getByDate(date);
        if (record == null) {
            record = new UserOvulation();
            record.setHfid(newId());
            record.setUid(uid());
            record.setDate(date);
        }
        record.setNote(note);
        // Note 2 stores result 1; note 3 stores 0, so findValid will not find it.
        record.setOvulationResult(note == 1 || note == 2 ? 1 : 0);
        save(record, record.getHfid());
    }

    /**
     * Nothing happens, and nothing is queued, when the day has no record.
     */
    public void delete(int date) {
        UserOvulation record = getByDate(date);
        if (record != null) {
            delete(record, record.getHfid());
        }
    }
}
