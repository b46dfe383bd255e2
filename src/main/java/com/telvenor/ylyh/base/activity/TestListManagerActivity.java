/*
 * Serves as a health-test hub: onCreate sets the header, shows how long ago the last test ran,
 * runs refreshResult and reveals the preparation plan entry for pregnant users. Taps open a test,
 * a result page, a diagnosis page or the preparation plan for a result, choosing the target by app
 * variant and stored test type. onActivityResult calls refreshResult for every reply and, on
 * RESULT_OK, either chains into the next screen or sets this screen's result and closes, so one
 * flow can pass through several request codes.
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
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.TimeFormatter;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 健康检测页面
 */
public class TestListManagerActivity extends YlyhBaseFragmentActivity implements
		View.OnClickListener {
	private static final String TAG = Logger2
			.getTag(TestListManagerActivity.class);
	Context mContext;
	private static final int REQUEST_YMTEST = 1000;// 邮脉级联检测
	private static final int REQUEST_TIZHITEST = 1001;// 体质检测
	private static final int REQUEST_YMRESULT = 1002;// 邮脉检测结果
	private static final int REQUEST_TIZHIRESULT = 1003;// 体质检测结果
	private static final int REQUEST_PREGNANTTEST = 1004;//孕期检测
	private static final int REQUEST_HEALTHTARGET = 1005;//目标检测结果
	private static final int REQUEST_MYDIAGNOSISPAGE = 1006;//第一次使用跳转诊疗页面
	private static final int REQUEST_PREGNANTRESULT = 1007;//备孕资料也跳转孕期诊疗首页

	TextView ymLastTime;
	MyTestRecord zhongyiMyRecord = null;
	/**
	 * Declares its own application field, hiding the inherited one of the same name; onCreate and
	 * refreshResult both assign it from YlyhApplication.getInstance().
	 */
	YlyhApplication application;
	/**
	 * Read once in onCreate; refreshResult only reads it, so while it is empty a pregnant user's
	 * state is recalculated on every refresh.
	 */
	int[] disease;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testlistmanager);
		mContext = this;
		application = YlyhApplication.getInstance();
		disease=UserUtil.getInstance().getDisease();
		TextView title = (TextView) TestListManagerActivity.this
				.findViewById(R.id.header_title);
		title.setText(R.string.healthtest);
		findViewById(R.id.header_btn_right).setVisibility(View.GONE);
		ymLastTime = (TextView) findViewById(R.id.ymLastTime);
		ymLastTime.setText(getString(R.string.showtestTime,
				TimeFormatter.formatTimeAgo(mContext,
						application.user.ymTestTime)));
		refreshResult();

		// The preparation plan row is only ever made visible here, never hidden.
		if(application.isPregnant){
			findViewById(R.id.preparationplanRelative).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ymTestLayout) {
			if(CommonUtils.isPeanutAppName(mContext)){
				// In this variant a latest test must exist, since its detail is read without a
				// null check.
				Userybtest userybtest = YbRecordUtil.getInstance().getLatestTest();
				Intent intent=new Intent();
				intent.putExtra("viewresults", true);
				intent.putExtra("select", CommonUtils.toList(userybtest.detail));
				intent.setClass(mContext, MyDiagnosisPageActivity.class);
				startActivityForResult(intent, REQUEST_MYDIAGNOSISPAGE);
			}else{
				// Users without a stored ymType take the test; others see their result first.
				if (TextUtils.isEmpty(application.user.ymType)) {
					Intent intent = new Intent(mContext, YMTestListActivity.class);
					startActivityForResult(intent, REQUEST_YMTEST);
				} else {
					Intent intent = new Intent(mContext, YMResultActivity.class);
					startActivityForResult(intent, REQUEST_YMRESULT);
				}
			}
		}else if(id == R.id.preparationplanRelative){
			Intent intent=new Intent();
			intent.putExtra("sidebar", true);
			intent.setClass(mContext, PreparationPlanActivity.class);
			startActivityForResult(intent, REQUEST_PREGNANTRESULT);
		}else if (id == R.id.header_btn_left) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		refreshResult();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Pregnant users leave without setResult, so the caller gets the default
			// RESULT_CANCELED.
			case REQUEST_YMTEST:
				if(!application.isPregnant){
					setResult(RESULT_OK);
				}
				finish();
				break;
			case REQUEST_HEALTHTARGET:
				Intent intentResult=new Intent();
				List<String> results=PregnantQuestionRepository.getInstance().getPositiveTestKeys();
				// showsiqi is added only when at least one positive test key exists; RESULT_OK is
				// returned either way.
				if(results!=null&&results.size()>0){
					intentResult.putExtra("showsiqi", true);
				}
				setResult(RESULT_OK,intentResult);
				finish();
				break;
			case REQUEST_TIZHITEST:
				refreshResult();
				break;
			case REQUEST_PREGNANTTEST:
				setResult(RESULT_OK);
				finish();
				break;
			// After the diagnosis page the test list opens with starthome; its success arrives as
			// REQUEST_PREGNANTTEST, which returns RESULT_OK and closes.
			case REQUEST_MYDIAGNOSISPAGE:
				Intent intent=new Intent();
				intent.putExtra("starthome", true);
				intent.setClass(TestListManagerActivity.this, YMTestListActivity.class);
				startActivityForResult(intent, REQUEST_PREGNANTTEST);
				break;
			case REQUEST_YMRESULT:
				// Retaking from the result page reuses REQUEST_YMTEST, so a finished retest closes
				// this screen too.
				startActivityForResult(new Intent(
						TestListManagerActivity.this,
						YMTestListActivity.class), REQUEST_YMTEST);
				break;
			}
		}
	}


	/**
	 * Called from onCreate and on every activity result, and a second time for REQUEST_TIZHITEST
	 * replies.
	 */
	private void refreshResult() {
		application = YlyhApplication.getInstance();
		//备孕结果如果没有算出来，重新计算一次
		if(application.isPregnant&&(disease==null||disease.length==0)){
			application.calculateCurrentState();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause are paired so the analytics session covers the time
		// this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
