/*
 * Keeps the title, rating bar and text box of one evaluation row. bind fills them from a title and
 * an EvaluateParam that may be null.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.EvaluateParam;

/**
 * 评价 item 的 view 元素： method_title,myRatingBar,evaluatecontentEditText
 */
public class EvaluateViewHolder {
	public RatingBar ratingBar = null;
	public EditText contentEdit = null;
	TextView titleView = null;

	public EvaluateViewHolder(View contentView) {
		if (contentView != null) {
			this.titleView = (TextView) contentView
					.findViewById(R.id.method_title);
			this.ratingBar = (RatingBar) contentView
					.findViewById(R.id.myRatingBar);

			this.contentEdit = (EditText) contentView
					.findViewById(R.id.evaluatecontentEditText);
		}
	}

	/**
	 * The holder must be built from a non-null view, because the fields stay null otherwise. A
	 * non-empty star must be numeric for Float.valueOf. An empty star or empty content leaves that
	 * widget unchanged.
	 */
	public void bind(String title, EvaluateParam param) {
		this.titleView.setText(title);
		if(param!=null){
			if(!TextUtils.isEmpty(param.star)){
				this.ratingBar.setRating(Float.valueOf(param.star));
			}
			if(!TextUtils.isEmpty(param.content)){
				this.contentEdit.setText(param.content);
			}
		}
		
	}

}
