/*
 * Shows a result screen built from two inputs: the answer list passed in the "select" intent
 * extra, and the current user's stored ymTest answers. When a network is available, it first asks
 * a REST loader for the percentage that goes with the ymTest score; otherwise it goes straight on
 * with 0. ResultCalculationTask then works out the level, the question list and one
 * argument-carrying fragment per dimension. Its completion handler paints the four status views
 * and shows the default tab. A radio group swaps those fragments into one container, while a
 * handler-driven runnable cycles a dot animation until the task sets progress to 0.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.adapter.YmQuestionAdapter;
import com.telvenor.ylyh.base.data.McNewsCache;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.NormalResultFragment;
import com.telvenor.ylyh.base.fragment.PregnantEnvironmentFragment;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.pregnant.util.PregnantResultHelper;
import com.telvenor.ylyh.base.pregnant.util.PregnantSummarizer;
import com.telvenor.ylyh.base.pregnant.util.ResultLevel;
import com.telvenor.ylyh.base.pregnant.util.ResultLevelCalculator;
import com.telvenor.ylyh.base.task.IgnitedAsyncTask;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.PartHighlighter;
import com.telvenor.ylyh.base.util.ResultStatusHelper;
import com.telvenor.ylyh.base.util.YMResultUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.view.ShowResultStatusView;
import com.telvenor.ylyh.model.BundleResultContent;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.ResultPercent;
import com.telvenor.ylyh.model.TestResultContent;
import com.telvenor.ylyh.model.YMResult;
import com.telvenor.ylyh.model.YMTestResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDiagnosisPageActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>,View.OnClickListener, FragmentBacic.OnActionListener {
	
	private static final String TAG = AppLogger.getTag(MyDiagnosisPageActivity.class);
	View loadingView;
	View showContentView;
	LoaderManager loaderManager;
	/**
	 * Request code for PreparationPlanActivity; onActivityResult only reacts when this code comes
	 * back with RESULT_OK.
	 */
	private static final int REQUEST_RESULTPLAN = 10000;
	LinearLayout backHomeLayout;
	/**
	 * 坏的状态的控件
	 */
	ShowResultStatusView badStatusView;
	/**
	 * 普通的状态的控件
	 */
	ShowResultStatusView normalStatusView;
	/**
	 * 好的状态的控件
	 */
	ShowResultStatusView goodStatusView;
	/**
	 * 最好的状态的控件
	 */
	ShowResultStatusView bestStatusView;
	/**
	 * 单选的分类对于的布局
	 */
	RadioGroup classificationRadioGroup;
	Context mContext;
	/**
	 * 综合调理方案的Fragment
	 */
	Fragment dangerFragment;
	/**
	 * 好的生活习惯的Fragment
	 */
	Fragment habitFragment;
	/**
	 * 舒缓压力的Fragment
	 */
	Fragment pressureFragment;
	/**
	 * 产妇体重的Fragment
	 */
	Fragment weightFragment;
	/**
	 * 孕期环境的Fragment
	 */
	Fragment pregnantEnvironmentFragment;
	/**
	 * Bundle key under which every result fragment receives its BundleResultContent argument.
	 */
	public final static String KEY_BUNDLERESULT = "key_bundleResult"; 
	/**
	 * 返回或者更换按钮
	 */
	TextView backHomeOrUserButton;
	/**
	 * 产妇体质的测试结果
	 */
	YMTestResult ymTestResult;
	/**
	 * 展示进度动画的
	 */
	LinearLayout showProgressLayout;
	/**
	 * Its scroll offsets are saved and restored around each fragment swap in updateShowPage.
	 */
	ScrollViewExtend myScrollView;
	/**
	 * Formatted date of today plus pregnantResult.prepareMonth months, set inside calculateResult.
	 * It stays null until that step runs, and handleBackHome passes it on to YbRecordUtil.
	 */
	String prepareSeedTime;
	/**
	 * 收录在什么页面停留的时间
	 */
	long stayTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mContext = this;
		loaderManager = getSupportLoaderManager();
		// typeButton is static and so outlives earlier instances of this screen; resetting it to 2
		// here means the first onResume does not switch away from the default tab.
		typeButton = 2;
		setContentView(R.layout.activity_mydiagnosispage);
		initView();
		// show content
		showContentView();
		// Runs the dot animation once on the main thread. Every later step is posted through
		// handler every 500 ms, and this continues until the task sets progress to 0 or the
		// screen is destroyed.
		progressingThread.run();
		// Starts the chain that ends in initDataTask, either after the loader answers or directly
		// when offline.
		getPercent();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		// header initialization
		initHeaderView();
		initHeaderPart();
		loadingView = findViewById(R.id.loadingView);
		showContentView = findViewById(R.id.showContent);
		backHomeLayout = (LinearLayout) findViewById(R.id.back_home);
		bestStatusView =  (ShowResultStatusView) findViewById(R.id.bestStatus);
		goodStatusView =  (ShowResultStatusView) findViewById(R.id.goodStatus);
		normalStatusView =  (ShowResultStatusView) findViewById(R.id.normalStatus);
		badStatusView =  (ShowResultStatusView) findViewById(R.id.badStatus);
		classificationRadioGroup = (RadioGroup) findViewById(R.id.classificationRadioGroup);
		myScrollView = (ScrollViewExtend) findViewById(R.id.myScrollView);
		RadioButton pregnantButton = (RadioButton) findViewById(R.id.pregnantButton);
		backHomeOrUserButton = (TextView) findViewById(R.id.backhomeoruserbutton);
		showProgressLayout =  (LinearLayout) findViewById(R.id.showprogressbar);
		// Checked before the change listener is attached, so this does not call updateShowPage
		// while the fragments are still null.
		pregnantButton.setChecked(true);
		setGroupButtonOnClickListener();
		showNormalBackHomeButton();
		showBottomButton();
	}
	
	/**
	 * 头部的展示，注册或者未注册，设置Header的轮廓的展示
	 */
	private void initHeaderPart() {
		ImageView headerImageViewPart = (ImageView) findViewById(R.id.headerImageViewPart);
		TextView userName = (TextView) findViewById(R.id.userName);
		userName.setVisibility(View.GONE);
		// isStart is tested first, so if both isStart and isTestDiseaseStart are true, the isStart
		// header wins. With neither flag, the normal header shows the user's nickname, or the
		// unregistered label when there is no user or the nickname is empty.
		if(getIntent().getBooleanExtra("isStart", false)) {
			findViewById(R.id.normal_header).setVisibility(View.GONE);
			findViewById(R.id.commonHeaderPart).setVisibility(View.VISIBLE);
			PartHighlighter.highlightPart(this, 3);
			headerImageViewPart.setImageResource(R.drawable.intro_header_3);
			headerImageViewPart.setVisibility(View.VISIBLE);
		} else if (getIntent().getBooleanExtra("isTestDiseaseStart", false)) {
			findViewById(R.id.normal_header).setVisibility(View.GONE);
			findViewById(R.id.commonHeaderPart).setVisibility(View.VISIBLE);
			PartHighlighter.highlightPart(this, 2,true);
			headerImageViewPart.setImageResource(R.drawable.intro_header_3_2);
			headerImageViewPart.setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.commonHeaderPart).setVisibility(View.GONE);
			findViewById(R.id.normal_header).setVisibility(View.VISIBLE);
			headerImageViewPart.setVisibility(View.GONE);
			userName.setVisibility(View.VISIBLE);
			if(application.user != null && !TextUtils.isEmpty(application.user.nickname)) {
				userName.setText(application.user.nickname);
			}else {
				userName.setText(R.string.unregisteruser);
			}
		}
	}
	private void setGroupButtonOnClickListener() {
		classificationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.pregnantButton) {
					// 孕期环境
					updateShowPage(2);
				}else if(checkedId == R.id.weightButton) {
					// 产妇体重
					updateShowPage(6);
				}else if(checkedId == R.id.habitButton) {
					//	好的生活习惯
					updateShowPage(1);
				}else if(checkedId == R.id.pressureButton) {
					// 舒缓压力
					updateShowPage(5);
				}else if(checkedId == R.id.otherButton) {
					// 综合调理方案
					updateShowPage(3);
				}
			}
		});
	}

	private void initHeaderView() {
		TextView mHeaderTitle = (TextView) findViewById(R.id.header_title);
		TextView mHeaderTitleTime = (TextView) findViewById(R.id.header_title_time);
		
		mHeaderTitle.setText(R.string.pregnantedbasicresult);
		mHeaderTitleTime.setText(AppConstants.DATE_FORMAT_SLASH_DATE.format(new Date()));
		
	}
	
	/**
	 * 请求测试分数对应的百分比，没有网络时直接计算结果
	 */
	private void getPercent() {
		// With no user or no stored answers, calculateMCResult returns null and there is no score
		// to send, so the request is skipped and the task runs with percent 0.
		if(NetworkHelper.isNetworkConnected(mContext)) {
			ymTestResult = calculateMCResult();
			if (ymTestResult == null) {
				initDataTask(0.0f);
				return;
			}
			Bundle params = new Bundle();
			params.putString("test_score", String.valueOf(ymTestResult.score));
			Bundle loaderArgs = new Bundle();
	        loaderArgs.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/record/percent"));
	        loaderArgs.putParcelable("ARGS_PARAMS", params);
	        // restartLoader rather than initLoader, so a new GET is issued even if loader 1012 is
	        // still held by the LoaderManager.
	        loaderManager.restartLoader(1012, loaderArgs, this);
		}else {
			initDataTask(0.0f);
		}
		
	}
	
	@Override
	public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
		// Only id 1012 with non-null args yields a loader, a GET RESTLoader built from the uri and
		// params packed in getPercent; any other case returns null.
		if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            switch (id) {
            case 1012:
                return new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, params, true);
            default:
                break;
            }
        }
        return null;
	}

	@Override
	public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse restResponse) {
		if(loader != null) {
			String response = restResponse.getData();
			switch (loader.getId()) {
			case 1012:
				if(NetworkHelper.isResponseOk(restResponse)) {
					AppLogger.logVerbose(TAG, response);
					ResultPercent resultPercent = JsonHelper.getInstance().fromJson(response, ResultPercent.class);
					// The server's percent string is inverted before display; for example "30"
					// becomes 100 - 30 = 70.0f, which reaches applyHealthLevelStyle. A failed
					// response falls back to 0.0f, the same as the offline case.
					initDataTask(100-Float.parseFloat(resultPercent.percent));
				}else {
					initDataTask(0.0f);
				}
				break;
			}
			// Dropping the loader after one delivery keeps it from redelivering the same response,
			// and the next getPercent starts fresh through restartLoader.
			loaderManager.destroyLoader(loader.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.header_btn_left_bg || id == R.id.header_btn_left) {
			finish();
		} else if (id == R.id.back_home) {
			handleBackHome();
		} else if (id == R.id.layout_restest) {
			// Clears the saved test result and reports RESULT_OK, so the caller can start the test
			// over.
			application.settings.setSavedTestResult("");
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * 处理返回首页的事件
	 */
	private void handleBackHome() {
		// The analytics event is only sent when CommonUtils.isPeanutAppName is true, and the event
		// name depends on the isStart extra.
		if (CommonUtils.isPeanutAppName(mContext)) {
			if(getIntent().getBooleanExtra("isStart", false)) {
				MobclickAgent.onEvent(this, "NEWX006-105");
			}else {
				MobclickAgent.onEvent(this, "X006-105");
			}
		}
		// Uses prepareSeedTime, which the calculation task fills in; that is why the back-home
		// layout stays disabled while the task runs.
		YbRecordUtil.getInstance().setStatusAndExpectTime(1, prepareSeedTime);
		Intent intent = new Intent();
		intent.setClass(mContext, PreparationPlanActivity.class);
		intent.putExtra("fromMyDiagnosis", true);
		// Passes both start flags on, so the plan screen can pick the same header mode as this
		// one.
		intent.putExtra("isTestDiseaseStart", getIntent().getBooleanExtra("isTestDiseaseStart", false));
		intent.putExtra("isStart", getIntent().getBooleanExtra("isStart", false));
		startActivityForResult(intent, REQUEST_RESULTPLAN);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the plan screen finishes with RESULT_OK, this screen also returns RESULT_OK and
		// closes, passing the result back down the stack.
		if (requestCode == REQUEST_RESULTPLAN && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void showLoadingView() {
    	if (loadingView != null) {
    		loadingView.setVisibility(View.VISIBLE);
    	}
    	showContentView.setVisibility(View.GONE);
    }
    
	private void showContentView() {
    	if (loadingView != null) {
    		loadingView.setVisibility(View.GONE);
    	}
    	showContentView.setVisibility(View.VISIBLE);
    }
	
	@Override
    protected void onStart() {
		// Reset on every onStart, so the time logged at destroy is measured from the most recent
		// start.
		stayTime = System.currentTimeMillis();
		application.addAppStatistic("MyDiagnosisPage", "enter", null, null);
    	super.onStart();
    }
	
	@Override
    protected void onDestroy() {
		// stayTime is reused: it holds a start timestamp in milliseconds and becomes elapsed whole
		// seconds here; for example 90,500 ms later it becomes 90.
		stayTime = (System.currentTimeMillis() - stayTime)/1000;
		application.addAppStatistic("MyDiagnosisPage", "exit", String.valueOf(stayTime), null);
		// Removes any pending dot-animation step, so the runnable is not run again after the
		// screen is gone.
		handler.removeCallbacks(progressingThread);
    	super.onDestroy();
    }
	
	/**
	 * Runs the whole result calculation for one percent value. Its callbacks lock and unlock the
	 * back-home layout, stop the dot animation and show the default tab.
	 */
	private final class ResultCalculationTask extends IgnitedAsyncTask<MyDiagnosisPageActivity, MyDiagnosisPageActivity, TestResultContent> {
        
        /**
         * Percentage from the server, already inverted, or 0 when offline or the request failed;
         * used only for styling the status views.
         */
        float percent;
    	ResultCalculationTask(float percent) {
    		this.percent = percent;
    	}
        
        @Override
        public boolean onTaskStarted() {
        	// Disabled until prepareSeedTime exists, because handleBackHome needs it.
        	backHomeLayout.setEnabled(false);
            return true;
        }
        
        @Override
        public TestResultContent calculateResult(MyDiagnosisPageActivity... params) throws Exception {
        	TestResultContent resultContent = new TestResultContent();
        	//pregnant result
        	PregnantResult pregnantResult = calculatePregnantResult();
        	Calendar calendar = Calendar.getInstance();
        	// The prepare month count is added to the current date; for example three months from
        	// the 15th of one month gives the 15th of the month three later.
        	calendar.add(Calendar.MONTH, pregnantResult.prepareMonth);
        	prepareSeedTime = AppConstants.DATE_FORMAT_YYYYMMDD.format(calendar.getTime());
        	ResultLevel level = ResultLevelCalculator.calculateLevel(pregnantResult);
        	AppLogger.logVerbose(TAG, "score===="+level);
        	resultContent.resultLevel = level;
        	//private result
        	if (ymTestResult == null) {
        		ymTestResult = calculateMCResult();
			}
        	resultContent.ymTestResult = ymTestResult;
        	//ym result
        	YMResult result = YMResultUtil.getResult(mContext,ymTestResult.tizhiCode);
        	resultContent.ymResult = result;
        	// question list
        	resultContent.ymQuestionList = McNewsCache.getInstance().getExplainList(ymTestResult.tizhiCode);
        	
        	// Builds the five tab fragments as a side effect; updateShowPage does nothing until
        	// all of them exist.
        	initFragment(result,pregnantResult,ymTestResult);
        	return resultContent;
        }

        @Override
        public boolean onTaskCompleted(MyDiagnosisPageActivity context, TestResultContent result) {
        	backHomeLayout.setEnabled(true);
        	if (result != null) {
        		// Setting progress to 0 makes the next scheduled animation step apply order 0 and
        		// then stop rescheduling.
        		progress = 0;
        		//set level
        		ResultStatusHelper.applyHealthLevelStyle(percent, result.resultLevel, bestStatusView, goodStatusView, normalStatusView, badStatusView);
        		//初始化体质问题列表
        		initYmQuestionListView(result.ymQuestionList);
        	}
            // Called even when result is null; updateShowPage itself returns early if any fragment
            // is missing.
            updateShowPage(2);
            return super.onTaskCompleted(context, result);
        }
        
        @Override
        public boolean onTaskFailed(MyDiagnosisPageActivity context, Exception error) {
            // If the failure happened after prepareSeedTime was set, going back home is still
            // allowed; otherwise the layout stays disabled.
            backHomeLayout.setEnabled(prepareSeedTime != null);
            progress = 0;
            return super.onTaskFailed(context, error);
        }
    }
	
	/**
	 * Each call creates a new task bound to this activity with connect before it runs.
	 */
	private void initDataTask(float percent) {
		ResultCalculationTask calculationTask = new ResultCalculationTask(percent);
		calculationTask.connect(this);
		calculationTask.execute(this);
    }

	@Override
	public void OnActionTaken(Bundle params, String actionType) {
		
	}
	
	private void initYmQuestionListView(List<String> datas) {
		FixedListView questionListView = (FixedListView) findViewById(R.id.ymQuestionList);
		View view = LayoutInflater.from(mContext).inflate(R.layout.header_ymquestion_list, null);
		questionListView.removeHeaderView(view);
		// The explanation header is added only when tizhiCode is anything other than "Z"; the list
		// itself always gets an adapter over the given strings.
		if (!TextUtils.equals(ymTestResult.tizhiCode, "Z")) {
			questionListView.addHeaderView(view);
		}
		questionListView.setAdapter(new YmQuestionAdapter(datas, mContext));
	}
	
	private PregnantResult calculatePregnantResult() {
		// The "select" extra holds the integer answers that PregnantSummarizer turns into a
		// PregnantResult.
		ArrayList<Integer> selects = getIntent().getIntegerArrayListExtra(
                "select");
		PregnantResult pregnantResult = PregnantSummarizer.getInstance()
                .buildResult(selects);
		return pregnantResult;
	}
	
	/**
	 * Turns the user's stored ymTest JSON object into integer keys and values, then analyses them.
	 * For example {"3":2} becomes {3=2}. It returns null when there is no user or the map is empty
	 * or missing, and a key that is not numeric makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private YMTestResult calculateMCResult() {
		if (application.user == null) {
			return null;
		}
		Map<String, Integer> m = JsonHelper.getInstance().fromJson(application.user.ymTest, Map.class);
		YMTestResult analyse = null;
		if (null != m && m.size() > 0) {
			Map<Integer, Integer> ans = new HashMap<Integer, Integer>(m.size());
			for (Map.Entry<String, Integer> x : m.entrySet()) {
				String keys = x.getKey();
				int values = x.getValue();
				int key = Integer.parseInt(keys);
				ans.put(key, values);
			}
			analyse = new YMResultUtil().analyse(ans);
		}
		return analyse;
	}
	
	private void initFragment(YMResult ymResult,PregnantResult pregnantResult,YMTestResult ymTestResult) {
		// Walks every entry of dimensionArray by position. The dimension codes 1, 2, 3, 5 and 6
		// are the same ones updateShowPage and the radio buttons use; any other code is ignored.
		// If a code is absent, its fragment stays null.
		if(pregnantResult != null && pregnantResult.dimensionArray != null && pregnantResult.dimensionArray.size() > 0) {
			int size = pregnantResult.dimensionArray.size();
			int mode;
			DimensionResult dimensionResult;
			for (int i = 0; i < size; i++) {
				dimensionResult = pregnantResult.dimensionArray.valueAt(i);
				if(dimensionResult != null) {
					List<PregnantResultContent> resultList = PregnantResultHelper.getInstance().getResultList(dimensionResult, mContext);
					mode = dimensionResult.dimension;
					switch (mode) {
					case 1:
						initHabitFragment(resultList,dimensionResult);
						break;
					case 5:
						initPressureFragment(resultList,dimensionResult);
						break;
					case 2:
						// Only the environment tab also receives the ymTest result and YMResult;
						// the other four get just their content list and dimension result.
						initPregnantEnvironmentFragment(resultList,ymTestResult,dimensionResult,ymResult);
						break;
					case 6:
						initWeightFragment(resultList,dimensionResult);
						break;
					case 3:
						initDangerFragment(resultList,dimensionResult);
						break;
					}
				}
			}
		}
	}
	/**
	 * 初始化综合调理方案
	 * @param pregnantResultContents
	 * @param dimensionResult
	 */
	private void initDangerFragment(List<PregnantResultContent> pregnantResultContents,DimensionResult dimensionResult) {
		// Each call replaces any earlier fragment in this field with a new one that carries only
		// its arguments.
		dangerFragment = new NormalResultFragment();
		Bundle bundle = new Bundle();
		BundleResultContent resultContent = new BundleResultContent();
		resultContent.pregnantResultContents = pregnantResultContents;
		resultContent.dimensionResult = dimensionResult;
		bundle.putSerializable(KEY_BUNDLERESULT, resultContent);
		dangerFragment.setArguments(bundle);
	}
	/**
	 * 初始化舒缓压力
	 * @param pregnantResultContents
	 * @param dimensionResult
	 */
	private void initPressureFragment(List<PregnantResultContent> pregnantResultContents,DimensionResult dimensionResult) {
		pressureFragment = new NormalResultFragment();
		Bundle bundle = new Bundle();
		BundleResultContent resultContent = new BundleResultContent();
		resultContent.pregnantResultContents = pregnantResultContents;
		resultContent.dimensionResult = dimensionResult;
		bundle.putSerializable(KEY_BUNDLERESULT, resultContent);
		pressureFragment.setArguments(bundle);
	}
	/**
	 * 初始化好的生活习惯
	 * @param pregnantResultContents 内容的集合
	 * @param dimensionResult		
	 */
	private void initHabitFragment(List<PregnantResultContent> pregnantResultContents,DimensionResult dimensionResult) {
		habitFragment = new NormalResultFragment();
		Bundle bundle = new Bundle();
		BundleResultContent resultContent = new BundleResultContent();
		resultContent.pregnantResultContents = pregnantResultContents;
		resultContent.dimensionResult = dimensionResult;
		bundle.putSerializable(KEY_BUNDLERESULT, resultContent);
		habitFragment.setArguments(bundle);
	}
	
	/**
	 * 初始化产妇体重
	 * @param pregnantResultContents
	 * @param dimensionResult
	 */
	private void initWeightFragment(List<PregnantResultContent> pregnantResultContents,DimensionResult dimensionResult) {
		weightFragment = new NormalResultFragment();
		Bundle bundle = new Bundle();
		BundleResultContent resultContent = new BundleResultContent();
		resultContent.pregnantResultContents = pregnantResultContents;
		resultContent.dimensionResult = dimensionResult;
		bundle.putSerializable(KEY_BUNDLERESULT, resultContent);
		weightFragment.setArguments(bundle);
	}
	
	/**
	 * 初始化孕期环境
	 * @param pregnantResultContents
	 * @param ymTestResult
	 * @param dimensionResult
	 * @param ymResult
	 */
	private void initPregnantEnvironmentFragment(List<PregnantResultContent> pregnantResultContents,YMTestResult ymTestResult,DimensionResult dimensionResult,YMResult ymResult) {
		// Uses PregnantEnvironmentFragment, unlike the four other dimensions, which all share
		// NormalResultFragment.
		pregnantEnvironmentFragment = new PregnantEnvironmentFragment();
		Bundle bundle = new Bundle();
		BundleResultContent resultContent = new BundleResultContent();
		resultContent.ymTestResult = ymTestResult;
		resultContent.pregnantResultContents = pregnantResultContents;
		resultContent.dimensionResult = dimensionResult;
		resultContent.ymResult = ymResult;
		bundle.putSerializable(KEY_BUNDLERESULT, resultContent);
		pregnantEnvironmentFragment.setArguments(bundle);
	}
	
	/**
	 * Scroll position captured just before a fragment swap and scrolled back to afterwards.
	 */
	int scrollViewX=0;
	int scrollViewY=0;
	/**
	 * 根据不同的TypeButton切换对于的布局
	 * @param typeButton
	 */
	private void updateShowPage(int typeButton) {
		// Until every one of the five fragments has been built, any tab change or resume request
		// is ignored.
		if(pregnantEnvironmentFragment == null || weightFragment == null || habitFragment == null
				|| pressureFragment == null || dangerFragment == null) {
			return;
		}
		// Stored in the static field so onResume can show the same tab again later.
		MyDiagnosisPageActivity.typeButton = typeButton;
		scrollViewX = myScrollView.getScrollX();
		scrollViewY = myScrollView.getScrollY();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// Codes outside 1, 2, 3, 5 and 6 replace nothing, but the transition is still set and
		// committed.
		switch (typeButton) {
		case 3:
			//综合调理方案布局
			beginTransaction.replace(R.id.fragmentContent, dangerFragment);
			break;
		case 1:
			//产妇的好的生活习惯页面的展示
			beginTransaction.replace(R.id.fragmentContent, habitFragment);
			break;
		case 2:
			// 孕期环境的页面布局
			beginTransaction.replace(R.id.fragmentContent, pregnantEnvironmentFragment);
			break;
		case 5:
			// 产妇的舒缓压力的页面布局
			beginTransaction.replace(R.id.fragmentContent, pressureFragment);
			break;
		case 6:
			// 产妇的体重的页面布局
			beginTransaction.replace(R.id.fragmentContent, weightFragment);
			break;
		}
		beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		beginTransaction.commit();
		// Scrolls back to the saved offsets, so switching tabs keeps the view near where the user
		// was.
		myScrollView.smoothScrollTo(scrollViewX, scrollViewY);
	}
	
	/**
	 * Current step of the dot animation, cycling 1 to 4; 0 stops the cycle.
	 */
	int progress = 1;
	/**
	 * Static, so the chosen tab code is shared by every instance and kept across instance
	 * recreation.
	 */
	private static int typeButton = 2;
	/**
	 * 展示显示“更换”的按钮
	 */
	private void showNormalBackHomeButton() {
		backHomeOrUserButton.setText(R.string.backupplanpregnancy);
		// Only the progress layout is hidden here; the button text is set but its visibility is
		// left unchanged.
		showProgressLayout.setVisibility(View.GONE);
	}
	/**
	 * 根据是否查看结果展示底部的按钮
	 */
	private void showBottomButton() {
		// When viewing earlier results, only the retest control is shown; otherwise only the
		// back-home layout is shown.
		if(getIntent().getBooleanExtra("viewresults", false)) {
			findViewById(R.id.resultRetest).setVisibility(View.VISIBLE);
			backHomeLayout.setVisibility(View.GONE);
		}else {
			findViewById(R.id.resultRetest).setVisibility(View.GONE);
			backHomeLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏按钮，显示加载的进度
	 */
	private void showLoadingBackHomeButton() {
		backHomeOrUserButton.setVisibility(View.GONE);
		showProgressLayout.setVisibility(View.VISIBLE);
	}
	Runnable progressingThread = new Runnable() {
		@Override
		public void run() {
			AppLogger.logVerbose(TAG, progress+"");
			// The order is applied before progress changes, so order 0 is still drawn once on the
			// final run.
			ResultStatusHelper.applyProgressDotOrder(progress, badStatusView, normalStatusView, goodStatusView, bestStatusView);
			
			if (progress == 0) {
				
			}else {
				// The sequence goes 1, 2, 3, 4, 1, … with one step every 500 ms.
				if (progress >= 4) {
					progress = 1;
				}else {
					progress++;
				}
				handler.postDelayed(this, 500);
			}
		}
	};
	
	/**
	 * Used only to post and remove the animation runnable; messages are passed straight to the
	 * default handling.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onResume() {
		
		// Shows the last chosen tab again on return unless it is the default 2. Before the task
		// has built the fragments, updateShowPage returns without doing anything.
		if (typeButton != 2) {
			updateShowPage(typeButton);
		}
		super.onResume();
	}
}
