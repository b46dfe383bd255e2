package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line tag text that keeps its width to its text, so TagsLinearLayout can measure it.
 */
public class FixedTextView extends TextView {

    public FixedTextView(Context context) {
        this(context, null);
    }

    public FixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
