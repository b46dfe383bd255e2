/*
 * Binds a symptom record row: a reformatted date and up to four degree icons, with the selected
 * degree's icon given a distinct background. mType sets how many icons show: 2 shows two, 3 shows
 * three, and any other value shows all four.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.SymptomRecord;

public class SymptomRecordViewHolder {

	TextView recordDateText;
	ImageView degreeIcon1, degreeIcon2, degreeIcon3, degreeIcon4;
	private static final String logTag = Logger2
			.getTag(SymptomRecordViewHolder.class);

	public SymptomRecordViewHolder(View contentView) {
		super();
		recordDateText = (TextView) contentView
				.findViewById(R.id.symptom_recordDate);
		degreeIcon1 = (ImageView) contentView.findViewById(R.id.showdegree1);
		degreeIcon2 = (ImageView) contentView.findViewById(R.id.showdegree2);
		degreeIcon3 = (ImageView) contentView.findViewById(R.id.showdegree3);
		degreeIcon4 = (ImageView) contentView.findViewById(R.id.showdegree4);
	}

	public void bind(SymptomRecord symptomRecord, int mType) {
		// Reset to visible first so a row bound earlier with a smaller mType shows all four again.
		degreeIcon3.setVisibility(View.VISIBLE);
		degreeIcon4.setVisibility(View.VISIBLE);
		if (mType == 2) {
			// INVISIBLE rather than GONE keeps the hidden icons' space, so the visible icons stay
			// in place.
			degreeIcon3.setVisibility(View.INVISIBLE);
			degreeIcon4.setVisibility(View.INVISIBLE);
		} else if (mType == 3) {
			degreeIcon4.setVisibility(View.INVISIBLE);
		}
		// Any exception here, including a null date, is logged and leaves the date text unchanged.
		try {
			recordDateText.setText(DateConfig.DATE_FORMAT_MONTH_DAY_CN
					.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(symptomRecord.date)));
		} catch (Exception e) {
			Logger2.logError(logTag, e.getLocalizedMessage());
		}
		// Each case gives exactly one icon symptom_chose_bg_1 and resets the others, so an earlier
		// highlight is cleared. For example, select 3 highlights only the third icon. A value
		// outside 1 to 4 leaves the backgrounds as they were, and a selected icon may be one that
		// mType hid.
		switch (symptomRecord.select) {
		case 1:
			degreeIcon1.setBackgroundResource(R.drawable.symptom_chose_bg_1);
			degreeIcon2.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon3.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon4.setBackgroundResource(R.drawable.symptom_chose_bg);
			break;
		case 2:
			degreeIcon1.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon2.setBackgroundResource(R.drawable.symptom_chose_bg_1);
			degreeIcon3.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon4.setBackgroundResource(R.drawable.symptom_chose_bg);
			break;
		case 3:
			degreeIcon1.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon2.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon3.setBackgroundResource(R.drawable.symptom_chose_bg_1);
			degreeIcon4.setBackgroundResource(R.drawable.symptom_chose_bg);
			break;
		case 4:
			degreeIcon1.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon2.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon3.setBackgroundResource(R.drawable.symptom_chose_bg);
			degreeIcon4.setBackgroundResource(R.drawable.symptom_chose_bg_1);
			break;
		}
		
	}
}
