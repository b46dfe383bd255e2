/*
 * Manages the signed-in user's profile fields and builds the analysis text for the latest
 * pregnancy test. Setters write into the shared app.user, set hasLocalChange to 1 and persist
 * through app.updateUser, while getDisease reads back from the User table. getResultText takes the
 * newest Userybtest, summarizes it with PregnantSummarizer, and starts from a baseline table of
 * repository counts plus BMI and age advice. It then adds one count per selection and serializes
 * the table to JSON. updateSuid moves rows stored under the uid "t1001" to a new id, and
 * clearUserData deletes them.
 */
package com.telvenor.ylyh.base.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.pregnant.util.BmiPartCalculate;
import com.telvenor.ylyh.base.pregnant.util.PregnantAgeCalculate;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionRepository;
import com.telvenor.ylyh.base.pregnant.util.PregnantSummarizer;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserUtil {


    YlyhApplication app;
    Dao<User, String> userDao;

    private static final String tag = AppLogger.getTag(UserUtil.class);
    private static UserUtil instance;

    /**
     * A failure fetching the DAO is only logged and leaves userDao null.
     */
    private UserUtil() {
        app = YlyhApplication.getInstance();
        try {
            userDao = app.dbHelper.getUserDao();
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }


    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized UserUtil getInstance() {
        if (instance == null) {
            instance = new UserUtil();
        }
        return instance;
    }

    /**
     * 插入或更新预产期
     */
    public void setPregnantDate(String pregnantDate) {
        // Null or empty input is ignored rather than clearing the date; clearing is done by
        // deletePregnantDate.
        if (!TextUtils.isEmpty(pregnantDate)) {
            app.user.pregnantedDate = pregnantDate;
            app.user.hasLocalChange = 1;
            AppLogger.logVerbose(tag,"UserUtil=insertPregnantDate=has_local_change = " + app.user.hasLocalChange);
            app.updateUser();
        }
    }

    /**
     * 删除预产期
     */
    public void deletePregnantDate() {
        // Clears the date by storing an empty string, not null, and flags the change the same way
        // the setter does.
        app.user.pregnantedDate = "";
        app.user.hasLocalChange = 1;
        AppLogger.logVerbose(tag,"UserUtil=deletePregnantDate=has_local_change = " + app.user.hasLocalChange);
        app.updateUser();
    }

    /**
     * 更新主要疾病
     */
    public void setDisease(int[] disease) {
        try {
            app.user.disease = disease;
            app.user.hasLocalChange = 1;
            AppLogger.logVerbose(tag,"UserUtil=upDateUserDisease=has_local_change = " + app.user.hasLocalChange);
            app.updateUser();
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }

    /**
     * 获取主要疾病
     */
    public int[] getDisease() {
        int[] dis = null;
        try {
            // Reads the database row whose uid equals app.user.suid, not the in-memory app.user
            // that setDisease writes, and returns null when no row matches or the query fails.
            User user = userDao.queryBuilder().where().eq("uid", app.user.suid).queryForFirst();
            if (user != null) {
                dis = user.disease;
            }
        } catch (SQLException e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
        return dis;
    }

    /**
     * Reassigns every row stored under the uid "t1001" to id, across five tables in order. No
     * transaction is opened here, so an exception stops the remaining steps, leaves earlier tables
     * already moved, and is only logged.
     */
    public void updateSuid(String id) {
        try {
            UpdateBuilder<MyTestRecord, Integer> updateBuilder = app.dbHelper.getMyTestRecordDao().updateBuilder();
            updateBuilder.where().eq("uid", "t1001");
            updateBuilder.updateColumnValue("uid", id);
            updateBuilder.update();

            UpdateBuilder<FeedData, Integer> updateBuilder2 = app.dbHelper.getFeedDataDao().updateBuilder();
            updateBuilder2.where().eq("suid", "t1001");
            updateBuilder2.updateColumnValue("suid", id);
            updateBuilder2.update();


            // Record rows are keyed by uid plus date, so each key is rebuilt as id + record.date
            // with updateId before update writes the new suid.
            Dao<Record, String> recordDao = app.dbHelper.getRecordDao();
            List<Record> records = recordDao.queryBuilder().where().eq("uid", "t1001").query();
            if (records != null && records.size() > 0) {
                for (Record record : records) {
                    recordDao.updateId(record, id + record.date);
                    record.suid = id;
                    recordDao.update(record);
                }
            }

            // Userybinfo is keyed by the uid itself, so changing its primary key is the whole
            // move.
            Dao<Userybinfo, String> ybInfoDao = app.dbHelper.getUserybinfoDao();
            Userybinfo info = ybInfoDao.queryForId("t1001");
            if (info != null) {
                ybInfoDao.updateId(info, id);
            }


            Dao<Userybtest, Integer> ybTestDao = app.dbHelper.getUserybtestDao();
            List<Userybtest> tests = ybTestDao.queryForEq("uid", "t1001");
            if (tests != null && tests.size() > 0) {
                for (Userybtest test : tests) {
                    test.suid = id;
                    ybTestDao.update(test);
                }
            }

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }

    }


    /**
     * Takes the current user's test with the highest local_id as the newest; returns null when
     * there is none or the query fails.
     */
    private Userybtest getLatestYbTest() {
        Userybtest test = null;
        try {
            Dao<Userybtest, Integer> dao = app.dbHelper.getUserybtestDao();
            QueryBuilder<Userybtest, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("uid", app.user.suid).query();
            queryBuilder.orderBy("local_id", false);
            test = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            AppLogger.logError(tag,e.getLocalizedMessage());
        }

        return test;
    }


    /**
     * 生成测试结果分析文本
     */
    public String getResultText() {
        // Returns null when there is no test, no dimension results, or an empty table.
        return buildResultText(getPregnantResult());
    }


    /**
     * 根据当前结果 生成以下数据结构的文本
     * {
     * 1001:{2：4，3：6}
     * }
     */
    private String buildResultText(PregnantResult pr) {
        // Keys are strings on both levels, e.g. {"1001":{"2":4,"3":6}} means matter 1001 counted 4
        // in dimension 2 and 6 in dimension 3.
        String str = null;
        if (pr != null) {
            if (pr.dimensionArray != null && pr.dimensionArray.size() > 0) {
                Map<String, Map<String, Integer>> outcome = buildDimensionMap(pr.dimensionArray);
                if (outcome != null && outcome.size() > 0) {
                    str = JsonHelper.getInstance().toJson(outcome);
                }
            }
        }

        return str;
    }

    /**
     * 构造二维表
     * 横向是相关事项提问
     * 纵向是按维度的回答
     * 二维坐标为选中次数
     */
    private Map<String, Map<String, Integer>> buildDimensionMap(SparseArray<DimensionResult> dimensionArray) {
        Map<String, Map<String, Integer>> p = new HashMap<>();//<MatterID,{<dimension,selectCount>}>


        // The table starts from the baseline of buildAllMap, so the counts below add to those
        // values instead of starting at zero.
        p = buildAllMap();


        int n = dimensionArray.size();
        for (int i = 0; i < n; i++) {
            // Each DimensionResult adds one to [matter][dimension] for every matter linked to each
            // selected tag id. Example: a dimension-3 result whose two selected tags both map to
            // matter 1001 turns an existing "3":1 into "3":3.
            DimensionResult result = dimensionArray.valueAt(i);
            if (result != null) {
                List<Integer> tagIds = result.selectList;
                if (tagIds != null && tagIds.size() > 0) {
                    for (Integer id : tagIds) {
                        ArrayList<Integer> mIds = QuestionRepository.getInstance().getMatterIdsByTag(id.intValue());
                        if (mIds != null && mIds.size() > 0) {
                            for (Integer mId : mIds) {
                                // This fresh map is used only when the matter is absent. Otherwise
                                // the existing inner map is changed in place, and the put below
                                // stores that same map again.
                                Map<String, Integer> dMap = new HashMap<>();
                                if (p.containsKey(String.valueOf(mId))) {//含有该批次事项选项的已选次数累计
                                    dMap = p.get(String.valueOf(mId));
                                    if (dMap.containsKey(String.valueOf(result.dimension))) {
                                        int count = dMap.get(String.valueOf(result.dimension));
                                        count += 1;
                                        dMap.put(String.valueOf(result.dimension), count);
                                    } else {
                                        dMap.put(String.valueOf(result.dimension), 1);
                                    }

                                } else {
                                    dMap.put(String.valueOf(result.dimension), 1);
                                }
                                p.put(String.valueOf(mId), dMap);
                            }

                        }
                    }
                }
            }
        }


        return p;
    }

    /**
     * 构建权重表
     */
    private Map<String, Map<String, Integer>> buildAllMap() {
        Map<String, Map<String, Integer>> all = new HashMap<>();
        Map<String, Map<String, Integer>> pregnantMap = buildPregnantMap();
        Map<String, Map<String, Integer>> otherMap = buildOtherMap();
        if (pregnantMap == null) {
            pregnantMap = new HashMap<>();
        }

        if (otherMap != null && otherMap.size() > 0) {
            // Inner maps are merged, so a matter id present in both tables keeps its dimension-"2"
            // count as well as its BMI or age entry.
            for (Map.Entry<String, Map<String, Integer>> entry : otherMap.entrySet()) {
                Map<String, Integer> existing = pregnantMap.get(entry.getKey());
                if (existing != null) {
                    existing.putAll(entry.getValue());
                } else {
                    pregnantMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // The returned table is the pregnancy map itself, now also holding the BMI and age
        // entries.
        all = pregnantMap;
        return all;
    }

    private Map<String, Map<String, Integer>> buildPregnantMap() {
        // Every entry built here sits under dimension "2".
        final String dimension = String.valueOf(2);
        Map<Integer, Integer> advice = PregnantQuestionRepository.getInstance().getMatterCounts();
        Map<String, Map<String, Integer>> pregnantAdviceMap = new HashMap<>();
        if (advice != null && advice.size() > 0) {
            Iterator<Map.Entry<Integer, Integer>> it = advice.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Integer> entry = it.next();
                // Each entry's key becomes the outer matter key and its value becomes the count,
                // so an entry 1001→4 yields {"1001":{"2":4}}.
                int mId = entry.getValue();
                int value = entry.getKey();
                Map<String, Integer> vMap = new HashMap<>(1);
                vMap.put(dimension, mId);
                pregnantAdviceMap.put(String.valueOf(value), vMap);
            }
        }
        return pregnantAdviceMap;
    }

    /**
     * 将BMI检测及年龄检测结果构造map
     */
    private Map<String, Map<String, Integer>> buildOtherMap() {
        // BMI advice ids get {"6":1} and age advice ids get {"3":1}. An id returned by both checks
        // keeps only the age entry, because its put replaces the BMI map.
        Map<String, Map<String, Integer>> otherMap = new HashMap<>();

        //bmi
        int[] bmi = new BmiPartCalculate().getBmiAdviceIds(app);
        if (bmi != null && bmi.length > 0) {
            for (int id : bmi) {
                Map<String, Integer> vMap = new HashMap<>();
                vMap.put(String.valueOf(6), 1);
                otherMap.put(String.valueOf(id), vMap);
            }
        }

        //年龄
        int[] age = new PregnantAgeCalculate().getAdviceIds(app);
        if (age != null && age.length > 0) {
            for (int id : age) {
                Map<String, Integer> vMap = new HashMap<>();
                vMap.put(String.valueOf(3), 1);
                otherMap.put(String.valueOf(id), vMap);
            }
        }

        return otherMap;
    }

    /**
     * 获取最近一次测试结果
     */
    private PregnantResult getPregnantResult() {
        PregnantResult pr = null;
        Userybtest test = getLatestYbTest();
        if (test != null) {
            // The stored detail array is turned into a list and summarized into per-dimension
            // selections.
            pr = PregnantSummarizer.getInstance().buildResult(CommonUtils.toList(test.detail));
        }
        return pr;
    }

    /**
     * Empties the stored user info setting first, then deletes rows whose uid (suid for FeedData)
     * is "t1001" from six tables in order. An exception stops the remaining deletes and is only
     * logged.
     */
    public void clearUserData() {
        app.settings.setUserInfo("");
        try {
            DeleteBuilder<User, String> u1 = app.dbHelper.getUserDao().deleteBuilder();
            u1.where().eq("uid", "t1001");
            u1.delete();

            DeleteBuilder<MyTestRecord, Integer> u2 = app.dbHelper.getMyTestRecordDao().deleteBuilder();
            u2.where().eq("uid", "t1001");
            u2.delete();

            DeleteBuilder<FeedData, Integer> u3 = app.dbHelper.getFeedDataDao().deleteBuilder();
            u3.where().eq("suid", "t1001");
            u3.delete();

            DeleteBuilder<Record, String> u4 = app.dbHelper.getRecordDao().deleteBuilder();
            u4.where().eq("uid", "t1001");
            u4.delete();

            DeleteBuilder<Userybinfo, String> u5 = app.dbHelper.getUserybinfoDao().deleteBuilder();
            u5.where().eq("uid", "t1001");
            u5.delete();

            DeleteBuilder<Userybtest, Integer> u6 = app.dbHelper.getUserybtestDao().deleteBuilder();
            u6.where().eq("uid", "t1001");
            u6.delete();

        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }


    }
}
