/*
 * Shows one health item, passed as the "things" intent extra, as a list page: a type-specific
 * header above an expandable list whose single group is a two-tab bar and whose single child hosts
 * either the method fragment or the comment fragment. If the item's data is not saved locally,
 * loader 1035 posts a detail request, saves the reply, and posts UPDATE_PAGE to the handler, which
 * builds the page. Comments load through loader 1001 and reach FragmentMethodTrends through the
 * handler; votes use loaders 1026 and 1027. The showEvaluate flag is read by the click handlers,
 * the adapter and the pinned header to decide which tab is active. Finishing a method records
 * today's entry and sets static flags that go back to the caller as result extras.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.IntegralManager;
import com.telvenor.ylyh.base.fragment.FinishMethodView;
import com.telvenor.ylyh.base.fragment.FragmentBacic.OnActionListener;
import com.telvenor.ylyh.base.fragment.FragmentMethod;
import com.telvenor.ylyh.base.fragment.FragmentMethodTrends;
import com.telvenor.ylyh.base.fragment.NoteUserLogin;
import com.telvenor.ylyh.base.fragment.SharePage;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.HTTPVerb;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.ImageCache;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.TagSelector;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.AsyncImageView;
import com.telvenor.ylyh.base.view.GifView;
import com.telvenor.ylyh.base.view.PinnedHeaderListView;
import com.telvenor.ylyh.base.view.PinnedHeaderListView.PinnedHeaderListViewAdapter;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.TreatmentStep;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.telvenor.ylyh.model.Request_ThingsParam;
import com.telvenor.ylyh.model.ThingsDetailRoot;
import com.telvenor.ylyh.model.TreatmentComment;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The suppression covers the anonymous Handler subclass held in the handler field.
 */
@SuppressLint("HandlerLeak")
public class TreatmentActivity extends YlyhBaseFragmentActivity implements
		LoaderManager.LoaderCallbacks<RESTResponse>, OnClickListener,
		OnActionListener {
	private static final String TAG = Logger2.getTag(TreatmentActivity.class);
	/**
	 * Request codes for startActivityForResult; REQUEST_SHOWFINISH is instead used as a handler
	 * message code, as is UPDATE_PAGE.
	 */
	private static final int REQUEST_PUBLISH = 1001; // 发表评论
	private static final int REQUEST_TREATMENTPLAY = 1002;
	public static final int REQUEST_REPLY_EVALUATE = 1003;
	private static final int REQUEST_LOGIN = 1004;
	private static final int REQUEST_SHOWFINISH = 1005;
	
	/** 更新页面 */
	private static final int UPDATE_PAGE = 1006;

	/**
	 * Extra key under which isRefresh is returned to the calling activity in the result intent.
	 */
	public static String REFRESH = "refresh";
	/**
	 * Both flags are static, so they outlive this instance; nothing in this class sets them back
	 * to false once finishing, playing or logging in sets them true.
	 */
	private static boolean isRefresh = false;
	private static boolean isFeedFresh = false;// 是否需要刷新feed

	/**
	 * Always this activity; reassigned in onNewIntent.
	 */
	Context context;

	FragmentMethod fragmentMethod;

	FragmentMethodTrends fragmentMethodTrends;

	PinnedHeaderListView methodListView;

	View headerView;

	View tabHeaderView;

	View methodTab;

	View methodTrendsTab;

	LinearLayout informationButtonLayout;

	LinearLayout reviewButtonLayout;

	LayoutInflater inflater;

	/**
	 * Read from the intent in initView and read again in initPage, so after onNewIntent it holds
	 * the new item.
	 */
	Things things;

	TextView headTextView;

	MethodAdapter methodAdapter;

	/**
	 * Formatted once in initView and used to check whether today's record exists for this item.
	 */
	String todayDateStr;

	/**
	 * Loaded from the database only for the "treatment" type; stays null for other types, and then
	 * the play button does nothing.
	 */
	Treatment treatment;

	TextView treatmentTimeTextView;

	// 是否来自完成页面发表评论
	private boolean isFromSuccess = false;

	ViewPager viewPagerStep;

	FrameLayout loadingViewLayout;

	/**
	 * When true, the footer bar is hidden and the flag is forwarded to TreatmentPlayActivity.
	 */
	public boolean scanTreatment = false;// 扫一扫治疗方案

	/**
	 * Holds the start time in milliseconds from initPage, then onDestroy replaces it with the
	 * elapsed seconds.
	 */
	long stayTime = 0L;

	/**
	 * Carousel image URLs in step order; cleared and refilled in updateTreatmentPage and read by
	 * StepPageAdapter.
	 */
	List<String> urlList = new ArrayList<String>();

	/**
	 * Set in initPage from the "notification" extra; decides whether leaving this page starts
	 * HomeActivity.
	 */
	boolean fromNotification = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		Intent intent = getIntent();

		if (intent != null) {
			// Opening from a reminder notification awards the "openappfromremind" integral once
			// per creation.
			boolean isNotify = intent.getBooleanExtra("notification", false);
			if (isNotify) {
				IntegralManager.getInstance().addIntegral("openappfromremind");
			}
		}

		setContentView(R.layout.activity_treatment);

		// Resets the shared tag selection before this page's fragments use it.
		TagSelector.getInstance().resetInstance();

		// initView must run first: initPage uses headTextView, methodListView and
		// loadingViewLayout, which initView looks up.
		initView();

		initPage(false);

	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// The right header button has no role on this page, so it is hidden but keeps its space.
		findViewById(R.id.header_btn_right).setVisibility(View.INVISIBLE);

		loadingViewLayout = (FrameLayout) findViewById(R.id.loading_layout);

		inflater = getLayoutInflater();

		todayDateStr = DateConfig.DATE_FORMAT_YYYYMMDD.format(new Date());

		things = (Things) getIntent().getSerializableExtra("things");

		scanTreatment = getIntent().getBooleanExtra("scanTreatment", false);

		headTextView = (TextView) findViewById(R.id.header_title);

		methodListView = (PinnedHeaderListView) findViewById(R.id.list_method);
		// A blank footer makes the list end with extra space below the last content.
		View view = inflater.inflate(R.layout.empty_view_60dp, null);
		methodListView.addFooterView(view);

		isFromSuccess = getIntent().getBooleanExtra("isSuccess", false);

		// Scanned treatments get no footer bar, so the finish, comment and share actions in it are
		// unavailable.
		if (scanTreatment) {
			findViewById(R.id.layout_footer).setVisibility(View.GONE);
		}

	}

	private void initPage(boolean isUpdate) {

		// isUpdate is true only from onNewIntent, which has already replaced the intent, so this
		// picks up the new item.
		things = (Things) getIntent().getSerializableExtra("things");

		// Removes the old header before updateTreatmentPage adds a new one; without this, headers
		// would pile up on each new intent.
		if (isUpdate && methodListView != null && headerView != null) {
			methodListView.removeHeaderView(headerView);
		}

		headTextView.setText(things.title);

		// Restarts the stay timer, so the exit statistic measures time since the last item was
		// shown.
		stayTime = System.currentTimeMillis();
		fromNotification = getIntent().getBooleanExtra("notification", false);
		if (fromNotification) {
			// A notification entry is logged as an app start from local push, as well as the page
			// entry.
			application.addAppExitStatistic(true);
			application.addAppStartStatistic("ByLocalPush");
			application
					.addAppStatistic("TreatmentActivity", "enter",
							"fromLocalPush", things.type + "|" + things.type_id);
		} else {
			application.addAppStatistic("TreatmentActivity", "enter",
                    "fromHomeActivity", things.type + "|" + things.type_id);
		}

		// With the detail already saved, the page is built at once. Otherwise the loading overlay
		// stays visible until UPDATE_PAGE arrives. With no network it only shows a toast and the
		// overlay is left up.
		if (ThingsDataSaver.isThingsTargetExist(application, things)) {

			updateTreatmentPage();

		} else {// 下载数据
			loadingViewLayout.setVisibility(View.VISIBLE);
			if (NetworkHelper.isNetworkConnected(context)) {
				getThingsDetail();
			} else {
				Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Inflates a second copy of the tab bar that the list pins at the top while scrolling. Clicks
	 * on this copy go to the activity's onClick, while the group row copy has its own listeners in
	 * getGroupView.
	 */
	private void initPinnedHeaderView() {
		tabHeaderView = inflater.inflate(R.layout.method_header_tab,
				methodListView, false);

		methodTab = tabHeaderView.findViewById(R.id.method_new_arrow);

		methodTrendsTab = tabHeaderView.findViewById(R.id.method_trend_arrow);

		informationButtonLayout = (LinearLayout) tabHeaderView
				.findViewById(R.id.treatment_method_btn);

		reviewButtonLayout = (LinearLayout) tabHeaderView
				.findViewById(R.id.treatment_method_trends_btn);

		methodListView.setPinnedHeaderView(tabHeaderView);

		methodListView.setViewOnClickListener(R.id.treatment_method_btn, this);

		methodListView.setViewOnClickListener(R.id.treatment_method_trends_btn,
				this);

		methodListView.setGroupIndicator(null);

		// Returning true consumes every group click, so the single group can never be collapsed.
		methodListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		// A new adapter is built on each page update, and it reads the current fragments and
		// showEvaluate.
		methodAdapter = new MethodAdapter();

		methodListView.setAdapter(methodAdapter);

		// 默认不折叠
		methodListView.expandGroup(0);

	}

	@Override
	public void onClick(View v) {

		// Both the header back button and its background area end the page with the refresh flags
		// as result extras.
		int id = v.getId();
		if (id == R.id.header_btn_left_bg || id == R.id.header_btn_left) {
			Intent intent = new Intent();
			intent.putExtra(REFRESH, isRefresh);
			intent.putExtra("refreshFeed", isFeedFresh);

			setResult(Activity.RESULT_OK, intent);

			if (fromNotification) {

				// The same result intent is reused to start HomeActivity, so it carries the
				// refresh extras plus the notification flag. This happens only when the home
				// screen is not already active.
				if (!HomeActivity.active) {

					intent.setClass(this, HomeActivity.class);
					intent.putExtra("notification", true);
					startActivity(intent);
				}
			}

			finish();

		} else if (id == R.id.treatment_method_btn) {
			application.addAppStatistic("TreatmentActivity",
					"switchToInformation", null, null);
			// The tab is switched only if it changed; notifyDataSetChanged rebinds the child row,
			// and getChildView swaps the fragments.
			if (showEvaluate) {
				showEvaluate = false;

				informationButtonLayout
						.setBackgroundResource(R.drawable.method_segment_selected_background);
				reviewButtonLayout.setBackgroundColor(0);

				methodTab.setVisibility(View.VISIBLE);
				methodTrendsTab.setVisibility(View.INVISIBLE);

				methodAdapter.notifyDataSetChanged();
			}

		} else if (id == R.id.treatment_method_trends_btn) {
			application.addAppStatistic("TreatmentActivity", "switchToReview",
					null, null);
			if (!showEvaluate) {

				showEvaluate = true;

				reviewButtonLayout
						.setBackgroundResource(R.drawable.method_segment_selected_background);
				informationButtonLayout.setBackgroundColor(0);

				methodTab.setVisibility(View.INVISIBLE);
				methodTrendsTab.setVisibility(View.VISIBLE);

				methodAdapter.notifyDataSetChanged();
			}

		} else if (id == R.id.writeFeel) {
			showPublicFeel();

		} else if (id == R.id.btn_finish) {// 完成方法
			application.addAppStatistic("TreatmentActivity",
					"clickFinishButton", null, things.type + "|"
							+ things.type_id);

			// The finish button shows the finish dialog, records today's entry and sets the result
			// at once, so the caller refreshes however the page is later left.
			FinishMethodView view = new FinishMethodView();
			view.methodName = things.title;
			view.show(getSupportFragmentManager(), FinishMethodView.TAG);

			finshMethod();
			isRefresh = true;
			Intent intent2 = new Intent();
			intent2.putExtra(REFRESH, isRefresh);
			setResult(Activity.RESULT_OK, intent2);

		} else if (id == R.id.btn_play_layout) {
			if (treatment != null) {
				Intent playIntent = new Intent(this, TreatmentPlayActivity.class);

				playIntent.putExtra("scanTreatment", scanTreatment);

				playIntent.putExtra("treatmentID", treatment.treatmentid);

				startActivityForResult(playIntent, REQUEST_TREATMENTPLAY);
			}

		} else if (id == R.id.treatment_share) {

			SharePage share = SharePage.newInstance(this);

			share.shareTitle = things.title;

			String appendString = getString(R.string.fromhuofar);

			// Keeps the share text within 140 characters including the appended suffix. With a
			// 10-character suffix, len is 130; longer content is cut to 127 characters plus "..."
			// plus the suffix, giving 140.
			int len = 140 - appendString.length();

			if ("treatment".equals(things.type)) {

				String theory = treatment.theory;

				String content = "《" + things.title + "》" + theory;

				if (content.length() > len) {
                    len -= 3;
					share.shareContent = content.substring(0, len) + "..."
							+ appendString;

				} else {
					share.shareContent = content + appendString;
				}

			} else {

				// Types other than treatment share a fixed template whose wording depends on
				// whether the user is pregnant.
				if (application.isPregnant) {
					share.shareContent = getString(R.string.sharesymptomyb_1,
							"《" + things.title + "》");
				} else {
					share.shareContent = getString(R.string.sharesymptom_1,
							"《" + things.title + "》");
				}

			}

			share.show(getSupportFragmentManager(), SharePage.TAG);

		} else if (id == R.id.method_header_yaoshanmallwhat) {

			Intent introduction = new Intent(this, WebViewActivity.class);
			introduction.putExtra("cache", false);
			// With a network the introduction page loads remotely; without one it falls back to a
			// copy bundled in the app assets.
			introduction
					.putExtra(
							"url",
							NetworkHelper.isNetworkConnected(this) ? "http://m.example/ylyh/android/yun_introduction/yun_introduction.html"
									: "file:///android_asset/yun_introduction.html");

			introduction.putExtra("PARENT_PAGE", "HomeActivity");
			introduction.putExtra("CURRENT_PAGE", "KnowledgeActivity");
			startActivity(introduction);

		} else if (id == R.id.method_header_yaoshanmalllink) {

			// intenttreatmentid was set when one of the custom mall headers was built; those
			// headers are the only source of this click.
			Intent topic = new Intent(context, GoodsTopicsActivity.class);
			topic.putExtra("intenttreatmentid", intenttreatmentid);
			startActivity(topic);

		}

	}

	private void updateTreatmentPage() {
		if (fragmentMethod != null) {
			// Drops the fragments of any earlier build before new ones are made, so stale
			// fragments do not stay attached to layout_fragment.
			getSupportFragmentManager().beginTransaction()
					.remove(fragmentMethod).remove(fragmentMethodTrends)
					.commitAllowingStateLoss();
		}
		// fragmentMethod gets its arguments below by type: 1 for treatment, 4 for jiankangrenwu, 3
		// for yaoshan and 2 for pianfang.
		fragmentMethod = new FragmentMethod();
		fragmentMethodTrends = new FragmentMethodTrends();
		fragmentMethodTrends.treatmentType = things.type;

		// If today already has a record for this item, the finished state is shown instead of the
		// finish button.
		if (TreatmentRecordUtil.hasTreatmentRecord(application,
				things.type_id, todayDateStr)) {
			findViewById(R.id.layout_finish).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_finish).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_finish).setVisibility(View.GONE);
			findViewById(R.id.btn_finish).setVisibility(View.VISIBLE);
		}

		// Coming from the success page opens the comment tab first.
		if (isFromSuccess)
			showEvaluate = true;

		// The "writefeel" extra starts the comment flow as soon as the page is built.
		if (getIntent().getBooleanExtra("writefeel", false)) {
			showPublicFeel();
		}

		if ("treatment".equals(things.type)) {

			// The header is added before the database lookup. If the lookup fails, returning early
			// skips initPinnedHeaderView, so the list gets no adapter for this item.
			headerView = inflater.inflate(R.layout.method_header_treatment,
					null);
			methodListView.addHeaderView(headerView);

			try {
				treatment = application.dbHelper
						.getTreatmentDao().queryForId(things.type_id);
			} catch (SQLException e) {
				Logger2.logError(TAG, e.getLocalizedMessage());
			}

			if (treatment == null) {

				return;
			}

			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putSerializable("data", treatment);
			fragmentMethod.setArguments(bundle);

			viewPagerStep = (ViewPager) headerView
					.findViewById(R.id.viewPagerStep);

			urlList.clear();

			// Copies the steps so they can be sorted by ascending order without changing
			// treatment.steps.
			List<TreatmentStep> stepList = new ArrayList<TreatmentStep>(
					treatment.steps.size());

			for (TreatmentStep step : treatment.steps) {
				stepList.add(step);
			}

			if (stepList.size() > 0) {
				Collections.sort(stepList, new Comparator<TreatmentStep>() {

					@Override
					public int compare(TreatmentStep lhs, TreatmentStep rhs) {
						return lhs.order - rhs.order;
					}
				});

				String carouselURL;

				// Each step picks one image by precedence: the xuewei GIF, else the meridian GIF,
				// else the step's own img file.
				for (TreatmentStep step : stepList) {

					if (!TextUtils.isEmpty(step.xuewei)) {
						carouselURL = String.format(
								"http://img.example/data/xuewei/%s_4.gif",
								step.xuewei);

					} else if (!TextUtils.isEmpty(step.meridian)) {

						carouselURL = String.format(
								"http://img.example/data/xuewei/%s.gif",
								step.meridian);

					} else {
						carouselURL = String
								.format("http://img.example/data/jiankangrenwu/%s",
										step.img);
					}

					if (!TextUtils.isEmpty(carouselURL))
						urlList.add(carouselURL);

				}

			}

			// The pager adapter reads urlList, which is complete at this point.
			viewPagerStep.setAdapter(new StepPageAdapter());

			// Shows how many carousel images there are, for example 3 when three steps each
			// produced a URL.
			if (urlList != null) {

				((TextView) findViewById(R.id.look_method_detail)).setText(

				getString(R.string.lookmethod, urlList.size() + ""));

			}

		} else if ("jiankangrenwu".equals(things.type)) {

			try {
				JianKangRenWu renwu = application.dbHelper
						.getJianKangRenWuDao().queryForId(things.type_id);

				if (!TextUtils.isEmpty(renwu.img)) {

					// An image name ending in "f" or "F", as in ".gif", is shown as an animated
					// 200dp-high header. Any other name uses a layout header with a background
					// image.
					if (renwu.img.endsWith("f") || renwu.img.endsWith("F")) {

						GifView gif = new GifView(context);

						LayoutParams params = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								DensityUtil.dpToPx(context, 200.0F));

						gif.setLayoutParams(params);

						gif.setUrl(String.format(
								"http://img.example/data/jiankangrenwu/%s",
								renwu.img), false);

						headerView = gif;

						methodListView.addHeaderView(headerView);
					} else {

						// 排卵试纸，定制头部
						if (things.type_id.equals("5233d8fbc1e849147f000001")) {

							headerView = inflater.inflate(
									R.layout.method_header_yaoshanmall, null);

							TextView texttitle = (TextView) headerView
									.findViewById(R.id.method_header_yaoshanmalltitle);

							TextView textwhat = (TextView) headerView
									.findViewById(R.id.method_header_yaoshanmallwhat);

							TextView textlink = (TextView) headerView
									.findViewById(R.id.method_header_yaoshanmalllink);

							textlink.setOnClickListener(TreatmentActivity.this);
							textwhat.setOnClickListener(TreatmentActivity.this);

							intenttreatmentid = things.type_id;

							texttitle
									.setText("排卵试纸，是通过测定促黄体素的浓度来推断排卵的具体时间，一般试纸的判断都是以浓度达到25个国际单位为阳性，而阳性再次转变为阴性之前是真实的排卵时间。");

							textwhat.setText("去知识库查看更多");

							textlink.setText("如何选购排卵试纸？");

						} else {
							headerView = inflater.inflate(
									R.layout.method_header_yaoshan, null);
						}

						AsyncImageView imageBackground = (AsyncImageView) headerView
								.findViewById(R.id.pic_background);
						imageBackground
								.setUrl(String
										.format("http://img.example/data/jiankangrenwu/%s",
												renwu.img));

						methodListView.addHeaderView(headerView);

					}

				}

				// Arguments are set even when the item has no image and so no header was added.
				Bundle bundle = new Bundle();
				bundle.putInt("type", 4);
				bundle.putSerializable("data", renwu);
				fragmentMethod.setArguments(bundle);

			} catch (SQLException e) {
				Logger2.logError(TAG, e.getLocalizedMessage());
			}

		} else {

			// One specific type_id gets the mall-style header. All other yaoshan and pianfang
			// items use the plain image header.
			if (things.type_id.equals("522ae55ec1e849ae06000001"))// 挑选叶酸，定制头部
			{

				headerView = inflater.inflate(R.layout.method_header_yaoshanmall,
						null);

				TextView texttitle = (TextView) headerView
						.findViewById(R.id.method_header_yaoshanmalltitle);

				TextView textwhat = (TextView) headerView
						.findViewById(R.id.method_header_yaoshanmallwhat);

				TextView textlink = (TextView) headerView
						.findViewById(R.id.method_header_yaoshanmalllink);

				intenttreatmentid = things.type_id;

				textlink.setOnClickListener(this);
				textwhat.setOnClickListener(this);

				texttitle
						.setText("叶酸是维生素B9的水溶形式，怀孕期间缺乏叶酸能够影响胎儿神经系统的发育，美国已强制规定在某些谷物食品中强化叶酸。");

				textwhat.setText("去知识库查看更多");

				textlink.setText("如何选购叶酸");

			} else {
				headerView = inflater.inflate(R.layout.method_header_yaoshan,
						null);
			}

			methodListView.addHeaderView(headerView);

			AsyncImageView imageBackground = (AsyncImageView) headerView
					.findViewById(R.id.pic_background);

			// The lookup is by the yaoshanId column. When the stored id is longer than 4
			// characters the image uses ysid, otherwise things.type_id. For example, a
			// 24-character yaoshanId selects the ysid image.
			if ("yaoshan".equals(things.type)) {
				try {
					YaoShan yaoshan = application.dbHelper
							.getYaoShanDao().queryBuilder().where()
							.eq("yaoshanId", things.type_id).queryForFirst();

					if (yaoshan != null) {
						String url = String.format(
								"http://img.example/ia/scene/pianfang/%s.jpg",
								things.type_id);
						imageBackground.setUrl(yaoshan.yaoshanId.length() > 4 ? String
								.format("http://img.example/ia/scene/pianfang/%s.jpg",
										yaoshan.ysid) : url);

						Bundle bundle = new Bundle();
						bundle.putInt("type", 3);
						bundle.putSerializable("data", yaoshan);
						fragmentMethod.setArguments(bundle);
					}
				} catch (SQLException e) {
					Logger2.logError(TAG, e.getLocalizedMessage());
				}
			}

			// The same rule applies with pfid length choosing between shortId and things.type_id.
			// The catch here is broader than the SQLException caught above.
			if ("pianfang".equals(things.type)) {
				try {
					PianFang pianfang = application.dbHelper
							.getPianFangDao().queryBuilder().where()
							.eq("ZPFID", things.type_id).queryForFirst();

					if (pianfang != null) {
						String url = String.format(
								"http://img.example/ia/scene/pianfang2/%s.jpg",
								things.type_id);
						imageBackground.setUrl(pianfang.pfid.length() > 4 ? String
								.format("http://img.example/ia/scene/pianfang2/%s.jpg",
										pianfang.shortId) : url);

						Bundle bundle = new Bundle();
						bundle.putInt("type", 2);
						bundle.putSerializable("data", pianfang);
						fragmentMethod.setArguments(bundle);
					}

				} catch (Exception e) {
					Logger2.logError(TAG, e.getLocalizedMessage());
				}
			}

		}

		// Runs last, after the header has been added; older ListView versions require headers to
		// be added before setAdapter.
		initPinnedHeaderView();

	}

	/**
	 * Pages come from urlList. A page shows a GifView only when the URL ends in gif, jpg or png
	 * and the image is cached or the network is up; otherwise it shows the no-network layout.
	 */
	private class StepPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urlList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the match test.
			return view == (View) object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			String url = urlList.get(position);

			View view;

			if (url.endsWith("gif") || url.endsWith("jpg")
					|| url.endsWith("png")) {
				if (ImageCache.isCached(url)
						|| NetworkHelper.isNetworkConnected(context)) {
					GifView gif = new GifView(context);
					gif.setUrl(url, false);
					container.addView(gif);
					view = (View) gif;
				} else {
					view = inflater.inflate(R.layout.nonetwork, null);
					container.addView(view);
				}
			} else {
				view = inflater.inflate(R.layout.nonetwork, null);
				container.addView(view);
			}

			return view;
		}

	}

	String intenttreatmentid;// 推荐商品的treatmentid

	/**
	 * Exactly one group and one child. The group row is the tab bar, and the child row is a
	 * container whose layout_fragment hosts whichever fragment showEvaluate selects.
	 */
	public class MethodAdapter extends BaseExpandableListAdapter implements
			PinnedHeaderListViewAdapter {

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int arg0) {
			return 1;
		}

		@Override
		public Object getGroup(int arg0) {
			return null;
		}

		@Override
		public Object getChild(int arg0, int arg1) {
			return null;
		}

		@Override
		public long getGroupId(int arg0) {
			return 0;
		}

		@Override
		public long getChildId(int arg0, int arg1) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int arg0, boolean arg1, View view,
				ViewGroup parent) {

			// Listeners are attached only when the row is first inflated and capture that row's
			// own views. The styling after the if runs on every bind so a reused row matches
			// showEvaluate.
			if (view == null) {
				view = inflater.inflate(R.layout.method_header_tab, null);

				final LinearLayout informationButton = (LinearLayout) view
						.findViewById(R.id.treatment_method_btn);

				final LinearLayout reviewButton = (LinearLayout) view
						.findViewById(R.id.treatment_method_trends_btn);

				final View newArrow = view.findViewById(R.id.method_new_arrow);

				final View trendArrow = view
						.findViewById(R.id.method_trend_arrow);

				informationButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						application.addAppStatistic("TreatmentActivity",
								"switchToInformation", null, null);

						if (showEvaluate) {
							reviewButton.setBackgroundColor(0);
							informationButton
									.setBackgroundResource(R.drawable.method_segment_selected_background);
							newArrow.setVisibility(View.VISIBLE);
							trendArrow.setVisibility(View.INVISIBLE);
							showEvaluate = false;
							methodAdapter.notifyDataSetChanged();
						}
					}

				});

				reviewButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						application.addAppStatistic("TreatmentActivity",
								"switchToReview", null, null);

						if (!showEvaluate) {
							reviewButton
									.setBackgroundResource(R.drawable.method_segment_selected_background);
							informationButton.setBackgroundColor(0);
							newArrow.setVisibility(View.INVISIBLE);
							trendArrow.setVisibility(View.VISIBLE);
							showEvaluate = true;

							methodAdapter.notifyDataSetChanged();
						}
					}

				});

			}

			if (showEvaluate) {
				view.findViewById(R.id.treatment_method_btn).setBackgroundColor(0);

				view.findViewById(R.id.treatment_method_trends_btn)
						.setBackgroundResource(
								R.drawable.method_segment_selected_background);

				view.findViewById(R.id.method_trend_arrow).setVisibility(
						View.VISIBLE);

				view.findViewById(R.id.method_new_arrow).setVisibility(
						View.INVISIBLE);

			} else {
				view.findViewById(R.id.treatment_method_trends_btn)
						.setBackgroundColor(0);

				view.findViewById(R.id.treatment_method_btn)
						.setBackgroundResource(
								R.drawable.method_segment_selected_background);

				view.findViewById(R.id.method_new_arrow).setVisibility(
						View.VISIBLE);

				view.findViewById(R.id.method_trend_arrow).setVisibility(
						View.INVISIBLE);

			}

			return view;
		}

		/**
		 * Each bind, including every notifyDataSetChanged, commits a transaction that adds the
		 * chosen fragment if needed, shows it and hides the other. In comment mode it also
		 * restarts the first-page comment request.
		 */
		@Override
		public View getChildView(int groupPosition, int position,
				boolean isLastChild, View view, ViewGroup parent) {
			if (view == null) {
				view = inflater.inflate(R.layout.method_content, null);

			}

			FragmentManager manager = getSupportFragmentManager();

			FragmentTransaction transaction = manager.beginTransaction();

			if (showEvaluate) {

				if (!fragmentMethodTrends.isAdded())
					transaction.add(R.id.layout_fragment, fragmentMethodTrends);

				transaction.show(fragmentMethodTrends);

				transaction.hide(fragmentMethod);

				transaction.commitAllowingStateLoss();
				requestEvaluate(1, "0");
			} else {

				if (!fragmentMethod.isAdded())
					transaction.add(R.id.layout_fragment, fragmentMethod);

				transaction.show(fragmentMethod);

				transaction.hide(fragmentMethodTrends);

				transaction.commitAllowingStateLoss();

			}

			return view;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return false;
		}

		/**
		 * Returns 0 only for group -1 and 1 for any real position.
		 */
		@Override
		public int getPinnedHeaderState(int gropuPosition, int childPosition) {
			if (gropuPosition == -1) {
				return 0;
			}
			return 1;
		}

		/**
		 * Applies the same styling as getGroupView so the pinned copy always shows the same active
		 * tab as the row.
		 */
		@Override
		public void configurePinnedHeader(View header, int groupPosition,
				int childPosition, int alpha) {
			if (showEvaluate) {
				header.findViewById(R.id.treatment_method_btn).setBackgroundColor(0);

				header.findViewById(R.id.treatment_method_trends_btn)
						.setBackgroundResource(
								R.drawable.method_segment_selected_background);

				header.findViewById(R.id.method_trend_arrow).setVisibility(
						View.VISIBLE);

				header.findViewById(R.id.method_new_arrow).setVisibility(
						View.INVISIBLE);

			} else {
				header.findViewById(R.id.treatment_method_trends_btn)
						.setBackgroundColor(0);

				header.findViewById(R.id.treatment_method_btn)
						.setBackgroundResource(
								R.drawable.method_segment_selected_background);

				header.findViewById(R.id.method_new_arrow).setVisibility(
						View.VISIBLE);

				header.findViewById(R.id.method_trend_arrow).setVisibility(
						View.INVISIBLE);

			}
		}

	}

	/**
	 * false shows the method tab and true the comment tab; it is shared by onClick,
	 * onActivityResult and both adapter callbacks.
	 */
	private boolean showEvaluate = false;

	private void getThingsDetail() {
		Bundle params = new Bundle();
		// The request sends a one-element list of id and type, serialized to JSON under
		// treatment_type_id.
		List<Request_ThingsParam> thingsList = new ArrayList<Request_ThingsParam>();
		Request_ThingsParam thingsParam = new Request_ThingsParam();
		thingsParam._id = things.type_id;
		thingsParam.type = things.type;
		thingsList.add(thingsParam);

		params.putString("treatment_type_id",
				JsonHelper.getInstance().toJson(thingsList));

		Bundle args = new Bundle();
		args.putParcelable("ARGS_URI",
				Uri.parse("http://hi.example/dym/treatment/getinfo"));
		args.putParcelable("ARGS_PARAMS", params);
		// restartLoader discards any earlier loader 1035, so a repeated call always sends a new
		// request.
		loaderManager.restartLoader(1035, args, this);
	}

	@Override
	public Loader<RESTResponse> onCreateLoader(int id, Bundle args) {
		// Ids 1035, 1026 and 1027 post, and 1001 gets. Unknown ids or missing args return null.
		if (args != null) {
			Uri uri = args.getParcelable("ARGS_URI");
			Bundle params = args.getParcelable("ARGS_PARAMS");
			switch (id) {
			case 1001:
				return new RESTLoader(this, HTTPVerb.GET, uri, params);

			case 1035:
				return new RESTLoader(this, HTTPVerb.POST, uri, params);

			case 1026:
			case 1027:
				return new RESTLoader(this, HTTPVerb.POST, uri, params);

			}
		}
		return null;
	}

	/**
	 * Created on the main thread, so page updates and fragment refreshes posted from loader
	 * callbacks run on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == REQUEST_SHOWFINISH) {

				FinishMethodView finishView = new FinishMethodView();
				finishView.methodName = things.title;
				finishView.show(getSupportFragmentManager(),
						FinishMethodView.TAG);

			} else if (msg.what == UPDATE_PAGE) {
				loadingViewLayout.setVisibility(View.GONE);
				updateTreatmentPage();
			} else {
				// Any other message code, such as the default 0 of a new Message from
				// onLoadFinished, is taken as a comment payload. A null payload returns before
				// super is called.
				TreatmentComment scoreComment = (TreatmentComment) msg.obj;
				if (scoreComment == null) {
					return;
				}
				fragmentMethodTrends.refresh(scoreComment);
			}

			super.handleMessage(msg);

		}

	};

	@Override
	public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse data) {
		String jsonString;
		if (data != null && loader != null) {
			int statusCode = data.getCode();
			// Only status 200 is handled; other codes leave the loader in place and change nothing
			// on screen.
			if (200 == statusCode) {

				jsonString = data.getData();

				Logger2.logVerbose(TAG, jsonString);

				switch (loader.getId()) {
				case 1035:
					if (!TextUtils.isEmpty(jsonString)) {
						// json解析
						ThingsDetailRoot root = JsonHelper.getInstance()
								.fromJson(jsonString, ThingsDetailRoot.class);
						// The detail is saved before UPDATE_PAGE is sent, so updateTreatmentPage
						// finds it in the database.
						ThingsDataSaver.saveThingsDetail(application, root);
						handler.sendEmptyMessage(UPDATE_PAGE);

					}
					break;

				case 1001:

					if (!TextUtils.isEmpty(jsonString)) {

						TreatmentComment treatmentComment = JsonHelper
								.getInstance().fromJson(jsonString,
										TreatmentComment.class);

						if (treatmentComment != null) {
							Message msg = new Message();
							msg.obj = treatmentComment;
							handler.sendMessage(msg);
						}
					}

					break;

				default:
					// Vote replies from loaders 1026 and 1027 land here and are not read.
					break;
				}
				// Destroying the loader after handling stops the same result from being delivered
				// again.
				loaderManager.destroyLoader(loader.getId());
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<RESTResponse> arg0) {

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A reply to a comment reloads the comment list from the first page.
		case REQUEST_REPLY_EVALUATE:
			if (resultCode == RESULT_OK) {
				requestEvaluate(1, "0");
			}
			break;

		case REQUEST_TREATMENTPLAY:
			if (resultCode == RESULT_OK) {
				// A completed play session counts as finishing: it records the day and shows the
				// finish dialog through the handler.
				finshMethod();
				isRefresh = true;
				handler.sendEmptyMessage(REQUEST_SHOWFINISH);

				Intent intent = new Intent();
				intent.putExtra(REFRESH, isRefresh);
				setResult(RESULT_OK, intent);

			}
			break;
		case REQUEST_PUBLISH:

			if (resultCode == RESULT_OK) {
				if (!showEvaluate) {
					// After publishing, it switches to the comment tab if needed.
					// commitNowAllowingStateLoss runs the transaction immediately, so the trends
					// fragment is attached before the reload below.
					showEvaluate = true;

					reviewButtonLayout
							.setBackgroundResource(R.drawable.method_segment_selected_background);
					informationButtonLayout.setBackgroundColor(0);

					methodTab.setVisibility(View.INVISIBLE);
					methodTrendsTab.setVisibility(View.VISIBLE);

					methodAdapter.notifyDataSetChanged();
				}

				if (showEvaluate) {
					FragmentManager fragmentManager = getSupportFragmentManager();

					FragmentTransaction transaction = fragmentManager
							.beginTransaction();

					if (!fragmentMethodTrends.isAdded())
						transaction.add(R.id.layout_fragment,
								fragmentMethodTrends);

					transaction.show(fragmentMethodTrends);

					transaction.hide(fragmentMethod);

					transaction.commitNowAllowingStateLoss();

				}

				requestEvaluate(1, "0");

			}

			break;
		case REQUEST_LOGIN:

			if (resultCode == RESULT_OK) {

				// After login the caller is told to refresh, and the application reference is
				// fetched again so the logged-in user is used.
				setResult(RESULT_OK);

				isRefresh = true;
				application = YlyhApplication.getInstance();

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		// Unlike the header back button, this always starts HomeActivity when opened from a
		// notification, with the MAIN action, without checking HomeActivity.active.
		if (fromNotification) {

			Intent homeIntent = new Intent(this, HomeActivity.class);
			homeIntent.setAction("android.intent.action.MAIN");

			homeIntent.putExtra("notification", true);
			startActivity(homeIntent);

		}

		Intent intent = new Intent();
		intent.putExtra("refreshFeed", isFeedFresh);
		intent.putExtra(REFRESH, isRefresh);
		setResult(RESULT_OK, intent);

		super.onBackPressed();
	}

	/** 网络请求获取评论 */
	private void requestEvaluate(int type, String more) {

		// Note that a null "more" would throw here.
		if (more.equals("0"))// more==0请求第一页数据，清空原来的积累
			fragmentMethodTrends.treatmentComment = null;

		// "start" is the paging offset; "0" asks for the first page.
		Bundle params = new Bundle();
		params.putString("treatment_id", things.type_id);
		params.putString("start", more);

		Bundle args = new Bundle();
		args.putParcelable("ARGS_URI",
				Uri.parse("http://hi.example/dym/comment/list"));
		args.putParcelable("ARGS_PARAMS", params);

		// Type 0 would keep an existing loader and its data. Every call in this class passes 1,
		// which restarts the loader and always sends a new request.
		if (type == 0) {
			loaderManager.initLoader(1001, args, this);
		} else {
			loaderManager.restartLoader(1001, args, this);
		}
	}

	@Override
	public void OnActionTaken(Bundle bundle, String tag) {
		// The finish dialog can ask to share, to comment, or both, using the flags in its bundle.
		if (FinishMethodView.TAG.equals(tag)) {

			if (bundle.getBoolean("isShare", false)) {

				SharePage share = SharePage.newInstance(this);

				if (application.isPregnant) {
					share.shareContent = getString(R.string.sharesymptomyb,
							things.title);
				} else {
					share.shareContent = getString(R.string.sharesymptom,
							things.title);
				}

				share.show(getSupportFragmentManager(), SharePage.TAG);
			}

			if (bundle.getBoolean("isEvaluate", false)) {

				showPublicFeel();

			}

		}

		// The login prompt from showPublicFeel opens registration; its result comes back as
		// REQUEST_LOGIN.
		if (NoteUserLogin.TAG.equals(tag)) {// 登陆并评论
			Intent loginIntent = new Intent(this, RegisterActivity.class);
			loginIntent.putExtra("isFromHome", true);
			startActivityForResult(loginIntent, REQUEST_LOGIN);

		}

		if (FragmentMethodTrends.TAG.equals(tag)) {
			String commentId = bundle.getString("comment_id");
			// From the comment fragment, an empty comment_id means a paging request with the
			// "more" offset; otherwise it is a vote toggle for that comment.
			if (TextUtils.isEmpty(commentId)) {
				String more = bundle.getString("more");
				requestEvaluate(1, more);

			} else {
				final boolean vote = bundle.getBoolean("vote");

				requestVote(commentId, vote);

			}
		}
	}

	private void requestVote(String id, boolean isHelpful) {

		// false posts to the vote endpoint on loader 1026, and true posts to cancelVote on loader
		// 1027. Both replies are ignored in onLoadFinished.
		if (!isHelpful) {// 赞

			Bundle params = new Bundle();
			params.putString("comment_id", id);

			Bundle args = new Bundle();
			args.putParcelable("ARGS_URI",
					Uri.parse("http://hi.example/dym/comment/vote"));
			args.putParcelable("ARGS_PARAMS", params);
			loaderManager.restartLoader(1026, args, this);
		} else {// 取消赞

			Bundle params = new Bundle();
			params.putString("comment_id", id);

			Bundle args = new Bundle();
			args.putParcelable("ARGS_URI",
					Uri.parse("http://hi.example/dym/comment/cancelVote"));
			args.putParcelable("ARGS_PARAMS", params);
			loaderManager.restartLoader(1027, args, this);

		}
	}

	private void finshMethod() {

		try {
			isFeedFresh = true;
			// The record stores which day of the user's period today is, found from today's date
			// and the user's ymPeriod. Any failure, such as a missing user or period, is only
			// logged.
			String todayString = DateConfig.DATE_FORMAT_YYYYMMDD.format(new Date());
			int[] locateInfo = YmCalculateUtil.locatePeriodDay(todayString,
					application.user.ymPeriod);
			TreatmentRecordUtil.addTreatmentRecord(context, application,
					things, locateInfo[0]);

		} catch (Exception e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}

		// The finished state is shown even if recording failed.
		findViewById(R.id.layout_finish).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_finish).setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause so the analytics agent can time the page session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Converts to whole seconds by integer division. For example, a start at 1,000,000 ms and
		// an exit at 1,065,500 ms logs "65".
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("TreatmentActivity", "exit",
				String.valueOf(stayTime), null);
	}

	/**
	 * 
	 * 评论
	 */
	private void showPublicFeel() {

		// An empty email counts as not logged in. The login prompt's action returns through
		// OnActionTaken, and a logged-in user goes to WriteFeelActivity and returns as
		// REQUEST_PUBLISH.
		if (TextUtils.isEmpty(application.user.email)) {// 如果用户还没有注册登录，则提示去登陆

			NoteUserLogin note = new NoteUserLogin();
			note.show(getSupportFragmentManager(), NoteUserLogin.TAG);

		} else {// 去评论
			application.addAppStatistic("TreatmentActivity",
					"clickAddReviewButton", null, null);
			Intent writeFeelIntent = new Intent(this, WriteFeelActivity.class);
			writeFeelIntent.putExtra("things", things);
			startActivityForResult(writeFeelIntent, REQUEST_PUBLISH);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		context = this;
		// setIntent must come before initPage, which reads the item and flags from getIntent().
		setIntent(intent);
		initPage(true);
	}
}
