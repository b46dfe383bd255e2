/*
 * Helpers that inspect the tag ids a user selected in the pregnancy assessment.
 */
package com.telvenor.ylyh.base.pregnant.util;

import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.model.DimensionResult;

import java.util.List;

public class PregnantSelectionUtil {
    public static List<String> getPregnantTags(DimensionResult dimension) {
        List<String> tags = null;
        return tags;
    }

    /**
     * Returns true when selectList shares at least one id with the five risk tag ids; for example,
     * {219, 300} gives true.
     */
    public static boolean hasRiskSelection(List<Integer> selectList) {
        int riskTagIds[] = new int[]{229, 228, 219, 220, 221};
        List<Integer> result = CommonUtils.intersect(selectList, CommonUtils.toList(riskTagIds));
        return result != null && result.size() > 0;
    }
}
