/*
 * Shows a symptom name and its record count on a row with a divider line. The count is hidden when
 * its string is empty, and the whole row is hidden when both strings are empty.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class SymptomTimesViewHolder {
	TextView nameText, timesText;
	
	public SymptomTimesViewHolder(View view){
		nameText = (TextView) view.findViewById(R.id.symptom_name);
		timesText = (TextView) view.findViewById(R.id.symptom_times);
	}
	
	public void bind(View line,String symptomName,String timeString){
		line.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
		// An empty name leaves the old text in a visible name view, unless the count is empty too.
		if (!TextUtils.isEmpty(symptomName)) {
			nameText.setText(symptomName);
		}
		if (!TextUtils.isEmpty(timeString)) {
			timesText.setVisibility(View.VISIBLE);
			// A count string of "3" shows as "共计录3次".
			timesText.setText("共计录" + timeString + "次");
		}else{
			timesText.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(symptomName) && TextUtils.isEmpty(timeString)) {
			line.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			timesText.setVisibility(View.GONE);
		}
	}
}
