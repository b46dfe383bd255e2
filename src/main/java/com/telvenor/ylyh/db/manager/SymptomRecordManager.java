/*
 * Keeps one row per day and symptom, found by the pair through getUserSymptom, and builds
 * per-symptom chart data from all rows. saveSymptoms walks every item of every group, saving the
 * checked level or deleting an unchecked symptom's row, so each item costs a query and possibly a
 * write and an upload entry. getSymptomTips groups all rows by symptom and turns each group into
 * one tips entry.
 */
package com.telvenor.ylyh.db.manager;

import android.util.SparseArray;

import com.github.mikephil.charting.data.Entry;
import com.j256.ormlite.stmt.QueryBuilder;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.SymptomColors;
import com.telvenor.ylyh.entity.symptom.SymptomGroup;
import com.telvenor.ylyh.entity.symptom.SymptomItem;
import com.telvenor.ylyh.entity.symptom.SymptomTips;
import com.telvenor.ylyh.entity.user.UserSymptom;
import com.telvenor.ylyh.util.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Symptom records (USER_SYMPTOM): per day, one row per symptom with its level (1-based option).
 */
public class SymptomRecordManager extends RecordManager<UserSymptom> {
    private static final String TAG = LogUtils.makeTag(SymptomRecordManager.class);
    private static SymptomRecordManager instance;

    private SymptomRecordManager() {
        super(UserSymptom.class, SyncTypes.SYMPTOM);
    }

    public static synchronized SymptomRecordManager getInstance() {
        if (instance == null) {
            instance = new SymptomRecordManager();
        }
        return instance;
    }

    public List<UserSymptom> getSymptoms(int date) {
        return queryByDate(date);
    }

    public List<UserSymptom> getRecords(int date) {
        return getSymptoms(date);
    }

    public UserSymptom getUserSymptom(int symptomId, int date) {
        try {
            QueryBuilder<UserSymptom, String> builder = queryBuilder();
            // Matching both day and symptom id finds the one row that saveSymptoms updates or
            // deletes.
            builder.where().eq(DATE, date).and().eq(UserSymptom.SYMPTOM_ID, symptomId);
            return builder.queryForFirst();
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Stores the day's answers: a checked level is saved, an unchecked symptom removed.
     */
    public void saveSymptoms(List<SymptomGroup> groups, int date) {
        for (SymptomGroup group : groups) {
            for (SymptomItem item : group.getItems()) {
                UserSymptom record = getUserSymptom(item.getSymptomId(), date);
                // Position 0 means unchecked; any higher position is stored as the level.
                if (item.getCheckedPosition() > 0) {
                    if (record == null) {
                        record = new UserSymptom();
                        record.setHfid(newId());
                        record.setUid(uid());
                        record.setDate(date);
                        record.setSymptomId(item.getSymptomId());
                    }
                    record.setSymptomLevel(item.getCheckedPosition());
                    save(record, record.getHfid());
                } else if (record != null) {
                    delete(record, record.getHfid());
                }
            }
        }
    }

    public void deleteSymptoms(int date) {
        // Each row is deleted on its own, so each gets its own upload entry.
        for (UserSymptom record : queryByDate(date)) {
            delete(record, record.getHfid());
        }
    }

    /**
     * One entry per recorded symptom, most recently recorded first, with its records (newest
     * first) and their levels as chart entries (oldest at x 0). Symptoms recorded today come
     * first and stay open; older ones collapse, and the first of them carries the "past" title.
     */
    public List<SymptomTips> getSymptomTips() {
        // Insertion order is kept and rows arrive newest first, so each symptom's first insertion
        // is its newest row, and symptoms end up ordered by their latest record.
        Map<Integer, List<UserSymptom>> bySymptom = new LinkedHashMap<Integer, List<UserSymptom>>();
        for (UserSymptom record : queryAllNewestFirst()) {
            List<UserSymptom> records = bySymptom.get(record.getSymptomId());
            if (records == null) {
                records = new ArrayList<UserSymptom>();
                bySymptom.put(record.getSymptomId(), records);
            }
            records.add(record);
        }
        int today = DateUtils.today();
        List<SymptomTips> tipsList = new ArrayList<SymptomTips>();
        boolean pastSeen = false;
        for (Map.Entry<Integer, List<UserSymptom>> entry : bySymptom.entrySet()) {
            List<UserSymptom> records = entry.getValue();
            SymptomTips tips = new SymptomTips();
            tips.setSymptomId(entry.getKey());
            tips.setTitle(SymptomColors.symptomNames.get(entry.getKey()));
            tips.setSymptoms(records);
            // Each list is newest first, so its head gives the latest date.
            tips.setNearestDate(records.get(0).getDate());
            List<Entry> entries = new ArrayList<Entry>();
            SparseArray<String> labels = new SparseArray<String>();
            for (int x = 0; x < records.size(); x++) {
                // Reads the list backwards so x grows with time: levels 3, 1, 2, newest first,
                // become (0, 2), (1, 1), (2, 3).
                UserSymptom record = records.get(records.size() - 1 - x);
                entries.add(new Entry(x, record.getSymptomLevel()));
                // Month/day label from the yyyyMMdd int: last four digits 0307 give 3/7, without
                // leading zeros.
                labels.put(x, record.getDate() / 100 % 100 + "/" + record.getDate() % 100);
            }
            tips.setEntries(entries);
            tips.setX(labels);
            // Compares the newest date only, so a symptom with older rows that was also recorded
            // today still counts as today's.
            boolean past = tips.getNearestDate() != today;
            tips.setCanCollapse(past);
            tips.setExpanded(!past);
            // Only the first past entry gets the flag: with today's A followed by past B and C, B
            // is marked and C is not.
            tips.setFirstPast(past && !pastSeen);
            pastSeen = pastSeen || past;
            tipsList.add(tips);
        }
        return tipsList;
    }

    public List<SymptomTips> getSymptomTipsList() {
        return getSymptomTips();
    }
}
