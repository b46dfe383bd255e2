/*
 * Shows the user's menstrual-constitution test history as flower views around a centre view, with
 * detail text for the selected type. onCreate reads local test records, marks the newest as
 * current and the types of earlier records as history, then starts a POST loader for the share of
 * users in each type. currentTizhi, currentView and scoreZ record which type is on display. The
 * loader callback reads them to fill the percentage line once the figures arrive, and clicks
 * change them while loading each type's detail. Page enter and exit are logged as statistics, with
 * the stay time in seconds.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.HTTPVerb;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.widget.FlowerView;
import com.telvenor.ylyh.base.widget.FlowerView.STATUS;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.model.YMTypePercentInfo;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TizhiHistotyActivity extends YlyhBaseFragmentActivity implements
        LoaderCallbacks<RESTResponse>, OnClickListener {
    private static final String TAG = AppLogger.getTag(TizhiHistotyActivity.class);
    TextView textTitle, textDetail, textType, textRecordDate, textMore;

    LinearLayout layoutMonth;

    /**
     * Keyed by view id, this holds the formatted date of the newest record for each type. Records
     * arrive newest first, so the first put for an id wins.
     */
    SparseArray<String> tizhiDateArray;// 存储体质名和日期的对象
    private Animation animationCenter;
    Context context;
    FlowerView currentView;
    /**
     * View id of the newest record's type; it is set once by initView.
     */
    int currentId = 0;
    /**
     * Maps type code to the percentage text from the server. It stays empty until the loader
     * finishes, so LoadDetail calls made before then hide textType.
     */
    Map<String, String> percentageMap;
    List<MyTestRecord> recordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tizhihistory);
        context = this;
        initHeader();
        setupViews();
        getPercentage();
    }

    private void setupViews() {
        // Grows the view to 110% around its centre over 400 ms. A repeat count of 1 makes it play
        // twice.
        animationCenter = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationCenter.setFillAfter(false);
        animationCenter.setDuration(400);
        animationCenter.setRepeatCount(1);
        textDetail = (TextView) findViewById(R.id.textDetail);
        textRecordDate = (TextView) findViewById(R.id.textRecordDate);
        textMore = (TextView) findViewById(R.id.textMore);
        textTitle = (TextView) findViewById(R.id.textTitle);

        textType = (TextView) findViewById(R.id.textType);
        layoutMonth = (LinearLayout) findViewById(R.id.layout_month);
        ScrollViewExtend scrollview = (ScrollViewExtend) findViewById(R.id.scrollview);
        scrollview.isSpring = false;
        // Both containers must exist before getRecords and initView run, because initView writes
        // to them.
        tizhiDateArray = new SparseArray<String>();
        percentageMap = new HashMap<String, String>();
        getRecords();
        initView();
    }

    private void initHeader() {
        ((TextView) findViewById(R.id.header_title)).setText(R.string.menstrualTypeRecordString);
        animationCenter = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationCenter.setFillAfter(false);
        animationCenter.setDuration(400);
        animationCenter.setRepeatCount(1);
    }

    /**
     * Loads this user's records of testType 0 since a cutoff, newest first. The cutoff is midnight
     * on day 1 of the current month one year back. testTime is stored in seconds, hence the
     * division by 1000.
     */
    private void getRecords() {
        try {
            QueryBuilder<MyTestRecord, Integer> qb = application.dbHelper.getMyTestRecordDao().queryBuilder();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Where<MyTestRecord, Integer> where = qb.where();
            where
                    .eq("uid", application.user.suid).and()
                    .eq("testType", 0).and()
                    .gt("testTime", calendar.getTimeInMillis() / 1000);
            qb.orderBy("testTime", false);
            recordList = qb.query();
            // If the window holds nothing, the where clause is reset and rebuilt without the time
            // limit. The single newest record of any age is used instead, so an old test still
            // shows.
            if (recordList == null || recordList.size() == 0) {
                qb.where().reset();
                qb.where().eq("uid", application.user.suid).and()
                        .eq("testType", 0);
                qb.orderBy("testTime", false);
                MyTestRecord record = qb.queryForFirst();
                if (record != null) {
                    recordList = new ArrayList<MyTestRecord>();
                    recordList.add(record);
                }
            }
        } catch (SQLException e) {
            AppLogger.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
            // On a database error an empty list is kept, so initView draws nothing.
            recordList = new ArrayList<MyTestRecord>();
        }

    }

    /**
     * Walks the records newest first. The first record becomes the current type, with its detail
     * loaded and its view highlighted. Each later record only fills an id that has no date yet, so
     * every type keeps its newest date and older repeats are skipped.
     */
    private void initView() {
        double score = 0;
        int id;
        String tizhiCode;
        String name;
        for (MyTestRecord myTestRecord : recordList) {
            tizhiCode = myTestRecord.tizhiCode;
            // testTime is in seconds, and multiplying by 1000L gives the milliseconds Date expects
            // as a long.
            name = AppConstants.DATE_FORMAT_DATE_CN.format(new Date(myTestRecord.testTime * 1000L));
            score = Double.valueOf(myTestRecord.totalScore);
            // 检查ID
            id = getResources().getIdentifier("tizhi" + tizhiCode, "id", getPackageName());
            if (tizhiCode.equals("Z")) {
                id = R.id.img_center;
            }
            if (tizhiDateArray.size() == 0) {
                // 每个体质对象取出一个日期:(取出最新的就行)
                tizhiDateArray.put(id, name);
                currentId = id;
                if (id == R.id.img_center) {
                    currentTizhi = "Z";
                    currentView = null;
                    scoreZ = score;
                    findViewById(R.id.textCurrentTypeZ).setVisibility(View.VISIBLE);
                    findViewById(R.id.textCurrentType).setVisibility(View.GONE);
                    // The centre has no flower to highlight. The detail gets the record date, and
                    // the animation waits 400 ms before it starts.
                    LoadDetail("Z", name);
                    animationCenter.setStartOffset(400);
                    findViewById(id).startAnimation(animationCenter);
                } else {
                    currentTizhi = tizhiCode;
                    findViewById(R.id.textCurrentTypeZ).setVisibility(View.GONE);
                    findViewById(R.id.textCurrentType).setVisibility(View.VISIBLE);
                    FlowerView view = (FlowerView) findViewById(id);
                    if (view != null && (view instanceof FlowerView)) {
                        view.setStatus(STATUS.CURRENT);
                        view.setSelect(true);
                        view.score = score;
                        currentView = view;
                        LoadDetail(view.tizhiCode, name);
                    }
                }
            } else if (TextUtils.isEmpty(tizhiDateArray.get(id))) {
                tizhiDateArray.put(id, name);
                if (id == R.id.img_center) {
                    // For the centre only the date is kept, since there is no flower status to
                    // set.
                    continue;
                }
                FlowerView view = (FlowerView) findViewById(id);
                if (view != null && (view instanceof FlowerView)) {
                    view.score = score;
                    if (id != currentId) {
                        view.setStatus(STATUS.HISTORY);
                    }
                }
            }
        }

    }

    /**
     * Loader id 1029 is the one onLoadFinished handles. restartLoader replaces any running loader
     * with that id, and the request carries no parameters.
     */
    private void getPercentage() {

        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGS_URI",
                Uri.parse("http://stats.example/dym/statistics/ymTypeRatio"));
        bundle.putParcelable("ARGS_PARAMS", null);
        loaderManager.restartLoader(
                1029, bundle, this);
    }

    /**
     * An empty date means the user has no record of this type. The date and the "more" link are
     * then hidden, and the percentage line leaves out "like you". With a date, both are shown and
     * the wording includes "like you". The percentage line appears only once percentageMap has
     * this code.
     */
    private void LoadDetail(String tizhiCode, String date) {
        textTitle.setText(ConstitutionUtil.getPatternName(tizhiCode, context));
        String type = percentageMap.get(tizhiCode);

        if (TextUtils.isEmpty(date)) {// 最新的
            textRecordDate.setVisibility(View.INVISIBLE);
            textMore.setVisibility(View.GONE);
            if (TextUtils.isEmpty(type)) {
                textType.setVisibility(View.GONE);
            } else {

                textType.setText(Html.fromHtml("有<font color='#E87A90'>" + type + "</font>的人，属于这一类型。"));
                textType.setVisibility(View.VISIBLE);
            }
        } else {// 测试记录
            textRecordDate.setText("测试时间：" + date);
            textRecordDate.setVisibility(View.VISIBLE);
            textMore.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(type)) {
                textType.setVisibility(View.GONE);
            } else {
                textType.setText(Html
                        .fromHtml("有<font color='#E87A90'>" + type + "</font>的人和你一样，属于这一类型。"));
                textType.setVisibility(View.VISIBLE);
            }
        }
        textDetail.setText(ConstitutionUtil.getDescription(tizhiCode));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {

            finish();
        } else if (id == R.id.textMore) {
            Intent intent = new Intent(this, YMResultActivity.class);
            if (currentView != null) {
                intent.putExtra("tizhicode", currentView.tizhiCode);
                intent.putExtra("score", currentView.score);
            } else {
                intent.putExtra("tizhicode", "Z");
                intent.putExtra("score", scoreZ);
            }
            intent.putExtra("fromHis", true);
            startActivity(intent);
        } else if (id == R.id.img_center) {
            // When a flower was selected, it is deselected and the animation is delayed 400 ms;
            // otherwise it plays at once.
            animationCenter.setStartOffset(0);
            if (currentView != null) {
                currentView.setSelect(false);
                currentView = null;
                animationCenter.setStartOffset(400);
            }
            v.startAnimation(animationCenter);
            currentTizhi = "Z";
            LoadDetail("Z", tizhiDateArray.get(id));

        } else {
            // Any other clicked view is treated as a flower, and a click on the current flower
            // does nothing. tizhiDateArray gives null for a type never tested, and LoadDetail
            // shows that as no record.
            FlowerView flowerView = (FlowerView) v;
            if (!v.equals(currentView)) {
                flowerView.setSelect(true);
                if (currentView != null) {
                    currentView.setSelect(false);
                }
                currentView = flowerView;
                currentTizhi = currentView.tizhiCode;
                LoadDetail(flowerView.tizhiCode, tizhiDateArray.get(id));
            }
        }
    }

    @Override
    public Loader<RESTResponse> onCreateLoader(int id, Bundle args) {
        RESTLoader loader = null;
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            loader = new RESTLoader(this, HTTPVerb.POST, uri, params);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse data) {
        // Only an HTTP 200 reply with a non-empty body is processed. After that the loader is
        // destroyed so it does not deliver again.
        if (data != null && data.getCode() == 200) {
            String json = data.getData();
            if (!TextUtils.isEmpty(json)) {
                switch (loader.getId()) {
                    case 1029:
                        TypeReference<YMTypePercentInfo[]> tar = null;
                        YMTypePercentInfo[] pir = null;
                        tar = new TypeReference<YMTypePercentInfo[]>() {
                        };
                        pir = JsonHelper.getInstance().fromJson(json, tar);
                        for (YMTypePercentInfo percentInfo : pir) {
                            percentageMap.put(percentInfo.tizhiCode, percentInfo.percentage);
                        }
                        // LoadDetail may have run before the figures arrived, so the line is
                        // rebuilt for the type on display. "Like you" is used for the centre when
                        // scoreZ is above 0, and for a flower whose status is not NORMAL.
                        String type = percentageMap.get(currentTizhi);
                        if (TextUtils.isEmpty(type)) {
                            textType.setVisibility(View.GONE);
                        } else {
                            if (currentView == null) {
                                if (scoreZ > 0) {
                                    textType.setText(Html
                                            .fromHtml("有<font color='#E87A90'>" + type
                                                    + "</font>的人和你一样，属于这一类型。"));
                                } else {
                                    textType.setText(Html
                                            .fromHtml("有<font color='#E87A90'>" + type
                                                    + "</font>的人，属于这一类型。"));
                                }
                            } else if (currentView.status == STATUS.NORMAL) {
                                textType.setText(Html
                                        .fromHtml("有<font color='#E87A90'>" + type
                                                + "</font>的人，属于这一类型。"));
                            } else {
                                textType.setText(Html
                                        .fromHtml("有<font color='#E87A90'>" + type
                                                + "</font>的人和你一样，属于这一类型。"));
                            }

                            textType.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                loaderManager.destroyLoader(loader.getId());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTResponse> loader) {

    }

    @Override
    protected void onStart() {
        // Holds the start time in ms; onDestroy turns it into elapsed seconds, e.g. 95,000 ms
        // becomes 95.
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("YmTypeLogPage", "enter", "other", null);
        super.onStart();
    }

    long stayTime = 0;

    @Override
    protected void onDestroy() {
        stayTime = System.currentTimeMillis() - stayTime;
        stayTime = stayTime / 1000;
        application.addAppStatistic("YmTypeLogPage", "exit", stayTime+"", null);
        super.onDestroy();
    }
    /**
     * Score of the newest centre record. It stays 0 when no centre record exists, and the loader
     * callback reads that as untested.
     */
    double scoreZ = 0.0;
    /**
     * Code of the type on display; it stays empty until initView or a click sets it.
     */
    String currentTizhi = "";
}
