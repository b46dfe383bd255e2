/*
 * Fills a flow layout with one StriveShowView tile per review entry. Each tile shows the entry's
 * name and either how many times effort was made or a not-yet placeholder, with a different
 * background and text colour. bindStriveReviews clears the flow layout first, so repeated calls
 * replace the tiles rather than adding to them.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.view.StriveShowView;
import com.telvenor.ylyh.base.widget.FlowLayout;
import com.telvenor.ylyh.datamodel.MattersandtagReview;

import java.util.List;

public class StriveReviewViewHolder {
	
	private static final String logTag = Logger2.getTag(StriveReviewViewHolder.class);
	FlowLayout flowLayout;
	LinearLayout listLayout;
	TextView listTitle;
	TextView listCount;
	
	int itemWidth;
	int itemHeight;
	
	View itemView;
	StriveShowView currentStriveView;
	/**
	 * Static, so each constructor call replaces it for every holder.
	 */
	static YlyhApplication app;

	public StriveReviewViewHolder(Context context, View view, LayoutInflater inflater) {
		app = YlyhApplication.getInstance();
		
		flowLayout = (FlowLayout) view
				.findViewById(R.id.itemmattersreview);
		itemView = inflater.inflate(R.layout.mattersandtagreview, null);
		listLayout = (LinearLayout) itemView.findViewById(R.id.listviewlayout);
		listTitle = (TextView) itemView
				.findViewById(R.id.listviewtitle);
		listCount = (TextView) itemView.findViewById(R.id.listviewcount);
	}
	
	public void bindStriveReviews(Context context, List<MattersandtagReview> mattersAndtagReviews) {
		// Tiles from an earlier bind are removed before the new ones are added.
		flowLayout.removeAllViews();
		currentStriveView = new StriveShowView(context);
		
		// mattersAndtagReviews must not be null; an empty list leaves the flow layout empty.
		for (MattersandtagReview msart : mattersAndtagReviews) {
			
			currentStriveView = new StriveShowView(context);

			// A count above zero shows, for example, 努力3次 for a count of 3 on the filled
			// background. Zero or a negative count shows 还未努力过 in the unavailable colour.
			if (msart.count > 0) {
				currentStriveView.listviewlayout.setBackgroundResource(R.drawable.strive_bg_have);
				currentStriveView.listviewtitle.setText(msart.type_name);
				currentStriveView.listviewcount.setText("努力" + msart.count + "次");
				currentStriveView.listviewcount.setTextColor(context.getResources().getColor(R.color.themetextcolor));
			} else {
				currentStriveView.listviewlayout.setBackgroundResource(R.drawable.strive_bg_no);
				currentStriveView.listviewtitle.setText(msart.type_name);
				currentStriveView.listviewcount.setText("还未努力过");
				currentStriveView.listviewcount.setTextColor(context.getResources().getColor(R.color.unavailable));
			}
			flowLayout.addView(currentStriveView);
		}
	}

}
