/*
 * Custom relative layout that inflates a record row with a logo, an HTML content line, a detail
 * line and an explanation line. setContent fills all of them in one call, and each part is shown
 * or hidden by its own argument.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class ShowRecordView extends RelativeLayout{
	public ShowRecordView(Context context) {
		this(context, null);
	}
	
	Context mContext;
	ImageView showRecordLogoView;
	TextView showRecordContent;
	TextView showRecordDetail;
	TextView showExplain;
	
	public ShowRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflate(context, R.layout.showrecordview, this);
		showRecordLogoView = (ImageView) findViewById(R.id.showRecordLogo);
		showRecordContent = (TextView) findViewById(R.id.showRecordContent);
		showRecordDetail = (TextView) findViewById(R.id.showRecordDetail);
		showExplain = (TextView) findViewById(R.id.showExplain);
	}
	
	/**
	 * drawble is a drawable resource id and color is a color resource id. A zero drawble hides the
	 * logo, and null or empty content hides the content line.
	 */
	public void setContent(int drawble, String content, boolean showDetail,int color){
		if(drawble!=0){
			showRecordLogoView.setVisibility(View.VISIBLE);
			showRecordLogoView.setImageResource(drawble);
		}else{
			showRecordLogoView.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(content)){
			showRecordContent.setVisibility(View.VISIBLE);
			// The explanation line appears only when content includes the text of the note_ymgo
			// string resource, and it then shows a fixed message.
			if(content.contains(mContext.getString(R.string.note_ymgo))){
				showExplain.setVisibility(View.VISIBLE);
				showExplain.setText("直到褐色血完全消失，月经才算是真的结束了哦，你可以随时重选日期，修改记录月经结束的时间。");
			}else{
				showExplain.setVisibility(View.GONE);
			}
			// Content that carries a font tag keeps the colors from its markup, so the resource
			// color is applied only when that substring is absent.
			if(!content.contains("font")){	
				showRecordContent.setTextColor(mContext.getResources().getColor(color));
			}
			showRecordContent.setText(Html.fromHtml(content));
		}else{
			showRecordContent.setVisibility(View.GONE);
		}
		
		if(showDetail){
			showRecordDetail.setVisibility(View.VISIBLE);
			showRecordDetail.setTextColor(mContext.getResources().getColor(color));
		}else{
			showRecordDetail.setVisibility(View.GONE);
		}
	} 
	
}
