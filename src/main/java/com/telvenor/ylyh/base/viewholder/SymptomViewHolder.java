/*
 * Shows a symptom's name and degree in two text views that the constructor finds once.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.SymptomRecord;

public class SymptomViewHolder {

    TextView nameText;

    TextView degreeText;

    public SymptomViewHolder (View view){

        nameText=(TextView)view.findViewById(R.id.symptomName);
        degreeText=(TextView)view.findViewById(R.id.symptomDegree);
    }

    public void bind(SymptomRecord symptomRecord){

        // An empty or null name or degree leaves that view unchanged, so it keeps any text set
        // earlier.
        if(!TextUtils.isEmpty(symptomRecord.symptomName)){
            nameText.setText(symptomRecord.symptomName);
        }

        if(!TextUtils.isEmpty(symptomRecord.degreeName)){
            degreeText.setText(symptomRecord.degreeName);
        }
    }
}
