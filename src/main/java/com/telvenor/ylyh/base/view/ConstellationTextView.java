/*
 * Builds its layout in code: a vertical, horizontally centred column with 8dp side padding. It
 * holds two white TextViews, and callers fill them in through the public fields.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.util.DensityUtil;

/**
 * One constellation of the expected birth dates: its name above its date range.
 */
public class ConstellationTextView extends LinearLayout {
    /**
     * Public so the code that builds the constellation list can set the texts directly.
     */
    public TextView constellationtitle;
    public TextView constellationdate;

    public ConstellationTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The 8dp padding is converted to pixels for this screen's density.
        int padding = DensityUtil.dpToPx(context, 8);
        setPadding(padding, 0, padding, 0);
        constellationtitle = new TextView(context);
        constellationtitle.setTextColor(Color.WHITE);
        // setTextSize(float) counts in sp, so the title follows the user's font scale.
        constellationtitle.setTextSize(16);
        addView(constellationtitle);
        // Added after the title, so in the vertical layout the date sits below it.
        constellationdate = new TextView(context);
        constellationdate.setTextColor(Color.WHITE);
        constellationdate.setTextSize(10);
        addView(constellationdate);
    }
}
