/*
 * Fills a summary card for one cycle phase: the phase name, a current-phase marker, a description
 * built from the user's tags for that phase, and up to three method slots. Each slot has a title,
 * star rating, type icon and rounded coloured background. The constructor fixes the phase names
 * for 0 to 3 and an offset. bindPeriodSummary maps its position p to a phase by adding that offset
 * modulo 4, so consecutive positions walk through the four phases starting from the offset. The
 * description reads the user object of the application singleton, so app.user must be set before
 * binding with a non-empty list.
 */
package com.telvenor.ylyh.base.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.ShapeBackgrounds;
import com.telvenor.ylyh.base.util.StarRatingRenderer;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.Things;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodSummaryViewHolder {
	private static final String logTag = Logger2.getTag(PeriodSummaryViewHolder.class);
	
	Context context;
	/**
	 * Phase shown at position 0; it is added to every position before taking modulo 4.
	 */
	int periodOffset;
	/**
	 * Keys 0 to 3 map to the four phase name strings; any other key yields null.
	 */
	Map<Integer, String> periodNames;
	
	TextView methodTitle1;
	TextView methodTitle2;
	TextView methodTitle3;
	ImageView scorePic1;
	ImageView scorePic2;
	ImageView scorePic3;
	TextView periodText;
	TextView symptomDetail;
	TextView currentPeriodText;
	TextView scoreText1;
	TextView scoreText2;
	TextView scoreText3;
	TextView noMethodText;
	ImageView treatmentLogo1;
	ImageView treatmentLogo2;
	ImageView treatmentLogo3;
	LinearLayout methodBackground1;
	LinearLayout methodBackground2;
	LinearLayout methodBackground3;
	LinearLayout allLayout;
	LinearLayout method1;
	LinearLayout method2;
	LinearLayout method3;
	

	
	YlyhApplication app;
	
	/**
	 * The suppression silences the lint hint to use SparseArray for this Integer-keyed map.
	 */
	@SuppressLint("UseSparseArrays")
	public PeriodSummaryViewHolder(Context context, View view, int periodOffset) {
		this.context = context;
		periodNames = new HashMap<>();
		periodNames.put(0, context.getString(R.string.xingjingqi));
		periodNames.put(1, context.getString(R.string.jinghouqi));
		periodNames.put(2, context.getString(R.string.pailuanqi));
		periodNames.put(3, context.getString(R.string.jingqianqi));
		
		methodTitle1 = (TextView) view.findViewById(R.id.methodname_title1);
		methodTitle2 = (TextView) view.findViewById(R.id.methodname_title2);
		methodTitle3 = (TextView) view.findViewById(R.id.methodname_title3);
		scorePic1 = (ImageView) view.findViewById(R.id.scroe_pic1);
		scorePic2 = (ImageView) view.findViewById(R.id.scroe_pic2);
		scorePic3 = (ImageView) view.findViewById(R.id.scroe_pic3);	
		periodText = (TextView) view.findViewById(R.id.period);
		symptomDetail = (TextView) view.findViewById(R.id.symptom_detail);
		currentPeriodText = (TextView) view.findViewById(R.id.currentPeriod);
		scoreText1 = (TextView) view.findViewById(R.id.scoreTextview1);
		scoreText2 = (TextView) view.findViewById(R.id.scoreTextview2);
		scoreText3 = (TextView) view.findViewById(R.id.scoreTextview3);
		noMethodText = (TextView) view.findViewById(R.id.shownomethod);
		methodBackground1 = (LinearLayout) view.findViewById(R.id.method_background1);
		methodBackground2 = (LinearLayout) view.findViewById(R.id.method_background2);
		methodBackground3 = (LinearLayout) view.findViewById(R.id.method_background3);
		treatmentLogo1 = (ImageView) view.findViewById(R.id.treatment_logo1);
		treatmentLogo2 = (ImageView) view.findViewById(R.id.treatment_logo2);
		treatmentLogo3 = (ImageView) view.findViewById(R.id.treatment_logo3);
		method1 = (LinearLayout) view.findViewById(R.id.method1);
		method2 = (LinearLayout) view.findViewById(R.id.method2);
		method3 = (LinearLayout) view.findViewById(R.id.method3);
		allLayout = (LinearLayout) view.findViewById(R.id.alllayout);

		// Kept for periodDescription, which reads the per-phase tag arrays from app.user.
		app = YlyhApplication.getInstance();
		this.periodOffset = periodOffset;
		
	}
	
	public void bindPeriodSummary(Context c, List<Things> things, int p) {
		
		
	
		// This restores visibility that the empty-list branch at the end may have changed on an
		// earlier bind of this reused holder.
		noMethodText.setVisibility(View.GONE);
		symptomDetail.setVisibility(View.VISIBLE);
		allLayout.setVisibility(View.VISIBLE);
		
		// Example: offset 2 and p 3 give (3 + 2) % 4 = 1. With non-negative p and offset the
		// result is 0 to 3, matching the name map and the cases in periodDescription.
		int period = (p + periodOffset) % 4;
		String periodName = this.periodName(period);
		periodText.setText(periodName);
		// Position 0 is marked as the current phase whatever the offset is.
		if (p == 0) { 
			currentPeriodText.setVisibility(View.VISIBLE);			
		} else {
			currentPeriodText.setVisibility(View.GONE);
		}

		if (things != null && things.size() > 0) {
			int size = things.size();
			Things firstThing = things.get(0);
			if (!TextUtils.isEmpty(firstThing.title)) {
				methodTitle1.setText(firstThing.title);
			}

			String star = firstThing.star;
			// A non-empty star is parsed with Float.parseFloat, so a non-numeric string throws
			// NumberFormatException out of this method.
			if (!TextUtils.isEmpty(star)) {
				StarRatingRenderer.setStarRating(c, scorePic1, Float.parseFloat(star), 2);
				scoreText1.setText(star);
			}
			// type must be non-null because equals is called on it. treatment and pianfang each
			// get their own icon and colour; any other type gets the third icon and the green
			// background. Slots 2 and 3 repeat the same mapping, with a 6 dp corner radius
			// converted to pixels.
			String type = firstThing.type;
			if (type.equals("treatment")) {
				treatmentLogo1
						.setBackgroundResource(R.drawable.home_task_type_2_mini);
				methodBackground1.setBackgroundDrawable(ShapeBackgrounds
						.createRoundDrawable("#A3D9F4",
								DensityUtil.dip2px(context, 6f)));
			} else if (type.equals("pianfang")) {
				treatmentLogo1
						.setBackgroundResource(R.drawable.home_task_type_4_mini);
				methodBackground1.setBackgroundDrawable(ShapeBackgrounds
						.createRoundDrawable("#FF9999",
								DensityUtil.dip2px(context, 6f)));
			} else {
				treatmentLogo1
						.setBackgroundResource(R.drawable.home_task_type_3_mini);
				methodBackground1.setBackgroundDrawable(ShapeBackgrounds
						.createRoundDrawable("#A8D8B9",
								DensityUtil.dip2px(context, 6f)));
			}
			ArrayList<String> symptoms = new ArrayList<String>(2);
			symptomDetail.setText(periodDescription(c, period, CommonUtils.joinStrings(symptoms, "、")));

			// When there is no second item, slot 2 is INVISIBLE and keeps its space, while a
			// missing slot 3 below is GONE.
			if(size > 1){
				method2.setVisibility(View.VISIBLE);
				Things sedcond = things.get(1);	
				String type2 = sedcond.type;
				if (type2.equals("treatment")) {
					treatmentLogo2
							.setBackgroundResource(R.drawable.home_task_type_2_mini);
					methodBackground2.setBackgroundDrawable(ShapeBackgrounds
							.createRoundDrawable("#A3D9F4",
									DensityUtil.dip2px(context, 6f)));
				} else if (type2.equals("pianfang")) {
					treatmentLogo2
							.setBackgroundResource(R.drawable.home_task_type_4_mini);
					methodBackground2.setBackgroundDrawable(ShapeBackgrounds
							.createRoundDrawable("#FF9999",
									DensityUtil.dip2px(context, 6f)));
				} else {
					treatmentLogo2
							.setBackgroundResource(R.drawable.home_task_type_3_mini);
					methodBackground2.setBackgroundDrawable(ShapeBackgrounds
							.createRoundDrawable("#A8D8B9",
									DensityUtil.dip2px(context, 6f)));
				}
				// The second title and star are written only when non-empty.
				if(!TextUtils.isEmpty(sedcond.title))
				methodTitle2.setText(sedcond.title);
				String star2 = sedcond.star;
				if (!TextUtils.isEmpty(star2)) {
					StarRatingRenderer.setStarRating(c, scorePic2, Float.parseFloat(star2), 2);
					scoreText2.setText(star2);
				}
			}else{
				method2.setVisibility(View.INVISIBLE);
			}
			
			// The third slot is handled like the second. With fewer than three items it is removed
			// from the layout with GONE.
			if(size > 2){
				method3.setVisibility(View.VISIBLE);
				Things third = things.get(2);	
				String type2 = third.type;
				if (type2.equals("treatment")) {
					treatmentLogo3
							.setBackgroundResource(R.drawable.home_task_type_2_mini);
					methodBackground3.setBackgroundDrawable(ShapeBackgrounds
							.createRoundDrawable("#A3D9F4",
									DensityUtil.dip2px(context, 6f)));
				} else if (type2.equals("pianfang")) {
					treatmentLogo3
							.setBackgroundResource(R.drawable.home_task_type_4_mini);
					methodBackground3.setBackgroundDrawable(ShapeBackgrounds
							.createRoundDrawable("#FF9999",
									DensityUtil.dip2px(context, 6f)));
				} else {
					treatmentLogo3
							.setBackgroundResource(R.drawable.home_task_type_3_mini);
					methodBackground3.setBackgroundDrawable(ShapeBackgrounds
							.createRoundDrawable("#A8D8B9",
									DensityUtil.dip2px(context, 6f)));
				}

				if (!TextUtils.isEmpty(third.title))
					methodTitle3.setText(third.title);
				String star2 = third.star;
				if (!TextUtils.isEmpty(star2)) {
					StarRatingRenderer.setStarRating(c, scorePic3,
							Float.parseFloat(star2), 2);
					scoreText3.setText(star2);
				}
			}else{
				method3.setVisibility(View.GONE);
			}
		} else {
			// With null or empty things, the description and method area are made INVISIBLE, which
			// keeps the card's height, and only the no-method text shows.
			symptomDetail.setVisibility(View.INVISIBLE);
			allLayout.setVisibility(View.INVISIBLE);
			noMethodText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns null for a phase outside 0 to 3.
	 */
	private String periodName(int period) {
		return periodNames.get(period);
	}
	
	/**
	 * Takes the phase's tag array from app.user and formats it into that phase's sentence. A null
	 * or empty array uses the phase's fallback string, which has no tags. A phase outside 0 to 3
	 * returns an empty string.
	 */
	private String periodDescription(Context c, int period, String symptom) {
		String ret = "";
		String[] periodTags = null;
		switch(period) {
		case 0:
			periodTags = app.user.periodTag0;
			if (periodTags != null && periodTags.length != 0) {
				ret = c.getString(R.string.perioddes0, joinTags(periodTags));
			} else {
				ret = c.getString(R.string.perioddes0_0);
			}
			break;
		case 1:
			periodTags = app.user.periodTag1;
			if (periodTags != null && periodTags.length != 0) {
				ret = c.getString(R.string.perioddes1, joinTags(periodTags));
			} else {
				ret = c.getString(R.string.perioddes1_0);
			}
			break;
		case 2:
			periodTags = app.user.periodTag2;
			if (periodTags != null && periodTags.length != 0) {
				ret = c.getString(R.string.perioddes2, joinTags(periodTags));
			} else {
				ret = c.getString(R.string.perioddes2_0);
			}
			break;
		case 3:
			periodTags = app.user.periodTag3;
			if (periodTags != null && periodTags.length != 0) {
				ret = c.getString(R.string.perioddes3, joinTags(periodTags));
			} else {
				ret = c.getString(R.string.perioddes3_0);
			}
			break;
		}
		return ret;
	}
	
	/**
	 * Passes at most the first three tags, with a full-width comma separator, to
	 * CommonUtils.joinStrings; for example, five tags keep only the first three. Null or empty
	 * input returns an empty string.
	 */
	private String joinTags(String[] tags) {
		List<String> targetTags = new ArrayList<>();
		int max = 3;
		String ret = "";
		if (tags != null && tags.length > 0) {
			int count = Math.min(tags.length, max);
			for (int i = 0; i < count; ++i) {
				targetTags.add(tags[i]);
			};
			ret = CommonUtils.joinStrings(targetTags, "，");
		}
		return ret;
	}
	
}
