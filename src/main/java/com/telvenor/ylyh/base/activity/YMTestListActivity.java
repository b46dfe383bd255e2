/*
 * Runs a four-section symptom questionnaire: questions with testType 0 are read from the local
 * database, split into four groups by their type and pre-filled from previously saved answers.
 * TestAdapter draws one row per question in a pinned-header expandable list, records each radio
 * choice into the shared answerArray, answerList and lastAnswerMap, and moves currentQuestion
 * forward, which drives row styling and scrolling. The fourth group is shown only while answerList
 * holds the value 1. Submitting scores the answers with YMResultUtil, writes the outcome to the
 * user profile and to a MyTestRecord flagged as a local change, then uploads pending records
 * through a REST loader. Whether the upload succeeds, fails or is skipped offline, the Handler at
 * the end dismisses the loading dialog and opens the next screen.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.LoadingView;
import com.telvenor.ylyh.base.fragment.TestGiveupView;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionRepository;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.ClickThrottle;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.FeedManager;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.YMResultUtil;
import com.telvenor.ylyh.base.view.ExplainView;
import com.telvenor.ylyh.base.view.PinnedHeaderListView;
import com.telvenor.ylyh.base.viewholder.QuestionViewHolder2;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.YMTestResult;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体质量表测试页面
 */
@SuppressLint("HandlerLeak")
public class YMTestListActivity extends YlyhBaseFragmentActivity
		implements
			LoaderManager.LoaderCallbacks<RESTResponse>,
			View.OnClickListener,
			FragmentBacic.OnActionListener {
	private static final String TAG = Logger2.makeLogTag(YMTestListActivity.class);
	/**
	 * One (tagID, answer) pair per question, indexed by flat position in questionList; the answer
	 * is 0-3, or -1 while the question is still unanswered.
	 */
	ArrayList<Pair<Integer, Integer>> answerArray;
	PinnedHeaderListView testListView = null;
	private LayoutInflater inflater;
	private Dao<MyTestRecord, Integer> myTestRecordDao;
	/**
	 * Flat index of the question waiting to be answered. Rows before it are styled as done and the
	 * row at it is highlighted; it only moves forward, by one, in onCheckedChanged.
	 */
	int currentQuestion = 0;
	/**
	 * Running end index of each group in the flat question list. For groups of 5, 4, 6 and 2
	 * questions it holds {5, 9, 15, 17}, so child 2 of group 2 is flat index 9 + 2 = 11.
	 */
	int[] countSpliter = new int[4];

	/**
	 * Parallel to answerArray; its only reader is contains(1), which decides whether the fourth
	 * group and its header are shown.
	 */
	private List<Integer> answerList;

	/**
	 * 体质调查问卷详细内容
	 */
	private List<YMQuestion> questionList;

	ExplainView explainView;
	private TestGiveupView testGiveupView;
	String exitWayString;

	private TextView textViewSubmit;
	/**
	 * The four question groups in display order, filled in onCreate; the adapter indexes it by
	 * group and child position.
	 */
	private List<List<YMQuestion>> ymQuestions = new ArrayList<>();

	/**
	 * Header text for each of the four groups, indexed by group position in getGroupView and
	 * configurePinnedHeader.
	 */
	private static final String[] title = {
			"根据你一年的月经情况回答以下问题",
			"你的经期或前后是否容易伴随以下问题",
			"根据一年来的感受回答是否有如下症状", "是否被诊断有如下器质性疾病"};
	/**
	 * Four answer descriptions, in answer order 0-3, passed to ClickThrottle.buildSymptomSummary
	 * to build the list header's HTML text.
	 */
	private static final String[] explanation = {"从未发生过",
			"发生过，次数不多，我并不担心", "这个问题经常出现，有些担心",
			"基本上每次都是这样，很困扰我"};

	/**
	 * These values 0-3 equal the answer codes stored in answerArray and lastAnswerMap.
	 */
	public static final int ANSWER_ONE_SELECTED = 0;
	public static final int ANSWER_TWO_SELECTED = 1;
	public static final int ANSWER_THREE_SELECTED = 2;
	public static final int ANSWER_FOUR_SELECTED = 3;

	/**
	 * Answers keyed by String.valueOf(tagID). It is seeded from PregnantQuestionRepository,
	 * updated on every choice and handed to each QuestionViewHolder2.
	 */
	private HashMap<String, Integer> lastAnswerMap;

	int color_text_selected;
	int color_text_selecting;
	int color_text_noselect;

	RelativeLayout btn_submit;

	private String tizhiCode;

	private double score;

	Context context;

	/**
	 * Holds the resume time in milliseconds while the screen is visible; onPause overwrites it
	 * with the stay length in seconds.
	 */
	long stayTime;

	public static final String FROM = "from";
	boolean starthome;// 是否启动首页

	public static final int REQUEST_ALERTGIVEUPVIEWACTIVITY = 1001;
	private static final int REQUEST_PREGNANTTEST = 1003;
	boolean isFromFudai = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_yima);
		context = this;
		starthome = getIntent().getBooleanExtra("starthome", false);
		isFromFudai = getIntent().getBooleanExtra(FROM, false);

		inflater = getLayoutInflater();

		findViewById(R.id.showpartlayout).setVisibility(View.GONE);
		findViewById(R.id.showcommlayout).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.header_title)).setText(R.string.ymtest);
		findViewById(R.id.header_btn_right).setVisibility(View.INVISIBLE);

		// 上次保存的答案
		lastAnswerMap = PregnantQuestionRepository.getInstance().getTestResults();

		// Keeps the later put and containsKey calls away from a null map when nothing has been
		// saved yet.
		if (lastAnswerMap == null) {
			lastAnswerMap = new HashMap<String, Integer>();
		}

		try {
			myTestRecordDao = application.dbHelper.getMyTestRecordDao();
			QueryBuilder<YMQuestion, Integer> queryBuilder = application.dbHelper
					.getYMQuestionDao().queryBuilder();
			queryBuilder.where().eq("testType", 0);
			// Sorting by type first keeps each group's questions contiguous and in group order, so
			// the cumulative countSpliter offsets map adapter positions straight onto answerArray
			// indexes.
			queryBuilder.orderByRaw("type, orderId asc");
			questionList = queryBuilder.query();

			List<YMQuestion> category0 = new ArrayList<YMQuestion>();
			List<YMQuestion> category1 = new ArrayList<YMQuestion>();
			List<YMQuestion> category2 = new ArrayList<YMQuestion>();
			List<YMQuestion> category3 = new ArrayList<YMQuestion>();

			int questionsCount = questionList.size();
			answerArray = new ArrayList<Pair<Integer, Integer>>(questionsCount);
			answerList = new ArrayList<Integer>(questionsCount);
			// answerArray keeps -1 for a question with no saved answer, while answerList stores 0
			// in that case and otherwise the raw saved value, not a 0/1 flag.
			for (YMQuestion question : questionList) {
				int answer = -1;
				if (lastAnswerMap != null
						&& lastAnswerMap.containsKey(String.valueOf(question.tagID))) {
					answer = lastAnswerMap.get(String.valueOf(question.tagID));
				}
				if (answer == -1) {
					answerList.add(0);
				} else {
					answerList.add(answer);
				}
				answerArray.add(new Pair<Integer, Integer>(question.tagID,
						answer));

				// Types 1, 2, 3 and 5 fill groups 0-3; a question of any other type still gets an
				// answerArray slot but appears in no group.
				switch (question.type) {
					case 1 :
						category0.add(question);
						break;
					case 2 :
						category1.add(question);
						break;
					case 3 :
						category2.add(question);
						break;
					case 5 :
						category3.add(question);
						break;
				}
			}
			ymQuestions.add(category0);
			countSpliter[0] = category0.size();
			ymQuestions.add(category1);
			countSpliter[1] = countSpliter[0] + category1.size();
			ymQuestions.add(category2);
			countSpliter[2] = countSpliter[1] + category2.size();
			ymQuestions.add(category3);
			// The last boundary is the full list size rather than a running sum, so it also counts
			// questions that fell into no group.
			countSpliter[3] = questionList.size();
		} catch (SQLException e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}

		// The popup is measured at full screen width and placed above the tapped icon when there
		// is more room above it than below. For a 1920-pixel screen and an icon spanning
		// 1500-1560, the space above (1500) beats the space below (360), so the popup top goes to
		// 1500 - height + 8.
		explainView = new ExplainView(context) {
			@Override
			protected void onMeasureAndLayout(Rect rect, View view) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				view.measure(
						View.MeasureSpec
								.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.EXACTLY),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				int measuredHeight = view.getMeasuredHeight();
				boolean whetherUp = rect.top > getScreenHeight() - rect.bottom;
				setWidgetSpecs(whetherUp ? rect.top - measuredHeight + 8
						: rect.bottom - 8, whetherUp);
			}
		};

		explainView.setContentView(R.layout.explain_popupview);

		Resources resources = context.getResources();
		color_text_selected = resources.getColor(R.color.test_text_selected);
		color_text_selecting = resources.getColor(R.color.themecolor);
		color_text_noselect = resources.getColor(R.color.test_text_noselect);
		testListView = (PinnedHeaderListView) findViewById(R.id.list_test);
		View header = inflater.inflate(R.layout.list_header_test_ym_pinned,
				testListView, false);
		testListView.setPinnedHeaderView(header);
		View headerlayout = inflater.inflate(R.layout.test_lead, null);
		headerlayout.findViewById(R.id.showheaderforxiaohusheng).setVisibility(View.GONE);
		testListView
				.addHeaderView(headerlayout);
		TextView exppp = (TextView) headerlayout.findViewById(R.id.explanation);
		// The header text is set only when the summary is non-empty; otherwise the layout's own
		// text stays.
		String explainSummary = ClickThrottle.buildSymptomSummary(context, explanation);
		if (!TextUtils.isEmpty(explainSummary)) {
			exppp.setText(Html.fromHtml(explainSummary));
		}

		View footer = inflater
				.inflate(R.layout.test_duty, null);
		// The footer is added with isSelectable false, so it cannot be selected like a list row.
		testListView.addFooterView(footer, null, false);

		testListView.setGroupIndicator(null);
		testListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Consuming every group click stops the user from collapsing a group, so
						// the four groups expanded below stay open.
						return true;
					}
				});

		testListView.setAdapter(new TestAdapter());

		testListView.expandGroup(0);
		testListView.expandGroup(1);
		testListView.expandGroup(2);
		testListView.expandGroup(3);

		testListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				// State 0 is AbsListView.SCROLL_STATE_IDLE. While the list scrolls, handleCheck is
				// false and check events are dropped, including those raised by setChecked while
				// rows are bound in getChildView.
				switch (i) {
					case 0 : {
						handleCheck = true;
						break;
					}
					default :
						handleCheck = false;
						break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i2, int i3) {
				// Converts the first visible flat row into a packed group/child position so the
				// pinned header shows the title of the group at the top.
				long flatPosition = testListView
						.getExpandableListPosition(i);
				int groupPosition = ExpandableListView
						.getPackedPositionGroup(flatPosition);
				int childPosition = ExpandableListView
						.getPackedPositionChild(flatPosition);
				testListView.configureHeaderView(groupPosition,
						childPosition);
			}
		});

		// The submit button is enabled and styled as ready from the start, so a test can be
		// submitted before every question is answered.
		btn_submit = (RelativeLayout) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		textViewSubmit = (TextView) btn_submit.findViewById(R.id.btn_status);
		textViewSubmit.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_check_white, 0, 0, 0);
		btn_submit.setBackgroundResource(R.drawable.finish_bg);
		btn_submit.setEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never closes the screen directly; it opens the give-up dialog instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OnQuit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows the give-up dialog with the total question count and the current progress; any
	 * existing dialog with the same tag is removed first so only one is shown, and the transaction
	 * goes on the back stack.
	 */
	public void OnQuit() {
		Fragment fragment = getSupportFragmentManager()
				.findFragmentByTag(TestGiveupView.TAG);

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();

		if (fragment != null) {
			ft.remove(fragment);
		}
		ft.addToBackStack(null);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (testGiveupView == null) {
			testGiveupView = new TestGiveupView();
		}
		// Raised from 27 to 30 when group 3 is showing.
		int seriousCount = 27;
		if (answerList.contains(1)) {
			seriousCount = 30;
		}
		// Both values come from the fields at call time, so the dialog reflects progress when it
		// opens and is not updated afterwards.
		testGiveupView.allNumber = seriousCount;
		testGiveupView.process = currentQuestion;
		testGiveupView.show(ft, TestGiveupView.TAG);
	}

	/**
	 * Gate for onCheckedChanged, toggled by the scroll listener set in onCreate.
	 */
	private boolean handleCheck = true;

	/**
	 * Serves the four groups and their question rows, acts as the checked-change listener of every
	 * row's RadioGroup and supplies the pinned header's state and text.
	 */
	public class TestAdapter
			extends
				BaseExpandableListAdapter
			implements
				RadioGroup.OnCheckedChangeListener,
				PinnedHeaderListView.PinnedHeaderListViewAdapter {

		/**
		 * The RadioGroup's tag is the row's flat index, set in getChildView, and every choice
		 * updates answerArray, answerList and lastAnswerMap at that index.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group,
				int checkedId) {
			// -1 comes from clearCheck, which is not an answer.
			if (!handleCheck || checkedId == -1) {
				return;
			}
			// Read before the answer is stored and combined with the value after it. A later
			// notify then happens when group 3 is visible before or after this change.
			boolean refresh = answerList.contains(1);
			Integer position = (Integer) group.getTag();
			Pair<Integer, Integer> q = answerArray.get(position);
			int tagID = q.first;
			if (checkedId == R.id.radio1) {
				answerArray.set(position,
						new Pair<Integer, Integer>(tagID, 0));
				answerList.set(position, 0);
				lastAnswerMap.put(String.valueOf(tagID), 0);
			} else if (checkedId == R.id.radio2) {
				answerArray.set(position,
						new Pair<Integer, Integer>(tagID, 1));
				answerList.set(position, 1);
				lastAnswerMap.put(String.valueOf(tagID), 1);
			} else if (checkedId == R.id.radio3) {
				answerArray.set(position,
						new Pair<Integer, Integer>(tagID, 2));
				// The third choice stores answer 2 but sets the answerList flag to 1, as the
				// second choice does, so either choice can reveal the fourth group.
				answerList.set(position, 1);
				lastAnswerMap.put(String.valueOf(tagID), 2);
			} else if (checkedId == R.id.radio4) {
				answerArray.set(position,
						new Pair<Integer, Integer>(tagID, 3));
				// The fourth choice sets the flag only for rows before the fourth group's start;
				// inside that group answerList is left unchanged.
				if (position < countSpliter[2]) {
					answerList.set(position, 1);
				}
				lastAnswerMap.put(String.valueOf(tagID), 3);
			}
			refresh = refresh || answerList.contains(1);

			// Progress advances only when the row just answered is the current one; changing an
			// earlier answer leaves currentQuestion where it is.
			if (position == currentQuestion
					&& currentQuestion < questionList.size()) {
				currentQuestion++;
				int groupPosition;
				int sectionPosition;
				// Turns the new flat index back into group and child using countSpliter. With {5,
				// 9, 15, 17}, currentQuestion 11 gives group 2, child 11 - 9 = 2.
				if (currentQuestion < countSpliter[0]) {
					groupPosition = 0;
					sectionPosition = currentQuestion;
				} else if (currentQuestion < countSpliter[1]) {
					groupPosition = 1;
					sectionPosition = currentQuestion - countSpliter[0];
				} else if (currentQuestion < countSpliter[2]) {
					groupPosition = 2;
					sectionPosition = currentQuestion - countSpliter[1];
				} else {
					groupPosition = 3;
					// 器质性疾病
					sectionPosition = currentQuestion - countSpliter[2];
				}
				// This refresh restyles the rows for the new currentQuestion and also covers a
				// change in the fourth group's visibility.
				notifyDataSetChanged();
				// 滚动列表，使当前题目位于可见区域
				if (groupPosition == 0) {
					// The list is scrolled so the new current row sits two rows below the top; in
					// group 0 this happens only from child 1 on, so the first answer does not
					// scroll.
					if (sectionPosition > 0) {
						testListView.setSelectedChild(groupPosition,
								sectionPosition - 2, true);
					}
				} else {
					testListView.setSelectedChild(groupPosition,
							sectionPosition - 2, true);
				}
				// The refresh has already been done above, so the one below is skipped.
				refresh = false;
			}

			if (refresh) {
				notifyDataSetChanged();
			}

			// The submit button is restyled and re-enabled after every accepted choice.
			textViewSubmit.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_check_white, 0, 0, 0);
			btn_submit.setBackgroundResource(R.drawable.finish_bg);
			btn_submit.setEnabled(true);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		/**
		 * IDs are not stable (hasStableIds is false), so a combined group/child id is enough here.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return getCombinedChildId(groupPosition, childPosition);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			QuestionViewHolder2 holder;

			// The same cumulative offsets as in onCheckedChanged, so a row's flat index always
			// matches its answerArray slot.
			int flatPosition;
			if (groupPosition > 0) {
				flatPosition = countSpliter[groupPosition - 1]
						+ childPosition;
			} else {
				flatPosition = childPosition;
			}

			if (convertView == null) {
				holder = null;
			} else {
				holder = (QuestionViewHolder2) convertView.getTag();
			}
			// A recycled view is reused only if it was built for this exact question; any other
			// view is replaced by a newly inflated one, so a row's holder never carries another
			// question's state.
			if (holder == null || holder.defaultIndex != flatPosition) {
				convertView = inflater
						.inflate(R.layout.list_item_test_ym, null);

				holder = new QuestionViewHolder2(convertView, lastAnswerMap,
						true);
				holder.answerGroup
						.setOnCheckedChangeListener(this);
				holder.defaultIndex = flatPosition;
				convertView.setTag(holder);
			}
			final YMQuestion question = ymQuestions.get(groupPosition).get(
					childPosition);
			holder.questionText.setText(question.tag);
			holder.answerGroup.setTag(flatPosition);

			if (TextUtils.isEmpty(question.explain)) {
				holder.explainIcon.setVisibility(View.GONE);
			} else {
				holder.explainIcon.setVisibility(View.VISIBLE);
			}
			final String explain = question.explain;
			holder.explainIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					explainView.content = explain;
					explainView.show(view);
				}
			});

			holder.contentLayout.setBackgroundColor(Color
					.parseColor("#FCFAF6"));

			// Answered rows get 15sp in the selected color, the current row 18sp in the theme
			// color on white, and later rows 13sp in the unselected color.
			if (flatPosition < currentQuestion) {
				holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				holder.questionText.setTextColor(color_text_selected);
			} else if (flatPosition == currentQuestion) {
				holder.setAnswerVisibility(View.VISIBLE);
				holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				holder.questionText.setTextColor(color_text_selecting);
				holder.contentLayout.setBackgroundColor(Color.WHITE);
			} else {
				holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				holder.questionText.setTextColor(color_text_noselect);
			}

			int checkedAnswerDefaultIndex = answerArray.get(flatPosition).second;
			// getChildAt relies on the RadioGroup's first children being the answer buttons in
			// order 0-3. Calling setChecked can fire onCheckedChanged, which the handleCheck gate
			// filters while scrolling.
			if (checkedAnswerDefaultIndex != -1) {
				holder.setAnswerVisibility(View.VISIBLE);
				((RadioButton) holder.answerGroup
						.getChildAt(checkedAnswerDefaultIndex)).setChecked(true);
			}
			else if (flatPosition<currentQuestion){
				// An unanswered row that lies before the current question has any leftover check
				// cleared.
				holder.answerGroup.clearCheck();
			}

			holder.setAnswerMap(lastAnswerMap);

			// Types below 4 (groups 0-2) get the four-answer binding and type 5 the other binding;
			// selectedIndex records which binding the holder already has so it is not repeated.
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

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Reporting no children hides the fourth group's questions until some answerList entry
			// equals 1.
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
		public View getGroupView(int groupPosition, boolean nextExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_header_test_ym,
						null);
				convertView.setFocusable(false);
				convertView.setClickable(false);
				convertView.setFocusableInTouchMode(false);
			}

			TextView header_text = (TextView) convertView
					.findViewById(R.id.text_title);
			header_text.setText(title[groupPosition]);
			// Both the header row and its text are hidden together with the group's children, so
			// an empty fourth group leaves no visible title.
			if (groupPosition == 3 && !answerList.contains(1)) {
				header_text.setVisibility(View.GONE);
				convertView.setVisibility(View.GONE);
			} else {
				header_text.setVisibility(View.VISIBLE);
				convertView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getPinnedHeaderState(int groupPosition, int childPosition) {
			// -1 means no group is under the top of the list. Otherwise 2 marks the group's last
			// child and 1 any other child, the codes read by PinnedHeaderListView.
			if (groupPosition == -1) {
				return 0;
			}
			return ((childPosition == getChildrenCount(groupPosition) - 1)
					? 2
					: 1);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void configurePinnedHeader(View header, int groupPosition,
				int childPosition, int alpha) {
			TextView headerView = (TextView) header
					.findViewById(R.id.text_title);
			headerView.setText(title[groupPosition]);
			// Uses the same visibility rule as getGroupView, so the pinned title and the inline
			// title agree.
			if (groupPosition == 3 && !answerList.contains(1)) {
				headerView.setVisibility(View.GONE);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Posts every locally changed testType 0 record of the current user; without a network it goes
	 * straight to the Handler, leaving the records flagged for a later upload from this screen.
	 */
	private void uploadTestRecord() {
		boolean isNetworkConnected = NetworkHelper.isNetworkConnected(context);
		if (isNetworkConnected) {
			loadingView = new LoadingView();
			String Msg = getResources().getString(R.string.loadingTestString);
			loadingView.content = Msg;
			loadingView.show(getSupportFragmentManager(), LoadingView.TAG);
			Bundle postParams = new Bundle();

			List<MyTestRecord> myTestRecordList = null;
			// A query failure leaves the list null, so no request is started.
			try {
				QueryBuilder<MyTestRecord, Integer> queryBuilder = application.dbHelper
						.getMyTestRecordDao().queryBuilder();
				queryBuilder.where()
						.eq("uid", application.user.suid)
						.and()
						.eq("has_local_change", 1)
						.and().eq("testType", 0);
				myTestRecordList = queryBuilder.query();
			} catch (SQLException e) {
				Logger2.logError(TAG, e.getLocalizedMessage());
			}
			// When there are no pending records no loader starts, and nothing here dismisses the
			// loading dialog shown above.
			if (myTestRecordList != null && myTestRecordList.size() > 0) {
				String str = JsonHelper.getInstance().toJson(myTestRecordList);
				Logger2.logVerbose(TAG, str);
				postParams.putString("data", str);
				Bundle bundle = new Bundle();
				bundle.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/record/ymtest"));
				bundle.putParcelable("ARGS_PARAMS", postParams);
				// restartLoader replaces any earlier loader with the same id, so the newest bundle
				// is the one that gets posted.
				loaderManager.restartLoader(1008, bundle, this);
			}
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Submit turns the answers into a tagID-to-answer map, scores it, stores the result and starts
	 * the upload; the header's left button opens the give-up dialog like Back does.
	 */
	@Override
	public void onClick(View v) {
		int idView = v.getId();
		if (idView == R.id.btn_submit) {
			if (CommonUtils.isPeanutAppName(context)) {
				MobclickAgent.onEvent(this, "X004-105");
			}
			int countQuestion = questionList.size();
			Map<Integer, Integer> result = new HashMap<Integer, Integer>(
					countQuestion);
			ArrayList<String> periodTag0 = new ArrayList<String>();
			ArrayList<String> periodTag1 = new ArrayList<String>();
			ArrayList<String> periodTag2 = new ArrayList<String>();
			ArrayList<String> periodTag3 = new ArrayList<String>();
			ArrayList<Integer> seriousIDs = new ArrayList<Integer>();
			for (int index = 0; index < countQuestion; ++index) {
				Pair<Integer, Integer> questionAnswer = answerArray.get(index);
				Integer questionTag = questionAnswer.first;
				Integer answer = questionAnswer.second;
				// In the fourth group any positive answer counts as 2 and everything else,
				// including an unanswered -1, counts as 0; in the other groups -1 is kept in the
				// map.
				if (index >= countSpliter[2]) {
					// 器质性疾病只能算入严重，其余算不符合
					answer = answer > 0 ? 2 : 0;
				}
				result.put(questionTag, answer);
				// Only positive answers add their tag name to the phase lists whose ID lists
				// contain the question, and only answers above 1 are recorded as serious.
				if (answer > 0) {
					String tag = application.ymTagMap.get(questionTag);
					setTagStringList(periodTag0, AppConstants.MENSTRUAL_PHASE_TAG_IDS, questionTag, tag);
					setTagStringList(periodTag1, AppConstants.POSTMENSTRUAL_PHASE_TAG_IDS, questionTag, tag);
					setTagStringList(periodTag2, AppConstants.OVULATION_PHASE_TAG_IDS, questionTag, tag);
					setTagStringList(periodTag3, AppConstants.PREMENSTRUAL_PHASE_TAG_IDS, questionTag, tag);
					if (answer > 1) {
						seriousIDs.add(questionTag);
					}
				}
			}
			// The map sent for scoring is the same one serialized into the user profile and the
			// record below.
			YMTestResult calculateResult = new YMResultUtil()
					.analyse(result);

			tizhiCode = calculateResult.tizhiCode;
			FeedManager.getInstance().addTestFeed("insert", tizhiCode,
					AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()), context);
			score = calculateResult.score;
			// 未怀孕且体质倾向改变时
			if (!application.isPregnant && !tizhiCode.equals(application.user.ymType)) {
				ThingsManager.getInstance().resetAllThings();
			}
			// The constitution-change check just above compares against the old ymType, so it has
			// to run before ymType is overwritten here.
			try {
				application.user.ymType = tizhiCode;
				int size = seriousIDs.size();
				if (size > 0) {
					application.user.seriousTagIDs = new int[size];
					for (int i = 0; i < size; ++i) {
						application.user.seriousTagIDs[i] = seriousIDs.get(i);
					}
				} else {
					application.user.seriousTagIDs = null;
				}
				application.user.periodTag0 = setUserPeriodTag(periodTag0);
				application.user.periodTag1 = setUserPeriodTag(periodTag1);
				application.user.periodTag2 = setUserPeriodTag(periodTag2);
				application.user.periodTag3 = setUserPeriodTag(periodTag3);
				application.user.ymTest = JsonHelper.getInstance().toJson(
						result);
				// Test time is stored in whole seconds; the same value goes to the user profile
				// and to the new record.
				long current = System.currentTimeMillis() / 1000;
				application.user.ymTestTime = current;
				application.updateUser();

				MyTestRecord myTestRecord = new MyTestRecord();
				myTestRecord.uid = application.user.suid;
				myTestRecord.testAnswer = application.user.ymTest;
				myTestRecord.testTime = current;
				myTestRecord.tizhiCode = tizhiCode;
				myTestRecord.tizhiName = ConstitutionUtil.getPatternName(
						tizhiCode, context);
				// The flag makes uploadTestRecord pick the record up; onLoadFinished clears it
				// after a successful upload.
				myTestRecord.has_local_change = 1;
				myTestRecord.detail = application.user.ymTest;
				myTestRecord.testType = 0;
				myTestRecord.totalScore = calculateResult.score + "";
				myTestRecordDao.create(myTestRecord);
			} catch (SQLException e) {
				Logger2.logError(TAG, e.getLocalizedMessage());
			}

			// This relies on stayTime still holding the resume time in milliseconds, which holds
			// while the screen is in the foreground.
			application.addAppStatistic("YMTestListActivity",
					"clickSubmitTest", String
							.valueOf((System.currentTimeMillis() - stayTime)
									/ 1000),
					null);

			AlarmScheduler.rescheduleAll(context, application);

			// Upload comes last, after the profile and the local record are saved, so leaving the
			// screen afterwards loses nothing locally.
			uploadTestRecord();
		} else if (idView == R.id.header_btn_left) {
			OnQuit();
		}
	}

	/**
	 * Returns null for an empty list, otherwise at most its first three entries.
	 */
	private String[] setUserPeriodTag(ArrayList<String> periodTag) {
		String[] tags = null;
		int size = Math.min(periodTag.size(), 3);
		if (size > 0) {
			// 最多保留前三个标签
			tags = periodTag.subList(0, size).toArray(new String[size]);
		}
		return tags;
	}

	/**
	 * Each accepted tag goes to the front, and adding stops once the list already has four
	 * entries. Tags A, B, C, D, E give [D, C, B, A]; E is refused at size 4, and setUserPeriodTag
	 * then keeps [D, C, B].
	 */
	private void setTagStringList(ArrayList<String> periodTag, List<Integer> options, Integer questionTag, String tag) {
		if (periodTag.size() <= 3 && options.contains(questionTag)) {
			periodTag.add(0, tag);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Restarts the stay timer each time the screen is resumed; onPause turns it into a
		// duration.
		stayTime = System.currentTimeMillis();
		exitWayString = "fromKeycodeBack";
		application.addAppStatistic("YMTestListActivity", "enter",
				null, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// After this line stayTime holds seconds rather than a timestamp, until onResume sets it
		// again.
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("YMTestListActivity", "exit",
				String.valueOf(stayTime), String.valueOf(currentQuestion));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The give-up result only closes this screen; a successful pregnancy test also passes
		// RESULT_OK back before finishing.
		switch (requestCode) {
			case REQUEST_ALERTGIVEUPVIEWACTIVITY : {
				if (resultCode == Activity.RESULT_OK) {
					finish();
				}
				break;
			}
			// This case has no break, so it falls through to default, which only breaks.
			case REQUEST_PREGNANTTEST : {
				if (resultCode == Activity.RESULT_OK) {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			default :
				break;
		}

	}

	@Override
	public Loader<RESTResponse> onCreateLoader(int id, Bundle bundle) {
		// A null bundle or an unknown id gets no loader.
		if (bundle != null) {
			switch (id) {
				case 1008 : {
					Uri uri = bundle.getParcelable("ARGS_URI");
					Bundle params = bundle.getParcelable("ARGS_PARAMS");
					return new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri,
							params);

				}
			}
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<RESTResponse> responseLoader,
			RESTResponse restResponse) {
		// Every finished upload navigates and destroys the loader; only HTTP 200 marks records.
		if (responseLoader != null) {
			// A null response is treated as code 0, so it takes the same path as a failed request.
			int code = restResponse != null ? restResponse.getCode() : 0;
			String str = restResponse != null ? restResponse.getData() : null;
			Logger2.logVerbose(TAG, String.valueOf(str));
			switch (responseLoader.getId()) {
				case 1008 : {
					if (code == 200) {
						ResultContent resultContent = JsonHelper
								.getInstance().fromJson(str,
										ResultContent.class);
						if (resultContent != null) {
							// The records are cleared only when the body parses and its code is
							// "1000", so any other reply leaves them pending.
							if ("1000"
									.equals(resultContent.code)) {
								try {
									QueryBuilder<MyTestRecord, Integer> testRecordQueryBuilder = myTestRecordDao
											.queryBuilder();
									testRecordQueryBuilder.where()
											.eq("uid", application.user.suid)
											.and().eq("testType", 0).and()
											.eq("has_local_change", 1);
									List<MyTestRecord> myTestRecords = testRecordQueryBuilder
											.query();
									// Every pending record of this user and test type is cleared,
									// not just the one from this submission.
									for (MyTestRecord myTestRecord : myTestRecords) {
										myTestRecord.has_local_change = 0;
										myTestRecordDao
												.update(myTestRecord);
									}
								} catch (SQLException e) {
									Logger2.logError(TAG,
											e.getLocalizedMessage());
								}
							}
						}
					}
					// Moving on does not depend on the upload's result.
					handler.sendEmptyMessage(0);
					break;
				}
			}
			loaderManager.destroyLoader(responseLoader.getId());
		}
	}

	/**
	 * Shared exit step for both the offline and the finished-upload paths: close the loading
	 * dialog, then leave the screen for the next one.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (loadingView != null && loadingView.isVisible()) {
				loadingView.dismiss();
			}
			// Without a result code, from a score that never ran, the screen stays open.
			if (!TextUtils.isEmpty(tizhiCode)) {
				// For this app name the pregnancy test opens for a result, and onActivityResult
				// closes this screen when it returns RESULT_OK.
				if (CommonUtils.isPeanutAppName(context)) {
					Intent intent = new Intent(context,
							PregnantTestActivity.class);
					startActivityForResult(intent, REQUEST_PREGNANTTEST);
				} else {
					Intent resultIntent = new Intent(context,
							YMResultActivity.class);
					resultIntent.putExtra("tizhicode", tizhiCode);
					resultIntent.putExtra("score", score);
					resultIntent.putExtra(FROM, isFromFudai);
					startActivity(resultIntent);
					// The caller receives RESULT_OK as soon as the result screen starts, and this
					// screen then closes.
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onLoaderReset(Loader<RESTResponse> responseLoader) {

	}

	LoadingView loadingView;

	/**
	 * The give-up dialog reports through this callback, and its tag confirms the action came from
	 * that dialog before the screen closes.
	 */
	@Override
	public void OnActionTaken(Bundle args, String TAG) {
		if (TestGiveupView.TAG.equals(TAG)) {
			finish();
		}
	}
}
