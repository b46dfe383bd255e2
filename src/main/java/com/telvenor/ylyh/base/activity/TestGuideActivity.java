/*
 * Opens the first health test list from the start button and relays its outcome: on RESULT_OK the
 * returned "tizhicode" and "score" are passed back to this screen's caller, and on any reply to
 * that request this screen then closes.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 健康首测
 * 
 *
 */
public class TestGuideActivity extends YlyhBaseFragmentActivity implements
		View.OnClickListener {
	private static final int REQUEST_TEST = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testguide);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_start) {
			Intent intent = new Intent();
			intent.setClass(this, YMFirstTestListActivity.class);
			startActivityForResult(intent, REQUEST_TEST);
			// The analytics event is sent only when CommonUtils.isPeanutAppName returns false.
			if (!CommonUtils.isPeanutAppName(this)) {
				MobclickAgent.onEvent(this, "002");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_TEST:
			if(resultCode==RESULT_OK){
				String tizhicode=data.getStringExtra("tizhicode");
				// A missing score reads as 0; data is used without a null check, so a RESULT_OK
				// reply must carry an Intent.
				Double score=data.getDoubleExtra("score", 0);
				Intent intentResult = new Intent();
				intentResult.putExtra("tizhicode", tizhicode);
				intentResult.putExtra("score", score);
				setResult(RESULT_OK,intentResult);
				finish();
			}else{
				finish();
			}
			break;
		}
	}

}
