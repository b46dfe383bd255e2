/*
 * Shows a list of recommendation reasons, a prompt text and a divider line. The constructor
 * inflates view_recommend_reason into this LinearLayout and binds its views. setContent rebuilds
 * one RecommendView child per Recommend, and the other two setters toggle the prompt and the line.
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
import com.telvenor.ylyh.entity.goods.Recommend;
import com.telvenor.ylyh.utils.ListUtils;

import java.util.List;

public class RecommendReasonView extends LinearLayout {

    Context context;
    @BindView(R.id.linear_recommend)
    LinearLayout recommendLinearLayout;
    @BindView(R.id.text_set_demand)
    TextView setDemandTextView;
    @BindView(R.id.view_line)
    View lineView;

    public RecommendReasonView(Context context) {
        this(context, null);
    }

    public RecommendReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, inflate(context, R.layout.view_recommend_reason, this));
    }

    /**
     * When ListUtils.isEmpty reports the list empty, the old children and visibility stay as they
     * were. Otherwise old children are removed first, so repeated calls do not stack entries, and
     * one RecommendView is added per item in list order.
     */
    public void setContent(List<Recommend> recommendList) {
        if (!ListUtils.isEmpty(recommendList)) {
            recommendLinearLayout.removeAllViews();
            recommendLinearLayout.setVisibility(VISIBLE);
            for (Recommend recommend: recommendList) {
                RecommendView recommendView = new RecommendView(context);
                recommendView.setContent(recommend);
                recommendLinearLayout.addView(recommendView);
            }
        }
    }

    /**
     * The sense is inverted: true hides the prompt text and false shows it.
     */
    public void setDemandVisible(boolean demand) {
        if(!demand){
            setDemandTextView.setVisibility(VISIBLE);
        } else {
            setDemandTextView.setVisibility(GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * divider unchanged.
     */
    public void setLineView(int visible) {
        lineView.setVisibility(visible);
    }

}
