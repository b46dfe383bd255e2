/*
 * Inflates a header layout and fills it from the application's user record: the stored type name,
 * how long ago the test was taken, and a button that opens the test list activity for a result.
 * The constructor finds the views, hooks up the click listener and calls refresh once. refresh
 * reads the user record each time it runs, so it must be called again for the view to show a
 * changed test time or type.
 */
package com.telvenor.ylyh.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.YMTestListActivity;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.TimeFormatter;

public class WebTopView extends LinearLayout implements View.OnClickListener {

	/**
	 * Used for formatting and resources, and cast to Activity in onClick, so the view must be
	 * created with an Activity context.
	 */
	Context context;
	YlyhApplication application;
	public TextView type1TextView, type2TextView, descTextView;
	public Button testButton;

	public WebTopView(Context context) {
		this(context, null);
	}

	public WebTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_web_top, this, true);
		type1TextView = (TextView) findViewById(R.id.text_type1);
		type2TextView = (TextView) findViewById(R.id.text_type2);
		descTextView = (TextView) findViewById(R.id.text_desc);
		testButton = (Button) findViewById(R.id.btn_test);

		testButton.setOnClickListener(this);
		application = YlyhApplication.getInstance();
		refresh();
	}

	public void refresh() {
		long time = application.user.ymTestTime;
		String testTimeString = TimeFormatter.formatTimeAgo(context, time);
		String typeName = ConstitutionUtil.getPatternName(
				application.user.ymType, context);
		// Categories 2, 1 and 0 pick the red, yellow and light-green button styles. Any other
		// value matches no case and leaves every view as it was.
		switch (TimeFormatter.getAgeCategory(time)) {
		case 2:
			// Category 2 is the only case that shows type1TextView and the description, with
			// type2TextView hidden.
			type1TextView.setVisibility(VISIBLE);
			type2TextView.setVisibility(GONE);
			testButton.setVisibility(VISIBLE);
			descTextView.setVisibility(VISIBLE);
			type1TextView.setText(String.format("我的月经类型：%s", typeName));
			testButton.setText(String.format("测试于%s，点击重测", testTimeString));
			testButton.setClickable(true);
			testButton.setBackgroundResource(R.drawable.btn_red_border);
			break;
		case 1:
			type1TextView.setVisibility(GONE);
			type2TextView.setVisibility(VISIBLE);
			testButton.setVisibility(VISIBLE);
			descTextView.setVisibility(GONE);
			type2TextView.setText(String.format("我的月经类型：%s", typeName));
			testButton.setText(String.format("测试于%s，可重测", testTimeString));
			testButton.setClickable(true);
			testButton.setBackgroundResource(R.drawable.btn_yellow_border);
			break;
		case 0:
			type1TextView.setVisibility(GONE);
			type2TextView.setVisibility(VISIBLE);
			testButton.setVisibility(VISIBLE);
			descTextView.setVisibility(GONE);
			type2TextView.setText(String.format("我的月经类型：%s", typeName));
			testButton.setText(String.format("测试于%s", testTimeString));
			testButton.setBackgroundResource(R.drawable.btn_light_green_border);
			// In category 0 the button only shows the test time and cannot be clicked, so onClick
			// is not reached from it.
			testButton.setClickable(false);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Starts the test list with request code 1000 and a true "from" extra. The cast throws
		// ClassCastException if context is not an Activity.
		if (viewId == R.id.btn_test) {
			Intent intent = new Intent(context, YMTestListActivity.class);
			intent.putExtra("from", true);
			((Activity) context).startActivityForResult(intent, 1000);
		}
	}

}
