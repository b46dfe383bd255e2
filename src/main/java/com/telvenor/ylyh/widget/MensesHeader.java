/*
 * Builds a vertical, centred header entirely in code: an icon followed by three text lines (title,
 * description, content). The order of the `addView` calls in the constructor fixes that
 * top-to-bottom order. `setData` fills the icon, title and description from the menses' period,
 * and shows or hides the content line depending on the tips.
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
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.menses.MensesPeriod;
import com.telvenor.ylyh.entity.menses.MensesTips;

/**
 * Header of the phase tips page: the current phase's icon, name and day, and the phase's summary
 * from the tips.
 */
public class MensesHeader extends LinearLayout {
    private final ImageView iconImageView;
    private final TextView titleTextView;
    private final TextView descTextView;
    private final TextView contentTextView;

    public MensesHeader(Context context) {
        this(context, null);
    }

    public MensesHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // `dimen_15` pads all four sides. Half of the top padding is then reused by `newText` as
        // the gap above each text line, so `setPadding` must run before any `newText` call.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
        setPadding(padding, padding, padding, padding);
        iconImageView = new ImageView(context);
        addView(iconImageView);
        // `newText` adds its view to the layout itself, so these calls' order is the on-screen
        // order below the icon.
        titleTextView = newText(context, 18, R.color.t_black_33);
        titleTextView.getPaint().setFakeBoldText(true);
        descTextView = newText(context, 14, R.color.t_black_99);
        contentTextView = newText(context, 14, R.color.t_black_33);
    }

    private TextView newText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(context, color));
        // This reads the padding set in the constructor. For example, if `dimen_15` resolves to
        // 30px, each text line gets a 15px gap above it.
        textView.setPadding(0, getPaddingTop() / 2, 0, 0);
        addView(textView);
        return textView;
    }

    /**
     * A null tips object hides the summary; the phase part needs the menses' period.
     */
    public void setData(Menses menses, MensesTips tips) {
        // `menses` must not be null, because it is dereferenced here. With a null period, the
        // icon, title and description keep whatever they showed before; they are not cleared.
        MensesPeriod period = menses.getMensesPeriod();
        if (period != null) {
            iconImageView.setImageResource(period.getCurrentPeriodIcon());
            titleTextView.setText(period.getCurrentPeriodString());
            descTextView.setText(period.getCurrentPeriodDesc());
        }
        // Content is shown only when both `tips` and its content are non-null. A non-null empty
        // string still leaves the line visible with no text.
        if (tips != null && tips.getContent() != null) {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(tips.getContent());
        } else {
            contentTextView.setVisibility(View.GONE);
        }
    }
}
