/*
 * Fills one result card from a PregnantResultContent. It has two layouts: a titled one with a
 * red-dot heading and an HTML description, and a detail-only one used for the BEAUTIFUL state. The
 * constructor looks up the four text views once. bindDimension then resets visibility at its
 * start, so a reused card does not keep views hidden by an earlier item.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.PregnantState;

public class DimensionResultViewHolder2 {
	TextView dimensionTitle;
	TextView dimensionDesc;
	TextView beautifulDetail;
	TextView adviceDesc;
	
	
	public DimensionResultViewHolder2(View view) {
		dimensionTitle = (TextView) view.findViewById(R.id.dimensiontitle);
		dimensionDesc = (TextView)  view.findViewById(R.id.dimensiondesc);
		adviceDesc = (TextView)  view.findViewById(R.id.advicedesc);
		beautifulDetail = (TextView)  view.findViewById(R.id.beautifulDetail);

	}
	
	/**
	 * 为控件赋值
	 */
	public void bindDimension(PregnantResultContent content,Context context,DimensionResult dimension) {
		// Making these visible first undoes any GONE set by an earlier bind on this reused holder,
		// before the empty checks below decide again.
		dimensionDesc.setVisibility(View.VISIBLE);
		dimensionTitle.setVisibility(View.VISIBLE);
		adviceDesc.setVisibility(View.VISIBLE);
		dimensionTitle.setTextColor(context.getResources().getColor(R.color.gray3));
		dimensionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.showfragmentresultdotred, 0, 0, 0);
		if (!TextUtils.isEmpty(content.title)) {
			dimensionTitle.setText(content.title);
		} else {
			dimensionTitle.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content.desc)) {
			dimensionDesc.setText(Html.fromHtml(content.desc));
		} else {
			dimensionDesc.setVisibility(View.GONE);
		}
		
		
		// The advice line is shown a few lines up and then hidden here, so it ends GONE after
		// every bind.
		adviceDesc.setVisibility(View.GONE);
		// With no title in the BEAUTIFUL state, the description goes to beautifulDetail instead of
		// dimensionDesc. Example: an empty title and a non-empty desc leave dimensionTitle and
		// dimensionDesc GONE and show the HTML desc in beautifulDetail.
		if (TextUtils.isEmpty(content.title) && dimension.pregnantState == PregnantState.BEAUTIFUL) {	
			dimensionDesc.setVisibility(View.GONE);
			beautifulDetail.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(content.desc)) {
				beautifulDetail.setText(Html.fromHtml(content.desc));
			}
		} else {
			beautifulDetail.setVisibility(View.GONE);
		}
	}
}
