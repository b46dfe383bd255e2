package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.library.utils.DeviceUtils;

/**
 * Small helpers of the older version's lists and avatars.
 */
public class ClickThrottle {

    /**
     * The address of an avatar in the given size (dp), as the server serves it: the avatar URL with
     * its pixel size. Empty for an empty URL.
     */
    public static String buildCacheKey(Context context, String avatarUrl, String size) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return "";
        }
        int px = DensityUtil.dpToPx(context, Float.parseFloat(size));
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "size=" + px;
    }

    /**
     * The answer scale shown above a test as HTML: one numbered line per answer.
     */
    public static String buildSymptomSummary(Context context, String[] explanations) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < explanations.length; i++) {
            if (i > 0) {
                sb.append("<br/>");
            }
            sb.append(i).append("：").append(explanations[i]);
        }
        return sb.toString();
    }

    /**
     * False for a second click within a second of the last accepted one.
     */
    public static boolean checkDebounce() {
        return !DeviceUtils.isDoubleClick();
    }
}
