/*
 * Shows the result of a pregnancy-preparation test: a timeline of preparation start and expected
 * seed date with a positioned dot, two optional review texts, and a list of result dimensions that
 * stays expanded. onCreate picks the header and timeline image from intent flags, then starts
 * LoadResultTask. Its loadResult step fills the shared fields pregnantResult, selectList,
 * prepareStartTime, prepareSeedTime and prepareMonthtime, and showResult then builds the layout
 * from them. A new seed date returned by SettingseedtimeActivity redraws only the timeline. The
 * back-home path may store the seed date through YbRecordUtil and then closes with RESULT_OK.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.pregnant.util.PregnantResultHelper;
import com.telvenor.ylyh.base.pregnant.util.PregnantSummarizer;
import com.telvenor.ylyh.base.task.IgnitedAsyncTask;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.PartHighlighter;
import com.telvenor.ylyh.base.view.ExpandableListViewExtend;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.DimensionViewHolder;
import com.telvenor.ylyh.base.viewholder.HeaderViewHolder;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PregnantResultActivity extends YlyhBaseFragmentActivity implements
		LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener,
		FragmentBacic.OnActionListener {

	private static final String TAG = Logger2
			.getTag(PregnantResultActivity.class);

	public static final String RESULT = "1005";
	private static final int REQUEST_PREGNANTTEST = 1001;
	/**
	 * Request codes for startActivityForResult; in onActivityResult only REQUEST_SETTINGSEEDTIME
	 * has its own branch, and every other OK result closes this screen.
	 */
	private static final int REQUEST_PREGNANTYMTEST = 1002;
	private static final int REQUEST_SETTINGSEEDTIME = 1004;

	Context mContext;
	LayoutInflater inflater;
	ExpandableListViewExtend resultlistView;
	LinearLayout loadingView;
	TextView result_reviewpregnancy;
	TextView result_reviewdoctor;
	LinearLayout backHomeButton;
	LinearLayout progressBarLayout;
	TextView startseedtime;
	TextView expecttimeTextview;
	TextView bylinetitle;
	TextView showchildtimeTextview;
	TextView backhomeoruserbutton;
	TextView numdayafter;
	ScrollViewExtend myExtend;
	Userybinfo userYbinfo;
	/**
	 * Preparation start date plus pregnantResult.prepareMonth months, in yyyyMMdd form; it is
	 * passed to the seed-time settings screen.
	 */
	String prepareMonthtime;
	/**
	 * Expected seed date in yyyyMMdd form; loadResult sets it first, and the settings screen can
	 * replace it.
	 */
	String prepareSeedTime;
	/**
	 * Preparation start date in yyyyMMdd form, set by loadResult; drawTimeLine parses it, so it
	 * must be set before the layout is built.
	 */
	String prepareStartTime;
	String expect_time;

	/**
	 * Intent flags read in initView; viewresults also decides in loadResult whether a stored
	 * expect_time is used.
	 */
	boolean viewresults;
	boolean starthome;
	ImageView pregnantresultimg_point;
	PregnantResult pregnantResult;
	Button updchildtime;
	/**
	 * Answer ids from the "select" extra; PregnantSummarizer builds its result from them, and they
	 * go to SettingseedtimeActivity.
	 */
	ArrayList<Integer> selectList;

	/**
	 * Holds the start time in milliseconds from onStart; onDestroy overwrites it with the elapsed
	 * whole seconds, so 90500 ms becomes 90.
	 */
	long stayTime= 0;

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pregnantresult);
		// judgeFrom runs after setContentView because it uses findViewById, and before initView,
		// which starts loading.
		judgeFrom();
		initView();
	}

	private void initView() {
		mContext = this;
		inflater = getLayoutInflater();
		// viewresults hides the back-home button and shows the retest buttons once the layout is
		// built.
		viewresults = getIntent().getBooleanExtra("viewresults", false);
		starthome = getIntent().getBooleanExtra("starthome", false);
		TextView titleTv = (TextView) findViewById(R.id.header_title);
		myExtend = (ScrollViewExtend) findViewById(R.id.myscorllview);
		titleTv.setText("备孕测试结果");
		resultlistView = (ExpandableListViewExtend) findViewById(R.id.result_list);
		loadingView = (LinearLayout) findViewById(R.id.loadingview);
		result_reviewpregnancy = (TextView) findViewById(R.id.result_review_pregnancy);
		result_reviewdoctor = (TextView) findViewById(R.id.result_review_doctor);
		backHomeButton = (LinearLayout) findViewById(R.id.back_home);
		progressBarLayout = (LinearLayout) findViewById(R.id.showprogressbar);
		startseedtime = (TextView) findViewById(R.id.startseedtime);
		numdayafter = (TextView) findViewById(R.id.numdayafter);
		expecttimeTextview = (TextView) findViewById(R.id.expecttime);
		pregnantresultimg_point = (ImageView) findViewById(R.id.pregnantresultimg_point);
		updchildtime = (Button) findViewById(R.id.updchildtime);
		backhomeoruserbutton = (TextView) findViewById(R.id.backhomeoruserbutton);
		if (viewresults) {
			backHomeButton.setVisibility(View.GONE);
		} else {
			backHomeButton.setVisibility(View.VISIBLE);
		}

		// The label reads "back home" when starthome is set; otherwise the start-new-life parts
		// are shown and the label invites the user to start.
		if (starthome) {
			backhomeoruserbutton.setText(R.string.backhome);
		} else {
			findViewById(R.id.start_new_life).setVisibility(View.VISIBLE);
			findViewById(R.id.start_new_life_f).setVisibility(View.VISIBLE);
			backhomeoruserbutton.setText(R.string.startuser);
		}

		// Runs last so loadingView and myExtend are bound before the task's onTaskStarted uses
		// them.
		initDataTask();

	}

	private void judgeFrom() {
		final ImageView timeline = (ImageView) findViewById(R.id.timelineStatus);
		timeline.setVisibility(View.VISIBLE);
		boolean isFirstResultStart = getIntent().getBooleanExtra(
				"isFirstResultStart", false);
		boolean isTestDiseaseStart = getIntent().getBooleanExtra(
				"isTestDiseaseStart", false);
		// isFirstResultStart wins over isTestDiseaseStart; with neither, the common header is
		// hidden and the timeline image follows pregnancy state, or the timeline is hidden.
		if (isFirstResultStart) {
			findViewById(R.id.commonheaderpart).setVisibility(View.VISIBLE);
			PartHighlighter.highlightPart(this, 4);
			timeline.setImageResource(R.drawable.x_step4_header);
		} else if (isTestDiseaseStart){
			findViewById(R.id.commonheaderpart).setVisibility(View.VISIBLE);
			PartHighlighter.highlightPart(this, 2,true);
			timeline.setImageResource(R.drawable.x_step2_4_header);
		}else {
			findViewById(R.id.commonheaderpart).setVisibility(View.GONE);
			if (CommonUtils.isPregnancyActive(application)) {
				timeline.setImageResource(R.drawable.x_step4_stage2);
			} else if (application.isPregnant) {
				timeline.setImageResource(R.drawable.x_step4_stage1);
			} else {
				timeline.setVisibility(View.GONE);
			}
		}
	}

	private void initDataTask() {
		LoadResultTask task = new LoadResultTask();
		// connect ties the task to this activity, which the completion and failure callbacks then
		// receive as context.
		task.connect(this);
		task.execute(new PregnantResultActivity[] { this });
	}

	@Override
	public Loader<RESTLoader.RESTResponse> onCreateLoader(int arg0, Bundle arg1) {
		return null;
	}

	@Override
	public void onLoadFinished(Loader<RESTLoader.RESTResponse> arg0, RESTLoader.RESTResponse arg1) {

	}

	@Override
	public void onLoaderReset(Loader<RESTLoader.RESTResponse> arg0) {
	}

	private void creatResultLayout(ExpandableListViewExtend lv) {
		// Each review block is shown only when its text is non-empty; null or empty text hides the
		// whole block.
		if (!TextUtils.isEmpty(pregnantResult.reviewpregnancy)) {
			findViewById(R.id.result_reviewlinear_pregnancy).setVisibility(
					View.VISIBLE);
			result_reviewpregnancy.setText(pregnantResult.reviewpregnancy);
		} else {
			findViewById(R.id.result_reviewlinear_pregnancy).setVisibility(
					View.GONE);
		}

		if (!TextUtils.isEmpty(pregnantResult.reviewdoctor)) {
			findViewById(R.id.result_reviewlinear_doctor).setVisibility(
					View.VISIBLE);
			result_reviewdoctor.setText(pregnantResult.reviewdoctor);
		} else {
			findViewById(R.id.result_reviewlinear_doctor).setVisibility(
					View.GONE);
		}

		// Uses the dates set by loadResult, so this method only runs after the task completes.
		drawTimeLine(prepareStartTime, prepareSeedTime);

		if (viewresults) {
			findViewById(R.id.result_rester).setVisibility(View.VISIBLE);
			findViewById(R.id.resultymbutton).setVisibility(View.VISIBLE);
		}

		creatResultList(lv);

	}

	/**
	 * @param startTime
	 * @param seedTime
	 */
	private void drawTimeLine(String startTime, String seedTime) {
		// A ParseException in any date stops the rest of the drawing and is only logged; texts set
		// before it stay.
		try {
			// Elapsed days since the preparation start, used as the dot's fraction; a negative
			// count is clamped to 0 below.
			double tuqicha = Double.valueOf(DateUtil.daysBetweenDates(
					new Date(), AppConstants.DATE_FORMAT_YYYYMMDD.parse(startTime)));
			bylinetitle = (TextView) findViewById(R.id.bylinetitle);
			if (tuqicha < 0) {
				tuqicha = 0;
			}

			startseedtime
					.setText(AppConstants.DATE_FORMAT_SLASH_MONTH_DAY.format(AppConstants.DATE_FORMAT_YYYYMMDD
							.parse(startTime)));
			// Without a seed date only the start date is shown; the count label, seed date and dot
			// position are left as they are.
			if (!TextUtils.isEmpty(seedTime)) {
				// The +1 makes the label count the day itself, so a positive value means the seed
				// date is still ahead.
				int tianhou = DateUtil.daysBetweenDates(
						AppConstants.DATE_FORMAT_YYYYMMDD.parse(seedTime), new Date()) + 1;
				// The "days later" label appears only for a positive count and when the seed date
				// is not today.
				if (tianhou > 0
						&& !seedTime.equals(AppConstants.DATE_FORMAT_YYYYMMDD
								.format(new Date()))) {
					numdayafter.setVisibility(View.VISIBLE);
					numdayafter.setText(tianhou + "天后");
				} else {
					numdayafter.setVisibility(View.INVISIBLE);
				}
				expecttimeTextview
						.setText(AppConstants.DATE_FORMAT_SLASH_MONTH_DAY.format(AppConstants.DATE_FORMAT_YYYYMMDD
								.parse(seedTime)));
				// Length of the preparation period in days, from start to seed date, clamped at 0
				// so the dot's ratio never goes negative.
				double bbzqcha = DateUtil.daysBetweenDates(
						AppConstants.DATE_FORMAT_YYYYMMDD.parse(seedTime),
						AppConstants.DATE_FORMAT_YYYYMMDD.parse(startTime));
				if (bbzqcha < 0) {
					bbzqcha = 0;
				}
				// Fresh WRAP_CONTENT params replace the dot's old ones; only the left margin is
				// set afterwards.
				LinearLayout.LayoutParams layoutparames = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				double margintotupic = 0;
				ImageView issedstatus = (ImageView) findViewById(R.id.isSeedStatuspinkbg);
				ImageView isbystatus = (ImageView) findViewById(R.id.isbyStatuspinkbg);
				TextView bozhongqititle = (TextView) findViewById(R.id.bozhongqititle);

				// 若已添加怀孕扩展
				if (CommonUtils.isPregnancyActive(application)) {
					// With pregnancy active, both dots are full, the seed-period title and change
					// button are hidden, and the dot sits at 250dp, past the seed date.
					margintotupic = DensityUtil.dipToPx(mContext, 250);
					issedstatus.setImageResource(R.drawable.ix_step4_dot_full);
					isbystatus.setImageResource(R.drawable.ix_step4_dot_full);
					bylinetitle.setVisibility(View.VISIBLE);
					numdayafter.setVisibility(View.INVISIBLE);
					bozhongqititle.setVisibility(View.INVISIBLE);
					updchildtime.setVisibility(View.GONE);
					bylinetitle.setVisibility(View.VISIBLE);
				} else {
					// A seed date that is today or past puts the dot at 175dp plus 5px and shows
					// the preparation title.
					if (AppConstants.DATE_FORMAT_YYYYMMDD.parse(seedTime).compareTo(
							new Date()) <= 0) {
						margintotupic = DensityUtil.dipToPx(mContext, 175) + 5;
						bylinetitle.setVisibility(View.VISIBLE);
					} else {

						// 按已过天数占备孕周期的比例计算圆点位置
						int lengthpx = DensityUtil.dipToPx(mContext, 150);
						// Dot margin is 25dp−5px plus 150dp times elapsed/period. At density 2, 30
						// of 90 days gives 300×(30/90)+50−5 = 145px; a zero period gives 345px,
						// the end; zero elapsed gives 45px, the start.
						if (bbzqcha == 0) {
							margintotupic = lengthpx
									+ DensityUtil.dipToPx(mContext, 25) - 5;
						} else {
							if (tuqicha == 0) {
								margintotupic = DensityUtil.dipToPx(mContext,
										25.0f) - 5;
							} else {
								margintotupic = lengthpx
										* (tuqicha / bbzqcha)
										+ DensityUtil.dipToPx(mContext, 25.0f)
										- 5;
							}
						}
					}
					issedstatus.setImageResource(R.drawable.ix_step4_dot_empty);
					isbystatus.setImageResource(R.drawable.ix_step4_dot_full);
					updchildtime.setVisibility(View.VISIBLE);
					bozhongqititle.setVisibility(View.VISIBLE);
					bylinetitle.setVisibility(View.INVISIBLE);
				}

				// The cast truncates the fractional pixel value.
				layoutparames.leftMargin = (int) margintotupic;
				pregnantresultimg_point.setLayoutParams(layoutparames);
			}
		} catch (ParseException e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}

	}

	/**
	 * 生成列表
	 */
	private void creatResultList(ExpandableListViewExtend lv) {
		ResultAdapter adapter = new ResultAdapter();
		lv.setAdapter(adapter);
		// Groups are expanded after setAdapter, one per entry of dimensionArray.
		int NumofVod = pregnantResult.dimensionArray.size();
		for (int i = 0; i < NumofVod; i += 1) {
			lv.expandGroup(i);// 是否总是展开
		}
		// Returning true consumes the group click, so a group can't be collapsed.
		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;// 消费点击，分组保持展开
			}
		});

	}

	/**
	 * Groups are the entries of pregnantResult.dimensionArray by index; the children of a group
	 * are the content list PregnantResultHelper gives for that dimension.
	 */
	class ResultAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return pregnantResult.dimensionArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// A null or empty list counts as no children, so getChild is only called for groups
			// whose list has entries.
			List<PregnantResultContent> list = PregnantResultHelper
					.getInstance().getResultList(getGroup(groupPosition),
							mContext);
			if (list != null && list.size() > 0) {
				return list.size();
			}
			return 0;
		}

		@Override
		public DimensionResult getGroup(int groupPosition) {
			// valueAt takes entries in index order, which sets the group order on screen.
			return pregnantResult.dimensionArray.valueAt(groupPosition);
		}

		@Override
		public PregnantResultContent getChild(int groupPosition, int childPosition) {

			// Fetches the group's list again on each call and picks the item by position.
			return PregnantResultHelper.getInstance()
					.getResultList(getGroup(groupPosition), mContext)
					.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {

			// Positions serve as ids; hasStableIds returns false, so the list doesn't rely on them
			// across data changes.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			HeaderViewHolder groupView = null;
			// Inflates a row and attaches its holder only when no recycled view is given;
			// otherwise the holder comes from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_header_pregnant_result, null);
				groupView = new HeaderViewHolder(convertView);
				convertView.setTag(groupView);
			} else {
				groupView = (HeaderViewHolder) convertView.getTag();
			}
			DimensionResult data = getGroup(groupPosition);
			// The header binding also takes the current user's suid.
			groupView.bindHeader(mContext, data, application.user.suid);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			DimensionViewHolder childView = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_item_pergnant_result, null);

				childView = new DimensionViewHolder(convertView);
				convertView.setTag(childView);
			} else {
				childView = (DimensionViewHolder) convertView.getTag();
			}
			childView.bindResult(getChild(groupPosition, childPosition),
					getGroup(groupPosition), mContext);

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children aren't selectable, so rows only display data.
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The test list's OK result reaches the default branch of onActivityResult, which closes
		// this screen with RESULT_OK.
		if (id == R.id.ylyhTest) {
			Intent ymintend = new Intent(this, YMTestListActivity.class);
			startActivityForResult(ymintend, REQUEST_PREGNANTYMTEST);
		} else if (id == R.id.updchildtime) {
			Intent intent = new Intent();
			// The result and selection go to SettingseedtimeActivity through its static fields,
			// set before the launch; the dates go as extras.
			SettingseedtimeActivity.pregnantResult = pregnantResult;
			SettingseedtimeActivity.selectList = selectList;
			intent.putExtra("prepareSeedTime", prepareSeedTime);
			intent.putExtra("prepareMonthtime", prepareMonthtime);
			intent.setClass(mContext, SettingseedtimeActivity.class);
			startActivityForResult(intent, REQUEST_SETTINGSEEDTIME);
			overridePendingTransition(R.anim.slide_in_from_bottom, 0);
		} else if (id == R.id.header_btn_left) {
			finish();
		} else if (id == R.id.back_home) {
			backHomeLogic();
		} else if (id == R.id.result_rester) {
			setResult(RESULT_OK);
			finish();
		}

	}

	private void setBackHomeEnable(boolean isEnable) {
		if (isEnable) {
			backHomeButton.setEnabled(true);
			progressBarLayout.setVisibility(View.VISIBLE);
		} else {
			backHomeButton.setEnabled(false);
			progressBarLayout.setVisibility(View.GONE);

		}

	}

	private void backHomeLogic() {
		// The progress bar replaces the button label until finish.
		progressBarLayout.setVisibility(View.VISIBLE);
		backhomeoruserbutton.setVisibility(View.GONE);
		// Analytics events are sent only under that app name; the event id depends on the
		// "isStart" extra.
		if(CommonUtils.isPeanutAppName(mContext)){
			boolean isJustStart = getIntent().getBooleanExtra("isStart", false);
			if(isJustStart){
				  MobclickAgent.onEvent(this, "NEWX006-105");
			}else{
				MobclickAgent.onEvent(this, "X006-105");
			}
		}
		// Only when not pregnant is status 1 stored together with the current seed date, which may
		// come from the settings screen.
		if (!application.isPregnant) {
			YbRecordUtil.getInstance().setStatusAndExpectTime(
					1, prepareSeedTime);
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void OnActionTaken(Bundle bundle, String action) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case REQUEST_SETTINGSEEDTIME:
				if (data != null) {
					// 设置滚动到顶部
					myExtend.smoothScrollTo(0, 0);
					// The new seed date comes in the "prepareSeedTime" extra; the timeline is
					// redrawn with the same start date, and prepareMonthtime is not changed.
					prepareSeedTime = data.getStringExtra("prepareSeedTime");
					drawTimeLine(prepareStartTime, prepareSeedTime);
				}

				break;
			// Any other OK result passes RESULT_OK on and closes this screen.
			default:
				setResult(RESULT_OK);
				finish();
				break;
			}

		}
	}

	@Override
	protected void onStart() {
		
		// Set on every onStart, so after a return from another screen the stay is measured from
		// the last start.
		stayTime  = System.currentTimeMillis();
		application.addAppStatistic(PregnantResultActivity.class.getSimpleName(), "enter", "other", null);

		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Integer division drops the leftover milliseconds before the exit statistic is logged.
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic(PregnantResultActivity.class.getSimpleName(), "exit", String.valueOf(stayTime), null);

		super.onDestroy();
	}

	/**
	 * @describe 加载备孕结果信息
	 */
	private final class LoadResultTask extends IgnitedAsyncTask {
		/**
		 * Runs loadResult with the activity array passed to execute.
		 */
		@Override
		public Object run(Object[] params) throws Exception {
			return loadResult((PregnantResultActivity[]) params);
		}

		/**
		 * 执行成功
		 */
		@Override
		public boolean onTaskCompleted(Context context, Object result) {
			// The Integer that loadResult returns goes to showResult along with the connected
			// activity.
			return showResult((PregnantResultActivity) context, (Integer) result);
		}

		/**
		 * 执行失败
		 */
		@Override
		public boolean onTaskFailed(Context context, Exception exception) {
			return handleFailure((PregnantResultActivity) context, exception);
		}

		/**
		 * 开始执行
		 */
		@Override
		public boolean onTaskStarted() {
			// Hides the content and shows the loading view until showResult reverses it.
			loadingView.setVisibility(View.VISIBLE);
			myExtend.setVisibility(View.GONE);
			return true;
		}

		/**
		 * 执行逻辑
		 */
		public Integer loadResult(PregnantResultActivity... params) throws Exception {
			// Fills the shared fields that creatResultLayout and drawTimeLine read, so it must
			// finish before showResult.
			selectList = getIntent().getIntegerArrayListExtra("select");
			pregnantResult = PregnantSummarizer.getInstance().buildResult(
					selectList);  //生成备孕评估数据
			userYbinfo = YbRecordUtil.getInstance().getInfo();  //获取Y记录数据
			// Without a stored record, today serves as the start date.
			String startTime = userYbinfo != null ? userYbinfo.start_time
					: AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
			Date date = AppConstants.DATE_FORMAT_YYYYMMDD.parse(startTime);
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			// Calendar adds prepareMonth months and clamps the day, so a start on the 31st plus
			// one month lands on the last day of a shorter month.
			ca.add(Calendar.MONTH, pregnantResult.prepareMonth);
			prepareMonthtime = AppConstants.DATE_FORMAT_YYYYMMDD.format(ca.getTime());
			if (userYbinfo != null) {
				prepareStartTime = userYbinfo.start_time;
				// A stored expect_time is used only when viewing past results and it is non-empty;
				// otherwise the computed month date is the seed date.
				if (!TextUtils.isEmpty(userYbinfo.expect_time)
						&& viewresults) {
					prepareSeedTime = userYbinfo.expect_time;
				} else {
					prepareSeedTime = prepareMonthtime;
				}

			} else {
				prepareStartTime = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
				prepareSeedTime = prepareMonthtime;
			}
			// The value from the base run step is returned as this task's result.
			return (Integer) super.run(params);
		}

		public boolean showResult(PregnantResultActivity context,
				Integer result) {
			// The list and timeline are built before the loading view is swapped for the content,
			// which is then scrolled to the top.
			creatResultLayout(resultlistView);
			loadingView.setVisibility(View.GONE);
			myExtend.setVisibility(View.VISIBLE);
			myExtend.smoothScrollTo(0, 0);
			return super.onTaskCompleted(context, result);
		}

		public boolean handleFailure(PregnantResultActivity context,
				Exception exception) {
			return super.onTaskFailed(context, exception);
		}

	}
}
