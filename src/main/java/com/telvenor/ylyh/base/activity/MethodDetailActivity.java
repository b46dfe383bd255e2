/*
 * Shows a detail screen whose list is filled by FinishWayDetailListAdapter with two identical
 * label strings. It hides the right header button, closes on the left header button, and reports
 * resume and pause to Umeng's MobclickAgent so that time on the page is counted.
 */
package com.telvenor.ylyh.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.adapter.FinishWayDetailListAdapter;
import com.telvenor.ylyh.base.view.FixedListView;
import com.umeng.analytics.MobclickAgent;

public class MethodDetailActivity extends YlyhBaseFragmentActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_method_detail);
		TextView title = (TextView) findViewById(R.id.header_title);
		title.setText(R.string.waydetail);

		findViewById(R.id.header_btn_right).setVisibility(View.GONE);
		// Two entries with the same text; the array length sets how many rows the adapter gets.
		String[] arr = new String[2];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = "制作方法";
		}
		FinishWayDetailListAdapter adapter = new FinishWayDetailListAdapter(this, arr);
		FixedListView finshwaydetaillist = (FixedListView) findViewById(R.id.finshwaydetaillist);
		finshwaydetaillist.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_btn_left) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause are called in pairs so the analytics session covers
		// the time this page is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
