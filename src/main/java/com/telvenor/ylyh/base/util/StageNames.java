package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.pregnant.util.CyclePhaseNames;

/**
 * The name of a cycle phase (0 to 4), as CyclePhaseNames gives it.
 */
public class StageNames {

    public static String getStageName(int stage) {
        return CyclePhaseNames.getPhaseName(YlyhApplication.getInstance(), stage);
    }
}
