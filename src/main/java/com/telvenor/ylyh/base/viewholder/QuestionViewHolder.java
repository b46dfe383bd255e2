/*
 * Holds the views of a question item and hands all binding to PregnantItemUtil. The context,
 * application and fragment manager captured at construction are passed along with the cached
 * views.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.pregnant.util.PregnantItemUtil;
import com.telvenor.ylyh.base.widget.FlowLayout;
import com.telvenor.ylyh.datamodel.YMQuestion;

import java.util.List;

public class QuestionViewHolder {

    TextView titleText, explanationText, titleNumText;
    FlowLayout subjectLayout;
    LinearLayout radioGroupLayout,listLayout;
    Context context;
    YlyhApplication application;
    FragmentManager fragmentManager;

    /**
     * application is used right away for its typeface, so it must be non-null when the holder is
     * built.
     */
    public QuestionViewHolder(Context context, YlyhApplication application,
                              View contentView, FragmentManager fragmentManager) {
        super();
        titleText = (TextView) contentView.findViewById(R.id.testtitle);
        explanationText = (TextView) contentView.findViewById(R.id.testtitleExplanation);
        titleNumText = (TextView) contentView.findViewById(R.id.testtitlenum);
        // The number typeface is set once here rather than on each bind.
        titleNumText.setTypeface(application.tfNormal);
        subjectLayout = (FlowLayout) contentView.findViewById(R.id.subjectlayout);
        radioGroupLayout = (LinearLayout) contentView.findViewById(R.id.layout_radiogroup);
        listLayout = (LinearLayout) contentView.findViewById(R.id.listLayout);
        this.context = context;
        this.application = application;
        this.fragmentManager = fragmentManager;
    }

    public void bind(List<YMQuestion> questions, int position,View itemView){
        // getInstance is called on every bind. The full question list goes with the position, so
        // the util picks the item to show itself.
        PregnantItemUtil.getInstance(context, application
                , fragmentManager).bindQuestion(questions,
                position, titleText, explanationText, titleNumText, subjectLayout, itemView, listLayout);
    }
}
