/*
 * Shows a recommendation as a title line and a content line, inflated from a layout into this
 * LinearLayout. The constructor inflates and binds the two text views, and setContent then fills
 * each one or hides it when its text is empty.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Recommend;

public class RecommendView extends LinearLayout {
    Context context;
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_content)
    TextView contentTextView;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = inflate(context, R.layout.view_recommend, this);
        ButterKnife.bind(this, view);
    }

    /**
     * A null recommendation leaves both views as they were. A null or empty title sets the title
     * view to GONE so it takes no space. Each view is handled on its own, so content alone shows
     * just the content line.
     */
    public void setContent(Recommend recommend) {
        if (recommend != null) {
            if (!TextUtils.isEmpty(recommend.getTitle())) {
                titleTextView.setVisibility(VISIBLE);
                titleTextView.setText(recommend.getTitle());
            } else {
                titleTextView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(recommend.getContent())) {
                contentTextView.setVisibility(VISIBLE);
                contentTextView.setText(recommend.getContent());
            } else {
                contentTextView.setVisibility(GONE);
            }
        }

    }


}
