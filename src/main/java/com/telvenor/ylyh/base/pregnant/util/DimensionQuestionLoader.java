/*
 * Looks up the tag IDs of the testType 1 questions that belong to one report dimension in the
 * YMQuestion table. A single lazily created instance gets the DAO from the application's database
 * helper once, in its constructor, and getTagIdsByDimension queries through it.
 */
package com.telvenor.ylyh.base.pregnant.util;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DimensionQuestionLoader {
    private static DimensionQuestionLoader instance;
    private static final String logTag = Logger2.getTag(DimensionQuestionLoader.class);
    YlyhApplication app = YlyhApplication.getInstance();
    Dao<YMQuestion, Integer> dao;

    private DimensionQuestionLoader() {
        try {
            dao = app.dbHelper.getYMQuestionDao();
        } catch (SQLException e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance and fetch the DAO
     * once.
     */
    public synchronized static DimensionQuestionLoader getInstance() {

        if (null == instance) {
            instance = new DimensionQuestionLoader();
        }
        return instance;
    }

    /**
     * 根据不同的维度，找到问卷里属于这个维度的tagIdList
     *
     * @param dimensionForYBReport 维度
     * @return tagIdList
     */
    public List<Integer> getTagIdsByDimension(int dimensionForYBReport) {
        List<Integer> tagIdList = new ArrayList<>();
        try {
            QueryBuilder<YMQuestion, Integer> queryBuilder = dao.queryBuilder();
            // Both conditions must match, so a question of the given dimension with any other
            // testType is left out.
            queryBuilder.where().eq("dimensionForYBReport",
                    dimensionForYBReport).and().eq("testType", 1);
            List<YMQuestion> questions = queryBuilder.query();
            if (null != questions && questions.size() > 0) {
                for (YMQuestion question : questions) {
                    tagIdList.add(question.tagID);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the list is returned as it stands, so callers get an empty
            // list rather than null.
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        return tagIdList;
    }
}
