package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.base.pregnant.util.ResultLevel;
import com.telvenor.ylyh.base.view.ShowResultStatusView;

/**
 * The four level views of the pregnancy-preparation result: the waiting animation and the result.
 */
public class ResultStatusHelper {

    /**
     * The view of the reached level shows the health percentage; the others their plain label.
     */
    public static void applyHealthLevelStyle(float percent, ResultLevel level, ShowResultStatusView best,
                                             ShowResultStatusView good, ShowResultStatusView normal,
                                             ShowResultStatusView bad) {
        ShowResultStatusView[] views = {best, good, normal, bad};
        for (int i = 0; i < views.length; i++) {
            if (level != null && i == level.ordinal()) {
                views[i].setHealthPercent(level, (int) percent);
            } else {
                views[i].setNormalStatus();
            }
        }
    }

    /**
     * While the result is calculated a dot moves over the views in the given order, one step per
     * progress value (1 to 4); progress 0 stops it.
     */
    public static void applyProgressDotOrder(int progress, ShowResultStatusView first, ShowResultStatusView second,
                                             ShowResultStatusView third, ShowResultStatusView fourth) {
        ShowResultStatusView[] views = {first, second, third, fourth};
        for (int i = 0; i < views.length; i++) {
            if (progress == 0) {
                views[i].setProgressDotAnimation(false, 0);
            } else if (i == progress - 1) {
                views[i].setProgressDotAnimation(true, 255);
            } else {
                views[i].setNormalStatus();
            }
        }
    }
}
