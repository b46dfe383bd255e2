package com.telvenor.ylyh.base.util;

import android.content.Context;

import com.telvenor.library.utils.DisplayUtils;

/**
 * dp and sp to pixels for the older version: the library's DisplayUtils conversions
 * (dpToPx, dip2px, dipToPx, dp2px), toPixels (the same), and font sizes.
 */
public class DensityUtil extends DisplayUtils {

    public static int toPixels(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * A font size in sp as pixels.
     */
    public static int convertFontSize(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
