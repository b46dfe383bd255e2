/*
 * Shows one symptom row: bindSymptom puts a symptom's name and value into two labels and shows or
 * hides the extra text_more label.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserSymptom;

/**
 * 单个症状
 */

public class SymptomView extends LinearLayout {
    @BindView(R.id.text_name)
    TextView nameTextView;
    @BindView(R.id.text_content)
    TextView contentTextView;
    @BindView(R.id.text_more)
    TextView moreTextView;
    Context context;

    public SymptomView(Context context) {
        this(context, null);
    }

    public SymptomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = inflate(context, R.layout.view_symptom, this);
        ButterKnife.bind(this, view);
    }

    /**
     * A null symptom changes nothing, so the row keeps whatever it showed before. showMore
     * controls only the third label, and GONE means a hidden label takes no space.
     */
    public void bindSymptom(UserSymptom symptom, boolean showMore) {
        if (symptom != null) {
            nameTextView.setText(symptom.getSymptomName());
            contentTextView.setText(symptom.getSymptomValue());
            if (showMore) {
                moreTextView.setVisibility(VISIBLE);
            } else {
                moreTextView.setVisibility(GONE);
            }
        }
    }
}
