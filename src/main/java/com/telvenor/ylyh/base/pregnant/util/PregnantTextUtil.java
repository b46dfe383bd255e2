/*
 * Supplies the fixed Chinese display text for the pregnancy assessment: question-page headings by
 * test order, and result titles and target cards by dimension. Most strings are literals. The
 * menstruation label alone comes from a string resource, so the methods that can produce it take a
 * Context.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.TargetContent;

public class PregnantTextUtil {
    public static String getQuestionText(int testOrder) {
        String text = "";
        // Orders 1 to 6 map to headings; any other order yields the empty string.
        switch (testOrder) {
            case 1:
                text = "是否有以下疾病？";
                break;
            case 2:
                text = "我的造人计划开始多久了";
                break;
            case 3:
                text = "我的基本情况";
                break;
            case 4:
                text = "更标准的身材令孕育过程更轻松";
                break;
            case 5:
                text = "我有这些不良生活习惯";
                break;
            case 6:
                text = "这些问题令我担心";
                break;
        }
        return text;

    }

    public static String getResultTitle(DimensionResult dimensionResult, Context context) {
        String text = getDimensionName(dimensionResult.dimension, context);
        // Every state appends the same " : " separator, so the title is the dimension name plus
        // that suffix. A null pregnantState throws NullPointerException when switched on.
        switch (dimensionResult.pregnantState) {
            case NORMAL:
                text += " : ";
                break;
            case NEEDATTENTION:
                text += " : ";
                break;
            case BEAUTIFUL:
                text += " : ";
                break;
            default:
                text += " : ";
                break;
        }
        return text;
    }

    public static TargetContent getTargetContent(int i, Context context) {
        TargetContent content = new TargetContent();
        // Index 0 sets only a title and leaves explain unset. Indexes outside 0–6 return a
        // TargetContent with neither field set.
        switch (i) {
            case 0:
                content.title = "症状";
                break;
            case 1:
                content.title = "习惯";
                content.explain = "每天进步一点点，给你的健康加分";
                break;
            case 2:
                content.title = context.getString(R.string.xpeanutmenstruation);
                content.explain = "种子必先调经，让月经更健康是养育健康宝宝的基础";
                break;
            case 3:
                content.title = "风险";
                content.explain = "把风险因素降到最低";
                break;
            case 4:
                content.title = "营养素补充";
                content.explain = "让浓缩的营养给你更多健康保障";
                break;
            case 5:
                content.title = "压力";
                content.explain = "心情放松会帮助你的内分泌系统正常的工作";
                break;
            case 6:
                content.title = "体型";
                content.explain = "BMI在20－25之间是最容易受孕的，适当的脂肪量是能保证女内分泌正常";
                break;
        }
        return content;
    }

    public static String getDimensionName(int dimension, Context context) {
        String name = "";
        // Uses the same dimension ids as the routing in PregnantResultHelper; unmatched ids, such
        // as 4, return the empty string.
        switch (dimension) {
            case 3:
                name = "风险";
                break;
            case 6:
                name = "体型";
                break;
            case 1:
                name = "习惯";
                break;
            case 2:
                name = context.getString(R.string.xpeanutmenstruation);
                break;
            case 5:
                name = "压力";
                break;
            case 8:
                name = "孕前必做";
                break;
        }
        return name;
    }

}
