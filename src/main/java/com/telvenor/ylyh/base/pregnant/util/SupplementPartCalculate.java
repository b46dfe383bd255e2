/*
 * Supplies the supplement dimension (dimension 8), which is not scored: the state is always OTHER,
 * and the cards never depend on the user or on the selection.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.PregnantState;

import java.util.ArrayList;
import java.util.List;

public class SupplementPartCalculate implements PregnantPartCalculate {
    @Override public DimensionResult calculateState(List<Integer> selectlist,
        YlyhApplication application) {
        DimensionResult result = new DimensionResult();
        result.dimension = 8;
        result.pregnantState = PregnantState.OTHER;
        return result;
    }

    @Override public List<PregnantResultContent> getResultList(DimensionResult result,
        YlyhApplication application, Context context) {
        List<PregnantResultContent> list = new ArrayList<>();
        // Builds exactly two fixed cards, folic acid supplementation first and finding the
        // ovulation day second, both with only a title and description and no advices.
        for (int i = 0; i < 2; i++) {
            PregnantResultContent content = new PregnantResultContent();
            if (i == 0) {
                content.title = "补充叶酸";
                content.desc = "卫生部颁布的《增补叶酸预防神经管缺陷项目管理方案》建议按每人每天1片（0.4毫克），保证孕前3个月到孕早期3个月服用。如果妇女服用叶酸6个月未怀孕，应在医生指导下继续增补叶酸。主要为了预防孕早期因叶酸缺乏引起的胎儿神经管畸形。";
            } else {
                content.title = "找到排卵日";
                content.desc = "建议通过测试至少一个月经周期的基础体温，能够了解你的排卵日和黄体功能情况，或者在排卵期同时使用排卵试纸，了解更准确的排卵时间。";
            }
            list.add(content);

        }
        return list;
    }
}
