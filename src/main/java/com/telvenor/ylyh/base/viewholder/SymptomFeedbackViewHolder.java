/*
 * Binds a symptom feedback row with the symptom name and the chosen answer's text, from one of two
 * sources. If picString is non-empty, both come from the static SymptomTable, with a logo drawable
 * named from the symptom and answer ids. Otherwise they come from the user's symptom row in the
 * database. Both sources hold the answer texts as one "-"-separated string, indexed by answerID
 * minus one.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.datamodel.MySymptom;
import com.telvenor.ylyh.model.SymptomFeedbackContent;

public class SymptomFeedbackViewHolder  {

	YlyhApplication application;
	Context context;

	TextView titleText=null;
	TextView descText=null;
	ImageView logoImage=null;
	public TextView arrowDown=null;

	private final static String logTag=Logger2.getTag(SymptomFeedbackViewHolder.class);


	public SymptomFeedbackViewHolder(View view,Context context) {
		super();
		// With a null view, application and context also stay null, so bind cannot be used on such
		// a holder.
		if(view!=null){
			application = YlyhApplication.getInstance();
			this.context=context;
			titleText=(TextView) view.findViewById(R.id.symptomitem_title);
			logoImage=(ImageView) view.findViewById(R.id.symptomitem_title_logo);
			descText=(TextView) view.findViewById(R.id.symptomitem_title_desc);
			arrowDown = (TextView) view.findViewById(R.id.arrow_down);
			arrowDown.setVisibility(View.GONE);
		}
	}


	public void bind(SymptomFeedbackContent symptomFeedbackContent){
		int symptomId = symptomFeedbackContent.symptemID;
		if(!TextUtils.isEmpty(symptomFeedbackContent.picString)){

			titleText.setText(SymptomTable.symptomNames.get(symptomFeedbackContent.symptemID)+":");
			// Symptom ids 28 to 31 get no logo image.
			if (symptomId != 28 && symptomId != 29 && symptomId != 30 && symptomId != 31) {
				logoImage.setVisibility(View.VISIBLE);
				// The drawable is looked up by name: symptom 5 with answer 2 uses "symptom_5_2".
				logoImage.setBackgroundResource(ResourceIds.getDrawableId(context,
						String.format("symptom_%d_%d", symptomFeedbackContent.symptemID,symptomFeedbackContent.answerID)));
			}else{
				logoImage.setVisibility(View.GONE);
			}
			descText.setText(this.getAnswerDescription(symptomFeedbackContent.symptemID, symptomFeedbackContent.answerID));

		}else{
			logoImage.setVisibility(View.GONE);
			this.bindFromDatabase(symptomFeedbackContent, titleText, descText);
		}
	}

	private void bindFromDatabase(SymptomFeedbackContent symptomFeedbackContent,TextView titleText,TextView descText) {

		try {
			// Any failure is caught and logged, leaving both texts unchanged. This covers a
			// missing row (a null result), a null degree, or an answer index outside the split.
			MySymptom mysymptom = application.dbHelper.getMySymptomDao().queryForId(symptomFeedbackContent.symptemID);
			String[] split = mysymptom.degree.split("-");
			titleText.setText(mysymptom.symptomName+":");
			descText.setText(split[symptomFeedbackContent.answerID-1]);

		} catch (Exception e) {
			Logger2.logError(logTag,e.getLocalizedMessage());
		}

	}
	/**
	 * answerIndex is 1-based. For example, a description "a-b-c" with index 2 returns "b". An
	 * index of 0 or one past the last part throws ArrayIndexOutOfBoundsException, which is not
	 * caught here.
	 */
	public String getAnswerDescription(int symptomID,int answerIndex){
		String rs ="";
		int index = symptomID;
		String answer = SymptomTable.symptomMap.get(index).description;
		String[] arr = answer.split("-");
		rs=arr[answerIndex-1];

		return rs;
	}
}
