/*
 * Shows a toast with the user's credit total after a reward; showNewCredits is a second name for
 * show.
 */
package com.telvenor.ylyh.helper;

import android.content.Context;

import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.entity.credits.NewCredits;

/**
 * Tells the user her credits (月亮币) after a reward.
 */
public class CreditsHelper {

    public static void show(Context context, NewCredits newCredits) {
        // A null result, or a credit count of zero or less, shows nothing.
        if (newCredits != null && newCredits.getCredits() > 0) {
            ToastUtils.show(context, String.format("获得月亮币奖励，现有 %s 月亮币", newCredits.getCredits()));
        }
    }

    public static void showNewCredits(Context context, NewCredits newCredits) {
        show(context, newCredits);
    }
}
