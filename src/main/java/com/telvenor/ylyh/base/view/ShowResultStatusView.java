/*
 * Status cell that switches between three displays: a plain status label, a progress dot, and a
 * current-status block with a health percentage. The constructor fills the label from the
 * currentStatus XML attribute. After that, setProgressDotAnimation, setNormalStatus and
 * setHealthPercent each change the visibility of the same child views, so the last call made
 * decides what is shown.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.pregnant.util.ResultLevel;

public class ShowResultStatusView extends LinearLayout{
	public ShowResultStatusView(Context context) {
		this(context, null);
	}
	public ImageView progressDotImageView;
	public TextView status;
	public TextView currentStatus;
	public TextView healthPercent;
	public RelativeLayout allLayout;
	Context mContext;
	public LinearLayout showCurrentStatusLayout;
	/**
	 * This flag is read only in the constructor, where it is still false, so the current-status
	 * block starts hidden. Changing it later does not rerun that check.
	 */
	public boolean isCurrentStatus = false;
	public ShowResultStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflate(context, R.layout.showresultstatusview, this);
		progressDotImageView = (ImageView) findViewById(R.id.progress_dot);
		status = (TextView) findViewById(R.id.status);
		currentStatus = (TextView) findViewById(R.id.currentStatus);
		healthPercent = (TextView) findViewById(R.id.healthPercent);
		allLayout = (RelativeLayout) findViewById(R.id.allLayout);
		showCurrentStatusLayout = (LinearLayout) findViewById(R.id.showCurrentStatus);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ShowResultStatusView, 0, 0);
		Drawable background = ta
				.getDrawable(R.styleable.ShowResultStatusView_status_view_background);
		if (background != null) {
		}

		CharSequence statusText = ta
				.getText(R.styleable.ShowResultStatusView_currentStatus);
		String statusContent = statusText == null ? null : statusText.toString();
		// A status of exactly four characters is split into two lines of two; for example, "ABCD"
		// becomes "AB", a newline, then "CD". Text of any other length is shown as given.
		if (!TextUtils.isEmpty(statusContent)) {
			if (statusContent.length() == 4) {
				String str1 = statusContent.substring(0, 2);
				String str2 = statusContent.substring(2, 4);
				status.setText(str1+"\n"+str2);
			} else {
				status.setText(statusContent);
			}
		}

		// The same attribute also fills currentStatus, without the split. When the attribute is
		// missing, getText returns null and the TextView is left empty.
		currentStatus.setText(ta
				.getText(R.styleable.ShowResultStatusView_currentStatus));
		if(isCurrentStatus){
			showCurrentStatusLayout.setVisibility(View.VISIBLE);
		}else{
			showCurrentStatusLayout.setVisibility(View.GONE);
		}
		ta.recycle();
	}
	
	/**
	 * alpha is passed to ImageView.setAlpha(int), which takes 0 to 255. Hiding the dot does not
	 * bring the status label back; setNormalStatus does that.
	 */
	public void setProgressDotAnimation(boolean show, int alpha) {
		if (show) {
			status.setVisibility(View.GONE);
			progressDotImageView.setVisibility(View.VISIBLE);
			progressDotImageView.setAlpha(alpha);
		} else {
			progressDotImageView.setVisibility(View.GONE);
		}

	}

	public void setNormalStatus(){
		progressDotImageView.setVisibility(View.GONE);
		showCurrentStatusLayout.setVisibility(View.GONE);
		status.setVisibility(View.VISIBLE);
	}
	
	public void setHealthPercent(ResultLevel resultLevel,int percent){
		status.setVisibility(View.GONE);
		showCurrentStatusLayout.setVisibility(View.VISIBLE);
		progressDotImageView.setVisibility(View.GONE);
		healthPercent.setVisibility(View.VISIBLE);
		// For BAD results the complement is shown; for example, a percent of 30 gives 70 in the
		// outhealthpercent string. Otherwise percent goes into healthpercent unchanged.
		if(resultLevel==ResultLevel.BAD){
			healthPercent.setText(mContext.getString(R.string.outhealthpercent, 100-percent));
		}else{
			healthPercent.setText(mContext.getString(R.string.healthpercent, percent));
		}
	}
}
