/*
 * Each call looks up the five part views afresh, sets which of the last two are visible, resets
 * all five to the plain style, and then restyles only the one matching partId. Because the reset
 * always runs first, the previous highlight disappears without the caller tracking it. If the
 * layout lacks any of the five ids, findViewById returns null and the first call on that view
 * throws.
 */
package com.telvenor.ylyh.base.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

/**
 * Highlights one of the part1..part5 text views of the activity's layout.
 **/
public class PartHighlighter {

    /**
     * Shorthand that keeps all five parts visible.
     */
    public static void highlightPart(Activity activity, int partId) {
        highlightPart(activity, partId, false);
    }

    public static void highlightPart(Activity activity, int partId, boolean requriedOnly) {
        TextView part1 = (TextView)activity.findViewById(R.id.part1);
        TextView part2 = (TextView)activity.findViewById(R.id.part2);
        TextView part3 = (TextView)activity.findViewById(R.id.part3);
        TextView part4 = (TextView)activity.findViewById(R.id.part4);
        TextView part5 = (TextView)activity.findViewById(R.id.part5);

        // part4 is visible in both cases; only part5 is hidden, with GONE so it takes no layout
        // space.
        if (requriedOnly) {
            part4.setVisibility(View.VISIBLE);
            part5.setVisibility(View.GONE);
        } else {
            part4.setVisibility(View.VISIBLE);
            part5.setVisibility(View.VISIBLE);
        }

        // Reset
        part1.setTypeface(Typeface.DEFAULT);
        part2.setTypeface(Typeface.DEFAULT);
        part3.setTypeface(Typeface.DEFAULT);
        part4.setTypeface(Typeface.DEFAULT);
        part5.setTypeface(Typeface.DEFAULT);
        part1.setTextColor(activity.getResources().getColor(R.color.white));
        part2.setTextColor(activity.getResources().getColor(R.color.white));
        part3.setTextColor(activity.getResources().getColor(R.color.white));
        part4.setTextColor(activity.getResources().getColor(R.color.white));
        part5.setTextColor(activity.getResources().getColor(R.color.white));
        // Resource id 0 removes any background left by an earlier highlight.
        part1.setBackgroundResource(0);
        part2.setBackgroundResource(0);
        part3.setBackgroundResource(0);
        part4.setBackgroundResource(0);
        part5.setBackgroundResource(0);

        // The chosen part gets the theme text color, bold type and the white_cycle_part_bg
        // background. With requriedOnly true, partId 5 still styles part5 even though it is
        // hidden.
        switch (partId) {
            case 1:
                // Part 1
                part1.setTextColor(activity.getResources().getColor(R.color.themetextcolor));
                part1.setTypeface(Typeface.DEFAULT_BOLD);
                part1.setBackgroundResource(R.drawable.white_cycle_part_bg);
                break;
            case 2:
                // Part 2
                part2.setTextColor(activity.getResources().getColor(R.color.themetextcolor));
                part2.setTypeface(Typeface.DEFAULT_BOLD);
                part2.setBackgroundResource(R.drawable.white_cycle_part_bg);
                break;
            case 3:
                // Part 3
                part3.setTextColor(activity.getResources().getColor(R.color.themetextcolor));
                part3.setTypeface(Typeface.DEFAULT_BOLD);
                part3.setBackgroundResource(R.drawable.white_cycle_part_bg);
                break;
            case 4:
                // Part 4
                part4.setTextColor(activity.getResources().getColor(R.color.themetextcolor));
                part4.setTypeface(Typeface.DEFAULT_BOLD);
                part4.setBackgroundResource(R.drawable.white_cycle_part_bg);
                break;
            case 5:
                // Part 5
                part5.setTextColor(activity.getResources().getColor(R.color.themetextcolor));
                part5.setTypeface(Typeface.DEFAULT_BOLD);
                part5.setBackgroundResource(R.drawable.white_cycle_part_bg);
                break;
            // Any partId outside 1..5 leaves every part in the reset style, so nothing is
            // highlighted.
            default:
                break;
        }
    }

}
