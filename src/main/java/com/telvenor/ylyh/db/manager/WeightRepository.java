/*
 * Keeps one weight record per date for the current user, through the RecordManager base under the
 * WEIGHT sync type. saveWeight updates the date's record when there is one, or else builds one
 * with a new id, the user id and the date, so repeated saves on a day change one row. Lists come
 * newest first from the base.
 */
package com.telvenor.ylyh.db.manager;

import com.telvenor.ylyh.entity.user.UserWeight;

import java.util.List;

/**
 * Weight records (USER_WEIGHT), one per day.
 */
public class WeightRepository extends RecordManager<UserWeight> {
    /**
     * Built lazily in getInstance, which is synchronized so concurrent callers share one instance.
     */
    private static WeightRepository instance;

    private WeightRepository() {
        super(UserWeight.class, SyncTypes.WEIGHT);
    }

    public static synchronized WeightRepository getInstance() {
        if (instance == null) {
            instance = new WeightRepository();
        }
        return instance;
    }

    public UserWeight getWeight(int date) {
        return getByDate(date);
    }

    /**
     * Same lookup as getWeight; both return null for a date without a record.
     */
    public UserWeight getRecord(int date) {
        return getByDate(date);
    }

    public void saveWeight(float weight, int date) {
        UserWeight record = getByDate(date);
        if (record == null) {
            record = new UserWeight();
            record.setHfid(newId());
            record.setUid(uid());
            record.setDate(date);
        }
        record.setWeight(weight);
        // The record's own hfid is the key, whether it was just made or loaded.
        save(record, record.getHfid());
    }

    public void deleteWeight(int date) {
        UserWeight record = getByDate(date);
        if (record != null) {
            delete(record, record.getHfid());
        }
    }

    /**
     * All weights, newest first.
     */
    public List<UserWeight> getWeightList() {
        return queryAllNewestFirst();
    }

    public List<UserWeight> getWeights() {
        return getWeightList();
    }
}
