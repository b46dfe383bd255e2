/*
 * Looks up YMQuestion rows by id or by tag through a lazily created shared instance. getExplain
 * builds on getQuestion, while getQuestionsByTags runs its own filtered query limited to testType
 * 0.
 */
package com.telvenor.ylyh.base.data;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YMQuestionUtil {


    YlyhApplication app;
    Dao<YMQuestion, Integer> questionDao;

    private static final String tag = AppLogger.getTag(YMQuestionUtil.class);
    private static YMQuestionUtil instance;

    private YMQuestionUtil() {
        app = YlyhApplication.getInstance();
        try {
            questionDao = app.dbHelper.getYMQuestionDao();
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
    }

    public static YMQuestionUtil getInstance() {
        if (instance == null) {
            instance = new YMQuestionUtil();
        }
        return instance;
    }

    public String getExplain(int qId) {
        YMQuestion q = getQuestion(qId);
        // Returns "" when the question is missing or the lookup fails; otherwise it returns the
        // stored explain as is.
        String str = "";
        if (q != null) {
            str = q.explain;
        }

        return str;
    }

    public YMQuestion getQuestion(int id) {
        YMQuestion question = null;
        try {
            question = questionDao.queryForId(id);
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
        return question;
    }


    /**
     * Returns only questions with testType 0 and a tagID in the given array, keyed by tagID. When
     * two questions share a tag, the later one in the result list replaces the earlier one.
     * Returns null, not an empty map, when nothing matches or the query fails.
     */
    public Map<Integer, YMQuestion> getQuestionsByTags(int[] tagId) {
        try {
            QueryBuilder<YMQuestion, Integer> queryBuilder = questionDao.queryBuilder();
            ArrayList<Integer> tId = CommonUtils.toList(tagId);
            queryBuilder.where().eq("testType", 0).and().in("tagID", tId);
            List<YMQuestion> questions = queryBuilder.query();
            if (questions != null && questions.size() > 0) {
                Map<Integer, YMQuestion> mMap = new HashMap<>();
                for (YMQuestion question : questions) {
                    mMap.put(question.tagID, question);
                }
                return mMap;
            }
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }
        return null;
    }

}
