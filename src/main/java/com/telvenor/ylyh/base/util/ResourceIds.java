/*
 * Resolves resource ids by name at run time with Resources.getIdentifier. Each method fixes one
 * resource type and searches only the calling context's package. A name with no match yields 0,
 * which callers must check before use.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;

public class ResourceIds {

    public static int getLayoutId(Context context, String layout) {
        // Takes the bare name, for example activity_main for R.layout.activity_main, with no type
        // prefix.
        int resource = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        return resource;
    }

    public static int getStringId(Context context, String layout) {
        int resource = context.getResources().getIdentifier(layout, "string", context.getPackageName());
        return resource;
    }

    public static int getDrawableId(Context context, String layout) {
        int resource = context.getResources().getIdentifier(layout, "drawable", context.getPackageName());
        return resource;
    }

    public static int getStyleId(Context context, String layout) {
        int resource = context.getResources().getIdentifier(layout, "style", context.getPackageName());
        return resource;
    }

    /**
     * Looks up view ids declared with @+id, the same values findViewById takes.
     */
    public static int getViewId(Context context, String layout) {
        int resource = context.getResources().getIdentifier(layout, "id", context.getPackageName());
        return resource;
    }

    public static int getColorId(Context context, String layout) {
        int resource = context.getResources().getIdentifier(layout, "color", context.getPackageName());
        return resource;
    }
}
