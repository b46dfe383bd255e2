/*
 * Lists treatment methods from a server, lets the user narrow them by type tags and by one of four
 * cycle phases, and adds or removes methods in the locally kept active list. Control runs from
 * onCreate through initView and initData into requsetMethodList, which builds POST parameters and
 * restarts loader 1034. onLoadFinished parses the reply and posts it to the handler, which fills
 * thingsList, binds MethodAdapter and manages the "load more" footer. Adding or removing a row
 * opens a dialog fragment whose result comes back through OnActionTaken. The back-home button
 * first posts usage statistics through loader 1030 and finishes only after that request returns.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.PlanConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.IntegralManager;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.base.fragment.AddMethod;
import com.telvenor.ylyh.base.fragment.AddMethodFull;
import com.telvenor.ylyh.base.fragment.AlertDeleteView;
import com.telvenor.ylyh.base.fragment.AutoAddMethodList;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.SettingRemind;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.service.UploadService;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.MatterTagRepository;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.MethodViewHolder3;
import com.telvenor.ylyh.base.widget.FlowLayout;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.model.AlarmTime;
import com.telvenor.ylyh.model.Request_ThingsParam;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.ThingsDetailRoot;
import com.telvenor.ylyh.model.ThingsExtend;
import com.telvenor.ylyh.model.TreatmentResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback for all three REST loaders, as the click handler that dispatches on view
 * id, and as the receiver of dialog results from the fragments it shows.
 */
public class TreatmentStoreListActivity extends YlyhBaseFragmentActivity implements
        LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener,
        FragmentBacic.OnActionListener {

    private final static String TAG = AppLogger.getTag(TreatmentStoreListActivity.class);
    private final static int DEFAULTSELECT = 5;
    /**
     * Handler message code that carries a parsed TreatmentResponse from onLoadFinished to the
     * list-building code.
     */
    private final static int REQEUEST_TRESTMTENT = 10000;
    /**
     * Handler message code that starts the upload service, opens home if needed and finishes this
     * screen after the statistics request ends.
     */
    private final static int REQUEST_GETCOUNTMETHOD = 10001;
    /**
     * Request code for the management screen; a RESULT_OK return rebuilds the list so the add
     * checkboxes match the active methods.
     */
    private final static int REQUERT_TRATMENTMENAGE = 10002;
    /**
     * Request code for the custom-method screen; a RESULT_OK return only marks this screen's
     * result so the feed refreshes.
     */
    private final static int REQUEST_ADDCUSTOMTASK = 10004;

    Context mContext;
    LayoutInflater inflater;
    FixedListView methodFixedListView;
    TextView headerTitleTextView;
    RelativeLayout iconshowView;
    LinearLayout useMethodLayout;
    LinearLayout loadingLayout;
    TextView usemethodnumber;
    TextView showMethodNumberTextView;
    LinearLayout backHomeLayout;
    LinearLayout filterLayout;
    RelativeLayout filterItemtLayout;
    MethodAdapter methodAdapter;
    LinearLayout showViewLayout;
    ScrollViewExtend scrollViewExtend;
    /**
     * Backing data for MethodAdapter. It stays null until the first non-empty page arrives, is
     * replaced on a filter refresh, and grows on "load more".
     */
    List<ThingsExtend> thingsList;
    FlowLayout treatmentFilterLayout;
    LinearLayout treatmentHeaderLayout;
    RelativeLayout addcustom;

    TextView treatmentstoreRecommendByTestTip;

    ImageView notfindmethodlist;

    CheckBox xingjingperiodCheckbox;
    CheckBox jinghouperiodCheckbox;
    CheckBox pailuanperiodCheckbox;
    CheckBox jingqianperiodCheckbox;

    FlowLayout targetShowFlowLayout;

    /**
     * Tag selection passed in the intent as "selecttag" and sent unchanged as the "matters"
     * parameter; when empty, the screen requests default recommendations instead.
     */
    String tagList;
    /**
     * Keys of targetArray that are currently true, serialized to JSON as the "types" parameter;
     * stays null until a type or period filter is first used.
     */
    List<Integer> tagTypeList;

    AddMethod addMethod;// 添加疗法提示

    /**
     * Selected cycle phase: 0 to 3 match the four phase checkboxes, and 5 means no phase filter,
     * so no "cycle" parameter is sent.
     */
    private int SELECTPERIOD = 5;// 所选周期，5表示全部周期

    //@formatter:off
    Map<Integer, String> thingsTypeMap;
    List<String> myThingsNameList;
    /**
     * True when the last request had no "types" filter; used only to label add statistics as
     * "default_add" or "type_add".
     */
    private boolean defaultGetMethod = true;// 根据相关数据推荐疗法
    View loadmoreView;
    Button loadmoreButton;
    LinearLayout loadingMethodLayout;
    /**
     * Tracks whether the footer view is attached, so defaultLoadView adds it at most once.
     */
    boolean isLoadmore = false;// 是否展示"点击加载更多"
    /**
     * True only until the first non-empty default response is handled; in that pass the items
     * flagged autoAdd are saved straight into the active list.
     */
    boolean getDefault = false;// 是否是获取默认推荐疗法
    /**
     * Set just before a filter request so the handler replaces thingsList instead of appending to
     * it; the handler clears it after use.
     */
    boolean refreshRequestType = false;// 是否刷新列表数据，根据type获取方法
    boolean isGohome = false;
    /**
     * Keeps the starting value of getDefault after getDefault is cleared; it drives isFirstUse on
     * "load more", the delayed list reveal and the "enter" statistic label.
     */
    boolean isFrist = false;
    /**
     * Page number last reported by the server while more pages remain; "load more" asks for this
     * value plus one.
     */
    int currentPage=0;// 点击"点击加载更多"按钮后请求的页数
    /**
     * Limit checked against countActiveExcludingFirst: with 5 active methods an add is allowed,
     * with 6 the "full" dialog is shown instead.
     */
    private final int MAX_THINSNUMBER = 6;
    //@formatter:on

    SparseArray<Boolean> targetArray;

    /**
     * Phase index computed once in initData from today's date; sent as "currentPeriod" and passed
     * to every row bind.
     */
    int currentPeriod = 0;// 当前所处月经周期

    /**
     * Holds the start time in milliseconds from onStart, then is overwritten with the elapsed
     * seconds in onDestroy.
     */
    long stayTime = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData hides and fills the views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatmentstorelist);
        mContext = this;
        SELECTPERIOD = 5;// 初始化为全部周期
        initView();
        initData();
    }

    private void initView() {
        scrollViewExtend = (ScrollViewExtend) findViewById(R.id.myscrollview);
        methodFixedListView = (FixedListView) findViewById(R.id.findmethodlist);
        headerTitleTextView = (TextView) findViewById(R.id.header_title);
        headerTitleTextView.setText(R.string.findmethod);
        filterLayout = (LinearLayout) findViewById(R.id.filterlayout);
        iconshowView = (RelativeLayout) findViewById(R.id.icon_showuser);
        filterItemtLayout = (RelativeLayout) findViewById(R.id.filtermethod);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        useMethodLayout = (LinearLayout) findViewById(R.id.usermethodbutton);
        backHomeLayout = (LinearLayout) findViewById(R.id.back_home_footer);
        usemethodnumber = (TextView) findViewById(R.id.usemethodnumber);
        targetShowFlowLayout = (FlowLayout) findViewById(R.id.showtarget);
        treatmentHeaderLayout = (LinearLayout) findViewById(R.id.treatmentstorelistheader);
        addcustom = (RelativeLayout) findViewById(R.id.addcustom);
        treatmentstoreRecommendByTestTip = (TextView) findViewById(R.id.treatmentstore_recommend_by_test_tip);
        // Users flagged isPregnant see a different hint text above the recommended list.
        if (application.isPregnant) {
            treatmentstoreRecommendByTestTip.setText(R.string.ybtestrefermethod);
        }
        notfindmethodlist = (ImageView) findViewById(R.id.notfindmethodlist);
        showMethodNumberTextView = (TextView) findViewById(R.id.showTreatmentNumber);
        showViewLayout = (LinearLayout) findViewById(R.id.showviewlayout);
        xingjingperiodCheckbox = (CheckBox) findViewById(R.id.xingjingperiodcheckbox);
        jinghouperiodCheckbox = (CheckBox) findViewById(R.id.jinghouperiodcheckbox);
        pailuanperiodCheckbox = (CheckBox) findViewById(R.id.pailuanperiodcheckbox);
        jingqianperiodCheckbox = (CheckBox) findViewById(R.id.jingqianperiodcheckbox);
        // Shows how many methods are already active, using the same count that the add limit
        // checks.
        usemethodnumber.setText("" + ThingsManager.getInstance().countActiveExcludingFirst());
        scrollViewExtend.smoothScrollTo(0, 0);
        // Turns off the spring effect of the custom scroll view so the list stays put after the
        // smoothScrollTo calls.
        scrollViewExtend.isSpring = false;
        inflater = getLayoutInflater();

        treatmentFilterLayout = (FlowLayout) findViewById(R.id.treatmentfilterlayout);

        //初始化加载更多
        loadmoreView = inflater.inflate(R.layout.loadingmore_method, null);
        // The "load more" footer is inflated once here and reused; defaultLoadView attaches or
        // removes it as paging needs.
        loadingMethodLayout = (LinearLayout) loadmoreView.findViewById(R.id.loadingmethod_layout);
        loadmoreButton = (Button) loadmoreView.findViewById(R.id.loadmoreButton);

    }

    /**
     * Unchecks every phase checkbox except the one matching SELECTPERIOD (all four when it is 5),
     * then reloads page 1 with the current type filters. Example: a tap on the second phase box
     * while SELECTPERIOD is 0 sets it to 1, clears the other three boxes and requests with cycle
     * 1.
     */
    private void selectFourPeriodTag() {
        switch (SELECTPERIOD) {
            case 0:
                jinghouperiodCheckbox.setChecked(false);
                pailuanperiodCheckbox.setChecked(false);
                jingqianperiodCheckbox.setChecked(false);
                break;
            case 1:
                pailuanperiodCheckbox.setChecked(false);
                jingqianperiodCheckbox.setChecked(false);
                xingjingperiodCheckbox.setChecked(false);
                break;
            case 2:
                jinghouperiodCheckbox.setChecked(false);
                xingjingperiodCheckbox.setChecked(false);
                jingqianperiodCheckbox.setChecked(false);
                break;
            case 3:
                xingjingperiodCheckbox.setChecked(false);
                jinghouperiodCheckbox.setChecked(false);
                pailuanperiodCheckbox.setChecked(false);
                break;
            case 5:
                xingjingperiodCheckbox.setChecked(false);
                jinghouperiodCheckbox.setChecked(false);
                pailuanperiodCheckbox.setChecked(false);
                jingqianperiodCheckbox.setChecked(false);
                break;
            default:
                break;
        }
        // With no type filters an empty string is sent, which requsetMethodList treats as "no
        // types" and so sets defaultGetMethod back to true.
        String types = "";
        if (tagTypeList != null && tagTypeList.size() > 0) {
            types = JsonHelper.getInstance().toJson(tagTypeList);
        }

        // Set before the request so the handler replaces the current list instead of appending the
        // new page to it.
        refreshRequestType = true;
        requsetMethodList(tagList, types, 1, false, currentPeriod);
    }

    private void initData() {
        String dateString = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());

        // The date is formatted as a string because the phase helper works from that form plus the
        // user's stored ymPeriod.
        currentPeriod = YmCalculateUtil.periodStateOn(dateString, application.user.ymPeriod);
        tagList = getIntent().getStringExtra("selecttag");
        getDefault = getIntent().getBooleanExtra("getDefault", false);
        // Kept apart from getDefault because the handler clears getDefault once the auto-add pass
        // is done.
        isFrist = getDefault;

        // In the default-recommendation flow the list area stays hidden until the handler reveals
        // it after a delay.
        if (getDefault) {
            showViewLayout.setVisibility(View.GONE);
        }

        myThingsNameList = ThingsManager.getInstance().getActiveThingTitles();

        // A tag selection from the intent switches the header, footer and hints to selection mode
        // and shows the chosen targets before requesting.
        if (!TextUtils.isEmpty(tagList)) {// 根据tag会id请求疗法
            headerTitleTextView.setText(R.string.selectyoulikemethod);
            backHomeLayout.setVisibility(View.VISIBLE);
            useMethodLayout.setVisibility(View.GONE);
            treatmentHeaderLayout.setVisibility(View.VISIBLE);
            addcustom.setVisibility(View.GONE);
            treatmentstoreRecommendByTestTip.setVisibility(View.GONE);
            showTargetView();
            // Only this path forwards getDefault as isFirstUse; the default path below always
            // sends false.
            requsetMethodList(tagList, null, 1, getDefault, currentPeriod);
        } else {// 请求默认推荐疗法
            requsetMethodList(null, null, 1, false, currentPeriod);
        }
        // The set of type filters depends on isPregnant, and the choice also fixes which keys
        // targetArray gets.
        if (application.isPregnant) {
            thingsTypeMap = PlanConstants.allTaskNames;
        } else {
            thingsTypeMap = PlanConstants.treatmentNames;
        }
        // Example: map keys {1, 2, 4} give targetArray keys {1, 2, 4, 5}, all false, so no type
        // filter is active at first.
        targetArray = new SparseArray<Boolean>();
        for (Map.Entry<Integer, String> ta : thingsTypeMap.entrySet()) {
            int key = ta.getKey();
            if (key == 4) {
                targetArray.put(5, false);
            }
            targetArray.put(key, false);
        }
        // Must run after targetArray is built, because each checkbox reads its initial state from
        // it.
        addFilterTAG();
    }

    /**
     * Adds one pre-checked checkbox per code in the "target" int array, labelled from the
     * pregnancy matter repository or the app's tag map depending on isPregnant.
     */
    private void showTargetView() {
        SparseArray<String> tagMap = new SparseArray<String>();
        int[] codesIntArray = getIntent().getIntArrayExtra("target");
        //判断是备孕者还是孕妈，获取疾病map
        if (application.isPregnant) {
            List<Integer> codes = CommonUtils.toList(codesIntArray);
            tagMap = MatterTagRepository.getInstance().getNameMapByCodes(codes);
        } else {
            tagMap = application.ymTagMap;
        }

        // Labels come from tagMap.get by code, so a code missing from the map gives a checkbox
        // with no text.
        for (int target : codesIntArray) {
            final CheckBox checkBox = new CheckBox(TreatmentStoreListActivity.this);
            Drawable left = getResources().getDrawable(R.drawable.selectcheckbox_button);
            // Gives the checkbox icon fixed bounds so it sits inside the tag background.
            left.setBounds(10, 10, 0, 10);
            checkBox.setButtonDrawable(left);
            checkBox.setBackgroundResource(R.drawable.categorytag0);
            checkBox.setText(tagMap.get(target));
            checkBox.setTextColor(getResources().getColor(R.color.white));
            checkBox.setChecked(true);
            checkBox.setId(target);
            // Extra horizontal padding is added only on API 16 and below, where the button
            // drawable would otherwise overlap the text.
            if (Build.VERSION.SDK_INT <= 16) {
                checkBox.setPadding(DensityUtil.dip2px(mContext, 26.0f), 0,
                        DensityUtil.dip2px(mContext, 11.0f), 0);
            }
            checkBox.setHeight(DensityUtil.dip2px(mContext, 26.0f));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            // CompoundButton flips its state before calling this listener, so the extra toggle
            // flips it back and each tap leaves the target checked.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.toggle();
                }
            });
            targetShowFlowLayout.addView(checkBox);
        }
    }

    /**
     * Rebuilds the type filter tags from thingsTypeMap; views are cleared first so a second call
     * does not add duplicates.
     */
    private void addFilterTAG() {
        treatmentFilterLayout.removeAllViews();
        for (Map.Entry<Integer, String> tt : thingsTypeMap.entrySet()) {
            final int typeKey = tt.getKey();
            final String typeName = tt.getValue();
            final CheckBox checkBox = new CheckBox(mContext);
            checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.selectcheckbox_button));
            checkBox.setTextColor(getResources().getColor(R.color.white));
            // The background drawable is looked up by name, "categorytag" plus the type key, so
            // each key needs a matching drawable resource.
            checkBox.setBackgroundResource(ResourceIds.getDrawableId(mContext, "categorytag"
                    + typeKey));
            if (Build.VERSION.SDK_INT <= 16) {
                checkBox.setPadding(DensityUtil.dip2px(mContext, 30.0f), 0,
                        DensityUtil.dip2px(mContext, 15.0f), 0);
            }
            checkBox.setText(typeName);
            checkBox.setTextColor(getResources().getColor(R.color.white));
            checkBox.setChecked(targetArray.get(typeKey));
            checkBox.setHeight(DensityUtil.dip2px(mContext, 26.0f));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Key 4 also flips key 5, so both are always sent together in the "types"
                    // list.
                    if (typeKey == 4) {
                        targetArray.put(5, !targetArray.get(5));
                    }
                    targetArray.put(typeKey, !targetArray.get(typeKey));
                    application.addAppStatistic("TreatmentStoreListPage", "typeFilterAddType",
                            String.valueOf(typeKey), null);
                    MobclickAgent.onEvent(mContext, "011", typeName);
                    // Every tap sends a new request at once; there is no separate apply step.
                    refreshMethodList();
                }
            });
            treatmentFilterLayout.addView(checkBox);
        }
    }

    /**
     * Collects every true key in ascending SparseArray order. Example: with keys 4 and 5 on,
     * tagTypeList becomes [4, 5]. It then reloads page 1 and replaces the list.
     */
    private void refreshMethodList() {
        refreshRequestType = true;
        tagTypeList = new ArrayList<Integer>();
        for (int i = 0, len = targetArray.size(); i < len; i++) {
            int key = targetArray.keyAt(i);
            if (targetArray.get(key)) {
                tagTypeList.add(key);
            }
        }
        requsetMethodList(tagList, JsonHelper.getInstance().toJson(tagTypeList), 1, false,
                currentPeriod);
    }

    /**
     * Each phase checkbox works as a radio button that can be cleared: tapping the selected phase
     * sets SELECTPERIOD back to 5 (all phases), and tapping another phase selects it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xingjingperiodcheckbox) {// 行经期
            if (SELECTPERIOD == 0) {
                SELECTPERIOD = 5;
            } else {
                SELECTPERIOD = 0;
            }
            MobclickAgent.onEvent(mContext, "012", getString(R.string.xingjingqi));
            selectFourPeriodTag();
        } else if (id == R.id.jinghouperiodcheckbox) {
            if (SELECTPERIOD == 1) {
                SELECTPERIOD = 5;
            } else {
                SELECTPERIOD = 1;
            }
            MobclickAgent.onEvent(mContext, "012", getString(R.string.jinghouqi));
            selectFourPeriodTag();
        } else if (id == R.id.pailuanperiodcheckbox) {
            if (SELECTPERIOD == 2) {
                SELECTPERIOD = 5;
            } else {
                SELECTPERIOD = 2;
            }
            MobclickAgent.onEvent(mContext, "012", getString(R.string.pailuanqi));
            selectFourPeriodTag();
        } else if (id == R.id.jingqianperiodcheckbox) {
            if (SELECTPERIOD == 3) {
                SELECTPERIOD = 5;
            } else {
                SELECTPERIOD = 3;
            }
            MobclickAgent.onEvent(mContext, "012", getString(R.string.jingqianqi));
            selectFourPeriodTag();
        } else if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.addcustom) {//添加自定义疗法
            startActivityForResult(new Intent(this, TreatmentAddcustomActivity.class), REQUEST_ADDCUSTOMTASK);
        } else if (id == R.id.usermethodbutton) {
            application.addAppStatistic("TreatmentStoreListPage", "enterTreatmentManagementPage", null,
                    null);
            startTreatmentManagement(false);
        } else if (id == R.id.filtermethod) {// 显示方法分类列表
            application.addAppStatistic("TreatmentStoreListPage", "openTypeFilter", null, null);
            filterItemtLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(mContext, "010");
        } else if (id == R.id.icon_showuser) {// 关闭方法分类列表
            MobclickAgent.onEvent(TreatmentStoreListActivity.this, "002");
            application.addAppStatistic("TreatmentStoreListPage", "closeTypeFilter", null, null);
            filterItemtLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);
        } else if (id == R.id.back_home) {// 返回到主页
            isGohome = true;
            MobclickAgent.onEvent(TreatmentStoreListActivity.this, "007");
            application.addAppStatistic("TreatmentStoreListPage", "enterHomePage", null, null);
            // 服务端统计选择的方法
            if (NetworkHelper.isNetworkConnected(mContext)) {
                findViewById(R.id.icon_check_white).setVisibility(View.INVISIBLE);
                findViewById(R.id.myprogressbar).setVisibility(View.VISIBLE);
                String ids = ThingsManager.getInstance().getUnfinishedTypeIdsJson();
                if (!TextUtils.isEmpty(ids)) {
                    getStatisticsNum(ids);
                } else {
                    // Home is started only when no home activity is marked active, so an existing
                    // one is reused by simply finishing.
                    if (HomeActivity.active == false) {
                        startActivity(new Intent(mContext, HomeActivity.class));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                if (HomeActivity.active == false) {
                    startActivity(new Intent(mContext, HomeActivity.class));
                }
                setResult(RESULT_OK);
                finish();
            }
        } else if (id == R.id.loadmoreButton) {
            application.addAppStatistic("TreatmentStoreListPage", "loadMore",
                    String.valueOf(currentPage + 1), null);
            loadmoreButton.setVisibility(View.GONE);
            loadingMethodLayout.setVisibility(View.VISIBLE);
            // 加载更多
            requsetMethodList(tagList, JsonHelper.getInstance().toJson(tagTypeList),
                    currentPage + 1, isFrist, currentPeriod);
        }
    }

    /**
     * Sends the unfinished method ids, plus a type-keyed map when one exists, to the statistics
     * endpoint through loader 1030.
     */
    private void getStatisticsNum(String ids) {
        Bundle param = new Bundle();
        param.putString("treatmentids", ids);
        // 统计是否有通过手动搜索选中的疗法
        String tempids = ThingsManager.getInstance().getUnfinishedTypeMapJson();
        if (!TextUtils.isEmpty(tempids)) {
            param.putString("treatmentidswithtype", tempids);
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/statistics/treatmentStat"));
        args.putParcelable("ARGS_PARAMS", param);
        // restartLoader replaces any pending request under the same id, so repeated taps keep only
        // the newest.
        loaderManager.restartLoader(1030, args, this);
    }

    private void requsetMethodList(String taglist, String typelist, int page, boolean isFirstUse,
                                   int period) {
        // Convenience overload that reads the phase filter from SELECTPERIOD at call time.
        requsetMethodList(taglist, typelist, page, isFirstUse, period, SELECTPERIOD);
    }

    /**
     * Builds the search parameters and starts loader 1034. Page 1 shows the loading view and hides
     * the list, while later pages keep the list visible under the footer spinner. Without a
     * network only a toast is shown, and loading views and flags stay as they were.
     */
    private void requsetMethodList(String taglist, String typelist, int page, boolean isFirstUse,
                                   int period, int selectPeriod) {
        if (NetworkHelper.isNetworkConnected(this)) {
            if (page <= 1) {
                loadingLayout.setVisibility(View.VISIBLE);
                methodFixedListView.setVisibility(View.INVISIBLE);
            }
            Bundle param = new Bundle();
            if (application.isPregnant) {
                if (CommonUtils.isPregnancyActive(application)) {
                    param.putString("stage", "bozhong");
                }
                // When isPregnant is set and no tags were given, the serialized matter counts from
                // the question repository stand in for "matters".
                if (TextUtils.isEmpty(taglist)) {
                    taglist = JsonHelper.getInstance().toJson(QuestionRepository.getInstance().getMatterCounts());
                }
                param.putString("matters", taglist);
                // 所选症状的id
                param.putString("symptomIds", JsonHelper.getInstance().toJson(MatterTagRepository.getInstance().getTagIdsFromMap()));
            } else {
                if (!TextUtils.isEmpty(taglist)) {
                    param.putString("matters", taglist);
                }
            }
            // Sets defaultGetMethod here so add statistics are labelled by the kind of list the
            // rows came from.
            if (!TextUtils.isEmpty(typelist)) {
                defaultGetMethod = false;
                param.putString("types", typelist);
            } else {
                defaultGetMethod = true;
            }
            param.putInt("currentPeriod", period);
            // A value of 5 means all phases, so "cycle" is left out rather than sent as 5.
            if (5 != selectPeriod) {//把all状态筛掉
                param.putInt("cycle", selectPeriod);
            }
            param.putInt("page", page);
            param.putBoolean("isFirstUse", isFirstUse);
            Bundle args = new Bundle();
            // isPregnant selects the server endpoint; the same parameter bundle goes to either
            // one.
            if (application.isPregnant) {
                args.putParcelable("ARGS_URI", Uri
                        .parse("http://api.example/dym/treatment/preparePregnancy"));
            } else {
                args.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/treatment/search"));
            }
            args.putParcelable("ARGS_PARAMS", param);
            loaderManager.restartLoader(1034, args, this);
        } else {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives results from the dialog fragments shown by this screen and dispatches on each
     * fragment's tag; more than one tag block can be checked for the same call.
     */
    @Override
    public void OnActionTaken(Bundle data, String tag) {
        if (AddMethod.TAG.equals(tag)) {
            if (data != null) {
                ThingsExtend things = (ThingsExtend) data.getSerializable("things");
                int position = data.getInt("position");
                if (things != null) {
                    application.addAppStatistic("TreatmentStoreListPage", "addTreatmentSuccess",
                            things.type + ":" + things.type_id, null);
                    // Marks the result first, so the caller refreshes its feed even if the user
                    // leaves by back press.
                    setResultUpdateFeed();
                    ThingsManager.getInstance().saveThingsExtend(things);
                    myThingsNameList = ThingsManager.getInstance().getActiveThingTitles();
                    usemethodnumber.setText("" + ThingsManager.getInstance().countActiveExcludingFirst());
                    // 刷新闹钟
                    AlarmScheduler.rescheduleAll(mContext, application);
                    AlarmScheduler.scheduleAllReminders(mContext, application);
                    if (NetworkHelper.isNetworkConnected(mContext)) {
                        Intent intent = new Intent(mContext, UploadService.class);
                        intent.putExtra("upload", "getthingsdetail");
                        startService(intent);
                    }
                    // Rebinds only the affected row, so its add checkbox now shows the method as
                    // active.
                    methodAdapter.updateView(position, things);
                }
            }
        }
        if (SettingRemind.TAG.equals(tag)) {
            AlarmTime alarmTime = (AlarmTime) data.getSerializable("alarmTime");
            // Passes the chosen time to the AddMethod dialog stored in the addMethod field, which
            // is set when an add is started from a row.
            addMethod.refreshDotime(alarmTime);
        }
        if (AddMethodFull.TAG.equals(tag)) {
            // The "full" dialog leads to the management screen so the user can free a slot;
            // customTask true is sent as noShowCustomLayout.
            startTreatmentManagement(true);
        }
        if (AlertDeleteView.TAG.equals(tag)) {
            Things things = (Things) data.getSerializable("things");
            // The key is spelled "postion" to match what the adapter puts into the delete dialog's
            // arguments.
            int postion = data.getInt("postion");
            if (things != null) {
                application.addAppStatistic("TreatmentStoreListPage", "cancelAddTreatment",
                        things.type + ":" + things.type_id, null);
                ThingsManager.getInstance().stopThing(mContext, things);
                // The whole adapter is rebuilt so every row rebinds against the updated active
                // list.
                refreshLists(postion);
                Toast.makeText(mContext, "已取消", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 通知动态列表页更新数据
    private void setResultUpdateFeed() {
        // A later setResult(RESULT_OK) on the back-home path replaces this intent with one that
        // carries no extras.
        Intent intent = new Intent();
        intent.putExtra("refreshFeed", true);
        setResult(RESULT_OK, intent);
    }

    // 启动疗法管理页
    private void startTreatmentManagement(boolean customTask) {
        Intent intent = new Intent();
        // Forwarded to the management screen as noShowCustomLayout.
        intent.putExtra("noShowCustomLayout", customTask);
        intent.setClass(mContext, TreatmentManagementActivity.class);
        startActivityForResult(intent, REQUERT_TRATMENTMENAGE);
    }

    /**
     * Refreshes the stored titles and the active count, then swaps in a new adapter instead of
     * notifying the old one; setSelection scrolls back near the row the user acted on.
     */
    private void refreshLists(int position) {
        myThingsNameList = ThingsManager.getInstance().getActiveThingTitles();
        usemethodnumber.setText("" + ThingsManager.getInstance().countActiveExcludingFirst());
        methodAdapter = new MethodAdapter();
        methodFixedListView.setAdapter(methodAdapter);
        methodFixedListView.setSelection(position);
    }

    /**
     * Requests details for one method, or for every active method when given null, and saves the
     * reply in onLoadFinished under loader 1035. With no active methods the request still goes out
     * with no parameters.
     */
    private void getThingsDetail(Things things) {
        Bundle param = new Bundle();
        if (things != null) {
            List<Request_ThingsParam> reqList = new ArrayList<Request_ThingsParam>();
            Request_ThingsParam fb = new Request_ThingsParam();
            fb._id = things.type_id;
            fb.type = things.type;
            reqList.add(fb);
            param.putString("treatment_type_id", JsonHelper.getInstance().toJson(reqList));
        } else {
            List<Things> tList = ThingsManager.getInstance().getActiveThings();
            if (tList != null && tList.size() > 0) {
                List<Request_ThingsParam> reqList = new ArrayList<Request_ThingsParam>();
                for (Things t : tList) {
                    Request_ThingsParam fb = new Request_ThingsParam();
                    fb._id = t.type_id;
                    fb.type = t.type;
                    reqList.add(fb);
                }
                param.putString("treatment_type_id", JsonHelper.getInstance().toJson(reqList));
            }
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/treatment/getinfo"));
        args.putParcelable("ARGS_PARAMS", param);
        loaderManager.restartLoader(1035, args, this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * All three request ids use POST; an unknown id or missing args returns null.
     */
    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            Bundle param = args.getParcelable("ARGS_PARAMS");
            switch (id) {
                case 1030:
                case 1034:
                case 1035:
                    return new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, param, false);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        // Only HTTP 200 with data counts as success; the else branches below handle failures per
        // loader id.
        if (null != loader && null != data && data.getCode() == 200) {
            String result = data.getData();
            AppLogger.logVerbose(TAG, "返回数据：" + result);
            switch (loader.getId()) {
                case 1034:
                    // 根据症状和疗法类型获取疗法方法
                    ResultContent resultContent = JsonHelper.getInstance().fromJson(result,
                            ResultContent.class);
                    // The reply is parsed twice: first as ResultContent to check for code "1000",
                    // then as the full TreatmentResponse.
                    if (resultContent != null && "1000".equals(resultContent.code)) {// 获取默认方法数据以自动添加
                        TreatmentResponse thingsResponse = JsonHelper.getInstance().fromJson(
                                result, TreatmentResponse.class);
                        Message msg = new Message();
                        msg.what = REQEUEST_TRESTMTENT;
                        msg.obj = thingsResponse;
                        // The list is built in the handler, so onLoadFinished itself only parses
                        // and forwards.
                        handler.sendMessage(msg);
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        notfindmethodlist.setVisibility(View.VISIBLE);
                        notfindmethodlist.setBackgroundResource(R.drawable.tip_no_methods);
                    }
                    break;
                case 1030:// 统计用户选择的方法
                    if (!TextUtils.isEmpty(result)) {
                        ThingsManager.getInstance().updateUseCounts(result);
                    }
                    // Only the back-home flow waits for this reply; other callers just update the
                    // use counts.
                    if (isGohome) {
                        handler.sendEmptyMessage(REQUEST_GETCOUNTMETHOD);
                    }
                    break;
                case 1035:
                    if (!TextUtils.isEmpty(result)) {
                        ThingsDetailRoot root = JsonHelper.getInstance().fromJson(result,
                                ThingsDetailRoot.class);
                        ThingsDataSaver.saveThingsDetail(application, root);
                    }
                    break;
                default:
                    break;
            }
            // The loader is destroyed after handling, so the next restartLoader with this id
            // starts a fresh request and an old result is not delivered again.
            loaderManager.destroyLoader(loader.getId());
        } else if (loader != null && loader.getId() == 1030) {
            // A failed statistics request still continues to home, so the progress indicator does
            // not block the user.
            if (isGohome) {
                handler.sendEmptyMessage(REQUEST_GETCOUNTMETHOD);
            }
        } else if (loader == null || loader.getId() == 1034) {
            loadingLayout.setVisibility(View.GONE);
            notfindmethodlist.setVisibility(View.VISIBLE);
            notfindmethodlist.setBackgroundResource(R.drawable.tip_no_methods);
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }

    /**
     * Handles the parsed search result and the final step of the back-home flow on the main
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REQEUEST_TRESTMTENT:
                    TreatmentResponse response = (TreatmentResponse) msg.obj;
                    // The footer state is updated from the page counters before the items are
                    // checked.
                    defaultLoadView(response);
                    if (response != null && response.items != null && response.items.size() != 0) {
                        notfindmethodlist.setVisibility(View.GONE);
                        // A null thingsList means this is the first non-empty page; only then can
                        // the auto-add pass run, and at most once because getDefault is cleared.
                        if (thingsList == null) {
                            if (getDefault) {// 添加默认推荐疗法
                                getDefault = false;
                                showMethodNumberTextView.setText(getString(R.string.transfermethod,
                                        response.treatmentCount));

                                List<ThingsExtend> things = new ArrayList<ThingsExtend>();
                                for (ThingsExtend th : response.items) {
                                    if (th.autoAdd) {
                                        // Methods of the "jiankangrenwu" type are saved with
                                        // reminders off and all others with reminders on, as in
                                        // the manual add path.
                                        if (TextUtils.equals("jiankangrenwu", th.type)) {
                                            th.is_remind = false;
                                        } else {
                                            th.is_remind = true;
                                        }
                                        things.add(th);
                                        ThingsManager.getInstance().saveThingsExtend(th);
                                    }
                                }

                                showAutoMethodView(things);
                                // Passing null fetches details for every active method, which
                                // includes the ones just auto-added.
                                getThingsDetail(null);
                            }
                            thingsList = response.items;
                        } else {
                            if (refreshRequestType) {// 根据按type获取疗法
                                refreshRequestType = false;
                                thingsList = response.items;
                            } else {// 加载更多疗法
                                thingsList.addAll(response.items);
                            }

                        }
                        if (thingsList != null && thingsList.size() > 0) {
                            if (methodAdapter == null) {
                                // In the default-recommendation flow the list is revealed 500 ms
                                // later, together with the area hidden in initData.
                                if (isFrist) {
                                    methodFixedListView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showViewLayout.setVisibility(View.VISIBLE);
                                            methodAdapter = new MethodAdapter();
                                            methodFixedListView.setAdapter(methodAdapter);
                                            scrollViewExtend.smoothScrollTo(0, 0);
                                        }
                                    }, 500);
                                } else {
                                    methodAdapter = new MethodAdapter();
                                    methodFixedListView.setAdapter(methodAdapter);
                                    scrollViewExtend.smoothScrollTo(0, 0);
                                }
                            } else {
                                methodAdapter.notifyDataSetChanged();
                            }
                        }
                        // After a page-1 request the list was set INVISIBLE; it is shown again and
                        // scrolled to the top.
                        if (methodFixedListView.getVisibility() == View.INVISIBLE) {
                            methodFixedListView.setVisibility(View.VISIBLE);
                            scrollViewExtend.smoothScrollTo(0, 0);
                        }
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.GONE);
                        methodFixedListView.setVisibility(View.GONE);
                        // An empty result for a user whose ymType is "Z" shows a separate image
                        // instead of the no-methods tip.
                        if (application.user.ymType.equals("Z")) {
                            notfindmethodlist.setVisibility(View.VISIBLE);
                            notfindmethodlist.setBackgroundResource(R.drawable.tip_perfectly_healthy);
                        } else {
                            notfindmethodlist.setVisibility(View.VISIBLE);
                            notfindmethodlist.setBackgroundResource(R.drawable.tip_no_methods);
                        }
                    }
                    break;
                case REQUEST_GETCOUNTMETHOD:
                    // Asks the upload service to refresh method details before leaving this
                    // screen.
                    Intent intent = new Intent(mContext, UploadService.class);
                    intent.putExtra("upload", "getthingsdetail");
                    startService(intent);
                    if (HomeActivity.active == false) {
                        startActivity(new Intent(mContext, HomeActivity.class));
                    }
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a dialog listing the methods that were added automatically.
     */
    private void showAutoMethodView(List<ThingsExtend> things) {
        AutoAddMethodList autoAddMethodList = new AutoAddMethodList();
        autoAddMethodList.thingsList = things;
        autoAddMethodList.show(getSupportFragmentManager(), AutoAddMethodList.TAG);
    }

    /**
     * Example: currentPage 1 and allPage 3 store page 1 and attach the footer once, so the next
     * "load more" asks for page 2. A reply with currentPage 3 and allPage 3 removes the footer.
     */
    private void defaultLoadView(TreatmentResponse response) {
        loadmoreButton.setVisibility(View.VISIBLE);
        loadingMethodLayout.setVisibility(View.GONE);
        if (response.currentPage < response.allPage) {
            currentPage = response.currentPage;
            if (!isLoadmore) {
                methodFixedListView.addFooterView(loadmoreView);
            }
            isLoadmore = true;
        } else {
            isLoadmore = false;
            methodFixedListView.removeFooterView(loadmoreView);
        }
    }

    /**
     * Only RESULT_OK returns are acted on; cancelled returns change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUERT_TRATMENTMENAGE:// 疗法管理页
                    refreshLists(0);
                    break;
                case REQUEST_ADDCUSTOMTASK://保存自定义疗法
                    setResultUpdateFeed();
                    break;
            }
        }
    }


    /**
     * Adapter over thingsList that binds each row with the current phase and starts the add or
     * remove dialogs from the row's checkbox.
     */
    class MethodAdapter extends BaseAdapter {
        /**
         * Converts the adapter position to a child index. Example: position 7 with first visible
         * position 5 gives child 2. Nothing is rebound when the position is above the first
         * visible row.
         */
        public void updateView(int position, ThingsExtend things) {
            int visiblePosition = methodFixedListView.getFirstVisiblePosition();
            if (position - visiblePosition >= 0) {
                View itemView = methodFixedListView.getChildAt(position - visiblePosition);
                MethodViewHolder3 holder = (MethodViewHolder3) itemView.getTag();
                holder.reload();
                holder.bind(mContext, things, currentPeriod);
            }
        }

        @Override
        public int getCount() {
            if (thingsList != null && thingsList.size() > 0) {
                return thingsList.size();
            } else {
                return 0;
            }
        }

        /**
         * For the "jiankangrenwu" type, the item's availablePeriods is overwritten with "0" to "3"
         * each time it is fetched, so those rows count as available in every phase.
         */
        @Override
        public ThingsExtend getItem(int position) {
            ThingsExtend thingsExtend = thingsList.get(position);
            if ("jiankangrenwu".equals(thingsExtend.type)) {
                thingsExtend.availablePeriods = new String[4];
                for (int i = 0; i < 4; i++) {
                    thingsExtend.availablePeriods[i] = String.valueOf(i);
                }
            }
            return thingsExtend;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            MethodViewHolder3 holder;
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_addmethod, null);
                holder = new MethodViewHolder3(view, application);
                view.setTag(holder);
            } else {
                holder = (MethodViewHolder3) view.getTag();
            }
            // The first row gets the top background, the last row the bottom one, and others the
            // middle one; a single row gets the first-row style.
            if (position == 0) {
                view.setBackgroundResource(R.drawable.listview_item_first_bg);
            } else if (position == thingsList.size() - 1) {
                view.setBackgroundResource(R.drawable.listview_item_last_bg);
            } else {
                view.setBackgroundResource(R.drawable.listview_item_bg);
            }
            // The listeners below capture this item and position, so each row binding installs
            // fresh listeners.
            final ThingsExtend things = getItem(position);
            holder.bind(mContext, things, currentPeriod);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body opens the method in view mode instead of adding it.
                    Intent intent = new Intent(mContext, TreatmentActivity.class);
                    intent.putExtra("scanTreatment", true);
                    intent.putExtra("things", things);
                    startActivity(intent);
                }
            });
            // The platform has already flipped the checkbox when this runs, so isChecked true
            // means the user asked to add. Each branch toggles it back, so the box changes only
            // after a dialog confirms.
            final CheckBox addCheck = holder.addCheck;
            addCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int method_num = ThingsManager.getInstance().countActiveExcludingFirst();

                    // 没有选中就选中，超过最大值做相应的处理
                    if (addCheck.isChecked()) {
                        addCheck.toggle();
                        if (method_num < MAX_THINSNUMBER) {
                            // The label tells whether the row came from the default list or a
                            // type-filtered list.
                            String listType = defaultGetMethod ? "default_add" : "type_add";
                            application.addAppStatistic("TreatmentStoreListPage", "addTreatment",
                                    things.type + ":" + things.type_id, listType);
                            if ("jiankangrenwu".equals(things.type)) {
                                things.is_remind = false;
                            } else {
                                things.is_remind = true;
                            }
                            // Points are added when the add dialog is opened, before the user
                            // confirms.
                            IntegralManager.getInstance().addIntegral("add_new_method");
                            addMethod = new AddMethod();
                            Bundle args = new Bundle();
                            // Position and method go to the dialog so OnActionTaken can save the
                            // method and rebind this row.
                            args.putInt("position", position);
                            args.putSerializable("things", things);
                            addMethod.setArguments(args);
                            addMethod.show(getSupportFragmentManager(), AddMethod.TAG);

                        } else {
                            // 超过最大值则提示
                            String listType = defaultGetMethod ? "default_add" : "type_add";
                            application.addAppStatistic("TreatmentStoreListPage",
                                    "addTreatmentOverLimit", things.type + ":" + things.type_id,
                                    listType);
                            AddMethodFull addMethodFull = new AddMethodFull();
                            addMethodFull.show(getSupportFragmentManager(), AddMethodFull.TAG);
                        }
                    } else {// 取消已添加的疗法
                        addCheck.toggle();
                        application.addAppStatistic("TreatmentStoreListPage", "removeTreatmentOnList",
                                things.type + ":" + things.type_id, null);
                        AlertDeleteView deleteView = new AlertDeleteView();
                        deleteView.showContent = getString(R.string.makesuredeletemanagement,
                                things.title);
                        deleteView.showTitle = "确定要放弃这个方法？";
                        Bundle args = new Bundle();
                        args.putInt("postion", position);
                        args.putSerializable("things", things);
                        deleteView.setArguments(args);
                        deleteView.show(getSupportFragmentManager(), AlertDeleteView.TAG);
                    }
                }
            });
            return view;
        }
    }


    @Override
    protected void onStart() {
        // The start time is reset on every onStart, so the exit statistic measures time since the
        // latest start.
        stayTime = System.currentTimeMillis();
        // isFrist tells apart entry from the health target page and entry from the home page.
        application.addAppStatistic("TreatmentStoreListPage", "enter", isFrist ? "fromHealthTargetPage"
                : "fromHomePage", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Example: 90500 ms since onStart is stored as 90 seconds, because the integer division
        // drops the fraction.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("TreatmentStoreListPage", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }
}
