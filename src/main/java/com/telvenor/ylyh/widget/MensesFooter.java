/*
 * Shows, under the phase tips page, one grey 14 sp TextView inside padded space, holding the next
 * period's description parsed as HTML.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.menses.Menses;

/**
 * Footer of the phase tips page: when the next period is due.
 */
public class MensesFooter extends LinearLayout {
    private final TextView nextTextView;

    public MensesFooter(Context context) {
        this(context, null);
    }

    public MensesFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same dimen_15 pixel offset is applied to all four sides.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
        setPadding(padding, padding, padding, padding);
        nextTextView = new TextView(context);
        // The text view is created in code, so its colour and size are set here rather than in a
        // layout.
        nextTextView.setTextColor(ContextCompat.getColor(context, R.color.t_black_99));
        nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(nextTextView);
    }

    public void setContent(Menses menses) {
        if (menses != null) {
            // The description is parsed as HTML, so any tags in it render as styling. A null
            // menses leaves the earlier text in place.
            nextTextView.setText(Html.fromHtml(menses.getNextMensesDesc()));
        }
    }
}
