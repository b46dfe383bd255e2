/*
 * Keeps one mood record per day. saveMood reuses the day's row, or creates one with a new id and
 * the current uid, and then replaces both mood and note; each save or delete is queued for upload
 * by RecordManager.
 */
package com.telvenor.ylyh.db.manager;

import com.telvenor.ylyh.entity.user.UserMood;

/**
 * Mood records (USER_MOOD): one mood and a note per day.
 */
public class MoodDataManager extends RecordManager<UserMood> {
    private static MoodDataManager instance;

    private MoodDataManager() {
        super(UserMood.class, SyncTypes.MOOD);
    }

    public static synchronized MoodDataManager getInstance() {
        if (instance == null) {
            instance = new MoodDataManager();
        }
        return instance;
    }

    public UserMood getMood(int date) {
        return getByDate(date);
    }

    public void saveMood(int mood, String note, int date) {
        UserMood record = getByDate(date);
        if (record == null) {
            record = new UserMood();
            record.setHfid(newId());
            record.setUid(uid());
            record.setDate(date);
        }
        record.setMood(mood);
        // The note is replaced by whatever is passed, so an edit must pass the whole note.
        record.setNote(note);
        save(record, record.getHfid());
    }

    public void deleteMood(int date) {
        UserMood record = getByDate(date);
        if (record != null) {
            delete(record, record.getHfid());
        }
    }
}
