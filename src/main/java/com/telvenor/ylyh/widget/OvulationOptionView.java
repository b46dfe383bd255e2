/*
 * Lays out one horizontal row: a first image, an optional second image, and a text column that
 * takes the remaining width. `setOption` fills the row from resource ids, using 0 to hide the
 * optional parts. `setChecked` switches the row's selected state, background and title colour; the
 * constructor calls it once so every option starts unchecked.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.R;

/**
 * One ovulation test result to pick: one or two strip pictures, a title and an optional
 * description. A checked option is highlighted.
 */
public class OvulationOptionView extends LinearLayout {
    private final ImageView iconImageView;
    private final ImageView icon2ImageView;
    private final TextView titleTextView;
    private final TextView descTextView;

    public OvulationOptionView(Context context) {
        this(context, null);
    }

    public OvulationOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // `dimen_10` is the row's outer padding, the text column's left inset, and, halved, the
        // gap before the second image.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        setPadding(padding, padding, padding, padding);
        iconImageView = new ImageView(context);
        addView(iconImageView);
        icon2ImageView = new ImageView(context);
        icon2ImageView.setPadding(padding / 2, 0, 0, 0);
        addView(icon2ImageView);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setPadding(padding, 0, 0, 0);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textLayout.addView(titleTextView);
        descTextView = new TextView(context);
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descTextView.setTextColor(ContextCompat.getColor(context, R.color.t_black_99));
        textLayout.addView(descTextView);
        // Width 0 with weight 1 makes the text column take all horizontal space left after the two
        // images.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // This must follow the creation of `titleTextView`, because `setChecked` sets that view's
        // text colour. It gives the initial white background and dark title.
        setChecked(false);
    }

    /**
     * icon2 and desc may be 0 for none.
     */
    public void setOption(int icon, int icon2, int title, int desc) {
        iconImageView.setImageResource(icon);
        // 0 stands for "no image". `GONE` removes the view from the layout, so its left padding
        // gap disappears with it.
        if (icon2 != 0) {
            icon2ImageView.setVisibility(View.VISIBLE);
            icon2ImageView.setImageResource(icon2);
        } else {
            icon2ImageView.setVisibility(View.GONE);
        }
        // Unlike `icon2` and `desc`, the title has no zero check, so it must be a real string
        // resource id.
        titleTextView.setText(title);
        if (desc != 0) {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(desc);
        } else {
            descTextView.setVisibility(View.GONE);
        }
    }

    public void setChecked(boolean checked) {
        // The checked flag is kept as the view's selected state, so `isSelected()` reports it.
        setSelected(checked);
        setBackgroundColor(ContextCompat.getColor(getContext(), checked ? R.color.bg_rose : R.color.white));
        // Only the title changes colour; the description stays at `t_black_99` in both states.
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.white : R.color.t_black_33));
    }
}
