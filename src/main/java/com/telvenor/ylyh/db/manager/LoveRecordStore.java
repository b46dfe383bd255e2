/*
 * Keeps at most one sex record per day through the shared RecordManager steps. save reuses the
 * day's row, or creates one with a fresh id and the current uid, and then overwrites its type.
 * Both saving and deleting queue the record for upload.
 */
package com.telvenor.ylyh.db.manager;

import com.telvenor.ylyh.entity.user.UserSexual;

/**
 * Sex records (USER_SEXUAL): type 2 protected, 3 unprotected, per day.
 */
public class LoveRecordStore extends RecordManager<UserSexual> {
    private static LoveRecordStore instance;

    private LoveRecordStore() {
        super(UserSexual.class, SyncTypes.SEXUAL);
    }

    public static synchronized LoveRecordStore getInstance() {
        if (instance == null) {
            instance = new LoveRecordStore();
        }
        return instance;
    }

    public UserSexual getSexual(int date) {
        return getByDate(date);
    }

    public void save(int type, int date) {
        UserSexual record = getByDate(date);
        if (record == null) {
            record = new UserSexual();
            record.setHfid(newId());
            record.setUid(uid());
            record.setDate(date);
        }
        record.setType(type);
        save(record, record.getHfid());
    }

    /**
     * A day with no record is left alone and nothing is queued.
     */
    public void delete(int date) {
        UserSexual record = getByDate(date);
        if (record != null) {
            delete(record, record.getHfid());
        }
    }
}
