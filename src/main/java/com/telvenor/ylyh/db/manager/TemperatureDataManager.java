/*
 * Keeps one basal temperature record per date for the current user, reading and writing through
 * the RecordManager base under the TEMPERATURE sync type. A save first looks the date up and, when
 * nothing is there, builds a record with a fresh id, the user id and the date before setting the
 * value, so these methods update a day's row rather than add another. Deletes go through the same
 * date lookup.
 */
package com.telvenor.ylyh.db.manager;

import com.telvenor.ylyh.entity.user.UserTemperature;

import java.util.List;

/**
 * Basal temperature records (USER_TEMPERATURE), one per day.
 */
public class TemperatureDataManager extends RecordManager<UserTemperature> {
    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to get
     * one.
     */
    private static TemperatureDataManager instance;

    private TemperatureDataManager() {
        super(UserTemperature.class, SyncTypes.TEMPERATURE);
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own instance.
     */
    public static synchronized TemperatureDataManager getInstance() {
        if (instance == null) {
            instance = new TemperatureDataManager();
        }
        return instance;
    }

    /**
     * Null when the date has no record, as the null checks below rely on.
     */
    public UserTemperature getTemperature(int date) {
        return getByDate(date);
    }

    public UserTemperature getRecord(int date) {
        return getByDate(date);
    }

    public void saveTemperature(float temperature, int date) {
        UserTemperature record = getByDate(date);
        if (record == null) {
            record = new UserTemperature();
            record.setHfid(newId());
            record.setUid(uid());
            record.setDate(date);
        }
        record.setTemperature(temperature);
        // The hfid is passed as the key for new and existing records alike.
        save(record, record.getHfid());
    }

    public void deleteTemperature(int date) {
        UserTemperature record = getByDate(date);
        if (record != null) {
            // A date with no record is a no-op, not an error.
            delete(record, record.getHfid());
        }
    }

    /**
     * All temperatures, newest first.
     */
    public List<UserTemperature> getTemperatureList() {
        return queryAllNewestFirst();
    }

    public List<UserTemperature> queryAll() {
        return getTemperatureList();
    }
}
