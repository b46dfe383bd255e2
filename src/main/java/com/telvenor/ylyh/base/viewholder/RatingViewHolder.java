/*
 * Finds a symptom title, a description and a rating bar, and rewrites the description text
 * whenever the rating changes.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class RatingViewHolder{

	TextView symptomTitle = null;
	TextView symptomDescribe = null;
	RatingBar remitRating = null;

	public RatingViewHolder(View contentView) {
		super();

		// With a null view the fields stay null and no listener is attached.
		if(contentView != null){
			symptomTitle = (TextView) contentView.findViewById(R.id.symptomTitle);
			symptomDescribe = (TextView) contentView.findViewById(R.id.symtomDescribe);
			remitRating = (RatingBar) contentView.findViewById(R.id.remitStar);
			remitRating.setFocusable(true);

			// fromUser is not checked, so rating changes made from code update the text just as
			// user changes do.
			remitRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					// The rating is cut to an int: 2.5 becomes 2. Only 1, 2 and 3 have labels; 0
					// or anything above 3 leaves the text unchanged.
					switch((int)rating){
					case 1:
						symptomDescribe.setText("无");
						break;
					case 2:
						symptomDescribe.setText("轻微");
						break;
					case 3:
						symptomDescribe.setText("痊愈");
						break;
					default:
						break;
					}
				}
			});

		}
	}

	public void bind(String symptomTitleN, String describe, String timesString){

	}
}
