/*
 * Shows a pregnancy-preparation plan: a recommended start date and day count, zodiac and
 * constellation projections for the resulting dates, and goal and method lists built from a
 * treatment response. onCreate either renders the treatment JSON cached in application.settings or
 * requests it through a loader. For the suid "t1001" it first fetches a uid with a Volley POST,
 * then chains loaders: upload user info, upload test records, then request the plan. Every loader
 * result arrives in onLoadFinished and is routed by loader id. tjDays fills userYbinfo and
 * preProductionDate, which the zodiac, constellation and plus/minus methods read afterwards.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.activity.GoodsTopicsActivity.ClickListenerSpan;
import com.telvenor.ylyh.base.data.MatterMasterCache;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.base.data.UserUtil;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.CommonNoteView;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.QuestionOnClickNote;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.service.UploadService;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.FeedManager;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.MatterTagRepository;
import com.telvenor.ylyh.base.util.PartHighlighter;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.ConstellationTextView;
import com.telvenor.ylyh.base.view.MethodTextViewShow;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.model.Constellation;
import com.telvenor.ylyh.model.NoteShowContent;
import com.telvenor.ylyh.model.Request_ThingsParam;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.ThingsDetailRoot;
import com.telvenor.ylyh.model.ThingsExtend;
import com.telvenor.ylyh.model.TreatmentResponse;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreparationPlanActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>,
        View.OnClickListener, FragmentBacic.OnActionListener {

    /**
     * Bundle key, and its two values, that the confirm dialog is given so OnActionTaken can tell
     * whether the user asked to subtract or add days.
     */
    private static final String ACTIONTYPE = "actionType";
    private static final String ACTIONMINUS = "actionMinus";
    private static final String ACTIONPLUS = "actionPlus";
    private static final String TAG = AppLogger.getTag(PreparationPlanActivity.class);
    LayoutInflater inflater;
    TextView createchildays;
    TextView plancreatchilddate;
    ProgressBar progress_smallhislife;
    LinearLayout constellationLinear;
    ProgressBar progress_small;
    LinearLayout hislifebutton;
    LinearLayout loading;
    LinearLayout reload;
    RelativeLayout loadingView;
    ScrollView myscorllview;
    TextView hislifebuttonTextview;
    /**
     * Result of YmCalculateUtil.periodStateOn for today, computed once in onCreate and sent to the
     * server as "peroid" in requestMethod.
     */
    int currentPeriod = 0; //看看现在处于哪个周期
    LinearLayout shuxiang;
    LinearLayout tjbytimelong;
    LinearLayout zodiac_constellationlinear;
    TextView plancreatchiltitle;
    Context mContext;
    /**
     * Set from the "sidebar" extra; when true, initView hides hislifebutton and onCreate skips the
     * "t1001" uid request.
     */
    boolean sidebar;
    /**
     * Only when this is true does a fresh server response get written to the settings cache and
     * stored through ThingsManager (see methodJson).
     */
    boolean fromMyDiagnosis;
    /**
     * Holds a start timestamp in milliseconds from onStart, then is turned into elapsed seconds in
     * onDestroy.
     */
    long stayTime = 0L;
    /**
     * Dates produced by CommonUtils.calculatePregnancyDates inside tjDays; sxResult and xzResult
     * read indexes 0 to 2, so tjDays must run before either of them.
     */
    String[] preProductionDate;
    TextView questionOnClick;
    /**
     * Reloaded from YbRecordUtil on every tjDays call, so after the plus or minus handlers write
     * new values, the next tjDays picks them up.
     */
    Userybinfo userYbinfo;
    boolean intohome;

    /**
     * Builds the views and shows the loading state before any data path runs, so every later
     * branch only needs to switch to the content or reload state. If the cached treatment JSON is
     * non-empty, it is rendered without being saved again (saveSP false). Otherwise requestMethod
     * starts loader 1058. tjDays runs synchronously at the end and fills the date, zodiac and
     * constellation panels whatever the network result is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preparationplan);
        mContext = PreparationPlanActivity.this;
        inflater = this.getLayoutInflater();

        // Today's date, formatted with the same yyyyMMdd format used throughout, is checked
        // against the user's stored period data.
        currentPeriod = YmCalculateUtil.periodStateOn(DateConfig.DATE_FORMAT_YYYYMMDD.format(new Date()), application.user.ymPeriod);
        sidebar = this.getIntent().getBooleanExtra("sidebar", false);
        intohome = this.getIntent().getBooleanExtra("intohome", false);
        fromMyDiagnosis = this.getIntent().getBooleanExtra("fromMyDiagnosis", false);
        initView();
        showLoadindView();
        // With sidebar set, only the cache-or-request choice is made; the "t1001" branch below is
        // never reached from here.
        if (sidebar == true) { //sidebar为true就从sp里获取
            String thingsJsonStr = application.settings.getTreatmentJson();
            if (!TextUtils.isEmpty(thingsJsonStr)) {
                methodJson(thingsJsonStr, false);
            } else {
                requestMethod();
            }
        } else {
            // For this suid the access token is cleared and getTryUid runs first; the plan request
            // is made later, from that response or from the upload chain it starts.
            if (TextUtils.equals("t1001", application.user.suid)) {
                application.settings.setAccessToken("");
                getTryUid();
            } else {
                String thingsJsonStr = application.settings.getTreatmentJson();
                if (!TextUtils.isEmpty(thingsJsonStr)) {
                    methodJson(thingsJsonStr, false);
                } else {
                    requestMethod();
                }
            }
        }
        tjDays();
    }

    /**
     * Looks up the views every other method uses, so it must run before showLoadindView or tjDays
     * touch them.
     */
    public void initView() {
        initHeaderPart();
        TextView header_title = (TextView) this.findViewById(R.id.header_title);
        header_title.setText("我的备孕计划");
        createchildays = (TextView) findViewById(R.id.createchildays);
        plancreatchilddate = (TextView) findViewById(R.id.plancreatchilddate);
        constellationLinear = (LinearLayout) findViewById(R.id.constellationLinear);
        loadingView = (RelativeLayout) this.findViewById(R.id.loadingView);
        loading = (LinearLayout) this.findViewById(R.id.loading);
        reload = (LinearLayout) this.findViewById(R.id.reload);
        myscorllview = (ScrollView) this.findViewById(R.id.myscorllview);
        hislifebutton = (LinearLayout) this.findViewById(R.id.hislifebutton);
        hislifebuttonTextview = (TextView) this.findViewById(R.id.hislifebuttonTextview);
        progress_smallhislife = (ProgressBar) this.findViewById(R.id.progress_smallhislife);
        progress_small = (ProgressBar) this.findViewById(R.id.progress_small);
        tjbytimelong = (LinearLayout) this.findViewById(R.id.tjbytimelong);
        zodiac_constellationlinear = (LinearLayout) this.findViewById(R.id.zodiac_constellationlinear);
        plancreatchiltitle = (TextView) this.findViewById(R.id.plancreatchiltitle);

        if (sidebar == true) {
            hislifebutton.setVisibility(View.GONE);
        } else {
            hislifebutton.setVisibility(View.VISIBLE);
        }

        shuxiang = (LinearLayout) findViewById(R.id.shuxiang);
        questionOnClick = (TextView) findViewById(R.id.questionOnClick);
        // Appends the clickable text to questionOnClick; a second call would append it twice.
        getClickableSpan();
    }

    /**
     * The "isStart" extra is checked first and wins over "isTestDiseaseStart". With neither extra,
     * the normal header is shown and the intro image is hidden.
     */
    private void initHeaderPart() {
        ImageView headerImage = (ImageView) findViewById(R.id.headerImage);
        if (getIntent().getBooleanExtra("isStart", false)) {
            findViewById(R.id.normal_header).setVisibility(View.GONE);
            findViewById(R.id.commonHeaderPart).setVisibility(View.VISIBLE);
            PartHighlighter.highlightPart(this, 4);
            headerImage.setImageResource(R.drawable.intro_header_4);
        } else {
            //正常图片一起，但是不加第三部分以及小红点儿
            if (getIntent().getBooleanExtra("isTestDiseaseStart", false)) {
                findViewById(R.id.normal_header).setVisibility(View.GONE);
                findViewById(R.id.commonHeaderPart).setVisibility(View.VISIBLE);
                // Highlights part 3 and passes the extra true flag to PartHighlighter, unlike the
                // isStart branch, which highlights part 4 without it.
                PartHighlighter.highlightPart(this, 3, true);
                headerImage.setImageResource(R.drawable.intro_header_4_3);
            } else {
                findViewById(R.id.commonHeaderPart).setVisibility(View.GONE);
                findViewById(R.id.normal_header).setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Puts the hislifebutton text back, hides its spinner and makes it clickable again. This
     * undoes the state onClick sets before leaving, in case the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hislifebuttonTextview.setVisibility(View.VISIBLE);
        progress_smallhislife.setVisibility(View.GONE);
        hislifebutton.setClickable(true);
    }

    /**
     * Works out the plan dates and fills the day count, the start date text, the zodiac row and
     * the constellation row. If expect_time is set and its day distance from start_time, as
     * returned by DateUtil.daysBetweenStrings, is at most readyDays, expect_time is reset to
     * start_time plus readyDays and saved with status 1. For example, with readyDays 60, the new
     * expect_time is 60 days after start_time.
     */
    public void tjDays() {
        userYbinfo = YbRecordUtil.getInstance().getInfo();
        if (userYbinfo.expect_time != null) {
            int days = DateUtil.daysBetweenStrings(userYbinfo.expect_time, userYbinfo.start_time, DateConfig.DATE_FORMAT_YYYYMMDD);
            if (days <= userYbinfo.readyDays) {
                try {
                    Date expct_date = DateConfig.DATE_FORMAT_YYYYMMDD.parse(userYbinfo.start_time);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(expct_date);
                    calendar.add(Calendar.DATE, userYbinfo.readyDays);
                    String dateString = DateConfig.DATE_FORMAT_YYYYMMDD.format(calendar.getTime());
                    userYbinfo.expect_time = dateString;
                    // Both the in-memory userYbinfo and the stored record are updated, so the rest
                    // of this method and later handlers see the adjusted date.
                    YbRecordUtil.getInstance().updateStatusAndExpectTime(1, dateString);
                } catch (ParseException e) {
                    AppLogger.logError(TAG, e.getLocalizedMessage());
                }
            }
        }
        // When pregnancy is active, the day-count panel is hidden and the projection dates come
        // from the next period date rather than from expect_time.
        if (CommonUtils.isPregnancyActive(application)) {
            tjbytimelong.setVisibility(View.GONE);
            zodiac_constellationlinear.setBackgroundResource(R.drawable.zodiac_constellation_projections_bgbz);
            plancreatchiltitle.setText("进入播种时间");
            preProductionDate = CommonUtils.calculatePregnancyDates(CommonUtils.getNextPeriodDate());
        } else {
            tjTimeLong();
            plancreatchiltitle.setText("推荐播种起点");
            tjbytimelong.setVisibility(View.VISIBLE);
            zodiac_constellationlinear.setBackgroundResource(R.drawable.zodiac_constellation_projections_bg);
            // With no expect_time, the projection uses a date 90 days from today. The date text
            // below then falls back to start_time.
            if (!TextUtils.isEmpty(userYbinfo.expect_time)) {

                preProductionDate = CommonUtils.calculatePregnancyDates(userYbinfo.expect_time);// 计算怀孕
            } else {
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 90);
                String dateString = DateConfig.DATE_FORMAT_YYYYMMDD.format(calendar.getTime());
                preProductionDate = CommonUtils.calculatePregnancyDates(dateString);// 计算怀孕

            }
        }
        //怀孕日期
        try {
            // Shows the year and month of expect_time, or of start_time when expect_time is empty;
            // a parse failure is logged and the text is left unchanged.
            if (!TextUtils.isEmpty(userYbinfo.expect_time)) {
                plancreatchilddate.setText(DateConfig.DATE_FORMAT_YEAR_MONTH_CN.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(userYbinfo.expect_time)));
            } else {
                plancreatchilddate.setText(DateConfig.DATE_FORMAT_YEAR_MONTH_CN.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(userYbinfo.start_time)));
            }
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }

        //十二生肖
        sxResult();
        //12星座
        xzResult();
    }

    /**
     * Works out the day count shown in createchildays. A readyDays of 0 uses the day distance
     * between expect_time and start_time, floored at 0. A positive readyDays is shown as is. A
     * negative readyDays, or a null expect_time when readyDays is 0, shows 0. For example,
     * readyDays 45 shows "45".
     */
    public void tjTimeLong() {
        int timeLong = 0;
        if (userYbinfo.readyDays == 0) {
            if (userYbinfo.expect_time != null) {
                timeLong = DateUtil.daysBetweenStrings(userYbinfo.expect_time, userYbinfo.start_time, DateConfig.DATE_FORMAT_YYYYMMDD);
                if (timeLong < 0) {
                    timeLong = 0;
                }
            }
        } else if (userYbinfo.readyDays > 0) {
            // This value is what handlePlusAction and handleMinusAction later parse back from the
            // text view.
            timeLong = userYbinfo.readyDays;
        }
        createchildays.setText(String.valueOf(timeLong));
        createchildays.setTypeface(application.tfThin);
    }

    /**
     * Clears the zodiac row, then looks up a zodiac string for each of the three projection dates.
     * When the first two match, one view is shown, at 16dip only if the third also matches.
     * Otherwise both are shown at 16dip, and the one equal to the third is raised to 18dip. For
     * example, A, B, B shows "A" at 16 and " / B" at 18.
     */
    public void sxResult() {
        shuxiang.removeAllViews();
        String SY1 = CommonUtils.getGestationInfo(preProductionDate[0]);
        String SY2 = CommonUtils.getGestationInfo(preProductionDate[1]);
        String SY3 = CommonUtils.getGestationInfo(preProductionDate[2]);
        if (SY1.equals(SY2)) {
            TextView textView = new TextView(mContext);
            textView.setText(SY1);
            if (SY1.equals(SY3)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            textView.setTextColor(getResources().getColor(R.color.white));
            shuxiang.addView(textView);

        } else {
            // The second view carries the " / " separator, so the two read as one line when added
            // side by side.
            TextView textView1 = new TextView(mContext);
            textView1.setText(SY1);// 第一个
            TextView textView2 = new TextView(mContext);
            textView2.setText(" / " + SY2); //第二个
            textView1.setTextColor(getResources().getColor(R.color.white));
            textView2.setTextColor(getResources().getColor(R.color.white));
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // 与 SY3 相同的那个字号放大
            if (SY1.equals(SY3)) {
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if (SY2.equals(SY3)) {
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            shuxiang.addView(textView1);
            shuxiang.addView(textView2);
        }
    }

    /**
     * Takes the month and day of each of the three projection dates as six integers for
     * CommonUtils.getConstellations, then adds one view per returned entry. Entries marked
     * mostLikely get a 20dip title and a 12dip date. Views are appended without clearing, so
     * callers that redraw must empty constellationLinear first. Any exception is logged, and the
     * views added before it stay.
     */
    public void xzResult() {
        try {
            List<Constellation> constellationList = CommonUtils.getConstellations(Integer.valueOf(DateConfig.DATE_FORMAT_MONTH.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(preProductionDate[0]))), Integer.valueOf(DateConfig.DATE_FORMAT_DAY.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(preProductionDate[0]))), Integer.valueOf(DateConfig.DATE_FORMAT_MONTH.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(preProductionDate[1]))), Integer.valueOf(DateConfig.DATE_FORMAT_DAY.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(preProductionDate[1]))), Integer.valueOf(DateConfig.DATE_FORMAT_MONTH.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(preProductionDate[2]))), Integer.valueOf(DateConfig.DATE_FORMAT_DAY.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(preProductionDate[2]))));
            for (Constellation xinza : constellationList) {
                ConstellationTextView constellationTextView = new ConstellationTextView(mContext);
                constellationTextView.constellationtitle.setText(xinza.constellation);
                constellationTextView.constellationdate.setText(xinza.time);
                if (xinza.mostLikely) {
                    constellationTextView.constellationtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    constellationTextView.constellationdate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }
                constellationLinear.addView(constellationTextView);
            }
        } catch (Exception ex) {
            AppLogger.logError(TAG, ex.getLocalizedMessage());
        }
    }

    /**
     * Every exit through finish asks UploadService to upload the user's preparation info,
     * including the exit through onBackPressed.
     */
    @Override
    public void finish() {
        Intent it = new Intent(mContext, UploadService.class);
        it.putExtra("upload", "uploaduserybinfo");
        startService(it);
        super.finish();
    }

    /**
     * Both header back controls clear the cached treatment JSON before finishing, so the next
     * visit requests the plan again instead of rendering stale data.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left_bg) {
            application.settings.setTreatmentJson("");
            finish();
        } else if (id == R.id.header_btn_left) {
            application.settings.setTreatmentJson("");
            finish();
        } else if (id == R.id.createchildaysMinus) {
            application.addAppStatistic("PreparationPlan", "createchildays", "minus", "minus");
            // The first time the user changes the day count, a confirmation dialog is shown and
            // the change waits for OnActionTaken. The flag is set at once, so the dialog is shown
            // only once, even if the user cancels it.
            if (application.settings.isFirstModify()) {
                showMakeSureModify(ACTIONMINUS);
                application.settings.setModified(true);
            } else {
                handleMinusAction();
            }
        } else if (id == R.id.createchildaysPlus) {
            application.addAppStatistic("PreparationPlan", "createchildays", "plus", "plus");
            if (application.settings.isFirstModify()) {
                showMakeSureModify(ACTIONPLUS);
                application.settings.setModified(true);
            } else {
                handlePlusAction();
            }
        } else if (id == R.id.hislifebutton) {
            // Hides the label, shows the spinner and disables the button so repeated taps cannot
            // start the next screen twice; onResume restores all three.
            hislifebuttonTextview.setVisibility(View.GONE);
            progress_smallhislife.setVisibility(View.VISIBLE);
            hislifebutton.setClickable(false);
            if (getIntent().getBooleanExtra("isStart", false)) {
                MobclickAgent.onEvent(mContext, "NEWX007-105");
            } else {
                MobclickAgent.onEvent(mContext, "X007-105");
            }
            // With intohome, HomeActivity is started with the four notification and treatment
            // extras this screen received. Otherwise the caller gets RESULT_OK.
            if (intohome) {
                Intent intent = new Intent();
                intent.putExtra("notification", getIntent().getBooleanExtra("notification", false));
                intent.putExtra("isGetTreatment", getIntent().getBooleanExtra("isGetTreatment", false));
                intent.putExtra("startNotification", getIntent().getBooleanExtra("startNotification", false));
                intent.putExtra("startMethod", getIntent().getBooleanExtra("startMethod", false));
                intent.setClass(mContext, HomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (id == R.id.reload) {
            // A reload always goes to the network, or to the uid request for "t1001", and ignores
            // any cached JSON.
            showLoadindView();
            if (TextUtils.equals("t1001", application.user.suid)) {
                application.settings.setAccessToken("");
                getTryUid();
            } else {
                requestMethod();
            }
        }
    }

    /**
     * Shows a CommonNoteView with fixed strings; the action type is put in the same arguments
     * Bundle for OnActionTaken to read.
     */
    private void showMakeSureModify(String actionType) {
        CommonNoteView commonNoteView = CommonNoteView.newInstance();
        NoteShowContent noteShowContent = new NoteShowContent();
        noteShowContent.showContent = getString(R.string.makesuremodify);
        noteShowContent.showTextColor = getResources().getColor(R.color.gray);
        noteShowContent.okButtonContent = getString(R.string.ok);
        noteShowContent.cancelButtonContent = getString(R.string.cancel);
        noteShowContent.showTitle = getString(R.string.pleasenote);
        Bundle args = new Bundle();
        args.putSerializable("key_params", noteShowContent);
        args.putString(ACTIONTYPE, actionType);
        commonNoteView.setArguments(args);
        commonNoteView.show(getSupportFragmentManager(), CommonNoteView.TAG);
    }


    //获取spannablestring
    private void getClickableSpan() {
        // Tapping the span opens the QuestionOnClickNote dialog.
        View.OnClickListener clickableSpan = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                QuestionOnClickNote questionOnClickNote = new QuestionOnClickNote();
                questionOnClickNote.show(getSupportFragmentManager(), QuestionOnClickNote.TAG);
            }
        };
        SpannableString spannableString = new SpannableString("根据你身体的情况");
        ClickListenerSpan clickListenerSpan = new ClickListenerSpan(clickableSpan);
        // The click span and the colour span each cover the whole string, so any tap on it opens
        // the dialog.
        spannableString.setSpan(clickListenerSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF7ABAFE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionOnClick.append(spannableString);
        // Without a LinkMovementMethod the TextView does not dispatch touches to the click span.
        questionOnClick.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * Collects the user's recorded matters, tag ids, current period and result text into a params
     * Bundle and starts loader 1058. onCreateLoader turns it into a POST, and onLoadFinished hands
     * the body to methodJson. restartLoader replaces any earlier 1058 load, so a reload tap does
     * not leave two requests. Without a network it shows a toast and the reload view.
     */
    private void requestMethod() {
        if (NetworkHelper.isNetworkConnected(mContext)) {
            Bundle params = new Bundle();
            // "stage" is only sent when pregnancy is active; otherwise the key is left out of the
            // Bundle.
            if (CommonUtils.isPregnancyActive(application)) {
                params.putString("stage", "bozhong");
            }
            String symptomsStr = "";
            if (TextUtils.isEmpty(symptomsStr))
                symptomsStr = JsonHelper.getInstance().toJson(QuestionRepository.getInstance().getMatterCounts());
            params.putString("matters", symptomsStr);
            String symptom_ids = JsonHelper.getInstance().toJson(MatterTagRepository.getInstance().getTagIdsFromMap());

            String disease_ids = null;
            params.putString("symptomIds", symptom_ids);
            params.putString("types", disease_ids);
            // The key is sent spelled "peroid".
            params.putInt("peroid", currentPeriod);
            params.putString("matters_dimension", UserUtil.getInstance().getResultText());
            params.putBoolean("isFirstUse", true);

            Bundle args = new Bundle();
            args.putParcelable("ARGS_URI", Uri.parse("http://api.service.example/dym/treatment/preparePregnancy"));
            args.putParcelable("ARGS_PARAMS", params);
            loaderManager.restartLoader(1058, args, this);
        } else {
            ToastUtil.showToast(mContext, getString(R.string.net_error));
            showReloadView();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        application.settings.setTreatmentJson("");
    }

    /**
     * Without a network it shows a toast and the reload view. Otherwise it posts the encoded
     * device id with the headers from NetworkHelper.buildRequestHeaders. The retry policy gives a
     * 5000 ms timeout, one retry and a backoff multiplier of 1.0, so a second attempt also waits
     * 5000 ms.
     */
    private void getTryUid() {

        if (!NetworkHelper.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_LONG).show();
            showReloadView();
        } else {
            DefaultRetryPolicy policy = new DefaultRetryPolicy(5 * 1000, 1, 1.0f);

            StringRequest jsonRequest = new StringRequest(StringRequest.Method.POST, "http://api.service.example/dym/user/trial",

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            handleResponse(s);
                        }

                        public void handleResponse(String response) {
                            // An empty body returns at once and leaves the loading view on screen.
                            if (TextUtils.isEmpty(response)) return;
                            ResultContent result = JsonHelper.getInstance().fromJson(response, ResultContent.class);
                            if (result == null) {
                                Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The response is applied only while the user still has suid "t1001".
                            if (TextUtils.equals(application.user.suid, "t1001")) {
                                if ("1000".equals(result.code)) {
                                    String uid = result.uid;
                                    application.settings.setAccessToken(result.accesstoken);
                                    application.settings.setUid(uid);
                                    // The uid is written to the user table and UserUtil before
                                    // uploadUser runs, so the later uploads send the new id.
                                    if (!TextUtils.isEmpty(uid)) {
                                        try {
                                            application.dbHelper.getUserDao().updateId(application.user, uid);
                                            UserUtil.getInstance().updateSuid(uid);
                                            FeedManager.getInstance().loadFeedSwitch();
                                            uploadUser();
                                            // When local changes are pending, requestMethod is not
                                            // called here. The chain uploadUser → 1007 →
                                            // isuploadTestData → 1008 reaches requestMethod once
                                            // the test-record upload succeeds.
                                            if (application.user.hasLocalChange != 1) {
                                                requestMethod();
                                            }
                                        } catch (SQLException e) {
                                            AppLogger.logError(TAG, e.getLocalizedMessage());
                                        }
                                    }
                                } else {
                                    Toast.makeText(mContext, result.message, Toast.LENGTH_SHORT).show();
                                    showReloadView();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error, a toast and the reload view let the user retry
                            // through the reload button, which calls getTryUid again.
                            AppLogger.logDebug("Error.Response", volleyError.toString());
                            Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                            showReloadView();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = NetworkHelper.buildRequestHeaders(mContext, false);
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("deviceid", DeviceIdUtil.encode(CommonUtils.getDeviceInfo(mContext)));
                    return params;
                }
            };
            jsonRequest.setRetryPolicy(policy);
            application.addToRequestQueue(jsonRequest);
        }
    }

    //根据 json 返回值 显示相应阶段 准备的 还有服用 推荐方法
    private void currentPeriodRequiredGoal(TreatmentResponse treatmentResponse) {
        // Looked up here rather than in initView because only this method fills them.
        LinearLayout requiredgoal = (LinearLayout) findViewById(R.id.requiredgoal);// 所需目标
        LinearLayout requiredMethod = (LinearLayout) findViewById(R.id.requiredMethod); // 推荐方法
        LinearLayout personalityMethod = (LinearLayout) findViewById(R.id.personalityMethod); // 推荐个性
        LinearLayout personalitygoal = (LinearLayout) findViewById(R.id.personalitygoal); // 个性目标
        // All four containers are emptied first, so rendering again does not duplicate rows.
        requiredgoal.removeAllViews();
        requiredMethod.removeAllViews();
        personalityMethod.removeAllViews();
        personalitygoal.removeAllViews();
        // Two fixed goals are always shown first; the second gets a 60-pixel top margin.
        requiredgoal.addView(createTextView("测排卵", 0));
        requiredgoal.addView(createTextView("预防胎儿神经管疾病", 60));
        if (treatmentResponse.items != null && treatmentResponse.items.size() > 0) {
            for (ThingsExtend item : treatmentResponse.items) {
                // Each item goes to the recommended column when autoAdd is true, and to the
                // personal column otherwise.
                if (item.autoAdd) {
                    requiredMethod.addView(createTextViewMethod(item));
                } else {
                    personalityMethod.addView(createTextViewMethod(item));
                }
            }
        }
        if (treatmentResponse.select_matters_dimension != null && treatmentResponse.select_matters_dimension.length > 0) {
            // The dimension ids arrive as strings and are parsed to ints for
            // MatterMasterCache.getNames; each returned name becomes a personal-goal row.
            int[] matterDIds = new int[treatmentResponse.select_matters_dimension.length];
            for (int i = 0; i < treatmentResponse.select_matters_dimension.length; i++) {
                matterDIds[i] = Integer.parseInt(treatmentResponse.select_matters_dimension[i]);
            }
            List<String> itemnames = MatterMasterCache.getInstance().getNames(matterDIds);
            for (String itemname : itemnames) {
                personalitygoal.addView(createTextView(itemname, 0));
            }
        }
    }

    /**
     * Makes a 16dip text row in the theme colour. The top margin is maginTop pixels and the bottom
     * margin is always 15 pixels, since LayoutParams margins are in pixels.
     */
    private TextView createTextView(String title, int maginTop) {
        TextView textmethodname = new TextView(mContext);
        textmethodname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textmethodname.setTextColor(getResources().getColor(R.color.themetextcolor));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, maginTop, 0, 15);
        textmethodname.setLayoutParams(layoutParams);
        textmethodname.setText(title);
        return textmethodname;
    }

    //返回一个给linearlayout 添加的textview
    private MethodTextViewShow createTextViewMethod(ThingsExtend treatment) {
        // A null treatment gives a blank MethodTextViewShow. Any exception from the lookups is
        // logged, and the view is returned with whatever was set before it.
        MethodTextViewShow methodTextViewShow = new MethodTextViewShow(mContext);
        try {
            if (treatment != null) {
                if (treatment.category != null && treatment.category.length > 0) {
                    // Only the first category value picks the look: for category [2], both the
                    // drawable and the title colour are looked up by the name
                    // "treatment_category_2".
                    int currentMode = treatment.category[0];
                    methodTextViewShow.textmethod_logo.setBackgroundResource(ResourceIds.getDrawableId(mContext, "treatment_category_" + currentMode));
                    methodTextViewShow.textmethodname_title.setTextColor(mContext.getResources().getColor(ResourceIds.getColorId(mContext, "treatment_category_" + currentMode)));
                }
                methodTextViewShow.textmethodname_title.setText(treatment.title);
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }

        return methodTextViewShow;
    }


    /**
     * The three show methods each set the same five views, so exactly one of loading, reload or
     * content is visible after any call; reload and loading share loadingView.
     */
    private void showReloadView() {
        loadingView.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        myscorllview.setVisibility(View.GONE);
        hislifebutton.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    private void showLoadindView() {
        loadingView.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        myscorllview.setVisibility(View.GONE);
        hislifebutton.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Makes hislifebutton visible, which the loading and reload states hide.
     */
    private void showContentView() {
        hislifebutton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        reload.setVisibility(View.GONE);
        myscorllview.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Maps a loader id to an HTTP verb and parameter handling, and returns null when no args are
     * given. The ids started in this class (1058, 1007, 1008) fall to the default POST with
     * params. 1035 and 1030 use the POST form with false, 1006 the form with true, and 1005 and
     * 1046 a GET without params.
     */
    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        RESTLoader loader = null;
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            switch (id) {
                case 1000:
                    loader = new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, params);
                    break;
                case 1005:
                case 1046:
                    loader = new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, null);
                    break;
                case 1006:
                    loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params, true);
                    break;
                case 1013:
                case 1030:
                case 1034:
                case 1035:
                case 1040:
                    loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params, false);
                    break;
                default:
                    loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params);
                    break;
            }
        }
        return loader;

    }

    /**
     * A null loader, null response or non-200 status switches to the reload view for every loader
     * id, including background uploads such as 1030, and nothing else runs for that result.
     */
    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse restResponse) {
        if (loader == null || restResponse == null || restResponse.getCode() != 200) {
            showReloadView();
            return;
        }
        String response = restResponse.getData();
        AppLogger.logVerbose(TAG, "返回数据：" + response);
        switch (loader.getId()) {
            case 1058:
                if (NetworkHelper.isResponseOk(restResponse)) {
                }
                if (!TextUtils.isEmpty(response)) {
                    // Fresh server data is passed with saveSP true, so methodJson may cache it and
                    // store the things when fromMyDiagnosis is set.
                    methodJson(response, true);
                } else {
                    showReloadView();
                    Toast.makeText(mContext, "出错啦", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1006:
                // Handles a uid result the same way getTryUid's listener does, except that it
                // never calls requestMethod.
                ResultContent result = JsonHelper.getInstance().fromJson(response, ResultContent.class);
                if (result == null) {
                    Toast.makeText(PreparationPlanActivity.this, R.string.serverfail, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.equals(application.user.suid, "t1001")) {
                    if ("1000".equals(result.code)) {
                        String uid = result.uid;
                        application.settings.setAccessToken(result.accesstoken);
                        application.settings.setUid(uid);
                        if (!TextUtils.isEmpty(uid)) {
                            try {
                                application.dbHelper.getUserDao().updateId(application.user, uid);
                                UserUtil.getInstance().updateSuid(uid);
                                FeedManager.getInstance().loadFeedSwitch();
                                uploadUser();
                            } catch (SQLException e) {
                                AppLogger.logError(TAG, e.getLocalizedMessage());
                            }
                        }
                    } else {
                        Toast.makeText(PreparationPlanActivity.this, result.message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1007:
                if (!TextUtils.isEmpty(response)) {
                    ResultContent resultContent = JsonHelper.getInstance().fromJson(response, ResultContent.class);
                    if (resultContent != null && "1000".equals(resultContent.code)) {
                        // Clears the local-change flag once the server accepts the user info, then
                        // tries the test-record upload, which is the next step in the chain.
                        application.user.hasLocalChange = 0;
                        application.updateUser();
                        isuploadTestData();
                    }
                }
                break;
            case 1008:
                if (!TextUtils.isEmpty(response)) {
                    ResultContent resultContent = JsonHelper.getInstance().fromJson(response, ResultContent.class);
                    if (resultContent != null && "1000".equals(resultContent.code)) {
                        try {
                            // Clears has_local_change for this user's type-0 test records, the
                            // same filter the upload query used, then requests the plan.
                            UpdateBuilder<MyTestRecord, Integer> updateBuilder = application.dbHelper.getTestRecordDao().updateBuilder();
                            updateBuilder.where().eq("uid", application.user.suid).and().eq("testType", 0).and().eq("has_local_change", 1);
                            updateBuilder.updateColumnValue("has_local_change", 0);
                            updateBuilder.update();
                            requestMethod();
                        } catch (SQLException e) {
                            AppLogger.logError(TAG, e.getLocalizedMessage());
                        }
                    }
                }
                break;
            case 1030:
                if (!TextUtils.isEmpty(response)) {
                    // The statistics body is handed to ThingsManager to update use counts; an
                    // empty body changes nothing.
                    ThingsManager.getInstance().updateUseCounts(response);
                }
                break;
            case 1035:
                if (!TextUtils.isEmpty(response)) {
                    ThingsDetailRoot thingsDetailRoot = JsonHelper.getInstance().fromJson(response, ThingsDetailRoot.class);
                    // Stores the detail response, then starts the statistics request (loader
                    // 1030), which is the last step of the chain started by getAllThingsDetail.
                    ThingsDataSaver.saveThingsDetail(application, thingsDetailRoot);
                    getStatisticsNum();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }

    /**
     * Does nothing offline or when the user has no pending local change (hasLocalChange other than
     * 1). The period-length fields are sent only when ymPeriod is non-null, and type and test only
     * when ymType is non-empty. The result is handled as loader 1007.
     */
    private void uploadUser() {
        //do upload
        if (!NetworkHelper.isNetworkConnected(this)) return;
        if (application.user.hasLocalChange == 1) {
            Bundle params = new Bundle();
            params.putString("lastYimaDay", application.user.lastYMDateStr);
            params.putInt("yimaCycle", application.user.ymCycle);
            params.putInt("yimaDays", application.user.mensesDays);
            params.putString("birthday", application.user.birthday);
            if (application.user.ymPeriod != null) {
                params.putInt("longPeriodDays", application.user.ymPeriod.longPeriodDays);
                params.putInt("shortPeriodDays", application.user.ymPeriod.shortPeriodDays);
            }
            if (!TextUtils.isEmpty(application.user.ymType)) {
                params.putString("yimaType", application.user.ymType);
                params.putString("yimaTest", application.user.ymTest);
            }

            params.putString("pregnantedDate", application.user.pregnantedDate);
            params.putDouble("averageMensDay", application.user.averageMensDay);
            params.putDouble("averageYmCycle", application.user.averageYmCycle);
            Bundle args = new Bundle();
            args.putParcelable("ARGS_URI", Uri.parse("http://api.service.example/dym/record/yminfo"));
            args.putParcelable("ARGS_PARAMS", params);
            loaderManager.restartLoader(1007, args, this);
        }
    }

    /**
     * 如果有未上传的测试记录，开始进行上传
     */
    private boolean isuploadTestData() {
        // Returns whether an upload was started; the caller in onLoadFinished ignores the result.
        boolean toUpload = false;
        // Skipped for suid "t1001", which returns false without touching the database.
        if (!TextUtils.equals(application.user.suid, "t1001")) {
            try {
                QueryBuilder<MyTestRecord, Integer> queryBuilder = application.dbHelper.getTestRecordDao().queryBuilder();
                List<MyTestRecord> records = new ArrayList<MyTestRecord>();
                // First checks whether this user has any type-0 test records at all; that decides
                // between uploading changed rows and building a new record from the user's stored
                // test.
                queryBuilder.where().eq("uid", application.user.suid).and().eq("testType", 0);
                records = queryBuilder.query();
                if (records != null && records.size() > 0) {
                    // Only rows still flagged with has_local_change 1 are sent, as a JSON array
                    // under "data", through loader 1008.
                    queryBuilder.where().eq("uid", application.user.suid).and().eq("has_local_change", 1).and().eq("testType", 0);
                    records = queryBuilder.query(); //查询那些有本地改变的
                    if (records != null && records.size() > 0) {
                        // Has local data.
                        Bundle args = new Bundle();
                        args.putString("data", JsonHelper.getInstance().toJson(records));
                        Bundle params = new Bundle();
                        params.putParcelable("ARGS_URI", Uri.parse("http://api.service.example/dym/record/ymtest"));
                        params.putParcelable("ARGS_PARAMS", args);
                        loaderManager.restartLoader(1008, params, this);
                        toUpload = true;
                    }
                } else {
                    // With no stored records, one is built from the user's ymTest and ymType when
                    // ymTest is non-empty. It is flagged has_local_change 1 so the 1008 success
                    // handler clears it.
                    String ymTest = application.user.ymTest;
                    if (!TextUtils.isEmpty(ymTest)) {
                        MyTestRecord record = new MyTestRecord();
                        record.detail = ymTest;
                        record.uid = application.user.suid;
                        record.testAnswer = ymTest;
                        String ymType = application.user.ymType;
                        record.tizhiName = ConstitutionUtil.getPatternName(ymType, mContext);
                        record.tizhiCode = ymType;
                        // The score is stored as the fixed string "50".
                        record.totalScore = "50";
                        // Milliseconds are divided by 1000, so testTime holds seconds; for
                        // example, 1,700,000,123,456 ms becomes 1,700,000,123.
                        record.testTime = new Date().getTime() / 1000;
                        record.has_local_change = 1;
                        application.dbHelper.getTestRecordDao().createIfNotExists(record);
                        records.add(record);
                        Bundle args = new Bundle();
                        args.putString("data", JsonHelper.getInstance().toJson(records));
                        Bundle params = new Bundle();
                        params.putParcelable("ARGS_URI", Uri.parse("http://api.service.example/dym/record/ymtest"));
                        params.putParcelable("ARGS_PARAMS", args);
                        loaderManager.restartLoader(1008, params, this);
                        toUpload = true;
                    }
                }
            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }
        return toUpload;
    }

    /**
     * Parses the body twice: once as ResultContent to check for code "1000", then as
     * TreatmentResponse for the data. A failed check shows the reload view and a toast.
     */
    private void methodJson(String meWhy, boolean saveSP) {
        ResultContent result = JsonHelper.getInstance().fromJson(meWhy, ResultContent.class);
        TreatmentResponse treatmentResponse = null;
        if (result != null && "1000".equals(result.code)) {
            treatmentResponse = JsonHelper.getInstance().fromJson(meWhy, TreatmentResponse.class);
            if (treatmentResponse != null) {
                if (treatmentResponse.items != null && treatmentResponse.items.size() > 0) {
                    // Storage happens only for a fresh response (saveSP) opened with
                    // fromMyDiagnosis and with at least one item. The JSON is cached for the next
                    // onCreate, every existing thing is reset, and each item is saved.
                    if (saveSP == true && fromMyDiagnosis == true) {
                        application.settings.setTreatmentJson(meWhy); //保存当前方法列表
                        ThingsManager.getInstance().resetAllThings();
                        for (ThingsExtend ThingsItem : treatmentResponse.items) {
                            // Every saved item is set to remind, except those of type
                            // "jiankangrenwu", which are set not to remind.
                            ThingsItem.is_remind = true;
                            if (TextUtils.equals("jiankangrenwu", ThingsItem.type)) {
                                ThingsItem.is_remind = false;
                            }
                            ThingsManager.getInstance().saveThingsExtend(ThingsItem);
                        }
                        // Starts the detail request chain (1035, then 1030) only after the things
                        // are saved, because it reads the active things back from ThingsManager.
                        getAllThingsDetail();
                    }
                }
            }
            // Rendering and the switch to the content view happen for any "1000" response, whether
            // or not the data was stored above.
            currentPeriodRequiredGoal(treatmentResponse);
            showContentView();
        } else {
            showReloadView();
            Toast.makeText(mContext, "请求错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends each active thing's type_id and type as a JSON list under "treatment_type_id" through
     * loader 1035. With no active things, the request still goes out with an empty params Bundle.
     */
    private void getAllThingsDetail() {
        Bundle param = new Bundle();
        List<Things> thingsList = ThingsManager.getInstance().getActiveThings();
        if (thingsList != null && thingsList.size() > 0) {
            List<Request_ThingsParam> list = new ArrayList<Request_ThingsParam>();
            for (Things item : thingsList) {
                Request_ThingsParam thing = new Request_ThingsParam();
                thing._id = item.type_id;
                thing.type = item.type;
                list.add(thing);
            }
            param.putString("treatment_type_id", JsonHelper.getInstance().toJson(list));
        }
        Bundle params = new Bundle();
        params.putParcelable("ARGS_URI", Uri.parse("http://api.service.example/dym/treatment/getinfo"));
        params.putParcelable("ARGS_PARAMS", param);
        loaderManager.restartLoader(1035, params, this);
    }


    /**
     * 获取服用统计
     */
    private void getStatisticsNum() {
        // Silently skips the request offline or when ThingsManager has no unfinished ids.
        if (!NetworkHelper.isNetworkConnected(mContext)) {
            return;
        }
        String treatmentids = ThingsManager.getInstance().getUnfinishedTypeIdsJson();
        if (TextUtils.isEmpty(treatmentids)) {
            return;
        }
        Bundle param = new Bundle();
        param.putString("treatmentids", treatmentids);
        String treatmentidswithtype = ThingsManager.getInstance().getUnfinishedTypeMapJson();
        // The id-to-type map is sent only when it is non-empty; the id list alone is enough to
        // make the request.
        if (!TextUtils.isEmpty(treatmentidswithtype)) {
            param.putString("treatmentidswithtype", treatmentidswithtype);
        }
        Bundle args = new Bundle();
        args.putParcelable("ARGS_URI", Uri.parse("http://api.service.example/dym/statistics/treatmentStat"));
        args.putParcelable("ARGS_PARAMS", param);
        loaderManager.restartLoader(1030, args, this);
    }


    /**
     * Adds 30 to the shown day count and moves the expected date 30 days later, counting from
     * start_time when expect_time is empty. For example, a shown "60" and expect_time D store
     * readyDays 90 and D plus 30 days. The constellation row is cleared because xzResult appends,
     * then tjDays redraws everything from the stored record.
     */
    public void handlePlusAction() {
        try {
            int currentDays;
            String str = createchildays.getText().toString();
            // The count comes from the text set by tjTimeLong, not from userYbinfo, so it matches
            // what the user saw.
            currentDays = Integer.parseInt(str) + 30;
            Date preg_date = DateConfig.DATE_FORMAT_YYYYMMDD.parse(TextUtils.isEmpty(userYbinfo.expect_time) ? userYbinfo.start_time : userYbinfo.expect_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(preg_date);
            calendar.add(Calendar.DATE, 30);
            String dateString = DateConfig.DATE_FORMAT_YYYYMMDD.format(calendar.getTime());
            YbRecordUtil.getInstance().setExpectTimeAndReadyDays(dateString, currentDays);
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        constellationLinear.removeAllViews();
        tjDays();
    }

    /**
     * Subtracts up to 30 days, never below zero. The date moves back by low_years, and high_years
     * is what remains. A shown "45" stores 15 and moves expect_time back 30 days. A shown "20"
     * stores 0 and moves it back 20 days. A shown "0" changes nothing and does not redraw. The
     * date is parsed from expect_time with no start_time fallback.
     */
    private void handleMinusAction() {
        try {
            String str = createchildays.getText().toString();
            int low_years = 30;
            int high_years;
            if (Integer.parseInt(str) > 0) {
                if (Integer.parseInt(str) < 30) {
                    if (Integer.parseInt(str) > 0) {
                        low_years = Integer.parseInt(str);
                    } else {
                        low_years = 0;
                    }
                }
                // high_years is the new readyDays, the shown count minus the days removed.
                high_years = Integer.parseInt(str) - low_years;
                Date preg_date = DateConfig.DATE_FORMAT_YYYYMMDD.parse(userYbinfo.expect_time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(preg_date);
                calendar.add(Calendar.DATE, -low_years);
                String dateString = DateConfig.DATE_FORMAT_YYYYMMDD.format(calendar.getTime());
                YbRecordUtil.getInstance().setExpectTimeAndReadyDays(dateString, high_years);
                constellationLinear.removeAllViews();
                tjDays();
            }
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Handles the confirm dialog's action. The bundle's ACTIONTYPE picks minus only for
     * ACTIONMINUS; any other value, including a missing one, runs the plus action. Bundles from
     * other tags, or a null bundle, are ignored.
     */
    @Override
    public void OnActionTaken(Bundle b, String tag) {
        if (TextUtils.equals(tag, CommonNoteView.TAG)) {
            if (b != null) {
                String actionType = b.getString(ACTIONTYPE);
                if (TextUtils.equals(actionType, ACTIONMINUS)) {
                    handleMinusAction();
                } else {
                    handlePlusAction();
                }
            }
        }
    }

    /**
     * Records the entry statistic and resets the start time. Because onStart runs again each time
     * the screen comes back, the measured stay counts from the latest start.
     */
    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("PreparationPlan", "enter", null, null);
        super.onStart();
    }

    /**
     * Integer division drops the remainder: a stay of 95,400 ms is reported as "95" seconds in the
     * exit statistic.
     */
    @Override
    protected void onDestroy() {
        stayTime = System.currentTimeMillis() - stayTime;
        stayTime = stayTime / 1000;
        application.addAppStatistic("PreparationPlan", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }
}
