/*
 * Holds the title and delete control of a symptom row; bindSymptom sets only the name, and the
 * delete view is public so the caller can attach its own click handler.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.datamodel.MySymptom;

public class SymptomViewHolder2 {
	TextView symptomTitle;
	public TextView deleteButton;
	
	
	public SymptomViewHolder2(View view) {
		symptomTitle = (TextView) view.findViewById(R.id.symptom_title);
		deleteButton = (TextView) view.findViewById(R.id.deleteSymptom);
	}
	
	
	public void bindSymptom(MySymptom symptom) {
		symptomTitle.setText(symptom.symptomName);
	}

}
