/*
 * Titled count panel whose background, title, count text and count color come from XML attributes
 * read once in the constructor. Later changes go through the public child fields.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class StriveShowView extends LinearLayout{
	public LinearLayout listviewlayout;
	public TextView listviewtitle;
	public TextView listviewcount;
	public StriveShowView(Context context) {
		this(context, null);
	}
	public StriveShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.mattersandtagreview, this);
		listviewlayout = (LinearLayout) findViewById(R.id.listviewlayout);
		listviewtitle = (TextView) findViewById(R.id.listviewtitle);
		listviewcount = (TextView) findViewById(R.id.listviewcount);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StriveShowView, 0, 0);
		// Each attribute is optional, and a missing background, title or count leaves whatever the
		// inflated layout defines.
		Drawable background = ta.getDrawable(R.styleable.StriveShowView_viewbackground);
		if(background!=null){
			listviewlayout.setBackgroundDrawable(background);
		}
		CharSequence titleCount = ta.getText(R.styleable.StriveShowView_viewtiltle);
		if(titleCount!=null){
			listviewtitle.setText(titleCount);
		}
		
		CharSequence count = ta.getText(R.styleable.StriveShowView_viewcount);
		if(count!=null){
			listviewcount.setText(count);
		}
		// A missing viewcolor gives white. A color value of 0, which is fully transparent, is
		// skipped and leaves the layout's own text color.
		int color = ta.getColor(R.styleable.StriveShowView_viewcolor, Color.WHITE);
		if(color!=0){
			listviewcount.setTextColor(color);
		}
		ta.recycle();
	}
}
