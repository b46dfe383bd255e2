/*
 * Shows a feedback footer that has a collapsed panel and an expanded panel, two credit labels, a
 * remaining-question count and a commit button. The constructor inflates the layout and binds the
 * views. The host then calls bindData to fill in the labels and attach the commit click handler,
 * and it toggles the panels with setExpanded and the button with setCommitEnabled.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.feedback.FeedbackRoot;
import com.telvenor.ylyh.helper.FontManager;
import com.telvenor.ylyh.utils.ListUtils;

public class HomeFeedbackFooter extends LinearLayout {

    @BindView(R.id.linear_expand)
    LinearLayout expandLinearLayout;
    @BindView(R.id.linear_commit)
    LinearLayout commitLinearLayout;
    @BindView(R.id.text_credit)
    TextView creditTextView;
    @BindView(R.id.linear_collapse)
    LinearLayout collapseLinearLayout;
    @BindView(R.id.text_credit1)
    TextView creditTextView1;
    @BindView(R.id.text_count)
    TextView countTextView;
    Context context;

    public HomeFeedbackFooter(Context context) {
        this(context, null);
    }

    public HomeFeedbackFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFeedbackFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // inflate attaches the footer layout to this view and returns this view, and bind then
        // fills the @BindView fields from it; until this line runs, every field is null, so the
        // font calls below must come after it.
        ButterKnife.bind(HomeFeedbackFooter.this, inflate(context, R.layout.footer_home_feedback, this));
        FontManager.getInstance().setFont(creditTextView);
        FontManager.getInstance().setFont(creditTextView1);
    }

    /**
     * A null root leaves every label unchanged and attaches no listener. Both credit labels get
     * the same number. The count label shows the list size minus one: for example, 4 questions
     * gives 3. If the list is empty or null, the count label keeps whatever text it had before.
     */
    public void bindData(FeedbackRoot feedbackRoot, OnClickListener onClickListener) {
        if (feedbackRoot != null) {
            creditTextView.setText("" + feedbackRoot.getCredits());
            creditTextView1.setText("" + feedbackRoot.getCredits());
            if (!ListUtils.isEmpty(feedbackRoot.getQuestions())) {
                countTextView.setText(String.format("还有%s道选择题，可得积分", feedbackRoot.getQuestions().size() - 1));
            }
            commitLinearLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Exactly one of the two panels is visible after each call; true shows the expanded panel.
     */
    public void setExpanded(boolean b) {
        if (b) {
            collapseLinearLayout.setVisibility(GONE);
            expandLinearLayout.setVisibility(VISIBLE);
        } else {
            collapseLinearLayout.setVisibility(VISIBLE);
            expandLinearLayout.setVisibility(GONE);
        }
    }

    /**
     * Only changes whether the commit panel takes clicks; the listener set in bindData stays
     * attached.
     */
    public void setCommitEnabled(boolean b) {
        commitLinearLayout.setEnabled(b);
    }
}
