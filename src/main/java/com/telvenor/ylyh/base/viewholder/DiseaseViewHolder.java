/*
 * Binds a disease row: the constructor finds the title and description views once, and bind
 * fetches the question at the given index from the YMQuestionUtil singleton and shows its tag as
 * the title and its explain text as the description.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.data.YMQuestionUtil;
import com.telvenor.ylyh.datamodel.YMQuestion;

public class DiseaseViewHolder {

    TextView diseaseTitle;
    TextView  diseaseDesc;

    public DiseaseViewHolder(View view){

        diseaseTitle=(TextView)view.findViewById(R.id.diseasetitle);
        diseaseDesc=(TextView)view.findViewById(R.id.diseasedesc);
    }

    public void bind(int index){

        YMQuestion ymQuestion= YMQuestionUtil.getInstance().getQuestion(index);

        // A null question leaves both views with whatever text they already held.
        if(ymQuestion!=null){
            diseaseDesc.setText(ymQuestion.explain);
            diseaseTitle.setText(ymQuestion.tag);
        }

    }
}
