/*
 * Runs a menstrual-health questionnaire. It loads the test-type-0 questions through ORMLite, sorts
 * them by type into four sections of a pinned-header expandable list, and adds a footer form for
 * birthday, last period start, cycle length and period length. Radio checks in the adapter update
 * answerArray and answerList; these decide whether the fourth section shows and move
 * currentQuestion forward. Picker dialogs fill the footer through OnActionTaken. Submit turns the
 * answers into a tag map, saves the user's profile, period, test record and menses state, and then
 * opens the pregnancy test or returns the code and score.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.UserUtil;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.LoadingView;
import com.telvenor.ylyh.base.fragment.SelectDateView;
import com.telvenor.ylyh.base.fragment.SelectDayView;
import com.telvenor.ylyh.base.fragment.SelectPeriodDaysView;
import com.telvenor.ylyh.base.fragment.SelectYmdView;
import com.telvenor.ylyh.base.fragment.ShowTips;
import com.telvenor.ylyh.base.fragment.TestGiveupView;
import com.telvenor.ylyh.base.util.ClickThrottle;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.PartHighlighter;
import com.telvenor.ylyh.base.util.YMResultUtil;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.ExplainView;
import com.telvenor.ylyh.base.view.PinnedHeaderListView;
import com.telvenor.ylyh.base.viewholder.QuestionViewHolder2;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.model.YMPeriod;
import com.telvenor.ylyh.model.YMTestResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity and its inner TestAdapter share state through fields: the adapter reads
 * countSpliter, answerArray, answerList and currentQuestion every time it draws a row, and its
 * check listener writes them back.
 */
@SuppressLint("HandlerLeak")
public class YMFirstTestListActivity extends YlyhBaseFragmentActivity
		implements View.OnClickListener, FragmentBacic.OnActionListener {

	/**
	 * Option indexes stored as the second value of each answerArray pair. getChildView passes the
	 * same number to RadioGroup.getChildAt, so each value has to match the child position of its
	 * button in the row layout.
	 */
	public static final int ANSWER_ONE_SELECTED = 0;
	public static final int ANSWER_TWO_SELECTED = 1;
	public static final int ANSWER_THREE_SELECTED = 2;
	public static final int ANSWER_FOUR_SELECTED = 3;

	private static final String TAG = Logger2
			.makeLogTag(YMFirstTestListActivity.class);

	public static final String ISTART = "isStart";
	public static final String SCORE = "score";
	public static final String TIZHICODE = "tizhicode";
	/**
	 * Section headings, indexed by group position 0 to 3 in getGroupView and
	 * configurePinnedHeader. There must be exactly four of them to match getGroupCount.
	 */
	private static final String[] title = {
			"根据你一年的月经情况回答以下问题", "你的经期或前后是否容易伴随以下问题",
			"根据一年来的感受回答是否有如下症状", "是否被诊断有如下器质性疾病" };
	/**
	 * The four answer levels. They go to ClickThrottle.buildSymptomSummary, and its result is
	 * rendered as HTML in the lead header only when it is non-empty.
	 */
	private static final String[] explanation = { "从未发生过", "发生过，次数不多，我并不担心",
			"这个问题经常出现，有些担心", "基本上每次都是这样，很困扰我" };
	/**
	 * Every question with testType 0, sorted by type and then orderId. Its size sets the length of
	 * answerArray and answerList and the value of countSpliter[3].
	 */
	private List<YMQuestion> questionList;
	/**
	 * One list per section, filled from questions of type 1, 2, 3 and 5 in that order.
	 */
	private List<List<YMQuestion>> ymQuestions = new ArrayList<List<YMQuestion>>();
	/**
	 * One 0/1 flag per flat question index. The value 1 means the answer counts as an occurrence.
	 * If any entry is 1, the fourth section is shown.
	 */
	private List<Integer> answerList;
	private HashMap<String, Integer> lastAnswerMap;
	// check the options
	private boolean handleCheck = true;
	/**
	 * Becomes true once the last required question has been answered. It is ANDed with checkInfo()
	 * to enable submit, both here and in OnActionTaken.
	 */
	private boolean allAnswer = false;

	// views
	LoadingView loadingView;
	/**
	 * Starts out disabled in initView. Only setBtnSubmit changes its look and enabled state.
	 */
	RelativeLayout btn_submit;
	private TestGiveupView testGiveupView;

	private Dao<MyTestRecord, Integer> myTestRecordDao;

	private LayoutInflater inflater;

	// list view
	PinnedHeaderListView testListView = null;
	/**
	 * Flat index of the one question whose options are shown. Rows before it are styled as
	 * answered and rows after it as pending. It only grows, except for being pinned back to
	 * countSpliter[2] when the fourth section is hidden.
	 */
	int currentQuestion = 0;
	/**
	 * Cumulative end index of each section in flat order. For sections of 6, 6, 8 and 4 questions
	 * it holds {6, 12, 20, 24}, so flat index 14 is group 2, child 2.
	 */
	int[] countSpliter = new int[4];
	private int yearNow = 0;
	Calendar calendar;
	Context context;
	private String lastYMDay;
	private String birthday;
	/**
	 * Zero means the value has not been picked yet. checkInfo requires both to be non-zero.
	 */
	private int menstrualCycle = 0, mensesDay = 0;
	private double score;
	private String tizhiCode;
	private boolean isHealth = false;
	private boolean isPregnant = false;// 备孕

	private TextView textSelectBrith, textSelectLastMenarche, textSelectMenstrualCycle, textSelectMensesDay;
	SelectDayView selectMensesDayView;

	private TextView textViewSubmit;
	ExplainView explainView;
	int color_text_selected, color_text_selecting, color_text_noselect;
	/**
	 * The range chosen in the "not sure" cycle picker. Submit stores them as the long and short
	 * period days.
	 */
	private int shortDay, longDay;
	/**
	 * For each flat index, a pair of the question's tagID and the chosen option (0 to 3), or -1
	 * when unanswered. Its order follows questionList.
	 */
	ArrayList<android.util.Pair<Integer, Integer>> answerArray;
	private boolean addUserInfo = false;

	/**
	 * initView has to run first: it sets inflater, and initYmTestPage uses that to inflate the
	 * list header and footer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addUserInfo = getIntent().getBooleanExtra("addUserInfo", false);
		context = YMFirstTestListActivity.this;
        application.settings.setTestState(-1);
		setContentView(R.layout.activity_test_yima);
		initView();
		initYmTestPage();
	}

	private void initView() {
		// The special edition shows a different layout block, highlights part 1 and relabels the
		// submit button. The same check changes the lead header and what happens after submit.
		if (CommonUtils.isSpecialEdition(context)) {
			findViewById(R.id.showpartlayout).setVisibility(View.VISIBLE);
			findViewById(R.id.showcommlayout).setVisibility(View.GONE);
			PartHighlighter.highlightPart(this, 1);
			TextView textView = (TextView) findViewById(R.id.btn_status);
			textView.setText(R.string.nextlookymresut);
		} else {
			findViewById(R.id.showpartlayout).setVisibility(View.GONE);
			findViewById(R.id.showcommlayout).setVisibility(View.VISIBLE);
		}
		selectMensesDayView = new SelectDayView();
		lastAnswerMap = new HashMap<String, Integer>();
		inflater = getLayoutInflater();
		calendar = Calendar.getInstance();
		yearNow = calendar.get(Calendar.YEAR);
		// Both flags are copied onto the user profile during submit.
		isHealth = getIntent().getBooleanExtra("isHealth", false);
		isPregnant = getIntent().getBooleanExtra("isChildren", false);//是否是备孕 版
		TextView textView = (TextView) findViewById(R.id.header_title);
		String testString = getString(R.string.ymtest);
		if (isPregnant) {//如果是备孕版
			textView.setText(testString + "-备孕版");
		} else {
			textView.setText(testString);
		}
		findViewById(R.id.header_btn_right).setVisibility(View.INVISIBLE);
		btn_submit = (RelativeLayout) findViewById(R.id.btn_submit);
		btn_submit.setEnabled(false);
		btn_submit.setOnClickListener(this);
		textViewSubmit = (TextView) btn_submit.findViewById(R.id.btn_status);
	}

	private void initYmTestPage() {
		QueryBuilder<YMQuestion, Integer> questionBuilder;
		try {
			// Because the query sorts by type, the questions come out section by section. That
			// keeps the flat indexes in answerArray and answerList aligned with the countSpliter
			// ranges.
			myTestRecordDao = application.dbHelper.getMyTestRecordDao();
			questionBuilder = application.dbHelper.getYMQuestionDao()
					.queryBuilder();
			questionBuilder.where().eq("testType", 0);
			questionBuilder.orderByRaw("type, orderId asc");
			questionList = questionBuilder.query();
			List<YMQuestion> categoryList1 = new ArrayList<YMQuestion>();
			List<YMQuestion> categoryList2 = new ArrayList<YMQuestion>();
			List<YMQuestion> categoryList3 = new ArrayList<YMQuestion>();
			List<YMQuestion> categoryList4 = new ArrayList<YMQuestion>();
			// Every pair starts with -1, meaning not answered.
			answerArray = new ArrayList<android.util.Pair<Integer, Integer>>(questionList.size());
			for (YMQuestion question : questionList) {
				answerArray.add(new android.util.Pair<Integer, Integer>(question.tagID, -1));
				switch (question.type) {
					case 1:
						categoryList1.add(question);
						break;
					case 2:
						categoryList2.add(question);
						break;
					case 3:
						categoryList3.add(question);
						break;
					case 5:
						categoryList4.add(question);
						break;
				}
			}

			// Each countSpliter entry adds the new section's size to the previous entry. The last
			// entry is set to the total question count instead.
			ymQuestions.add(categoryList1);
			countSpliter[0] = categoryList1.size();
			ymQuestions.add(categoryList2);
			countSpliter[1] = countSpliter[0] + categoryList2.size();
			ymQuestions.add(categoryList3);
			countSpliter[2] = countSpliter[1] + categoryList3.size();
			ymQuestions.add(categoryList4);
			countSpliter[3] = questionList.size();

			// All flags start at 0, so the fourth section is hidden until some answer counts.
			answerList = new ArrayList<Integer>(countSpliter[3]);
			for (int i = 0; i < countSpliter[3]; i++) {
				answerList.add(0);
			}
		} catch (SQLException e) {
			Logger2.e(TAG, e.getLocalizedMessage());
		}

		// Measures the popup at full screen width and places it on whichever side of the anchor
		// has more room. Example: screen height 1920, anchor top 1200 and bottom 1300 leave 620
		// below, which is less than 1200, so it goes above at y = 1200 - height + 8.
		explainView = new ExplainView(context) {
			@Override
			protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
				contentView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				contentView
						.measure(
								View.MeasureSpec.makeMeasureSpec(getScreenWidth(),
										View.MeasureSpec.EXACTLY),
								ViewGroup.LayoutParams.WRAP_CONTENT);

				int popupHeight = contentView.getMeasuredHeight();
				boolean onTop = anchorRect.top > getScreenHeight()
						- anchorRect.bottom;

				// Position above or below the anchor
				int yPos = onTop ? anchorRect.top - popupHeight + 8
						: anchorRect.bottom - 8;

				setWidgetSpecs(yPos, onTop);
			}

		};

		explainView.setContentView(R.layout.explain_popupview);
		Resources resource = context.getResources();
		// Text colours for answered, current and pending question rows in getChildView.
		color_text_selected = resource.getColor(R.color.test_text_selected);
		color_text_selecting = resource.getColor(R.color.ix_h4_header);
		color_text_noselect = resource.getColor(R.color.test_text_noselect);
		testListView = (PinnedHeaderListView) findViewById(R.id.list_test);
		View header = inflater.inflate(R.layout.list_header_test_ym_pinned,
				testListView, false);

		// The lead view goes in as a list header. The special edition also shows an extra block
		// inside it.
		View test_lead = inflater.inflate(R.layout.test_lead, null);
		if (CommonUtils.isSpecialEdition(context)) {
			test_lead.findViewById(R.id.showheaderforxiaohusheng).setVisibility(View.VISIBLE);
		} else {
			test_lead.findViewById(R.id.showheaderforxiaohusheng).setVisibility(View.GONE);
		}
		TextView explanationTextView = (TextView) test_lead.findViewById(R.id.explanation);
		String explanations = ClickThrottle.buildSymptomSummary(context, explanation);
		if (!TextUtils.isEmpty(explanations)) {
			explanationTextView.setText(Html.fromHtml(explanations));
		}
		testListView.addHeaderView(test_lead);
		//输入信息
		View footer = inflater.inflate(R.layout.activity_ymtest_basicinfo, null);
		// These footer text views hold the form values. checkInfo reads birthday and the
		// last-period date back from them.
		textSelectBrith = (TextView) footer.findViewById(R.id.text_birthday);
		textSelectLastMenarche = (TextView) footer.findViewById(R.id.text_last_menarche);
		textSelectMenstrualCycle = (TextView) footer.findViewById(R.id.text_menstrual_cycle);
		textSelectMensesDay = (TextView) footer.findViewById(R.id.text_mensesday);

		testListView.setPinnedHeaderView(header);
		// The footer is added as not selectable.
		testListView.addFooterView(footer, null, false);
		testListView.setGroupIndicator(null);
		// Returning true consumes group clicks, so the four sections, expanded once below, can
		// never collapse.
		testListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
						return true;
					}
				});
		testListView.setAdapter(new TestAdapter());
		// All four groups are expanded. The fourth still shows no rows while getChildrenCount
		// returns 0 for it.
		testListView.expandGroup(0);
		testListView.expandGroup(1);
		testListView.expandGroup(2);
		testListView.expandGroup(3);
		testListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						handleCheck = true;
						break;
					default:
						handleCheck = false;
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Converts the first visible flat row to a group and child so the pinned header
				// can show the right section.
				long flatPos = testListView
						.getExpandableListPosition(firstVisibleItem);
				int groupPosition = ExpandableListView
						.getPackedPositionGroup(flatPos);
				int childPosition = ExpandableListView
						.getPackedPositionChild(flatPos);
				testListView.configureHeaderView(groupPosition, childPosition);
			}
		});

	}

	/**
	 * Reloads birthday and lastYMDay from the footer text as a side effect, then requires both to
	 * be non-empty and both day counts to be non-zero.
	 */
	private boolean checkInfo() {
		birthday = textSelectBrith.getText().toString();
		lastYMDay = textSelectLastMenarche.getText().toString();
		if (!TextUtils.isEmpty(birthday)
				&& !TextUtils.isEmpty(lastYMDay)
				&& menstrualCycle != 0 && mensesDay != 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and opens the give-up dialog. All other keys use the
		// default handling.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				OnQuit();
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	/**
	 * what to do when exit the app or click on the back button
	 **/
	public void OnQuit() {
		// Any earlier give-up fragment is removed in the same transaction before the single reused
		// instance is shown again, so at most one copy is visible.
		Fragment previous = getSupportFragmentManager().findFragmentByTag(
				TestGiveupView.TAG);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();

		if (previous != null) {
			ft.remove(previous);
		}

		ft.addToBackStack(null);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (testGiveupView == null) {
			testGiveupView = new TestGiveupView();
		}
		// Passes 30 when any answer counts and 27 otherwise, together with the current progress
		// and whether the footer form is complete.
		testGiveupView.allNumber = answerList.contains(1) ? 30 : 27;
		testGiveupView.process = currentQuestion;
		testGiveupView.infoComplete = checkInfo();
		testGiveupView.show(ft, TestGiveupView.TAG);

	}

	@Override
	public void onClick(View v) {
		// The Bundle is filled only by the picker branches. Each picker gets a "tag" that comes
		// back in OnActionTaken to say which field the result is for.
		Bundle bundle = new Bundle();
		int id = v.getId();
		if (id == R.id.btn_submit) {
			// mobclick..
			if (CommonUtils.isSpecialEdition(context)) {
				MobclickAgent.onEvent(YMFirstTestListActivity.this, "NEWX004-105");
			} else {
				MobclickAgent.onEvent(YMFirstTestListActivity.this, "003");
			}
			// lastYMDay was refreshed by the checkInfo call that enabled this button, and its
			// dashes are removed to match yyyyMMdd. Example: with a 28-day cycle and a last period
			// 40 days ago, 40 > 35, so a tip is shown and nothing is saved.
			int gap = DateUtil.daysBetweenDateAndString(new Date(),
					lastYMDay.replace("-", ""), AppConstants.DATE_FORMAT_YYYYMMDD);
			if (gap > menstrualCycle + 7) {
				ShowTips showTips = new ShowTips();
				bundle.putString("content", "你的上次月经距离现在已经很久了吧，已经超过你填写的最长周期啦，快看看哪里填错了。");
				showTips.setArguments(bundle);
				showTips.show(getSupportFragmentManager(), ShowTips.TAG);
				return;
			}

			// loading view
			loadingView = new LoadingView();
			// This loading dialog is dismissed by the delayed runnable at the end of this branch.
			loadingView.content = getResources().getString(
					R.string.loadingTestString);
			loadingView.show(getSupportFragmentManager(), LoadingView.TAG);

			int questionSize = questionList.size();
			Map<Integer, Integer> tagMap = new HashMap<Integer, Integer>(questionSize);
			// period tag list
			ArrayList<String> periodTag0 = new ArrayList<String>();
			ArrayList<String> periodTag1 = new ArrayList<String>();
			ArrayList<String> periodTag2 = new ArrayList<String>();
			ArrayList<String> periodTag3 = new ArrayList<String>();
			// severity
			ArrayList<Integer> aSeriousTagIDs = new ArrayList<Integer>();
			// Builds tagMap from tagID to answer value. In the first three sections the option
			// index is kept as it is, -1 included. From countSpliter[2] on, any positive answer
			// becomes 2 and anything else becomes 0.
			for (int i = 0; i < questionSize; i++) {
				android.util.Pair<Integer, Integer> p = answerArray.get(i);
				Integer tagID = p.first, value = p.second;
				if (i >= countSpliter[2]) {
					if (value > 0) {
						value = 2;
					} else {
						value = 0;
					}
				}
				tagMap.put(tagID, value);
				// A positive answer adds its tag text to every phase list whose ID set holds the
				// tagID. A value above 1 (option 3 or 4, or any fourth-section yes) also marks the
				// tag as serious.
				if (value > 0) {
					String tagString = application.ymTagMap
							.get(tagID);
					setTagStringList(periodTag0,
							AppConstants.MENSTRUAL_PHASE_TAG_IDS, tagID,
							tagString);
					setTagStringList(periodTag1,
							AppConstants.POSTMENSTRUAL_PHASE_TAG_IDS, tagID,
							tagString);
					setTagStringList(periodTag2,
							AppConstants.OVULATION_PHASE_TAG_IDS, tagID, tagString);
					setTagStringList(periodTag3,
							AppConstants.PREMENSTRUAL_PHASE_TAG_IDS, tagID,
							tagString);
					if (value > 1) {
						aSeriousTagIDs.add(tagID);
					}
				}
			}
			// When the analysis returns null, a fixed code and a score of 98.0 are used.
			YMTestResult result = new YMResultUtil().analyse(tagMap);
			if (result != null) {
				tizhiCode = result.tizhiCode;
				score = result.score;
			} else {
				tizhiCode = "Z";
				score = 98.0;
			}

			try {
				// do local change
				if (TextUtils.isEmpty(application.settings.getUserId())
						|| application.user == null) {
					// With no stored user id or no user object, a local user is created with a
					// fixed id, and that id is saved to settings.
					application.user = new User();
					application.user.suid = "t1001";
					application.settings.setUserId("t1001");
				}
				// save user info
				application.user.birthday = birthday;
				application.user.lastYMDateStr = lastYMDay.replace("-", "");
				application.user.ymCycle = menstrualCycle;
				application.user.mensesDays = mensesDay;
				application.user.isHealth = isHealth;
				application.user.isPregnant = isPregnant;
				// period
				YMPeriod period = new YMPeriod();
				// fill out period
				period.lastYMStartDate = application.user.lastYMDateStr;
				period.mensesDays = application.user.mensesDays;
				// End date = start date plus (mensesDays - 1) whole days in milliseconds. A 5-day
				// period starting on day D ends on D + 4, and a 1-day period ends on its start
				// day.
				Date lastYMEndDate = new Date(AppConstants.DATE_FORMAT_YYYYMMDD
						.parse(period.lastYMStartDate).getTime()
						+ (period.mensesDays - 1)
						* 86400000);
				period.lastYMEndDate = AppConstants.DATE_FORMAT_YYYYMMDD
						.format(lastYMEndDate);
				period.periodDays = application.user.ymCycle;
				period.longPeriodDays = longDay;
				period.shortPeriodDays = shortDay;
				// user period
				YMPeriod userYmPeriod = YmCalculateUtil.adjustPeriod(period,
						period.periodDays);
				// The period is adjusted to the cycle length before it is stored on the user. It
				// is flagged as a local change, and the last period date is also written to
				// settings.
				application.user.ymPeriod = userYmPeriod;
				application.user.hasLocalChange = 1;//设置本地有更改
				application.settings
						.setLastYMDate(application.user.lastYMDateStr);
				application.user.ymType = tizhiCode;
				// Serious tag IDs are copied into an int array, which stays null when there are
				// none.
				int serious_size = aSeriousTagIDs.size();
				if (serious_size > 0) {
					application.user.seriousTagIDs = new int[serious_size];
					for (int i = 0; i < serious_size; i++) {
						application.user.seriousTagIDs[i] = aSeriousTagIDs
								.get(i);
					}
				} else {
					application.user.seriousTagIDs = null;
				}
				// set up user's tag in each period
				application.user.periodTag0 = setUserPeriodTag(periodTag0);
				application.user.periodTag1 = setUserPeriodTag(periodTag1);
				application.user.periodTag2 = setUserPeriodTag(periodTag2);
				application.user.periodTag3 = setUserPeriodTag(periodTag3);
				application.user.ymTest = JsonHelper.getInstance().toJson(
						tagMap);
				// One timestamp in seconds is shared by the user's ymTest time and the new test
				// record, so the two line up.
				long timeStamp = System.currentTimeMillis() / 1000;
				application.user.ymTestTime = timeStamp;
				// update the user
				application.updateUser();

				// insert a record in database
				MyTestRecord newRecord = new MyTestRecord();
				// The record repeats the JSON tag map as both answer and detail, and it is flagged
				// as a local change.
				newRecord.uid = application.user.suid;
				newRecord.testAnswer = application.user.ymTest;
				newRecord.testTime = timeStamp;
				newRecord.tizhiCode = tizhiCode;
				newRecord.tizhiName = ConstitutionUtil.getPatternName(
						tizhiCode, context);
				newRecord.has_local_change = 1;
				newRecord.detail = application.user.ymTest;
				newRecord.testType = 0;
				newRecord.totalScore = score + "";
				myTestRecordDao.create(newRecord);
				// insert the state
				String mensesStartDate = application.user.ymPeriod.lastYMStartDate;
				// A one-day period marks a single date as both start and end. Otherwise the start
				// and end dates are marked separately.
				if (application.user.mensesDays == 1) {
					// one day mensesday
					YMStateUtil.markBothDate(mensesStartDate, application);
				} else {
					// update mens state
					YMStateUtil.markStartDate(mensesStartDate, application);
					String mensesEndDate = application.user.ymPeriod.lastYMEndDate;
					YMStateUtil.markEndDate(mensesEndDate, application);
				}

			} catch (Exception e) {
				Logger2.e(TAG, e.getLocalizedMessage());
			}

			// Any exception in the saving block above is only logged, so this delayed step runs
			// whether or not the save succeeded.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					loadingView.dismiss();
					// The special edition chains straight into the pregnancy test and finishes in
					// onActivityResult. Other editions return the code and score as extras with
					// RESULT_OK.
					if (CommonUtils.isSpecialEdition(context)) {
						//直接显示备孕测试
						Intent intent = new Intent(context, PregnantTestActivity.class);
						intent.putExtra(ISTART, true);
						startActivityForResult(intent, REQUEST_PREGNANTTEST);
					} else {
                        Intent intent = new Intent();
                        intent.putExtra(TIZHICODE, tizhiCode);
                        intent.putExtra(SCORE, score);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
				}
			}, 1000);
		} else if (id == R.id.header_btn_left) {
			OnQuit();
		} else if (id == R.id.layout_birthday) {
			// Birthday years are limited to between 55 and 12 years before the current year.
			SelectYmdView selectYmd = new SelectYmdView();
			bundle.putString("title", getString(R.string.selectbirth));
			bundle.putInt("min", yearNow - 55);
			bundle.putInt("max", yearNow - 12);
			bundle.putString("date", textSelectBrith.getText().toString());
			bundle.putString("tag", "birthday");
			selectYmd.setArguments(bundle);
			selectYmd.show(getSupportFragmentManager(),
					SelectPeriodDaysView.TAG);
		} else if (id == R.id.nosure_button) {
			// Opens a range picker. OnActionTaken turns its short and long values into
			// menstrualCycle.
			SelectPeriodDaysView spd = new SelectPeriodDaysView();
			bundle.putString("title", getString(R.string.menstrualcycle));
			bundle.putInt("short", shortDay);
			bundle.putInt("long", longDay);
			bundle.putString("tag", "menstrualcycle");
			spd.setArguments(bundle);
			spd.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
		} else if (id == R.id.layout_last_menarche) {
			String maxDateString = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
			// The last period must fall within the 99 days up to today. The shown text is read
			// with DATE_FORMAT_YYYY_MM_DD and handed to the picker in DATE_FORMAT_YYYYMMDD, and with no text the
			// default is today.
			String minDateString = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date(
					new Date().getTime() - 99L * AppConstants.MILLIS_PER_DAY));
			String defaultDateString = "";
			String lastDateText = textSelectLastMenarche.getText().toString();
			try {
				if (!TextUtils.isEmpty(lastDateText)) {
					defaultDateString = AppConstants.DATE_FORMAT_YYYYMMDD.format(AppConstants.DATE_FORMAT_YYYY_MM_DD
							.parse(lastDateText));
				} else {
					defaultDateString = maxDateString;
				}
			} catch (ParseException e) {
				Logger2.e(TAG, e.getLocalizedMessage());
			}
			SelectDateView selectDate = new SelectDateView();
			bundle.putString("title", getString(R.string.last_menarche));
			bundle.putString("min", minDateString);
			bundle.putString("max", maxDateString);
			bundle.putString("date", defaultDateString);
			bundle.putString("tag", "menarcheday");
			selectDate.setArguments(bundle);
			selectDate.show(getSupportFragmentManager(), SelectDateView.TAG);
		} else if (id == R.id.layout_menstrual_cycle) {
			SelectDayView selectCycleDay = new SelectDayView();
			bundle.putString("title", getString(R.string.menstrualcycle));
			bundle.putString("desc", getString(R.string.howlongymcomeon));
			// Cycle length can be 22 to 99 days, with a default of 28. current is 0 until a value
			// has been picked.
			bundle.putInt("min", 22);
			bundle.putInt("max", 99);
			bundle.putInt("default", 28);
			bundle.putInt("current", menstrualCycle);
			bundle.putString("tag", "mensesday_cycle");
			selectCycleDay.setArguments(bundle);
			selectCycleDay.show(getSupportFragmentManager(), SelectDayView.TAG);
		} else if (id == R.id.layout_mensesday) {
			// Reuses the single SelectDayView built in initView and replaces its arguments each
			// time.
			bundle.putString("title", getString(R.string.mensesday));
			bundle.putInt("min", 1);
			bundle.putInt("max", 14);
			bundle.putInt("default", 5);
			bundle.putInt("current", mensesDay);
			bundle.putString("tag", "mensesday");
			selectMensesDayView.setArguments(bundle);
			selectMensesDayView
					.show(getSupportFragmentManager(), SelectDayView.TAG);
		}
	}

	/**
	 * Returns the first three entries at most, or null for an empty list. Because entries are
	 * inserted at the front, the latest answers come first: a list of 4 yields its first 3.
	 */
	private String[] setUserPeriodTag(ArrayList<String> tagList) {
		int tag_size = tagList.size();
		int maxSize = Math.min(tag_size, 3);
		return (maxSize > 0 ? tagList.subList(0, maxSize).toArray(new String[maxSize]) : null);
	}

	private void setTagStringList(ArrayList<String> list, List<Integer> ymList,
								  Integer tagID, String tagString) {
		// Inserts at index 0 only while the list has at most 3 entries and the tagID belongs to
		// this phase. The list can therefore reach 4 entries, and setUserPeriodTag trims it to 3.
		if (list.size() <= 3 && ymList.contains(tagID)) {
			list.add(0, tagString);
		}
	}

	/**
	 * Four fixed groups whose children are questions. Each row maps to a flat index through
	 * countSpliter. The adapter also listens to every row's RadioGroup.
	 */
	public class TestAdapter extends BaseExpandableListAdapter implements
			RadioGroup.OnCheckedChangeListener, PinnedHeaderListView.PinnedHeaderListViewAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return getCombinedChildId(groupPosition, childPosition);
		}

		@Override
		public View getChildView(final int groupPosition,
								 final int childPosition, boolean isLastChild, View convertView,
								 ViewGroup parent) {
			// A recycled row is reused only if it was built for the same flat index. Otherwise a
			// fresh row is inflated, so row state never carries over to another question.
			QuestionViewHolder2 holder = (convertView == null ? null
					: (QuestionViewHolder2) convertView.getTag());
			// Flat index = end of the previous section plus child position. With countSpliter {6,
			// 12, 20, 24}, group 2 child 3 gives 15.
			int index = (groupPosition > 0 ? countSpliter[groupPosition - 1]
					+ childPosition : childPosition);
			if (holder == null || holder.defaultIndex != index) {
				convertView = inflater.inflate(R.layout.list_item_test_ym, null);
				holder = new QuestionViewHolder2(convertView, lastAnswerMap,
						false);
				holder.answerGroup.setOnCheckedChangeListener(this);
				holder.defaultIndex = index;
				convertView.setTag(holder);
			}

			final YMQuestion question = ymQuestions.get(groupPosition).get(
					childPosition);

			holder.questionText.setText(question.tag);
			holder.setAnswerVisibility(View.GONE);
			// The flat index stored here is read back in onCheckedChanged to know which question
			// was answered.
			holder.answerGroup.setTag(index);

			// Types below 4 get four options through bindAnswer, and other types use bindNoAnswer.
			// The holder's selectedIndex remembers which binding was done so it is not repeated.
			if (question.type < 4) {
				if (holder.selectedIndex != 1) {
					holder.selectedIndex = 1;
					holder.bindAnswer(convertView, 4, question.tagID);
				}
			} else {
				if (holder.selectedIndex != 2) {
					holder.selectedIndex = 2;
					holder.bindNoAnswer(convertView, question.tagID);
				}
			}
			// show explain icon
			if (TextUtils.isEmpty(question.explain)) {
				holder.explainIcon.setVisibility(View.GONE);
			} else {
				holder.explainIcon.setVisibility(View.VISIBLE);
			}

			final String explain = question.explain;
			holder.explainIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					explainView.content = explain;
					explainView.show(v);
				}
			});


			// Every row is reset to the default background first, and only the current question
			// gets white. This keeps reused rows from keeping an old highlight.
			holder.contentLayout.setBackgroundColor(Color.parseColor("#FCFAF6"));
			if (index < currentQuestion) {
				holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				holder.questionText.setTextColor(color_text_selected);
			} else if (index == currentQuestion) {
				holder.setAnswerVisibility(View.VISIBLE);
				holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				holder.questionText.setTextColor(color_text_selecting);
				holder.contentLayout.setBackgroundColor(Color.WHITE);
			} else {
				holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				holder.questionText.setTextColor(color_text_noselect);
			}
			// Restores a saved choice by checking the radio button at that child index. An
			// unanswered row before the current one has its check cleared.
			int selectedIndex = answerArray.get(index).second;
			if (selectedIndex != -1) {
				holder.setAnswerVisibility(View.VISIBLE);
				RadioButton radioButton = (RadioButton) holder.answerGroup.getChildAt(selectedIndex);
				radioButton.setChecked(true);
			} else if (index < currentQuestion) {
				holder.answerGroup.clearCheck();
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The fourth section has no rows until some answerList flag is 1.
			if (groupPosition == 3 && !answerList.contains(1)) {
				return 0;
			}
			return ymQuestions.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return 4;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_header_test_ym,
						null);
				convertView.setFocusable(false);
				convertView.setClickable(false);
				convertView.setFocusableInTouchMode(false);
			}

			TextView groupTitle = (TextView) convertView
					.findViewById(R.id.text_title);
			groupTitle.setText(title[groupPosition]);
			// The group view is hidden as well as its title, so the fourth section leaves no
			// visible heading while it has no rows.
			if (groupPosition == 3 && !answerList.contains(1)) {
				groupTitle.setVisibility(View.GONE);
				convertView.setVisibility(View.GONE);
			} else {
				groupTitle.setVisibility(View.VISIBLE);
				convertView.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ignores checks made while scrolling and clearCheck calls, which report -1.
			if (!handleCheck || checkedId == -1) {
				return;
			}
			// first whether any answer counts, later whether the list still needs a refresh
			boolean isAnswered = answerList.contains(1);
			Integer tag = (Integer) group.getTag();
			int tagID = answerArray.get(tag).first;
			// Rows after the current question can't be answered yet.
			if (tag == null || tag > currentQuestion) {
				return;
			} else {
				// set answers
				if (checkedId == R.id.radio1) {
					// radio1 stores flag 0. radio2 and radio3 store 1. radio4 stores 1 only inside
					// the first three sections; in the fourth, the flag is left as it was.
					answerArray.set(tag, new android.util.Pair<Integer, Integer>(tagID, ANSWER_ONE_SELECTED));
					answerList.set(tag, 0);
				} else if (checkedId == R.id.radio2) {
					answerArray.set(tag, new android.util.Pair<Integer, Integer>(tagID, ANSWER_TWO_SELECTED));
					answerList.set(tag, 1);
				} else if (checkedId == R.id.radio3) {
					answerArray.set(tag, new android.util.Pair<Integer, Integer>(tagID, ANSWER_THREE_SELECTED));
					answerList.set(tag, 1);
				} else if (checkedId == R.id.radio4) {
					answerArray.set(tag, new android.util.Pair<Integer, Integer>(tagID, ANSWER_FOUR_SELECTED));
					if (tag < countSpliter[2]) {
						answerList.set(tag, 1);
					}
				}
				// recalculate answers status in answerList
				if (isAnswered != answerList.contains(1)) {
					// When the "any answer counts" status flips, every fourth-section answer goes
					// back to -1 and 0. allAnswer is cleared if answers now count, and isAnswered
					// is forced true so the list refreshes below.
					for (int i = countSpliter[2]; i < countSpliter[3]; i++) {
						android.util.Pair<Integer, Integer> p = answerArray.get(i);
						answerArray.set(i, new android.util.Pair<Integer, Integer>(p.first, -1));
						answerList.set(i, 0);
					}
					allAnswer = allAnswer && !answerList.contains(1);
					isAnswered = true;
				}

				//UI
				// To see if > current question, set current question
				if (tag == currentQuestion
						&& currentQuestion < questionList.size()) {
					// Moves to the next question and finds its group and offset from countSpliter.
					// With {6, 12, 20, 24}, question 15 is group 2, offset 3, and the list scrolls
					// to child 1 so two rows stay above it.
					currentQuestion++;

					int groupPosition, positionBy;
					if (currentQuestion < countSpliter[0]) {
						groupPosition = 0;
						positionBy = currentQuestion;
					} else if (currentQuestion >= countSpliter[0]
							&& currentQuestion < countSpliter[1]) {
						groupPosition = 1;
						positionBy = currentQuestion - countSpliter[0];
					} else if (currentQuestion >= countSpliter[1]
							&& currentQuestion < countSpliter[2]) {
						groupPosition = 2;
						positionBy = currentQuestion - countSpliter[1];
					} else {
						groupPosition = 3;
						positionBy = currentQuestion - countSpliter[2];
					}
					notifyDataSetChanged();

					// In the first group the list scrolls only past child 0. In the other groups
					// it always scrolls.
					if (groupPosition == 0 && positionBy > 0) {
						testListView.setSelectedChild(groupPosition, positionBy - 2,
								true);
					} else if (groupPosition != 0) {
						testListView.setSelectedChild(groupPosition, positionBy - 2,
								true);
					}
					// The refresh above has already happened, so the extra refresh below is
					// skipped.
					isAnswered = false;
				}
				// answer the last question or the mensesday question
				if (isAnswered) {
					notifyDataSetChanged();
				} else if (answerList.contains(1)) {
					// While the fourth section is shown, every question up to the total has to be
					// answered.
					allAnswer = (currentQuestion == questionList.size());
				} else if (currentQuestion >= countSpliter[2]) {
					// With nothing counting, the fourth section stays hidden. Reaching its start
					// finishes the test, and currentQuestion is held at countSpliter[2].
					allAnswer = true;
					currentQuestion = countSpliter[2];
				}
				setBtnSubmit(checkInfo() && allAnswer);
			}
		}

		@Override
		public int getPinnedHeaderState(int groupPosition, int childPosition) {
			// Returns 0 for group -1, 2 for the last child of a group and 1 for any other row.
			// PinnedHeaderListView decides how the header is drawn from this.
			if (groupPosition == -1) {
				return 0;
			}

			int childCount = getChildrenCount(groupPosition);
			if (childPosition == childCount - 1) {
				return 2;
			}

			return 1;

		}

		@Override
		public void configurePinnedHeader(View header, int groupPosition,
										  int childPosition, int alpha) {
			TextView headerTitle = (TextView) header
					.findViewById(R.id.text_title);
			headerTitle.setText(title[groupPosition]);
			// Hidden under the same rule as the fourth section's group view.
			if (groupPosition == 3 && !answerList.contains(1)) {
				headerTitle.setVisibility(View.GONE);
			} else {
				headerTitle.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setBtnSubmit(boolean enable) {
		// Acts only when the state changes. The check icon is set only outside the special
		// edition.
		if (btn_submit.isEnabled() != enable) {
			if (enable) {
				if (!CommonUtils.isSpecialEdition(context)) {
					textViewSubmit.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_check_white, 0, 0, 0);
				}
				btn_submit.setBackgroundResource(R.drawable.finish_bg);
			} else {
				btn_submit.setBackgroundResource(R.drawable.button_disabled);
			}
			btn_submit.setEnabled(enable);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Request codes handled in onActivityResult. Each of them finishes the activity when the
	 * result is RESULT_OK.
	 */
	private static final int REQUEST_ALERTGIVEUPVIEWACTIVITY = 1001;
	private static final int REQUEST_YMRESUT = 1002;
	private static final int REQUEST_PREGNANTTEST = 1003;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. The two latter codes pass RESULT_OK on to this
		// activity's caller.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_ALERTGIVEUPVIEWACTIVITY:
					finish();
					break;
				case REQUEST_YMRESUT:
					setResult(RESULT_OK);
					finish();
					break;
				case REQUEST_PREGNANTTEST:
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}

	@Override
	public void OnActionTaken(Bundle result, String tag) {
		// Handles results from the pickers and the give-up dialog, matched by the tag each one was
		// opened with.
		boolean touched = false;
		if ("birthday".equals(tag)) {
			birthday = result.getString("date");
			textSelectBrith.setText(birthday);
		}
		if ("menarcheday".equals(tag)) {
			lastYMDay = result.getString("date");
			textSelectLastMenarche.setText(lastYMDay);
		}
		if ("menstrualcycle".equals(tag)) {
			shortDay = result.getInt("short");
			longDay = result.getInt("long");
			// The cycle is the midpoint of the range, rounded up. Short 26 and long 31 give (26 +
			// 31 - 1) / 2 + 1 = 29. Short 27 and long 29 give 28.
			menstrualCycle = (shortDay + longDay - 1) / 2 + 1;
			textSelectMenstrualCycle.setText(menstrualCycle + "天");
		}
		if ("mensesday".equals(tag)) {
			Boolean isSetCurrent = result
					.getBoolean("setcurrent", false);
			// Single-value pickers only apply a result that has the "setcurrent" flag.
			if (isSetCurrent) {
				mensesDay = result.getInt("current");
				textSelectMensesDay.setText(mensesDay + "天");
			}
		}
		if ("mensesday_cycle".equals(tag)) {
			Boolean isSetCurrent = result
					.getBoolean("setcurrent", false);
			if (isSetCurrent) {
				menstrualCycle = result.getInt("current");
				textSelectMenstrualCycle.setText(menstrualCycle + "天");
			}
		}
		if (TestGiveupView.TAG.equals(tag)) {
			// A confirmed give-up clears the stored user data and leaves without updating the
			// submit button.
			UserUtil.getInstance().clearUserData();
			finish();
			return;
		}
		// Every other result re-checks whether submit can be enabled.
		touched = checkInfo() && allAnswer;
		setBtnSubmit(touched);
	}

	@Override
	public void onBackPressed() {
		// While adding user info, a back press does nothing.
		if (!addUserInfo) {
			super.onBackPressed();
		}
	}
}
