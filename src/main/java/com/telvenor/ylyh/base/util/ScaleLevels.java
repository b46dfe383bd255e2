/*
 * Sorts the share partialSize/totalSize into four quarter bands, returned as LEVEL_ONE to
 * LEVEL_FOUR.
 */
package com.telvenor.ylyh.base.util;

public class ScaleLevels {
    public final static int LEVEL_ONE = 1;
    public final static int LEVEL_TWO = 2;
    public final static int LEVEL_THREE = 3;
    public final static int LEVEL_FOUR = 4;
    private final static float QUARTER_RATIO = 0.25f;
    private final static float HALF_RATIO = 0.50f;
    private final static float THREE_QUARTER_RATIO = 0.75f;
    private final static float FULL_RATIO = 1f;
    public static int levelForRatio (long totalSize, long partialSize) {
        int lev = 1;
        Float total = Float.valueOf(totalSize);
        Float partial = Float.valueOf(partialSize);
        // Float division, so 30 of 100 gives 0.3 and LEVEL_TWO. A ratio below 0, above 1, or NaN
        // from 0/0 matches no band and keeps the default 1.
        float ratio = partial/total;
        if ((0 <= ratio && ratio < QUARTER_RATIO)) {
            lev = LEVEL_ONE;
        }else if((QUARTER_RATIO <= ratio && ratio < HALF_RATIO)){
            lev = LEVEL_TWO;
        }else if((HALF_RATIO <= ratio && ratio < THREE_QUARTER_RATIO)){
            lev = LEVEL_THREE;
        }else if((THREE_QUARTER_RATIO <= ratio && ratio <= FULL_RATIO)) {
            lev = LEVEL_FOUR;
        }
        return lev;
    }
}
