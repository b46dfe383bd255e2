/*
 * Turns numeric codes into rows of the YBMatterMaster table and their display names. queryByCodes
 * runs a single IN query on the code column, and getGoalText and getNames build their results on
 * top of it. getMasterMap repeats the same query and indexes the rows by code. Results come back
 * in the database's order, not the order of the input array, and each method returns null when the
 * lookup throws.
 */
package com.telvenor.ylyh.base.data;

import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.YBMatterMaster;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatterMasterCache {
    private static final String TAG = Logger2.getTag(MatterMasterCache.class);
    static MatterMasterCache instance;
    YlyhApplication app = YlyhApplication.getInstance();
    Dao<YBMatterMaster, String> matterDao;

    private MatterMasterCache() {

        try {
            matterDao = app.dbHelper.getYBMatterMasterDao();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    public static synchronized MatterMasterCache getInstance() {
        if (instance == null) {
            instance = new MatterMasterCache();
        }

        return instance;
    }

    public String getGoalText(int[] code) {

        try {
            // A null or empty array skips the query and the method returns null.
            if (code != null && code.length > 0) {
                List<YBMatterMaster> list = queryByCodes(code);
                if (list != null && list.size() > 0) {
                    List<String> nameList = new ArrayList<>();
                    for (YBMatterMaster master : list) {
                        // Rows with an empty or null name are skipped; if none remain the method
                        // falls through to null.
                        if (!TextUtils.isEmpty(master.name)) {
                            nameList.add(master.name);
                        }
                    }
                    if (nameList.size() > 0) {
                        // For example, codes {3, 5} matching names A and B give "你的努力目标：A，B",
                        // joined with a full-width comma after the label.
                        return "你的努力目标：" + String.format("%s", CommonUtils.joinStrings(nameList, "，"));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    public List<String> getNames(int[] code) {

        try {
            if (code != null && code.length > 0) {
                List<YBMatterMaster> list = queryByCodes(code);
                if (list != null && list.size() > 0) {
                    List<String> nameList = new ArrayList<>();
                    for (YBMatterMaster master : list) {
                        if (!TextUtils.isEmpty(master.name)) {
                            nameList.add(master.name);
                        }
                    }
                    // Unlike getGoalText, this returns an empty list rather than null when every
                    // matched row has an empty name.
                    return nameList;
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    public List<YBMatterMaster> queryByCodes(int[] code) {
        List<YBMatterMaster> list = null;
        try {


            QueryBuilder<YBMatterMaster, String> queryBuilder = matterDao.queryBuilder();
            ArrayList<Integer> codeList = CommonUtils.toList(code);
            queryBuilder.where().in("code", codeList);
            list = queryBuilder.query();

        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return list;
    }

    public Map<Integer, YBMatterMaster> getMasterMap(int[] code) {
        try {

            QueryBuilder<YBMatterMaster, String> queryBuilder = matterDao.queryBuilder();
            ArrayList<Integer> codeList = CommonUtils.toList(code);
            queryBuilder.where().in("code", codeList);
            List<YBMatterMaster> list = queryBuilder.query();
            // An empty result gives null rather than an empty map.
            if (list != null && list.size() > 0) {
                Map<Integer, YBMatterMaster> map = new HashMap<>();
                for (YBMatterMaster master : list) {
                    // If two rows share a code, the one that comes later in the result replaces
                    // the earlier one.
                    map.put(master.code, master);
                }
                return map;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

        return null;
    }


}
