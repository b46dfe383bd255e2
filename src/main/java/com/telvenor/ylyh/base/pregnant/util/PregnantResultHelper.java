/*
 * Turns a DimensionResult into the list of result cards for its dimension by picking the matching
 * PregnantPartCalculate and delegating to its getResultList. The class is a lazily created
 * singleton that captures the application instance once, at construction, and passes it to every
 * calculator.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;

import java.util.List;

public class PregnantResultHelper {
    public static PregnantResultHelper instance;
    YlyhApplication application;

    private PregnantResultHelper() {
        application = YlyhApplication.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PregnantResultHelper getInstance() {
        if (instance == null) {
            instance = new PregnantResultHelper();
        }
        return instance;
    }

    public List<PregnantResultContent> getResultList(DimensionResult dimensionResult, Context context) {
        // A new calculator is created on every call. Dimensions without a case, such as 4 or 7,
        // leave it null, and the method then returns null.
        PregnantPartCalculate pregnantPartCalculate = null;
        // dimension ids: 1 habits, 2 menstruation, 3 age risk, 5 stress, 6 body shape, 8 pre-pregnancy must-do
        switch (dimensionResult.dimension) {
            case 3:
                pregnantPartCalculate = new PregnantAgeCalculate();
                break;
            case 5:
                pregnantPartCalculate = new StressPartCalculate();
                break;
            case 8:
                pregnantPartCalculate = new SupplementPartCalculate();
                break;
            case 2:
                pregnantPartCalculate = new MenstrualPartCalculate();
                break;
            case 1:
                pregnantPartCalculate = new LifestylePartCalculate();
                break;
            case 6:
                pregnantPartCalculate = new BmiPartCalculate();
                break;
            default:
                break;
        }
        return pregnantPartCalculate != null ? pregnantPartCalculate.getResultList(dimensionResult, application,
                context) : null;
    }

}
