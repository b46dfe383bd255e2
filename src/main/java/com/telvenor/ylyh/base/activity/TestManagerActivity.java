/*
 * Shows the user's menstrual-constitution test status and a pregnancy health test entry, and opens
 * the matching test or result screen. refreshResult reads the user and pregnancy state from the
 * application singleton and writes it into the labels. It runs in onCreate and again on every
 * activity result, so the labels reflect whatever a child screen changed. onClick picks a test
 * screen or a result screen depending on whether a result already exists. onActivityResult chains
 * screens by request code and closes this one with RESULT_OK after some flows.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.UserUtil;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionRepository;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.TimeFormatter;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TestManagerActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
	private static final String TAG = AppLogger.getTag(TestManagerActivity.class);
	Context mContext;
	// 月经体质
	TextView ymTizhi, ymLastTime;
	// 中医体质
	TextView zhongyiLastTime;
	// 中医显示体质结果
	TextView pregnantShowTextView;
	// 中医体质项
	MyTestRecord zhongyiMyRecord = null;
	YlyhApplication application;
	// 已知疾病
	int[] disease;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testmanager);
		mContext = this;
		// Read once at creation. The pregnancy branches in onClick and refreshResult treat a null
		// or empty array as no known disease.
		disease = UserUtil.getInstance().getDisease();
		((TextView) findViewById(R.id.header_title)).setText(R.string.healthtest);
		findViewById(R.id.header_btn_right).setVisibility(View.GONE);

		ymTizhi = (TextView) findViewById(R.id.ymTizhi);
		ymLastTime = (TextView) findViewById(R.id.ymLastTime);
		pregnantShowTextView = (TextView) findViewById(R.id.zhongyiTizhi);
		zhongyiLastTime = (TextView) findViewById(R.id.zhongyiLastTime);

		// This must run before the isPregnant check below, because refreshResult is what assigns
		// the application field.
		refreshResult();
		if (application.isPregnant) {
			findViewById(R.id.pregnanttestLayout).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ymTestLayout) {
			// A null or empty ymType means no menstrual test is on record, so the test list opens;
			// otherwise the saved result is shown.
			if (TextUtils.isEmpty(application.user.ymType)) {
				startActivityForResult(new Intent(this, YMTestListActivity.class), REQUEST_YMTEST);
			}else{
				startActivityForResult(new Intent(this, YMResultActivity.class), REQUEST_YMRESULT);
			}
			return;
		}else if (id == R.id.pregnanttestLayout) {
			// 如果已经测过就看结果
			if (application.isPregnant && (disease == null || disease.length == 0)) {
				Intent intent = new Intent();
				Userybtest latestTest = YbRecordUtil.getInstance().getLatestTest();
				intent.putExtra("viewresults", true);
				intent.putExtra("select", CommonUtils.toList(latestTest.detail));
				intent.setClass(mContext, PregnantResultActivity.class);
				startActivityForResult(intent, REQUEST_PREGNANTDISEASE);
			}else{
				startActivityForResult(new Intent(this, PregnantDiseaseTestActivity.class), REQUEST_PREGNANTDISEASE);
			}
			return;
		}

		if (id == R.id.header_btn_left) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code, including cancellations, so the labels never lag
		// behind a child screen.
		refreshResult();

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A finished menstrual test closes this screen, but RESULT_OK reaches the caller only
			// when the user is not pregnant.
			case REQUEST_YMTEST:
				if (application.isPregnant==false) {
					setResult(RESULT_OK);
				}
				finish();
				break;
			case REQUEST_YMRESULT:
				// Returning OK from the result screen starts a retest through the test list.
				startActivityForResult(new Intent(this, YMTestListActivity.class), REQUEST_YMTEST);
				break;
			case REQUEST_PREGNANTTEST:
				setResult(RESULT_OK);
				finish();
				break;
			case REQUEST_TIZHITEST:
				refreshResult();
				break;
			// After the disease questionnaire, the pregnancy test opens with "starthome". Its own
			// OK then arrives as REQUEST_PREGNANTTEST, which closes this screen.
			case REQUEST_PREGNANTDISEASE:{
				Intent intent2 = new Intent();
				intent2.putExtra("starthome", true);
				intent2.setClass(this, PregnantTestActivity.class);
				startActivityForResult(intent2, REQUEST_PREGNANTTEST);
			}
			break;
			case REQUEST_HEALTHTARGET:{
				Intent intent2 = new Intent();
				List<String> positiveTestKeys = PregnantQuestionRepository.getInstance().getPositiveTestKeys();
				// "showsiqi" is added only when the repository reports at least one positive test
				// key; a null or empty list leaves it out.
				if (positiveTestKeys != null && positiveTestKeys.size() > 0) {
					intent2.putExtra("showsiqi", true);
				}
				setResult(RESULT_OK, intent2);
				finish();
			}
			break;
			default:
				break;
			}
		}
	}

	private static final int REQUEST_YMTEST = 1000;
	private static final int REQUEST_TIZHITEST = 1001;
	private static final int REQUEST_YMRESULT = 1002;
	private static final int REQUEST_TIZHIRESULT = 1003;
	private static final int REQUEST_PREGNANTTEST = 1004;
	private static final int REQUEST_HEALTHTARGET = 1005;
	private static final int REQUEST_PREGNANTDISEASE = 1006;

	/**
	 * ymLastTime is written only when a menstrual result exists, so with no test it keeps its
	 * layout text.
	 */
	private void refreshResult() {
		// 月经体质
		application = YlyhApplication.getInstance();
		if (TextUtils.isEmpty(application.user.ymType)) {
			ymTizhi.setText(R.string.notest);
		} else {
			ymTizhi.setText(ConstitutionUtil.getPatternName(application.user.ymType, mContext));
			ymLastTime.setText(getString(R.string.showtestTime, TimeFormatter.formatTimeAgo(this,application.user.ymTestTime)));
		}
		// 怀孕状态
		if (!application.isPregnant || (disease != null && disease.length > 0)) {
			pregnantShowTextView.setText(R.string.notest);
		} else {
			application.calculateCurrentState();
			pregnantShowTextView.setText(R.string.tested);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session hook, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
