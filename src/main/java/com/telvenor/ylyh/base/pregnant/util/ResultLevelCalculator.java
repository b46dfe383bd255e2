/*
 * Reduces a PregnantResult to one overall level. Each dimension's state earns 100, 70, 40 or 0
 * points, and calculateDimensionScore multiplies these by a weight for that dimension.
 * calculateLevel sums the weighted scores, and levelForScore maps the total onto BAD, NORMAL, GOOD
 * or BEST. The weights of dimensions 6, 1, 2, 3 and 5 add up to 1.0, so the total runs from 0 to
 * 100.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.util.SparseArray;

import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResult;
import com.telvenor.ylyh.model.PregnantState;

public class ResultLevelCalculator {
    private static final String logTag = Logger2.getTag(ResultLevelCalculator.class);

    /**
     * 计算最终的结果等级
     *
     * @param pregnantResult 每个维度的孕前问卷的结果对象
     * @return 孕前问卷得出的最终等级
     */
    public static ResultLevel calculateLevel(PregnantResult pregnantResult) {
        double totalScore = 0;
        // A null or empty result keeps the total at 0, which maps to BAD.
        if (null != pregnantResult && null != pregnantResult.dimensionArray && pregnantResult
                .dimensionArray.size() > 0) {
            SparseArray<DimensionResult> dimensionArray = pregnantResult.dimensionArray;
            int size = dimensionArray.size();
            for (int i = 0; i < size; i++) {
                // Keys are sparse dimension numbers, so entries are reached by index through
                // keyAt.
                DimensionResult dimensionResult = dimensionArray.get(dimensionArray.keyAt(i));
                double score = calculateDimensionScore(dimensionResult);
                totalScore += score;
            }
        }
        Logger2.logVerbose(logTag, totalScore + "===score=====");
        return levelForScore(totalScore);
    }

    private static ResultLevel levelForScore(double score) {
        // A score below 55, or any score outside the bands below, stays BAD. For example,
        // dimensions 1 and 6 BEAUTIFUL (50), 2 NORMAL (14), and 3 and 5 NEEDATTENTION (4 and 8)
        // total 76, which is GOOD.
        ResultLevel level = ResultLevel.BAD;
        if (55.0 <= score && score < 70.0) {
            level = ResultLevel.NORMAL;
        } else if (70.0 <= score && score < 85.0) {
            level = ResultLevel.GOOD;
        } else if (85.0 <= score && score <= 100.0) {
            level = ResultLevel.BEST;
        }
        return level;
    }

    /**
     * 计算维度结果的分数
     *
     * @param dimensionResult
     * @return
     */
    private static double calculateDimensionScore(DimensionResult dimensionResult) {
        double weight = 0;
        // Dimension 8 and any other number keep weight 0 and add nothing to the total.
        switch (dimensionResult.dimension) {
            case 6:
                weight = 0.25;
                Logger2.logVerbose(logTag, "控制体重");
                break;
            case 1:
                weight = 0.25;
                Logger2.logVerbose(logTag, "生活习惯");
                break;
            case 2:
                weight = 0.2;
                Logger2.logVerbose(logTag, "孕育内环境");
                break;
            case 3:
                weight = 0.1;
                Logger2.logVerbose(logTag, "孕育风险");
                break;
            case 5:
                weight = 0.2;
                Logger2.logVerbose(logTag, "舒压怡情");
                break;
            default:
                break;
        }
        double score = weight * stateScore(dimensionResult.pregnantState);
        Logger2.logVerbose(logTag, "分数" + score);
        return score;
    }

    /**
     * 根据不同的状态，计算分数
     *
     * @param pregnantState 维度结果的状态
     * @return 分数
     */
    private static double stateScore(PregnantState pregnantState) {
        // States other than the three below score 0, and so does a dimension with no questions (no state).
        double score = 0;
        // Switching on a null enum throws NullPointerException, so a missing state is mapped to
        // OTHER first.
        switch (pregnantState != null ? pregnantState : PregnantState.OTHER) {
            case BEAUTIFUL:
                score = 100;
                Logger2.logVerbose(logTag, "最佳状态");
                break;
            case NEEDATTENTION:
                score = 40;
                Logger2.logVerbose(logTag, "需要关注");
                break;
            case NORMAL:
                score = 70;
                Logger2.logVerbose(logTag, "无需担忧");
                break;
            default:
                break;
        }
        return score;
    }
}
