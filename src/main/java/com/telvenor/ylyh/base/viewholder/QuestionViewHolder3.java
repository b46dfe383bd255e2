/*
 * Shows one question as a CheckBox labelled with its tag and checked according to a map keyed by
 * tag ID that the caller passes in.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.datamodel.YMQuestion;

import java.util.Map;

public class QuestionViewHolder3 {
    public CheckBox checkBox ;
    Context context;
    YlyhApplication app;
    LinearLayout container;
    public QuestionViewHolder3(Context context, YlyhApplication app, View view) {
        checkBox = (CheckBox) view.findViewById(R.id.itempregnantlistview);
        this.context = context;
        this.app = app;
    }

    public void bindQuestion(YMQuestion ymQuestion, int position, View view,Map<Integer,Boolean> mapCheck){
        // Tags absent from mapCheck default to unchecked, and setChecked runs on every call, so a
        // reused checkbox never keeps an earlier row's checked state.
        boolean isCheck = false;
        if (mapCheck.containsKey(ymQuestion.tagID)){
            isCheck = mapCheck.get(ymQuestion.tagID);
        }
        checkBox.setChecked(isCheck);
        checkBox.setText(ymQuestion.tag);
    }

}
