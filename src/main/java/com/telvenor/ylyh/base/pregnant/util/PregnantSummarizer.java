/*
 * Turns the user's questionnaire answers, given as tag IDs, into per-dimension results, an
 * HTML-styled Chinese summary, a number of months to prepare and optional review texts.
 * buildResult first calls calculateDimensions, which runs one calculator per dimension and stores
 * each result under its dimension number. It then walks dimensions 5, 1, 2, 6 and 3 in that order,
 * appending a phrase for each whose state is set and not BEAUTIFUL, with short labels from
 * loadShortTags. getPrepareMonth supplies the month count, which also decides whether the summary
 * is kept. The user and the database helper come from the shared YlyhApplication instance.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.YMQuestionUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResult;
import com.telvenor.ylyh.model.PregnantState;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 孕前计算：各个维度的状态结果，生成文案，孕前调理建议
 */
@SuppressLint("UseSparseArrays")
public class PregnantSummarizer {
    private static final String logTag = Logger2.getTag(PregnantSummarizer.class);
    static PregnantSummarizer instance;
    YlyhApplication app = YlyhApplication.getInstance();

    private PregnantSummarizer() {

    }

    public static PregnantSummarizer getInstance() {
        if (null == instance) {
            instance = new PregnantSummarizer();
        }
        return instance;
    }

    /**
     * 根据tagId，构造PregnantResult
     *
     * @param tagIdList
     * @return
     */
    public PregnantResult buildResult(List<Integer> tagIdList) {
        PregnantResult pregnantResult = new PregnantResult();
        SparseArray<DimensionResult> dimensionArray = calculateDimensions(tagIdList);
        StringBuilder summaryBuilder = new StringBuilder();
        // The text starts with 因为你, and later checks for a trailing 你 tell whether any phrase has
        // been added yet, so connectors such as 并且 and 同时 only appear between phrases.
        summaryBuilder.append("因为你");
        Map<Integer, String> shortTagMap = loadShortTags();
        // 文案里各维度的先后顺序：心态、生活习惯、月经、体重、孕育风险
        Integer[] considerOrderList = new Integer[]{5, 1, 2, 6, 3,

        };
        for (Integer dimension : considerOrderList) {
            DimensionResult dimensionResult = dimensionArray.get(dimension);
            if (null == dimensionResult.pregnantState ||
                    dimensionResult.pregnantState == PregnantState.BEAUTIFUL) {
                continue;
            }
            // Snapshot of the text before this dimension, used only to decide on a connector.
            String temp = summaryBuilder.toString();
            switch (dimension) {
                case 2:
                    // 月经
                    if (!temp.endsWith("你")) {
                        summaryBuilder.append("并且");
                    }
                    summaryBuilder.append("<font color='#FF7272'>月经有点问题</font>");
                    summaryBuilder.append("，");
                    break;
                case 6:
                    // 体重
                    double bmi = BmiCalculator.calculateBmi(app.user);
                    if (!temp.endsWith("你")) {
                        // 同时 is added only if this dimension will write something: selected tags
                        // or a BMI over 25. For example, with no selected tags and a BMI of 23,
                        // nothing is written for weight.
                        if (dimensionResult.selectList != null &&
                                dimensionResult.selectList.size() > 0 || bmi > 25) {
                            summaryBuilder.append("同时");
                        }
                    }
                    if (bmi > 25) {
                        summaryBuilder.append("<font color='#FF7272'>BMI大于25</font>");
                        summaryBuilder.append("，");
                    }
                    break;
                default:
                    break;
            }

            // Dimensions without selected tags stop here, after any fixed phrase from the switch
            // above.
            if (null == dimensionResult.selectList || dimensionResult.selectList.size() <= 0) {
                continue;
            }
            // Dimension 3 groups its tags into past and current items instead of listing them one
            // by one.
            if (dimension == 3) {
                summaryBuilder.append(buildHistoryText(dimensionResult.selectList, shortTagMap));
            } else {
                List<Integer> tempList = dimensionResult.selectList;
                if (null != tempList && tempList.size() > 0) {
                    for (Integer tagId : tempList) {
                        if (null == tempList || tempList.size() <= 0) {
                            continue;
                        }
                        // Tags with no entry among the testType 1 questions have no label and are
                        // skipped.
                        if (!shortTagMap.containsKey(tagId)) {
                            continue;
                        }
                        // tagId 217 不写进文案
                        if (tagId == 217) {
                            continue;
                        }
                        String shortTag = shortTagMap.get(tagId);
                        summaryBuilder.append("<font color='#FF7272'>" + shortTag + "</font>");
                        summaryBuilder.append("，");
                    }

                }

            }

        }
        int prepareMonth = getPrepareMonth(tagIdList);
        summaryBuilder.append("所以建议孕前认真调整生活，改善体质，为健康宝宝的到来做最好的准备。");
        // reviewBuilder is the same builder as summaryBuilder unless tags were given and
        // prepareMonth is 0. In that case it is replaced by an empty one, the summary becomes
        // empty and the congratulation text below is used instead.
        StringBuilder reviewBuilder = summaryBuilder;
        if (null != tagIdList && tagIdList.size() > 0) {
            if (prepareMonth == 0) {
                reviewBuilder = new StringBuilder();
            }
        }
        // Tags 222 and 231 each attach an explanation from YMQuestionUtil, independent of the
        // summary text.
        if (tagIdList.contains(222)) {
            pregnantResult.reviewdoctor = YMQuestionUtil.getInstance()
                    .getExplain(222);
        }
        if (tagIdList.contains(231)) {
            pregnantResult.reviewpregnancy = YMQuestionUtil.getInstance()
                    .getExplain(231);
        }
        pregnantResult.prepareMonth = prepareMonth;
        pregnantResult.summarize = reviewBuilder.toString();
        if (TextUtils.isEmpty(pregnantResult.summarize)) {
            pregnantResult.summarize = "恭喜你，你的生活习惯良好，月经健康，心态也不错，体重在最适合孕育的健康范围，非常适合怀孕，只要你准备好了，随时都可以开始播种了。";

        }
        pregnantResult.dimensionArray = dimensionArray;
        return pregnantResult;
    }

    /**
     * 生成孕育风险维度的描述文案
     *
     * @param selectList
     * @param shortTagMap
     * @return
     */
    private String buildHistoryText(List<Integer> selectList, Map<Integer, String> shortTagMap) {
        StringBuilder builder = new StringBuilder();
        // Tags 197 to 200 are listed after 有过 and tags 201 to 204 after 有. A group with no
        // selected tags adds no text, so the result can be empty.
        int[] history = {201, 202, 203, 204};
        List<Integer> intersect = CommonUtils.intersect(selectList,
                CommonUtils.toList(new int[]{197, 198, 199, 200}));
        if (null != intersect && intersect.size() > 0) {
            builder.append("有过");
            for (Integer tagId : intersect) {
                if (shortTagMap.containsKey(tagId)) {
                    builder.append("<font color='#FF7272'>" + shortTagMap.get(tagId) + "</font>");
                    builder.append("，");
                }
            }
        }
        List<Integer> current = CommonUtils.intersect(selectList, CommonUtils.toList(history));
        if (null != current && current.size() > 0) {
            builder.append("有");
            for (Integer tagId : current) {
                if (shortTagMap.containsKey(tagId)) {
                    builder.append("<font color='#FF7272'>" + shortTagMap.get(tagId) + "</font>");
                    builder.append("，");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 计算到多久才适合怀孕
     *
     * @param tagIdList
     * @return
     */
    public int getPrepareMonth(List<Integer> tagIdList) {
        try {
            QueryBuilder<YMQuestion, Integer> builder = app.dbHelper.getYMQuestionDao().queryBuilder();
            // The filter keeps the testType 1 questions among the given tags, and with readyMonth
            // sorted descending, queryForFirst returns the one needing the longest preparation.
            builder.where().eq("testType", 1).and().in("tagID", tagIdList).query();
            builder.orderBy("readyMonth", false);
            YMQuestion question = builder.queryForFirst();
            int minMonth = 0;
            // Unless ymType is "Z", the result is at least 3: a highest readyMonth of 2 gives 3,
            // and one of 6 gives 6. The method returns 0 only when no question matches, an
            // exception is thrown, or ymType is "Z" and the highest readyMonth is 0 or less.
            if (!app.user.ymType.equals("Z")) {
                minMonth = 3;
            }
            if (null != question) {
                if (question.readyMonth > minMonth) {
                    return question.readyMonth;
                } else {
                    return minMonth;
                }
            }
        } catch (Exception e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        return 0;
    }

    /**
     * 读取孕前问卷里每个tagId对应的简要标签
     *
     * @return
     */
    private Map<Integer, String> loadShortTags() {
        // The map stays null if reading the questions fails.
        Map<Integer, String> map = null;
        try {
            List<YMQuestion> list = app.dbHelper.getYMQuestionDao().queryForEq("testType", 1);
            map = new HashMap<>();
            for (YMQuestion question : list) {
                // If two questions share a tagID, the one read last supplies the label.
                map.put(question.tagID, question.shortTag);
            }
        } catch (SQLException e) {
            Logger2.logError(logTag, e.getLocalizedMessage());
        }
        return map;
    }

    /**
     * 计算各个维度的结果情况
     *
     * @param tagIdList
     * @return
     */
    @SuppressLint("UseSparseArrays")
    public SparseArray<DimensionResult> calculateDimensions(List<Integer> tagIdList) {
        // Keys are dimension numbers: buildResult reads 5, 1, 2, 6 and 3, while
        // ResultLevelCalculator walks every entry, including 8.
        SparseArray<DimensionResult> dimensionArray = new SparseArray<>();
        //bmi
        DimensionResult bmiResult = new BmiPartCalculate().calculateState(tagIdList, app);
        dimensionArray.put(6, bmiResult);
        //月经
        DimensionResult menstrualResult = new MenstrualPartCalculate().calculateState(tagIdList, app);
        dimensionArray.put(2, menstrualResult);
        //生活习惯
        DimensionResult lifestyleResult = new LifestylePartCalculate().calculateState(tagIdList, app);
        dimensionArray.put(1, lifestyleResult);
        //心态
        DimensionResult stressResult = new StressPartCalculate().calculateState(tagIdList, app);
        dimensionArray.put(5, stressResult);
        //孕育风险
        DimensionResult pregnantAgeResult = new PregnantAgeCalculate().calculateState(tagIdList, app);
        dimensionArray.put(3, pregnantAgeResult);
        /**
         * 补充维度
         */
        //补充维度-服用营养补充剂
        DimensionResult supplementResult = new SupplementPartCalculate().calculateState(tagIdList, app);
        dimensionArray.put(8, supplementResult);
        return dimensionArray;
    }
}
