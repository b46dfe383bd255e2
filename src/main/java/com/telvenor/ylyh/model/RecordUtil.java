/*
 * Static helpers that move per-day Record rows between server replies and the local ORMLite
 * tables. setRecordToDB walks a RecordRoot and derives each record's recordNewMask bit field from
 * its content fields. It turns a raw symptom level list into symptomRecord JSON, then writes the
 * record, its custom symptom text and the custom symptom definitions. getListSymptomRecords reads
 * back the current user's records whose mask has bit 2 set, the bit the symptom step sets. Both
 * take the database helper and the current user's suid from ylyhApplication, and no state is kept
 * between calls.
 */
package com.telvenor.ylyh.model;

import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.RecordRepository;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.SymptomDataUtil;
import com.telvenor.ylyh.datamodel.MySymptom;
import com.telvenor.ylyh.datamodel.MySymptomRecord;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecordUtil {

    /**
     * Log tag used by both catch blocks.
     */
    private static final String TAG = Logger2.getTag(RecordUtil.class);

    /**
     * 获取有症状记录的日记记录
     * 
     * @param dao
     * @return
     */
    public static List<Record> getListSymptomRecords(YlyhApplication ylyhApplication,
            Dao<Record, String> dao) {
        // Stays null if any query throws, so callers must handle null as well as an empty list,
        // which is what a user with no matching rows gets.
        List<Record> records = null;
        // Selects ids of this user's rows with bit 2 (value 4) set in recordNewMask, newest date
        // first; e.g. a mask of 13 (binary 1101) matches, a mask of 9 (1001) does not.
        String sql = "select record_id from ZRECORD where uid = ?"
                + " and((recordNewMask & (1<<2)) =(1<<2)) order by date desc";
        try {
            // The raw id query runs through the DAO from ylyhApplication.dbHelper, while the full
            // rows are loaded afterwards through the dao argument.
            GenericRawResults<String[]> rawResults = ylyhApplication.dbHelper.getRecordDao().queryRaw(sql,
                    new RawRowMapper<String[]>() {

                        @Override
                        public String[] mapRow(String[] columnNames, String[] resultColumns)
                                throws SQLException {
                            // Each mapped row is [column name, value], so the id is read from
                            // index 1 below.
                            return new String[] {
                                columnNames[0], resultColumns[0]
                            };
                        }
                    }, String.valueOf(ylyhApplication.user.suid));
            Iterator<String[]> iterator = rawResults.iterator();
            // Ids are gathered in query order, and the loop below loads each full row in that same
            // order, keeping the newest-first sort.
            List<String> ids = new ArrayList<String>();
            while (iterator.hasNext()) {
                String[] temp = iterator.next();
                ids.add(temp[1]);
            }
            records = new ArrayList<Record>();
            for (String id : ids) {
                // ORMLite's queryForId returns null when no row has that id, and such a null is
                // added to the list as is.
                Record temp = dao.queryForId(id);
                records.add(temp);
            }
        } catch (SQLException e) {
            // Failures are only logged at verbose level; the caller just sees null.
            Logger2.logVerbose(TAG, e.getLocalizedMessage());
            records = null;
        }
        return records;
    }

    /**
     * 把服务器返回的日历数据存入DB
     * 
     * @param ylyhApplication
     * @param recordRoot
     */
    public static void setRecordToDB(YlyhApplication ylyhApplication, RecordRoot recordRoot,
            boolean isDelete) {
        // A null recordRoot makes the whole call do nothing.
        if (recordRoot != null) {
            if (!TextUtils.isEmpty(recordRoot.client_last_modify_ymdtl)) {
                // Saved to settings before any database work, so it is kept even if a later
                // SQLException stops the writes.
                ylyhApplication.settings.setClientLastModifyYmdtl(recordRoot.client_last_modify_ymdtl);
            }
            JsonHelper jsonHelper = JsonHelper.getInstance();
            try {
                // 日历数据
                Dao<Record, String> rDao = ylyhApplication.dbHelper.getRecordDao();
                // 自定义症状记录
                Dao<MySymptomRecord, String> mDao = ylyhApplication.dbHelper.getMySymptomRecordDao();
                if (recordRoot.record != null) {
                    for (CustomRecord record : recordRoot.record) {
                        // The id is built from suid and date before any write and is reused as the
                        // id of the matching MySymptomRecord below.
                        record.id = record.suid + record.date;
                        // Recompute path, taken when the server sent a nonzero mask and there is
                        // no raw symptomList waiting to become symptomRecord JSON; a zero mask or
                        // a pending list goes to the else branch, which builds the mask and
                        // converts the symptoms.
                        if (record.recordNewMask != 0 && !(TextUtils.isEmpty(record.symptomRecord) &&
                                record.symptomList != null &&
                                record.symptomList.size() > 0)) {
                            // getNewMask ORs bits into record.recordNewMask itself, so the server
                            // value is copied first for the comparison. Example: server mask 1
                            // with only weight 50 set gives 1 | 32 = 33, which differs, so
                            // haslocalchange becomes 1; if every derived bit was already present
                            // the mask is unchanged and haslocalchange is 0.
                            int oldMask = record.recordNewMask;
                            int neNewMask = getNewMask(record, jsonHelper);
                            if (neNewMask != oldMask) {
                                record.recordNewMask = neNewMask;
                                record.haslocalchange = 1;
                            } else {
                                record.haslocalchange = 0;
                            }
                        } else {
                            // 房事
                            if (record.fangshi) {
                                // Bits in this branch are only ORed in, never cleared, so any bits
                                // the server sent stay alongside the derived ones.
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 3);
                            }
                            // 心情日记,两者有一即可
                            if (!TextUtils.isEmpty(record.diary)
                                    || !TextUtils.isEmpty(record.mood)) {
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 4);
                            }
                            // 体重
                            if (record.weight > 0) {
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 5);
                            }
                            // 体温
                            if (record.temperature > 0) {
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 6);
                            }
                            // 月经开始
                            if (record.ymStatus == 1) {
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 0);
                            }
                            // 月经结束
                            if (record.ymStatus == 2) {
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 1);
                            }
                            // 月经开始和结束在一天
                            if (record.ymStatus == 3) {
                                // Value 3 sets both bit 0 and bit 1, adding 3 to the mask.
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 0);
                                record.recordNewMask = record.recordNewMask
                                        | (1 << 1);
                            }
                            // 排卵
                            if (record.recordOvulation > 0) {
                                // recordOvulation 1 to 5 maps to bits 7 to 11, e.g. 3 sets 1 << 9
                                // = 512; any other positive value adds no bit.
                                switch (record.recordOvulation) {
                                    case 1:
                                        record.recordNewMask = record.recordNewMask
                                                | (1 << 7);
                                        break;
                                    case 2:
                                        record.recordNewMask = record.recordNewMask
                                                | (1 << 8);
                                        break;
                                    case 3:
                                        record.recordNewMask = record.recordNewMask
                                                | (1 << 9);
                                        break;
                                    case 4:
                                        record.recordNewMask = record.recordNewMask
                                                | (1 << 10);
                                        break;
                                    case 5:
                                        record.recordNewMask = record.recordNewMask
                                                | (1 << 11);
                                        break;

                                    default:
                                        break;
                                }
                            }

                            // 症状
                            if (TextUtils.isEmpty(record.symptomRecord) &&
                                    record.symptomList != null &&
                                    record.symptomList.size() > 0) {
                                // key = index+1
                                Map<Integer, Integer> sym2 = new HashMap<Integer, Integer>();
                                // Positive levels go into sym2 keyed by 1-based position; e.g.
                                // symptomList [0, 2, 0, 1] gives {2: 2, 4: 1} and sets bit 2,
                                // while an all-zero list gives an empty map and no bit.
                                ArrayList<Integer> symptomList = record.symptomList;
                                int level2Count = symptomList.size();
                                boolean first = true;
                                for (int j = 0; j < level2Count; j++) {
                                    if (symptomList.get(j) > 0) {
                                        sym2.put(j + 1, symptomList.get(j));
                                        // first is cleared at the first positive level, so the
                                        // check below holds for every positive level and bit 2 is
                                        // set as soon as one exists.
                                        if (first) {
                                            first = false;
                                        }

                                        if (!first) {
                                            record.recordNewMask = record.recordNewMask
                                                    | (1 << 2);
                                        }
                                    }
                                }

                                SymptomSelect select2 = new SymptomSelect();
                                select2.symptom = sym2;
                                // The raw list is dropped and replaced by the JSON of a
                                // SymptomSelect, so the stored row carries symptoms only in
                                // symptomRecord.
                                record.symptomList = null;
                                record.symptomRecord = jsonHelper.toJson(select2);
                            }
                            // haslocalchange is set here but never cleared in this branch, so a
                            // record with no bits keeps the value it arrived with.
                            if (record.recordNewMask > 0) {
                                record.haslocalchange = 1;
                            }
                        }
                        // Fetches the locally stored record for the same date, which decides
                        // whether an incoming record with an empty mask must still be written.
                        Record oldRecord = RecordRepository.getInstance().getRecordByDate(
                                record.date);
                        // Writes when the incoming mask is nonzero, or when it is zero but the
                        // local record for that date has bits, so the empty server version
                        // replaces it; e.g. local 8 and incoming 0 writes, while local 0 or no
                        // local record with incoming 0 skips the write.
                        if ((oldRecord != null && oldRecord.recordNewMask != 0 && record.recordNewMask == 0)
                                || (record.recordNewMask != 0)) {
                            rDao.createOrUpdate(record);
                        }
                        // 处理自定义症状记录
                        if (!TextUtils.isEmpty(record.custom_records)) {
                            // Custom symptom text is stored on its own with has_local_change 0 and
                            // the record's id, even when the record itself was skipped above.
                            MySymptomRecord mr = new MySymptomRecord();
                            mr.id = record.id;
                            mr.has_local_change = 0;
                            mr.date = record.date;
                            mr.mySymptomRecord = record.custom_records;
                            mr.uid = record.suid;
                            mDao.createOrUpdate(mr);
                        }
                    }
                }
                // Definitions are saved only for ids that SymptomDataUtil.hasNoLocalChange
                // accepts; the rest are left as they are locally.
                if (recordRoot.custom_symptom_name_uesd != null
                        && recordRoot.custom_symptom_name_uesd.size() > 0) {
                    Dao<MySymptom, Integer> mySymptomDao = ylyhApplication.dbHelper.getMySymptomDao();

                    for (CustomSymptom customSymptom : recordRoot.custom_symptom_name_uesd) {
                        if (SymptomDataUtil.hasNoLocalChange(customSymptom.customid)) {
                            MySymptom mySymptom = new MySymptom();
                            mySymptom.symptomId = customSymptom.customid;
                            mySymptom.symptomName = customSymptom.custom_symptom_name;
                            mySymptom.isdel = 0;
                            mySymptom.status = 1;
                            mySymptom.uid = ylyhApplication.user.suid;
                            mySymptom.degree = customSymptom.symptom_option_name;

                            // Ids of 10000 and above are stored with has_local_change 0, smaller
                            // ids with 1; e.g. 10002 gives 0 and 42 gives 1.
                            if (customSymptom.customid >= 10000) {
                                mySymptom.has_local_change = 0;
                            } else {
                                mySymptom.has_local_change = 1;
                            }
                            mySymptomDao.createOrUpdate(mySymptom);
                        }
                    }
                }

            } catch (SQLException e) {
                // The first failure stops the remaining records and definitions; rows already
                // written are not undone here.
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 把服务器返回的日历数据存入DB
     * 
     * @param ylyhApplication
     * @param recordRoot
     */
    public static void setRecordToDB(YlyhApplication ylyhApplication, RecordRoot recordRoot) {
        // Same as the three-argument form with isDelete false.
        setRecordToDB(ylyhApplication, recordRoot, false);
    }

    /**
     * Returns 0 for a null record; otherwise ORs bits derived from the content fields into
     * record.recordNewMask and returns that same value, so the record is changed as a side effect.
     * The bit layout matches setRecordToDB's else branch except for the symptom rule.
     */
    private static int getNewMask(Record record, JsonHelper jsonHelper) {
        if (record == null) {
            return 0;
        } else {
            // 房事
            if (record.fangshi) {
                record.recordNewMask = record.recordNewMask | (1 << 3);
            }
            // 心情日记
            if (!TextUtils.isEmpty(record.diary) || !TextUtils.isEmpty(record.mood)) {
                record.recordNewMask = record.recordNewMask | (1 << 4);
            }
            // 体重
            if (record.weight > 0) {
                record.recordNewMask = record.recordNewMask | (1 << 5);
            }
            // 体温
            if (record.temperature > 0) {
                record.recordNewMask = record.recordNewMask | (1 << 6);
            }
            // 月经开始
            if (record.ymStatus == 1) {
                record.recordNewMask = record.recordNewMask | (1 << 0);
            }
            // 月经结束
            if (record.ymStatus == 2) {
                record.recordNewMask = record.recordNewMask | (1 << 1);
            }
            // 月经开始和结束在一天
            if (record.ymStatus == 3) {
                record.recordNewMask = record.recordNewMask | (1 << 0);
                record.recordNewMask = record.recordNewMask | (1 << 1);
            }
            // 排卵
            if (record.recordOvulation > 0) {
                switch (record.recordOvulation) {
                    case 1:
                        record.recordNewMask = record.recordNewMask
                                | (1 << 7);
                        break;
                    case 2:
                        record.recordNewMask = record.recordNewMask
                                | (1 << 8);
                        break;
                    case 3:
                        record.recordNewMask = record.recordNewMask
                                | (1 << 9);
                        break;
                    case 4:
                        record.recordNewMask = record.recordNewMask | (1 << 10);
                        break;
                    case 5:
                        record.recordNewMask = record.recordNewMask
                                | (1 << 11);
                        break;

                    default:
                        break;
                }
            }

            // 症状
            if (TextUtils.isEmpty(record.symptomRecord) &&
                    record.symptomList != null &&
                    record.symptomList.size() > 0) {
                // Unlike setRecordToDB this builds no JSON and keeps symptomList; it only decides
                // bit 2.
                ArrayList<Integer> symptomList = record.symptomList;
                int level2Count = symptomList.size();
                boolean first = true;
                for (int j = 0; j < level2Count; j++) {
                    if (symptomList.get(j) > 0) {
                        if (first) {
                            first = false;
                        }
                        // Bit 2 is added only when no other bit is already set; e.g. a mask of 0
                        // with a positive level becomes 4, while a mask of 32 stays 32.
                        if (!first && (record.recordNewMask & ~(1 << 2)) == 0) {
                            record.recordNewMask = record.recordNewMask
                                    | (1 << 2);
                        }
                    }
                }
            }
            return record.recordNewMask;

        }
    }

}
