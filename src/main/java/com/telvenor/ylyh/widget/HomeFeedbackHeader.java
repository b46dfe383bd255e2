/*
 * Shows a feedback header with a title, an expanded panel and a flow layout that holds one chip
 * per check-in skill. setContent rebuilds the chips from the data each time it is called.
 * setExpanded swaps the title for the expanded panel.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.feedback.CheckInSkill;
import com.telvenor.ylyh.entity.feedback.FeedbackRoot;
import com.telvenor.ylyh.utils.ListUtils;

public class HomeFeedbackHeader extends LinearLayout {
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.linear_expand)
    LinearLayout expandLinearLayout;
    @BindView(R.id.flow_demand)
    FlowLayout demandFlowLayout;
    Context context;

    public HomeFeedbackHeader(Context context) {
        this(context, null);
    }

    public HomeFeedbackHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFeedbackHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The bound fields stay null until this line runs, so setContent and setExpanded must not
        // be called before construction finishes.
        ButterKnife.bind(HomeFeedbackHeader.this, inflate(context, R.layout.header_home_feedback, this));
    }

    /**
     * A null root changes nothing. A non-empty check-in list clears the flow layout and adds one
     * inflated item per skill, showing its title and a count such as "3次" for a count of 3.
     * Clearing first keeps repeated calls from piling up duplicate chips. An empty or null list
     * hides the flow layout and leaves its old children in place.
     */
    public void setContent(FeedbackRoot feedbackRoot) {
        if (feedbackRoot != null) {
            if (!ListUtils.isEmpty(feedbackRoot.getCheckIns())) {
                demandFlowLayout.setVisibility(VISIBLE);
                demandFlowLayout.removeAllViews();
                for (CheckInSkill checkInSkill : feedbackRoot.getCheckIns()) {
                    // Passing the flow layout as parent with attachToRoot false gives the item
                    // layout params from that parent; the item is attached explicitly by addView
                    // below.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_demand, demandFlowLayout, false);
                    TextView demandTextView = (TextView) view.findViewById(R.id.text_demand);
                    demandTextView.setText(checkInSkill.getTitle());
                    TextView countTextView = (TextView) view.findViewById(R.id.text_count);
                    countTextView.setText(String.format("%s次", checkInSkill.getCheckinCount()));
                    demandFlowLayout.addView(view);
                }
            } else {
                demandFlowLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * true hides the title and shows the expanded panel, and false does the reverse, so exactly
     * one of the two is visible.
     */
    public void setExpanded(boolean b) {
        if (b) {
            titleTextView.setVisibility(GONE);
            expandLinearLayout.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(VISIBLE);
            expandLinearLayout.setVisibility(GONE);
        }
    }
}
