/*
 * Reads symptom selections stored as JSON maps in local ORMLite tables and turns them into
 * per-symptom counts, sorted lists and per-day lists for display; it also creates custom symptoms
 * and prepares unsynced ones for upload. Built-in symptoms use IDs 1..31 and are read from
 * Record.symptomRecord. User-defined symptoms come from MySymptom rows with status 1, and their
 * selections are read from MySymptomRecord.mySymptomRecord. buildSortContent merges both kinds
 * through countSymptomUsage, which starts from the zero counts of loadMySymptomCounts. Exceptions
 * caught in the database methods are logged through AppLogger and become null, an empty string,
 * false or a partly filled result instead of being thrown.
 */
package com.telvenor.ylyh.base.util;

import android.text.TextUtils;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.MySymptom;
import com.telvenor.ylyh.datamodel.MySymptomRecord;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.model.AllSymptom;
import com.telvenor.ylyh.model.AllSymptomRecord;
import com.telvenor.ylyh.model.ListSortContent;
import com.telvenor.ylyh.model.MySymptomAll;
import com.telvenor.ylyh.model.MySymptomContent;
import com.telvenor.ylyh.model.MySymptomID;
import com.telvenor.ylyh.model.RecordUtil;
import com.telvenor.ylyh.model.SymptomItem;
import com.telvenor.ylyh.model.SymptomRecord;
import com.telvenor.ylyh.model.SymptomSelect;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SymptomDataUtil {

    private static final String TAG = AppLogger.getTag(SymptomDataUtil.class);

    /**
     * For each built-in symptom, counts how many records selected it (value above zero) and sorts
     * the IDs by that count, highest first. It then splits them: IDs 1-4 go to mensSortList, 28-31
     * to baidaiSortList and the rest to symptomSortList, and every one also goes to
     * allSymptomSortList. Custom symptom counts are appended to symptomSortList and
     * allSymptomSortList. Returns null if an exception escapes anywhere in the process.
     */
    public static ListSortContent buildSortContent(YlyhApplication yhApplication) {
        ListSortContent content;
        try {
            Dao<Record, String> recordDao = yhApplication.dbHelper.getRecordDao();
            List<Record> recordList = RecordUtil.getListSymptomRecords(yhApplication, recordDao);
            JsonHelper jsonHelper = JsonHelper.getInstance();
            Map<Integer, Integer> symptomKV = new HashMap<Integer, Integer>();
            // This template holds IDs 1..31, each at 0. It is copied into every record's map, so
            // each built-in ID gets an entry in mapSelectTimes even when that record's JSON leaves
            // the ID out.
            for (int i = 1; i < 32; i++) {
                symptomKV.put(i, 0);
            }
            Map<Integer, Integer> mapSelectTimes = new HashMap<Integer, Integer>();
            if (recordList != null && recordList.size() > 0) {
                for (Record r : recordList) {
                    // A fresh copy is made for each record, so values from one record's JSON never
                    // carry over to the next.
                    Map<Integer, Integer> selectMap = new HashMap<Integer, Integer>();
                    selectMap.putAll(symptomKV);
                    if (r != null && !TextUtils.isEmpty(r.symptomRecord)) {
                        SymptomSelect rs = jsonHelper.fromJson(r.symptomRecord,
                                SymptomSelect.class);
                        if (rs.symptom != null) {
                            // The JSON values overwrite the zeros. JSON keys outside 1..31 are
                            // added and counted too, but the symptomID < 32 test later drops them.
                            selectMap.putAll(rs.symptom);
                        }
                        for (Map.Entry<Integer, Integer> entry : selectMap.entrySet()) {
                            Integer symptomID = entry.getKey();
                            // Example: two records holding {3:2} and {3:1,5:0} give
                            // mapSelectTimes[3] = 2 and mapSelectTimes[5] = 0. An ID that is seen
                            // but never selected keeps its count, or is seeded with 0.
                            if (entry.getValue() > 0) {
                                if (mapSelectTimes != null && mapSelectTimes.get(symptomID) != null) {
                                    int t = mapSelectTimes.get(symptomID);
                                    t++;
                                    mapSelectTimes.put(symptomID, t);
                                } else {
                                    mapSelectTimes.put(symptomID, 1);
                                }
                            } else {
                                if (mapSelectTimes != null && mapSelectTimes.get(symptomID) != null) {
                                    mapSelectTimes.put(symptomID, mapSelectTimes.get(symptomID));
                                } else {
                                    mapSelectTimes.put(symptomID, 0);
                                }
                            }
                        }
                    }
                }
            }
            // With no records, or none with symptom JSON, IDs 1..size of SymptomTable.symptomNames
            // are seeded with 0, so the lists still list the built-in symptoms.
            if (mapSelectTimes == null || mapSelectTimes.size() == 0) {
                int size = SymptomTable.symptomNames.size();
                for (int i = 0; i < size; i++) {
                    mapSelectTimes.put(i + 1, 0);
                }
            }
            List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(
                    mapSelectTimes.entrySet());
            // 按选择次数从多到少排序
            Collections.sort(list, new Comparator() {
                // A raw comparator that compares o2 with o1, giving descending counts.
                // Collections.sort is stable, so ties keep the iteration order of the HashMap
                // entry set.
                public int compare(Object o1, Object o2) {
                    Map.Entry obj1 = (Map.Entry) o1;
                    Map.Entry obj2 = (Map.Entry) o2;
                    return ((Comparable) obj2.getValue()).compareTo(obj1.getValue());
                }
            });
            content = new ListSortContent();
            List<AllSymptom> immuneSortList = new ArrayList<AllSymptom>();
            List<AllSymptom> mensSortList = new ArrayList<AllSymptom>();
            List<AllSymptom> baidaiSortList = new ArrayList<AllSymptom>();
            List<AllSymptom> allSortList = new ArrayList<AllSymptom>();
            for (Map.Entry<Integer, Integer> mapping : list) {
                int symptomID = mapping.getKey();
                int selectTime = mapping.getValue();
                AllSymptom allSymptom = new AllSymptom();
                allSymptom.symptomID = symptomID;
                allSymptom.times = selectTime;
                // type 0 marks a built-in symptom; countActiveSymptoms uses type to choose between
                // the built-in and the custom selection map.
                allSymptom.type = 0;
                if (symptomID < 32) {
                    allSortList.add(allSymptom);
                    if(isMensSymptom(symptomID)){
                        mensSortList.add(allSymptom);
                    }else if(isBaidaiSymptom(symptomID)){
                        baidaiSortList.add(allSymptom);
                    }else{
                        immuneSortList.add(allSymptom);
                    }
                }
            }
            content.baidaiSortList = baidaiSortList;
            content.mensSortList = mensSortList;
            // Custom items (type 1) join only the general and full lists, never the mens or baidai
            // lists. Those two lists are re-sorted with AllSymptom's natural ordering only when at
            // least one custom item exists; otherwise they keep the descending order from above.
            List<AllSymptom> mList = countSymptomUsage(yhApplication);
            if (null != mList && mList.size() > 0) {
                for (AllSymptom mAll : mList) {
                    immuneSortList.add(mAll);
                    allSortList.add(mAll);
                }
                Collections.sort(immuneSortList);
                Collections.sort(allSortList);
            }
            content.symptomSortList = immuneSortList;
            content.allSymptomSortList = allSortList;
        } catch (Exception e) {
            content = null;
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return content;
    }

    /**
     * <pre>
     * <b>描述：</b>统计用户自定义症状所使用了的次数
     * <b>参数：</b>@param yApplication
     * <b>参数：</b>@return
     * <b>返回值：</b>List<AllSymptom>
     * </pre>
     */
    private static List<AllSymptom> countSymptomUsage(YlyhApplication yApplication) {
        // Stays null when the user has no status-1 custom symptoms. Otherwise it becomes one
        // type-1 AllSymptom per active custom ID, holding the number of this user's
        // MySymptomRecord rows that selected that ID.
        List<AllSymptom> rs = null;
        Map<Integer, Integer> sMap = new HashMap<Integer, Integer>();
        Map<Integer, Integer> mSsRecords = loadMySymptomCounts(yApplication);
        if (null != mSsRecords && mSsRecords.size() > 0) {
            try {
                Dao<MySymptomRecord, String> originalDao = yApplication.dbHelper.getMySymptomRecordDao();
                QueryBuilder<MySymptomRecord, String> originalQb = originalDao.queryBuilder();
                Where<MySymptomRecord, String> originalWhere = originalQb.where();
                // Only this user's records with a non-empty JSON string are read.
                originalWhere.eq("uid", yApplication.user.suid).and()
                        .ne("mySymptomRecord", "");
                List<MySymptomRecord> originalRecords = originalQb.query();
                if (null != originalRecords && originalRecords.size() > 0) {
                    JsonHelper xJsonHelper = JsonHelper.getInstance();
                    for (MySymptomRecord mSymptomRecord : originalRecords) {
                        SymptomSelect xSymptomSelect = xJsonHelper.fromJson(
                                mSymptomRecord.mySymptomRecord, SymptomSelect.class);
                        if (null != xSymptomSelect && null != xSymptomSelect.symptom
                                && xSymptomSelect.symptom.size() > 0) {
                            Iterator<Entry<Integer, Integer>> iterator = xSymptomSelect.symptom
                                    .entrySet().iterator();
                            while (iterator.hasNext()) {
                                int sId = 0;
                                Map.Entry<Integer, Integer> entry = iterator.next();
                                sId = entry.getKey();
                                // Only IDs already in the active set are counted, so selections of
                                // IDs outside the user's status-1 symptoms are ignored. A value of
                                // 0 means not selected.
                                if (mSsRecords.containsKey(sId) && entry.getValue() > 0) {
                                    int sCount = mSsRecords.get(sId);
                                    sCount += 1;
                                    mSsRecords.put(sId, sCount);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
            // Even if the record query failed, the list is still built from the counts gathered so
            // far, which are all zero in the worst case.
            rs = new ArrayList<AllSymptom>(mSsRecords.size());
            for (Entry<Integer, Integer> mapping : mSsRecords.entrySet()) {
                int symptomID = mapping.getKey();
                int selectTime = mapping.getValue();
                AllSymptom allSymptom = new AllSymptom();
                allSymptom.symptomID = symptomID;
                allSymptom.type = 1;
                allSymptom.times = selectTime;
                rs.add(allSymptom);
            }
        }
        return rs;
    }

    /**
     * <pre>
     * <b>描述：</b>加载用户自定义症状，并且初始化每一个症状使用次数为0
     * <b>参数：</b>@param yApplication
     * <b>参数：</b>@return
     * <b>返回值：</b>Map<Integer,Integer>
     * </pre>
     */
    public static Map<Integer, Integer> loadMySymptomCounts(YlyhApplication yApplication) {
        // Returns null rather than an empty map when the user has no status-1 symptoms or the
        // query fails, so callers check for both null and empty. Every key starts at 0, ready for
        // countSymptomUsage to increment.
        Map<Integer, Integer> rs = null;
        try {
            Dao<MySymptom, Integer> xDao = yApplication.dbHelper.getMySymptomDao();
            QueryBuilder<MySymptom, Integer> xQb = xDao.queryBuilder();
            Where<MySymptom, Integer> xWhere = xQb.where();
            xWhere.eq("uid", yApplication.user.suid).and().eq("status", 1);
            List<MySymptom> xList = xQb.query();
            if (null != xList && xList.size() > 0) {
                rs = new HashMap<Integer, Integer>();
                for (MySymptom mySymptom : xList) {
                    rs.put(mySymptom.symptomId, 0);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return rs;
    }

    /**
     * <pre>
     * <b>描述：</b>加载用户自定义症状，并且初始化每一个症状使用次数为0
     * <b>参数：</b>@param yApplication
     * <b>参数：</b>@return
     * <b>返回值：</b>MySymptomAll
     * </pre>
     */
    public static MySymptomAll loadMySymptomAll(YlyhApplication yApplication) {
        // Builds two maps keyed by symptomId: zero counts, and SymptomItem objects made from each
        // symptom's name and degree. Returns null instead of an empty MySymptomAll when the user
        // has no status-1 symptoms or the query fails.
        MySymptomAll rs = new MySymptomAll();
        try {
            Dao<MySymptom, Integer> xDao = yApplication.dbHelper.getMySymptomDao();
            QueryBuilder<MySymptom, Integer> xQb = xDao.queryBuilder();
            Where<MySymptom, Integer> xWhere = xQb.where();
            xWhere.eq("uid", yApplication.user.suid).and().eq("status", 1);
            List<MySymptom> xList = xQb.query();
            if (null != xList && xList.size() > 0) {
                Map<Integer, Integer> mysymtomMap = new HashMap<Integer, Integer>();
                Map<Integer, SymptomItem> mySymptomNewsMap = new HashMap<Integer, SymptomItem>();
                for (MySymptom mySymptom : xList) {
                    mysymtomMap.put(mySymptom.symptomId, 0);
                    SymptomItem item = new SymptomItem(mySymptom.symptomId, 0, 0, 0, 0,
                            mySymptom.symptomName, mySymptom.degree);
                    mySymptomNewsMap.put(mySymptom.symptomId, item);
                }
                rs.mysymtomMap = mysymtomMap;
                rs.mySymptomNewsMap = mySymptomNewsMap;
            } else {
                rs = null;
            }
        } catch (Exception e) {
            rs = null;
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return rs;
    }

    /**
     * <pre>
     * <b>描述：</b>更新本地日历中的症状选择记录
     * <b>参数：</b>@param dao
     * <b>返回值：</b>void
     * </pre>
     */
    public static void updateRecordSymptomStrings(Dao<Record, String> dao) {
        // Converts each Record's positional symptomList into the ID-keyed map form that
        // buildSortContent reads: list index i becomes symptom ID i+1, so [0,2,1] becomes {1:0,
        // 2:2, 3:1}. Every record, including ones without a list, is flagged haslocalchange = 1
        // and updated. An exception stops the loop and leaves earlier records already written.
        JsonHelper jsonHelper = JsonHelper.getInstance();
        try {
            List<Record> list = dao.queryForAll();
            for (Record r : list) {
                if (null != r.symptomList && r.symptomList.size() > 0) {
                    ArrayList<Integer> symptomList = r.symptomList;
                    Map<Integer, Integer> symptomMap = new HashMap<Integer, Integer>();
                    int len = symptomList.size();
                    for (int i = 0; i < len; i++) {
                        symptomMap.put(i + 1, symptomList.get(i));
                    }
                    SymptomSelect symptomSelect = new SymptomSelect();
                    symptomSelect.symptom = symptomMap;
                    r.symptomRecord = jsonHelper.toJson(symptomSelect);
                }
                r.haslocalchange = 1;
                dao.update(r);
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * <pre>
     * <b>描述：</b>添加自定义症状
     * <b>参数：</b>@param yApplication
     * <b>参数：</b>@param mySymptom
     * <b>参数：</b>@return
     * <b>返回值：</b>boolean
     * </pre>
     */
    public static boolean addMySymptom(YlyhApplication yApplication, MySymptom mySymptom) {
        // Refuses the add when the user already has a symptom with the same name and isdel 0.
        // Otherwise it fills in the ID, creation date, status 1, owner uid and the local-change
        // flag, then saves the row. Returns true only when the save was reached without an
        // exception.
        try {
            Dao<MySymptom, Integer> xMySymptomDao = yApplication.dbHelper.getMySymptomDao();
            // 1.是否存在名称重复的症状记录
            QueryBuilder<MySymptom, Integer> xQb = xMySymptomDao.queryBuilder();
            Where<MySymptom, Integer> xWhere = xQb.where();
            xWhere.eq("symptomName", mySymptom.symptomName).and()
                    .eq("uid", yApplication.user.suid).and().eq("isdel", 0);
            List<MySymptom> xList = xQb.query();
            if (null == xList || xList.size() == 0) {
                // nextSymptomId runs before the save, so the new row gets the highest client ID
                // plus one.
                mySymptom.symptomId = nextSymptomId(xMySymptomDao);
                mySymptom.createTime = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
                mySymptom.status = 1;
                mySymptom.uid = yApplication.user.suid;// 绑定用户身份
                mySymptom.has_local_change = 1;
                xMySymptomDao.createOrUpdate(mySymptom);
                return true;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * <pre>
     * <b>描述：</b>获取用户自定义症状编号
     * <b>参数：</b>@param xMySymptomDao
     * <b>参数：</b>@return
     * <b>返回值：</b>int
     * </pre>
     */
    private static int nextSymptomId(Dao<MySymptom, Integer> xMySymptomDao) {
        // Client-side IDs stay below 10000, the same bound getUnsyncedSymptomJson uses to pick
        // local rows. The next ID is the largest existing ID below 10000 plus one, so 1004 gives
        // 1005. With no such row, or on error, it returns 1000. The query does not filter by uid,
        // so the numbering is shared by every user in the table.
        try {
            QueryBuilder<MySymptom, Integer> xQb = xMySymptomDao.queryBuilder();
            xQb.where().lt("symptomId", 10000);
            xQb.orderBy("symptomId", false);
            xQb.limit(1L);
            MySymptom mySymptom = xQb.queryForFirst();
            if (null != mySymptom) {
                return mySymptom.symptomId + 1;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return 1000;
    }

    /**
     * <pre>
     * <b>描述：</b>替换本地症状ID为服务端对应的ID
     * <b>参数：</b>@param list
     * <b>参数：</b>@param yApplication
     * <b>返回值：</b>void
     * </pre>
     */
    public static void replaceClientSymptomIds(List<MySymptomID> list, YlyhApplication yApplication) {
        // For each of this user's records with local changes, replaces every quoted client ID in
        // the JSON text with the quoted server ID. Each pair is tested against the stored text,
        // but the replacement is applied to the text built so far. Every matching record is
        // written back, whether or not anything was replaced.
        try {
            Dao<MySymptomRecord, String> xSymptomRecordDao = yApplication.dbHelper.getMySymptomRecordDao();
            List<MySymptomRecord> xList = xSymptomRecordDao.queryBuilder().where()
                    .eq("uid", yApplication.user.suid).and().eq("has_local_change", 1).query();
            if (null != xList && xList.size() > 0) {
                for (MySymptomRecord mySsRecord : xList) {
                    String jsonMySsRecord = mySsRecord.mySymptomRecord;
                    for (MySymptomID mySymptomID : list) {
                        if (!TextUtils.isEmpty(mySsRecord.mySymptomRecord)
                                && mySsRecord.mySymptomRecord.contains("\""
                                + mySymptomID.client_symptomid + "\"")) {
                            // This is plain string replacement: any occurrence of the quoted
                            // client ID in the JSON changes, not only map keys.
                            jsonMySsRecord = jsonMySsRecord.replace("\""
                                    + mySymptomID.client_symptomid + "\"", "\""
                                    + mySymptomID.server_symptomid + "\"");

                        }
                    }
                    mySsRecord.mySymptomRecord = jsonMySsRecord;
                    xSymptomRecordDao.update(mySsRecord);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * <pre>
     * <b>描述：</b>判断给定的症状ID是否于月经相关
     * <b>参数：</b>@param symptomId
     * <b>参数：</b>@return
     * <b>返回值：</b>boolean
     * </pre>
     */
    private static boolean isMensSymptom(int symptomId) {
        // Linear search over the fixed IDs 1-4; buildSortContent tests this before
        // isBaidaiSymptom.
        boolean rs = false;
        int[] mensIds = { 1, 2, 3, 4 };
        int max = mensIds.length;
        for (int i = 0; i < max; i++) {
            if (symptomId == mensIds[i]) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * <pre>
     * <b>描述：</b>判断给定的症状ID是否于白带相关
     * <b>参数：</b>@param symptomId
     * <b>参数：</b>@return
     * <b>返回值：</b>boolean
     * </pre>
     */
    public static boolean isBaidaiSymptom(int symptomId) {
        // Same search over IDs 28-31; buildSortContent sends matches to baidaiSortList.
        boolean rs = false;
        int[] mensIds = { 28, 29, 30, 31 };
        int max = mensIds.length;
        for (int i = 0; i < max; i++) {
            if (symptomId == mensIds[i]) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * <pre>
     * <b>描述：</b>获取指定日期的症状选择记录
     * <b>参数：</b>@param date
     * <b>参数：</b>@param yApplication
     * <b>参数：</b>@return
     * <b>返回值：</b>MySymptomRecord
     * </pre>
     */
    public static MySymptomRecord getMySymptomRecord(String date, YlyhApplication yApplication) {
        MySymptomRecord mySymptomBean = null;
        try {
            Dao<MySymptomRecord, String> recordDao = yApplication.dbHelper.getMySymptomRecordDao();
            // The primary key is the user's suid joined directly to the date string. Returns null
            // when no row has that key or the query fails.
            mySymptomBean = recordDao.queryForId(yApplication.user.suid + date);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return mySymptomBean;

    }

    /**
     * <pre>
     * <b>描述：</b>统计在当前选择中的症状个数
     * <b>参数：</b>@param symptomsEasyToAll
     * <b>参数：</b>@param mySymptomRecordMap
     * <b>参数：</b>@param mALLSymptoms
     * <b>参数：</b>@return
     * <b>返回值：</b>int
     * </pre>
     */
    public static int countActiveSymptoms(Map<Integer, Integer> symptomsEasyToAll,
                                          Map<Integer, Integer> mySymptomRecordMap,
                                          List<AllSymptom> mALLSymptoms) {
        // Counts the entries whose symptom is selected. Type-1 entries are looked up in
        // mySymptomRecordMap, which may be null, and all others in symptomsEasyToAll, which must
        // not be null. Example: entries {type 0, ID 3} and {type 1, ID 1001} with
        // symptomsEasyToAll {3:2} and mySymptomRecordMap {1001:0} give 1.
        int count = 0;
        for (AllSymptom mAlls : mALLSymptoms) {
            int mSymptomID = mAlls.symptomID;
            if (mAlls.type == 1) {
                if (null != mySymptomRecordMap && mySymptomRecordMap.containsKey(mSymptomID)
                        && mySymptomRecordMap.get(mSymptomID) > 0) {
                    count++;
                }
            } else {
                if (symptomsEasyToAll.containsKey(mSymptomID)
                        && symptomsEasyToAll.get(mSymptomID) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * <pre>
     * <b>描述：</b>统计在当前自定义症状选择中的条目个数
     * <b>参数：</b>@param mySymsMap
     * <b>参数：</b>@param mALLSymptoms
     * <b>参数：</b>@return
     * <b>返回值：</b>int
     * </pre>
     */
    public static int countActiveMySymptoms(Map<Integer, Integer> mySymsMap,
                                            List<AllSymptom> mALLSymptoms) {
        // Applies the same value-above-zero test to every entry whatever its type; mySymsMap must
        // not be null.
        int count = 0;
        for (AllSymptom mAlls : mALLSymptoms) {
            int mSymptomID = mAlls.symptomID;
            if (mySymsMap.containsKey(mSymptomID) && mySymsMap.get(mSymptomID) > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * <pre>
     * <b>描述：</b>构建每一天的自定义症状列表
     * <b>参数：</b>@param yApplication
     * <b>参数：</b>@return MySymptomContent
     * <b>返回值：</b>生成一个自定义症状构件器
     * </pre>
     */
    public static MySymptomContent buildMySymptomContent(YlyhApplication yApplication) {
        // Loads the user's status-1 custom symptoms, then walks their non-empty records from
        // newest to oldest. It builds a list per day of the selected custom symptoms, a list of
        // occurrences per symptom, and a usage count per symptom. Returns null when the user has
        // custom symptoms but no records. With no custom symptoms the record step is skipped and
        // the maps stay empty. After an exception it returns the fields set so far.
        MySymptomContent mySymptomContent = new MySymptomContent();
        List<AllSymptomRecord> mySymptomLists = new ArrayList<AllSymptomRecord>();
        Map<Integer, MySymptom> mySymptomMap = new HashMap<Integer, MySymptom>();
        Map<Integer, Integer> mySymptomRecordMap = new HashMap<Integer, Integer>();
        Map<Integer, List<SymptomRecord>> myShowSymptomMap = new HashMap<Integer, List<SymptomRecord>>();
        List<Integer> mySymtomIds = new ArrayList<Integer>();
        try {
            Dao<MySymptom, Integer> mySymptomDao = yApplication.dbHelper.getMySymptomDao();
            List<MySymptom> myAllSymptoms = mySymptomDao.queryBuilder().where()
                    .eq("uid", yApplication.user.suid).and().eq("status", 1)
                    .query();
            for (MySymptom mySymptom : myAllSymptoms) {
                mySymptomMap.put(mySymptom.symptomId, mySymptom);
                mySymptomRecordMap.put(mySymptom.symptomId, 0);
                // A null placeholder marks a symptom with no occurrences yet; the loop at the end
                // removes these.
                myShowSymptomMap.put(mySymptom.symptomId, null);
                mySymtomIds.add(mySymptom.symptomId);
            }
            mySymptomContent.mySymptomMap = mySymptomMap;
            mySymptomContent.mySymtomIds = mySymtomIds;
            if (null != myAllSymptoms && myAllSymptoms.size() > 0) {
                Dao<MySymptomRecord, String> myRecordDao = yApplication.dbHelper.getMySymptomRecordDao();
                QueryBuilder<MySymptomRecord, String> xQb = myRecordDao.queryBuilder();
                Where<MySymptomRecord, String> xWhere = xQb.where();
                xWhere.eq("uid", yApplication.user.suid).and().ne("mySymptomRecord", "");
                // Newest-first order drives times: each entry records the running count at that
                // point. Example: symptom 1001 selected on three dates gets times "1", "2", "3"
                // from newest to oldest, and mySymtomRecordMap[1001] ends at 3.
                xQb.orderBy("date", false);
                List<MySymptomRecord> mySymptomRecords = xQb.query();
                if (mySymptomRecords == null || mySymptomRecords.size() == 0) {
                    return null;
                }
                JsonHelper jsonHelper = JsonHelper.getInstance();
                for (MySymptomRecord record : mySymptomRecords) {
                    SymptomSelect symptomSelect = jsonHelper.fromJson(record.mySymptomRecord,
                            SymptomSelect.class);
                    AllSymptomRecord recordItem = new AllSymptomRecord();
                    recordItem.date = record.date;
                    List<SymptomRecord> symptomRecords = new ArrayList<SymptomRecord>();
                    if (null != symptomSelect && symptomSelect.symptom.size() > 0) {
                        int mySymptomId;
                        for (Entry<Integer, Integer> symptomRecord : symptomSelect.symptom
                                .entrySet()) {
                            mySymptomId = symptomRecord.getKey();
                            int symptomStatus = symptomRecord.getValue();
                            // Only active custom IDs with a value above zero are kept; that value
                            // is both the select field and the 1-based degree index passed to
                            // getDegreeName.
                            if (mySymptomMap.containsKey(mySymptomId) && symptomStatus > 0) {
                                List<SymptomRecord> showRecords = myShowSymptomMap.get(mySymptomId);
                                SymptomRecord symptomRecord_ = new SymptomRecord();
                                symptomRecord_.date = record.date;
                                symptomRecord_.degreeName = getDegreeName(mySymptomMap,
                                        mySymptomId, symptomStatus);
                                symptomRecord_.symptomId = mySymptomId;
                                symptomRecord_.isMySymptom = true;
                                symptomRecord_.symptomName = mySymptomMap.get(mySymptomId).symptomName;
                                symptomRecord_.select = symptomStatus;
                                int isRecord = mySymptomRecordMap.get(mySymptomId);
                                symptomRecord_.times = String.valueOf(isRecord + 1);
                                symptomRecords.add(symptomRecord_);
                                if (symptomStatus > 0 && mySymptomMap.containsKey(mySymptomId)) {
                                    isRecord++;
                                    mySymptomRecordMap.put(mySymptomId, isRecord);
                                }
                                if (null == showRecords) {
                                    showRecords = new ArrayList<SymptomRecord>();
                                }
                                showRecords.add(symptomRecord_);
                                myShowSymptomMap.put(mySymptomId, showRecords);
                            }
                        }
                    }
                    // A day is added only if it selected at least one active custom symptom.
                    if (null != symptomRecords && symptomRecords.size() > 0) {
                        recordItem.list = symptomRecords;
                        mySymptomLists.add(recordItem);
                    }
                }
            }
            mySymptomContent.mySymtomRecordMap = mySymptomRecordMap;
            mySymptomContent.list = mySymptomLists;
            int mySymptomId;
            // The loop iterates over mySymptomMap while removing from myShowSymptomMap, so the
            // removals do not disturb the iteration.
            for (Entry<Integer, MySymptom> mySymptomEntry : mySymptomMap.entrySet()) {
                mySymptomId = (int) mySymptomEntry.getKey();
                if (null == myShowSymptomMap.get(mySymptomId)) {
                    myShowSymptomMap.remove(mySymptomId);
                }
            }
            mySymptomContent.myShowSymptomMap = myShowSymptomMap;
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return mySymptomContent;
    }

    /**
     * <pre>
     * <b>描述：</b>根据用户选择的程度，确定显示的程度描述
     * <b>参数：</b>@param mySymptomMap
     * <b>参数：</b>@param mySSId
     * <b>参数：</b>@param symptomStatus
     * <b>参数：</b>@return
     * <b>返回值：</b>String
     * </pre>
     */
    public static String getDegreeName(Map<Integer, MySymptom> mySymptomMap, int mySSId,
                                       int symptomStatus) {
        // degree holds level names joined by "-", and symptomStatus is a 1-based index into them,
        // so "a-b-c" with status 2 gives "b". Returns "" for an unknown ID or a degree without
        // "-". symptomStatus must be between 1 and the number of parts.
        if (mySymptomMap.containsKey(mySSId)) {
            String degree = mySymptomMap.get(mySSId).degree;
            if (!TextUtils.isEmpty(degree) && degree.contains("-")) {
                String[] degreeName = degree.split("-");
                return degreeName[symptomStatus - 1];
            }
        }
        return "";
    }

    /** 获得未同步到服务器的自定义症状 */
    public static String getUnsyncedSymptomJson(YlyhApplication yApplication) {
        // Selects this user's custom symptoms that still have client IDs (below 10000) and local
        // changes, and returns them as a JSON array. Returns "" when there are none or on error.
        try {
            List<MySymptom> xList = yApplication.dbHelper.getMySymptomDao().queryBuilder().where()
                    .eq("uid", yApplication.user.suid).and()
                    .lt("symptomId", 10000).and()
                    .eq("has_local_change", 1).query();
            if (null != xList && xList.size() > 0) {
                return JsonHelper.getInstance().toJson(xList);
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return "";
    }

    /** 获得未同步到服务器的自定义症状选择记录 */
    public static String getUnsyncedRecordJson(YlyhApplication yApplication) {
        // Selects this user's locally changed records that have non-empty JSON, and returns them
        // as a JSON array. Returns "" when there are none or on error.
        try {
            List<MySymptomRecord> xLocalRecords = yApplication.dbHelper.getMySymptomRecordDao().queryBuilder()
                    .where().eq("uid", yApplication.user.suid).and()
                    .eq("has_local_change", 1).and()
                    .ne("mySymptomRecord", "").query();
            if (null != xLocalRecords && xLocalRecords.size() > 0) {
                return JsonHelper.getInstance().toJson(xLocalRecords);
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return "";
    }

    /** 判断自定义症状是否没有本地修改 */
    public static boolean hasNoLocalChange(int xId) {
        // Looks the symptom up by primary key through the application singleton. Returns false
        // only when the row exists with has_local_change 1; a missing row or an error gives true.
        try {
            MySymptom mySymptom = YlyhApplication.getInstance().dbHelper.getMySymptomDao().queryForId(xId);
            if(null != mySymptom && mySymptom.has_local_change == 1){
                return false;
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return true;
    }
}
