/*
 * Shows one Evaluation as a labelled percentage. The constructor inflates view_percent into this
 * LinearLayout and binds its progress bar and two text views; setContent then copies the percent,
 * name and level colour into them.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Evaluation;

public class PercentView extends LinearLayout {

    Context context;
    @BindView(R.id.progress)
    RoundCornerProgressBar progressBar;
    @BindView(R.id.text_percent)
    TextView percentTextView;
    @BindView(R.id.text_name)
    TextView nameTextView;

    public PercentView(Context context) {
        this(context, null);
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, inflate(context, R.layout.view_percent, this));
    }

    /**
     * A null evaluation leaves the previous content unchanged. The percent is concatenated into a
     * string because TextView.setText with an int would look it up as a string resource id.
     * getLevelColor is used as a colour resource id and resolved through getResources.
     */
    public void setContent(Evaluation evaluation){
        if(evaluation!=null) {
            percentTextView.setText("" + evaluation.getPercent());
            nameTextView.setText(evaluation.getName());
            progressBar.setProgress(evaluation.getPercent());
            progressBar.setProgressColor(getResources().getColor(evaluation.getLevelColor()));
        }
    }

}
