/*
 * Stacks an inner vertical layout of PercentView rows, one for each Evaluation, above a divider
 * line. setContent rebuilds only the inner layout, so the divider always stays last, and
 * setLineView controls its visibility separately.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Evaluation;
import com.telvenor.ylyh.entity.goods.Feedback;

/**
 * How well goods or a skill suit the user: one PercentView per Evaluation, with a divider line
 * underneath.
 */
public class EvaluationView extends LinearLayout {
    private final LinearLayout evaluationLayout;
    private final View lineView;

    public EvaluationView(Context context) {
        this(context, null);
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        evaluationLayout = new LinearLayout(context);
        evaluationLayout.setOrientation(VERTICAL);
        // The rows go into this inner layout rather than into the view itself, so clearing them
        // never removes the divider.
        addView(evaluationLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lineView = new View(context);
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.line_f0));
        // The divider is 1 pixel tall, not 1 dp.
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Rebuilds the rows from the feedback; a null feedback or list leaves them empty.
     */
    public void setContent(Feedback feedback) {
        // The old rows are cleared first, so a repeated call replaces the rows instead of
        // appending to them.
        evaluationLayout.removeAllViews();
        if (feedback != null && feedback.getEvaluations() != null) {
            for (Evaluation evaluation : feedback.getEvaluations()) {
                PercentView percentView = new PercentView(getContext());
                percentView.setContent(evaluation);
                evaluationLayout.addView(percentView);
            }
        }
    }

    /**
     * visible is passed to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLineView(int visible) {
        lineView.setVisibility(visible);
    }
}
