/*
 * Reads matter-master and question rows through the application's database helper and reshapes
 * them into lookup structures: code-to-name maps, name lists, matter lists grouped by dimension,
 * and tag-id-to-short-tag maps. The tag methods start from the positive test keys held by
 * PregnantQuestionRepository, and getTagIdsFromMap builds on getTagShortNameMap. A query method
 * returns an empty container when its input is empty or the query throws SQLException, which is
 * logged. One lazily created instance holds the application reference taken at construction.
 */
package com.telvenor.ylyh.base.util;

import android.util.SparseArray;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionRepository;
import com.telvenor.ylyh.datamodel.YBMatterMaster;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MatterTagRepository {
    static MatterTagRepository instance;
    YlyhApplication application;
    private static final String TAG = AppLogger.getTag(MatterTagRepository.class);

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized MatterTagRepository getInstance(){
        if (instance==null){
            instance = new MatterTagRepository();
        }
        return instance;
    }
    private MatterTagRepository(){
        application = YlyhApplication.getInstance();
    }

    /**
     * code 和name的一对一map。
     * @param codeList
     * @return
     */
    public SparseArray<String> getNameMapByCodes(List<Integer> codeList) {
        // Only the code and name columns are selected, so other fields of the returned rows stay
        // unset; codes without a row are absent from the map, and a code read twice keeps the last
        // name.
        SparseArray<String> res = new SparseArray<>();

        if (codeList != null && codeList.size() > 0) {
            try {
                Dao<YBMatterMaster, String> masterDao = application.dbHelper.getYBMatterMasterDao();
                QueryBuilder<YBMatterMaster, String> builder = masterDao.queryBuilder();
                builder.selectColumns("code", "name");
                builder.where().in("code", codeList);
                List<YBMatterMaster> items = builder.query();
                if (items != null && items.size() > 0) {
                    for (YBMatterMaster item : items) {
                        res.put(item.code, item.name);
                    }
                }

            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());

            }
        }
        return res;
    }

    /**
     * 将所给的list按照{@link com.telvenor.ylyh.datamodel.YBMatterMaster}的dimension进行归类.
     *
     * @param codeList
     * @return
     */
    public SparseArray<List<YBMatterMaster>> getMattersGroupedByDimension(ArrayList<Integer> codeList) {
        // Example: masters A and B in dimension 2 and C in dimension 5 give key 2 holding [A, B]
        // and key 5 holding [C], each list in query order.
        SparseArray<List<YBMatterMaster>> res = new SparseArray<>();
        if (codeList!=null&&codeList.size()>0){
            try {
                Dao<YBMatterMaster, String> masterDao = application.dbHelper.getYBMatterMasterDao();
                QueryBuilder<YBMatterMaster, String> matterMasterQuery = masterDao.queryBuilder();
                matterMasterQuery.where().in("code", codeList);
                List<YBMatterMaster> masters = matterMasterQuery.query();
                if (masters != null && masters.size() > 0) {
                    List<YBMatterMaster> tmp;
                    for (YBMatterMaster master : masters) {
                        tmp = res.get(master.dimension);
                        if (tmp == null) {
                            tmp = new ArrayList<>();
                        }
                        tmp.add(master);
                        // The put is needed the first time a dimension appears; for an existing
                        // dimension it stores the same list reference again.
                        res.put(master.dimension, tmp);
                    }
                }

            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }

        return res;
    }
    /**
     * 按code取出name来。
     * @param idList
     * @return
     */
    public List<String> getNamesByCodes(List<?> idList) {

        // Names come back in query result order, not idList order, and codes without a row add
        // nothing, so the list can be shorter than idList.
        List<String> res = new ArrayList<>();

        if (idList != null && idList.size() > 0) {
            try {
                //从数据库取得name值。
                Dao<YBMatterMaster, String> masterDao = application.dbHelper.getYBMatterMasterDao();
                QueryBuilder<YBMatterMaster, String> builder = masterDao.queryBuilder();
                builder.selectColumns("code", "name");
                builder.where().in("code",idList);
                List<YBMatterMaster> items = builder.query();
                if (items != null && items.size() > 0) {
                    for (YBMatterMaster item : items) {
                        res.add(item.name);
                    }
                }

            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());

            }
        }
        return res;

    }
    /**
     * tagID 和shortTag的一对一map。
     *
     * @return
     */
    public SparseArray<String> getTagShortNameMap() {
        SparseArray<String> res = new SparseArray<>();
        // Tag ids arrive as strings and are passed unchanged to the IN clause on tagID.
        List<String> tagIds = PregnantQuestionRepository.getInstance().getPositiveTestKeys();
        if (tagIds != null && tagIds.size() > 0) {
            Dao<YMQuestion, Integer> ymDao = null;
            try {


                ymDao = application.dbHelper.getYMQuestionDao();
                QueryBuilder<YMQuestion, Integer> ymBuilder = ymDao.queryBuilder();

                ymBuilder.selectColumns("tagID", "shortTag");
                ymBuilder.where().in("tagID", tagIds);
                List<YMQuestion> items = ymBuilder.query();
                if (items != null && items.size() > 0) {
                    for (YMQuestion item : items) {
                        // Ids with no question row do not appear, so the map can hold fewer keys
                        // than tagIds.
                        res.put(item.tagID, item.shortTag);
                    }
                }

            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());

            }

        }
        return res;
    }


    /**
     * 获取产妇的专属症状。
     *
     * @return
     */
    public ArrayList<Integer> getPregnantTagIds() {
        // Each key is converted with Integer.valueOf, so a key that is not decimal text throws
        // NumberFormatException out of this method.
        ArrayList<Integer> res = new ArrayList<>();
        List<String> tagIds = PregnantQuestionRepository.getInstance().getPositiveTestKeys();
        if (tagIds != null && tagIds.size() > 0) {
            for (String tagId : tagIds) {
                res.add(Integer.valueOf(tagId));
            }

        }
        return res;
    }


    /**
     * 返回{@link #getTagShortNameMap()}中的tagID列表。
     * @return
     */
    public ArrayList<Integer> getTagIdsFromMap() {
        // SparseArray keeps keys in ascending order, so map keys {7, 3} give [3, 7]; each call
        // runs the tag query again.
        ArrayList<Integer> res = new ArrayList<>();
        SparseArray<String> tagShortNameMap = getTagShortNameMap();
        if (tagShortNameMap != null && tagShortNameMap.size() > 0) {

            int size = tagShortNameMap.size();
            for (int i = 0; i < size; i++) {
                res.add(tagShortNameMap.keyAt(i));
            }

        }
        return res;
    }
}
