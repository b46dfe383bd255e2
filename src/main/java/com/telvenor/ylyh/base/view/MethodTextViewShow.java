/*
 * Builds a horizontal row that pairs a small square icon with a text title, both centred
 * vertically; callers set the image and the text through the two public fields after construction.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.util.DensityUtil;

/**
 * One method of the plan: its category mark and its title.
 */
public class MethodTextViewShow extends LinearLayout {
    public ImageView textmethod_logo;
    public TextView textmethodname_title;

    public MethodTextViewShow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The size from DensityUtil.dpToPx(context, 10) is both the icon's width and height, and
        // half of it is the gap before the title.
        int size = DensityUtil.dpToPx(context, 10);
        textmethod_logo = new ImageView(context);
        LayoutParams logoParams = new LayoutParams(size, size);
        logoParams.rightMargin = size / 2;
        addView(textmethod_logo, logoParams);
        textmethodname_title = new TextView(context);
        addView(textmethodname_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
