/*
 * Reads assessment questions from the local database through ORMLite and returns them grouped by
 * their type field, with each group ordered by orderId. Both public loaders filter on testType 1
 * and a non-empty tag, and they differ on whether type equals 1. Each collects its matches into a
 * HashMap keyed by type and hands that map to groupAndSortByType, which sorts each list in place
 * and copies it into a SparseArray. Callers get null when the query matches nothing or fails, so
 * they must null-check the result.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.util.SparseArray;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PregnantQuestionLoader {

    private static final String LOG_TAG = Logger2.getTag(PregnantQuestionLoader.class);

    public static SparseArray<List<YMQuestion>> loadNormalQuestions(YlyhApplication app) {
        Map<Integer, List<YMQuestion>> allQuestions = new HashMap<>();
        try {
            QueryBuilder<YMQuestion, Integer> queryBuilder = app.dbHelper.getQuestionDao().queryBuilder();
            // Excludes type 1, which loadTypeOneQuestions serves, along with untagged rows and tag
            // id 217.
            queryBuilder.where().eq("testType", 1).and().ne("type", 1).and().ne("tag", "").and().ne
                    ("tagID", 217);
            List<YMQuestion> questions = queryBuilder.query();
            if (questions != null && questions.size() > 0) {
                for (YMQuestion question : questions) {
                    // A fresh list is used only the first time a type is seen; later questions
                    // reuse the stored list, and the put below is what registers that first list.
                    List<YMQuestion> tempQuestions = new ArrayList<>();
                    int key = question.type;
                    if (allQuestions.containsKey(key)) {
                        tempQuestions = allQuestions.get(key);
                    }
                    tempQuestions.add(question);
                    allQuestions.put(question.type, tempQuestions);
                }

                return groupAndSortByType(allQuestions);
            }
        } catch (SQLException e) {
            Logger2.logError(LOG_TAG, e.getLocalizedMessage());
        }
        return null;
    }

    private static SparseArray<List<YMQuestion>> filterQuestions(SparseArray<List<YMQuestion>>
                                                                         allQuestions) {
        return null;
    }


    /**
     * Sorts each list in place, so the returned SparseArray and the input map share the same list
     * objects.
     */
    private static SparseArray<List<YMQuestion>> groupAndSortByType(Map<Integer, List<YMQuestion>>
                                                                            allQuestions) {
        SparseArray<List<YMQuestion>> types = new SparseArray<>();

        for (Iterator iter = allQuestions.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry element = (Map.Entry) iter.next();
            final List<YMQuestion> q = (List<YMQuestion>) element.getValue();
            Collections.sort(q, new Comparator<YMQuestion>() {
                @Override
                public int compare(YMQuestion lhs, YMQuestion rhs) {
                    return compareQuestions(lhs, rhs);
                }

                public int compareQuestions(YMQuestion lhs, YMQuestion rhs) {
                    // Sorts by ascending orderId; because Collections.sort is stable, questions
                    // with equal orderId keep their query order.
                    return lhs.orderId - rhs.orderId;
                }
            });
            types.put((Integer) element.getKey(), q);

        }
        return types;
    }

    public static SparseArray<List<YMQuestion>> loadTypeOneQuestions(YlyhApplication app) {
        Map<Integer, List<YMQuestion>> allQuestions = new HashMap<>();
        try {
            QueryBuilder<YMQuestion, Integer> queryBuilder = app.dbHelper.getQuestionDao().queryBuilder();
            // Every match has type 1, so the returned SparseArray holds a single key, 1.
            queryBuilder.where().eq("testType", 1).and().eq("type", 1).and().ne("tag", "");
            List<YMQuestion> questions = queryBuilder.query();
            if (questions != null && questions.size() > 0) {
                for (YMQuestion question : questions) {
                    List<YMQuestion> tempQuestions = new ArrayList<>();
                    int key = question.type;
                    if (allQuestions.containsKey(key)) {
                        tempQuestions = allQuestions.get(key);
                    }
                    tempQuestions.add(question);
                    allQuestions.put(question.type, tempQuestions);
                }

                return groupAndSortByType(allQuestions);
            }
        } catch (SQLException e) {
            Logger2.logError(LOG_TAG, e.getLocalizedMessage());
        }
        return null;
    }

}
