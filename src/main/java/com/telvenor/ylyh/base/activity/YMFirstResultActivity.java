/*
 * Shows the result of the first questionnaire for one result type and routes the user onward.
 * onCreate takes the type code from the intent, or from the stored user type when the intent has
 * none. It loads the questions whose tagID is in the user's seriousTagIDs and fills the header,
 * the feature sections and the cause, improvement, question and note lists through init and its
 * helpers; the isPeanutAppName check picks which of two layouts shows throughout. The refer-method
 * click records a feed entry, then requests a trial user id over Volley before opening
 * HealthTargetActivity, goes straight there, or returns home. The Volley callback and the REST
 * loader report back through the shared handler, and onActivityResult closes this screen once a
 * started activity returns RESULT_OK.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.McNewsCache;
import com.telvenor.ylyh.base.data.UserUtil;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.SharePage;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionRepository;
import com.telvenor.ylyh.base.service.UploadService;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.CrashReportHelper;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.FeedManager;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.PartHighlighter;
import com.telvenor.ylyh.base.util.YMResultUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.ResultPercent;
import com.telvenor.ylyh.model.YMResult;
import com.telvenor.ylyh.model.YMResultCharacter;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the LoaderCallbacks for the percent loader that getPercent starts, and as the click
 * listener that dispatches on the view ids of the share, refer-method, back and next-test views.
 */
public class YMFirstResultActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>,View.OnClickListener, FragmentBacic.OnActionListener {

    public static final String ISTART = "isFirstResultStart";
    private static final String TAG = Logger2.getTag(YMFirstResultActivity.class);
    /**
     * Request codes matched in onActivityResult; only REQUEST_HEALTHTARGET has its own case, so
     * REQUEST_PREGNANTTEST is handled by the default branch there.
     */
    private static final int REQUEST_PREGNANTTEST = 10001;
    private static final int REQUEST_HEALTHTARGET = 10000;
    private LayoutInflater inflater;
    double score;
    public List<YMQuestion> ymList;
    YMResult ymResult;
    boolean isFirst = true;
    String tizhiName;
    String tizhiCode;
    /**
     * Disabled while the trial id request is in flight; every Volley completion path and
     * onLoadFinished re-enable it.
     */
    public LinearLayout lookrefermethodLayout;
    Context mContext;
    ProgressBar loadingProgressBar;


    /**
     * Receives results posted from onLoadFinished and the trial request. A what of 1012 carries a
     * ResultPercent and 1006 follows a stored trial id. Any other value hides the alert layout,
     * including the what of 0 on an empty Message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1012) {


                ResultPercent resultPercent = (ResultPercent) msg.obj;

                if (resultPercent != null) {
                    // percent is parsed as an integer and inverted, so a percent of "35" places
                    // the marker at 65; a non-numeric value throws NumberFormatException.
                    setScore(100 - Integer.parseInt(resultPercent.percent));
                } else {
                    findViewById(R.id.alert_layout).setVisibility(View.GONE);
                }

            } else if (msg.what == 1006) {

                // Runs after the trial user id has been saved: opens the health target screen,
                // starts UploadService with the upload extra, and hides the spinner that onClick
                // showed.
                startActivityForResult(new Intent(YMFirstResultActivity.this, HealthTargetActivity.class), REQUEST_HEALTHTARGET);

                Intent upload = new Intent(mContext, UploadService.class);
                upload.putExtra("upload", "uploaddata");
                startService(upload);
                loadingProgressBar.setVisibility(View.GONE);

            } else {
                findViewById(R.id.alert_layout).setVisibility(View.GONE);

            }

            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_ymfirst_result);
        // An empty or absent tizhicode selects the branch below that falls back to the user's
        // stored ymType.
        tizhiCode = getIntent().getStringExtra("tizhicode");
        score = getIntent().getDoubleExtra("score", 0);
        // Two layout variants share this screen; this block toggles which sections are visible,
        // and initTileForResult and init check the same flag again.
        if (CommonUtils.isPeanutAppName(mContext)) {

            findViewById(R.id.showpartlayout).setVisibility(View.VISIBLE);
            findViewById(R.id.showcommlayout).setVisibility(View.GONE);
            findViewById(R.id.finishpregnantnews).setVisibility(View.VISIBLE);
            findViewById(R.id.lookrefermethod).setVisibility(View.GONE);
            findViewById(R.id.peanut_special_explan).setVisibility(View.VISIBLE);
            PartHighlighter.highlightPart(this, 2);
        } else {
            // In the other variant the back button is hidden, which matches onBackPressed
            // finishing only in the first variant.
            findViewById(R.id.header_btn_left).setVisibility(View.GONE);
            findViewById(R.id.header_btn_left_bg).setVisibility(View.INVISIBLE);
            findViewById(R.id.showpartlayout).setVisibility(View.GONE);
            findViewById(R.id.showcommlayout).setVisibility(View.VISIBLE);
            findViewById(R.id.finishpregnantnews).setVisibility(View.GONE);
            findViewById(R.id.lookrefermethod).setVisibility(View.VISIBLE);
        }
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressbartest);
        lookrefermethodLayout = ((LinearLayout) findViewById(R.id.lookrefermethod));
        inflater = getLayoutInflater();
        ScrollView scrollToTop = (ScrollView) findViewById(R.id.scrollview_ymresult);
        scrollToTop.smoothScrollTo(0, 10);
        // The alert section starts hidden; the handler only hides it again, and setScore
        // repositions its children without changing its visibility.
        findViewById(R.id.alert_layout).setVisibility(View.GONE);

        // Only the tag and explain columns are selected, so other YMQuestion fields stay unset. A
        // null seriousTagIDs array or a SQLException leaves ymList null, which hides the question
        // section in init.
        int[] resquestionList = application.user.seriousTagIDs;
        if(resquestionList != null){
            List<Integer> tagIds = new ArrayList<>(resquestionList.length);
            for(int tagID : resquestionList){
                tagIds.add(tagID);
            }
            try {
                QueryBuilder<YMQuestion, Integer> qb = application.dbHelper.getYMQuestionDao().queryBuilder();
                qb.selectColumns("tag", "explain");
                qb.where().in("tagID", tagIds);
                ymList = qb.query();
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }


        // Without a code from the intent, the result comes from the user's ymType and tizhiCode is
        // taken from it, so init's logo lookup still has a key; only this path swaps result_first
        // for result_rester.
        if (TextUtils.isEmpty(tizhiCode)) {
            ymResult = YMResultUtil.getResult(this, application.user.ymType);
            tizhiCode = ymResult.yimaCode;
            tizhiName = ymResult.yimaName;
            initTileForResult(ymResult);
            setResultTitle(tizhiName, ymResult.yimaDesciption);
            setTitleCharacter(tizhiName, ymResult.yimaFeaturre);
            findViewById(R.id.result_first).setVisibility(View.GONE);

            findViewById(R.id.result_rester).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.peanut_special_explan_header)).setText(ymResult.yimaName + getString(R.string.textheaderviewstring));

        } else {
            // With a code given, the result is looked up by that code; tizhiName is set after
            // initTileForResult here, which is fine because that method reads tizhiCode, not
            // tizhiName.
            ymResult = YMResultUtil.getResult(this, tizhiCode);

            initTileForResult(ymResult);

            tizhiName = ymResult.yimaName;
            setResultTitle(tizhiName, ymResult.yimaDesciption);
            setTitleCharacter(tizhiName, ymResult.yimaFeaturre);
            ((TextView) findViewById(R.id.peanut_special_explan_header)).setText(ymResult.yimaName + getString(R.string.textheaderviewstring));

        }

        // init must run after tizhiCode, tizhiName, ymResult and ymList are set, since it reads
        // all four.
        init();
    }

    /**
     * Fills the result name and feature in whichever of the two title blocks the current variant
     * shows. The feature is wrapped in parentheses only when non-empty, and result code "Z" hides
     * the feature and relabels the bottom button with a back-to-home text.
     */
    private void initTileForResult(YMResult ymResult) {

        LinearLayout xpResultLayout = (LinearLayout) findViewById(R.id.xpforresut);
        LinearLayout ylyhResultLayout = (LinearLayout) findViewById(R.id.ylyhforresut);
        TextView expheader = (TextView) findViewById(R.id.peanut_special_explan_header);
        TextView xpTextExp = (TextView) findViewById(R.id.showxpeanutexpalin);
        TextView resultTypeText = null;
        TextView resultTypeFeature = null;
        if (CommonUtils.isPeanutAppName(mContext)) {
            expheader.setText(ymResult.yimaName + getString(R.string.textheaderviewstring));
            xpResultLayout.setVisibility(View.VISIBLE);
            ylyhResultLayout.setVisibility(View.GONE);
            resultTypeText = (TextView) findViewById(R.id.xpresultTypeText);
            resultTypeFeature = (TextView) findViewById(R.id.xpresultTypeFeature);
            xpTextExp.setVisibility(View.VISIBLE);
            // The explanation text comes from McNewsCache keyed by the field tizhiCode, not by the
            // argument's yimaCode; onCreate sets that field before calling here.
            xpTextExp.setText( McNewsCache.getInstance().getExplain(tizhiCode));

        } else {
            xpTextExp.setVisibility(View.GONE);
            expheader.setVisibility(View.GONE);
            xpResultLayout.setVisibility(View.GONE);
            ylyhResultLayout.setVisibility(View.VISIBLE);
            resultTypeText = (TextView) findViewById(R.id.ylyhresultTypeText);
            resultTypeFeature = (TextView) findViewById(R.id.ylyhresultTypeFeature);
        }

        resultTypeText.setText(ymResult.yimaName);
        if (!TextUtils.isEmpty(ymResult.yimaResultFeature)) {
            resultTypeFeature.setText("(" + ymResult.yimaResultFeature + ")");
        }

        if (ymResult.yimaCode.equals("Z")) {
            resultTypeFeature.setVisibility(View.GONE);
            TextView btnText = (TextView) findViewById(R.id.btn_text);
            btnText.setText("返回首页");
        }

    }

    /**
     * Builds the lower part of the page: share buttons, header logo and title, then four optional
     * sections, each hidden when its data is absent.
     */
    private void init() {
        ((ImageView) findViewById(R.id.header_btn_right_share_bg)).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.header_btn_share_right)).setVisibility(View.VISIBLE);
        ImageView testResultLogo = (ImageView) findViewById(R.id.result_logo);
        // tizhiCode must be a key of TEST_RESULT_HEADER_MAP. A missing key returns null, and unboxing it
        // to an int resource id throws.
        testResultLogo.setBackgroundResource(AppConstants.TEST_RESULT_HEADER_MAP.get(tizhiCode));
        ((TextView) findViewById(R.id.header_title)).setText(R.string.test_result);
        // The header row is added before setAdapter, which ListView requires on older Android
        // versions; a null yimaCause hides the whole list.
        FixedListView causelistview = (FixedListView) findViewById(R.id.cause_list);
        if (ymResult.yimaCause != null) {
            View view = inflater.inflate(R.layout.note_head_view, null);
            TextView tv = (TextView) view.findViewById(R.id.head_title);
            tv.setText(getString(R.string.userresultcause, tizhiName));
            causelistview.addHeaderView(view);

            causelistview.setAdapter(new NoteListAdapter(ymResult.yimaCause));
        } else {
            causelistview.setVisibility(View.GONE);

        }
        FixedListView betterlistview = (FixedListView) findViewById(R.id.ym_better_list);
        // The improvement, question and note sections appear only outside the isPeanutAppName
        // variant, and only when their data is present.
        if (ymResult.yimaBetter != null && !CommonUtils.isPeanutAppName(mContext)) {
            View view = inflater.inflate(R.layout.note_head_view, null);
            TextView tv = (TextView) view.findViewById(R.id.head_title);
            tv.setText(getString(R.string.userresultbetter, tizhiName));
            betterlistview.addHeaderView(view);

            betterlistview.setAdapter(new YMBetterAdapter(ymResult.yimaBetter));
        } else {
            betterlistview.setVisibility(View.GONE);
        }

        LinearLayout questionLayout = (LinearLayout) findViewById(R.id.questionListLayout);
        ExpandableListView questionlistview = (ExpandableListView) findViewById(R.id.question_list);
        if (ymList != null && ymList.size() > 0 && !CommonUtils.isPeanutAppName(mContext)) {
            TextView tv = (TextView) findViewById(R.id.question_list_header);
            tv.setText(R.string.your_question);
            // Each question becomes a group with one child holding its explanation; expanding
            // group 0 cannot fail because the size check guarantees at least one group.
            questionlistview.setAdapter(new QuestionListAdapter(ymList));
            questionlistview.expandGroup(0);
        } else {
            questionLayout.setVisibility(View.GONE);
        }

        FixedListView notelistview = (FixedListView) findViewById(R.id.note_list);
        if (ymResult.yimaNote != null && !CommonUtils.isPeanutAppName(mContext)) {
            View view = inflater.inflate(R.layout.note_head_view, null);
            TextView tv = (TextView) view.findViewById(R.id.head_title);
            tv.setText(getString(R.string.userresultnote, tizhiName));
            NoteListAdapter noteListAdapter = new NoteListAdapter(ymResult.yimaNote);
            notelistview.addHeaderView(view);
            notelistview.setAdapter(noteListAdapter);
        } else {
            notelistview.setVisibility(View.GONE);
        }
        if (isFirst) {
        }
    }

    /**
     * Places the marker image at i percent of the alert layout's measured width minus the image
     * width, and the pointer 4 pixels further right and raised by 5 dp. For width 600, image width
     * 40 and i 65, m is 0.65 × 600 − 40 = 350, so the pointer sits at 354. Both widths read 0
     * before layout has been measured.
     */
    private void setScore(int i) {

        LinearLayout alertLayout = (LinearLayout) findViewById(R.id.alert_layout);
        int width = alertLayout.getMeasuredWidth();
        ImageView scoreImageview = (ImageView) findViewById(R.id.scoreImageview);
        ImageView alert_into = (ImageView) findViewById(R.id.alert_into);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        double m = i / 100.0 * width - scoreImageview.getWidth();
        params.setMargins((int) m, 0, 0, 0);
        scoreImageview.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins((int) m + 4, DensityUtil.dp2px(mContext, -5), 0, 0);
        alert_into.setLayoutParams(params1);
        LinearLayout alert_result = (LinearLayout) findViewById(R.id.alert_result);
        TextView percentNumber = (TextView) findViewById(R.id.percentNumber);
        percentNumber.setText(i + "%");
        TextView sameAger = (TextView) findViewById(R.id.sameAger);
        sameAger.setText(getString(R.string.agenumbergood, i + "%"));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caption offset depends on the range: below 30 it stays at 0. From 30 to 70 it is
        // width / 2 − 120, or 180 for width 600. Above 70 it is width / 2 − 30, or 270. width / 2
        // is integer division.
        double a = 0;
        if (i >= 30 && i <= 70) {
            a = width / 2 - 120;
        } else if (i > 70) {
            a = width / 2 - 30;
        }
        params2.setMargins((int) a, 0, 0, 0);
        alert_result.setLayoutParams(params2);
    }

    /**
     * desc is rendered with Html.fromHtml, so markup in yimaDesciption is applied rather than
     * shown as text.
     */
    private void setResultTitle(String name, String desc) {
        TextView typename = (TextView) findViewById(R.id.titleIntro);
        TextView typetilte = (TextView) findViewById(R.id.titleDescribe);
        typename.setText(getString(R.string.resulttitleintro, name));
        typetilte.setText(Html.fromHtml(desc));

    }

    /**
     * titleCharacterList must be non-null. Each entry is split on the full-width colon, and only
     * entries with exactly two parts and one of seven known labels are kept. A later entry with
     * the same label overwrites an earlier one.
     */
    private void setTitleCharacter(String name, String[] titleCharacterList) {
        YMResultCharacter character = new YMResultCharacter();
        for (int i = 0; i < titleCharacterList.length; i++) {
            if (!TextUtils.isEmpty(titleCharacterList[i])) {
                String[] item = titleCharacterList[i].split("：");
                if (item.length == 2) {
                    if (item[0].equals("乐观")) {
                        character.positiveMood = item[1];
                    } else if (item[0].equals("容颜美好")) {
                        character.faceGood = item[1];
                    } else if (item[0].equals("形体健美")) {
                        character.bodyGood = item[1];
                    } else if (item[0].equals("活力")) {
                        character.energy = item[1];
                    } else if (item[0].equals("抗衰老")) {
                        character.anti_aging = item[1];
                    } else if (item[0].equals("免疫力")) {
                        character.immunity = item[1];
                    } else if (item[0].equals("其它")) {
                        character.other = item[1];
                    }
                }
            }
        }

        // Each ViewStub below is inflated only when its text is non-empty. Inflating removes the
        // stub from the hierarchy, so a second call of this method on the same views would not
        // find it.
        TextView titleCharacter = (TextView) findViewById(R.id.titleCharacter);
        titleCharacter.setText(getString(R.string.resulttitlecharacter, name));

        if (!TextUtils.isEmpty(character.positiveMood)) {
            ((ViewStub) findViewById(R.id.vs_mood)).inflate();
            TextView mood = (TextView) findViewById(R.id.mooddescribe);
            mood.setText(character.positiveMood);
        }
        if (!TextUtils.isEmpty(character.faceGood)) {
            ((ViewStub) findViewById(R.id.vs_facecolor)).inflate();
            TextView faceGood = (TextView) findViewById(R.id.face_good_detail);
            faceGood.setText(character.faceGood);
        }
        if (!TextUtils.isEmpty(character.energy)) {
            ((ViewStub) findViewById(R.id.vs_energy)).inflate();
            TextView energy = (TextView) findViewById(R.id.energy_detail);
            energy.setText(character.energy);
        }
        if (!TextUtils.isEmpty(character.anti_aging)) {
            ((ViewStub) findViewById(R.id.vs_antiaging)).inflate();
            TextView anti_aging = (TextView) findViewById(R.id.anti_aging_detail);
            anti_aging.setText(character.anti_aging);
        }
        if (!TextUtils.isEmpty(character.immunity)) {
            ((ViewStub) findViewById(R.id.vs_immunity)).inflate();
            TextView immunity = (TextView) findViewById(R.id.immunity_detail);
            immunity.setText(character.immunity);
        }
        if (!TextUtils.isEmpty(character.bodyGood)) {
            ((ViewStub) findViewById(R.id.vs_bodygood)).inflate();
            TextView bodyGood = (TextView) findViewById(R.id.body_good_detail);
            bodyGood.setText(character.bodyGood);
        }
        if (!TextUtils.isEmpty(character.other)) {
            ((ViewStub) findViewById(R.id.vs_other)).inflate();
            TextView other = (TextView) findViewById(R.id.otherdescribe);
            other.setText(character.other);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_share_right) {

            SharePage page = SharePage.newInstance(this);
            if (CommonUtils.isPeanutAppName(mContext)) {

                // The share text names the result type; its wording differs between the two
                // variants, and both end with the fromhuofar string.
                page.shareContent = "超准的孕育基础测试。简单2分钟测出我的孕育内环境是" + ymResult.yimaName + "，真的很准啊！那谁谁你也该测一下！" + getString(R.string.fromhuofar);
            } else {
                page.shareContent = "超准的中医月经测试。简单2分钟测出我是" + ymResult.yimaName + "型月经，真的很准啊！那谁谁你也该测一下！" + getString(R.string.fromhuofar);

            }

            page.show(getSupportFragmentManager(), SharePage.TAG);
        } else if (id == R.id.lookrefermethod) {
            // The analytics event goes out through MobclickAgent before the feed entry is
            // recorded.
            MobclickAgent.onEvent(mContext, "004");
            // Records the test feed with today's date in DATE_FORMAT_YYYYMMDD, before the branch, so it
            // happens on every path.
            FeedManager.getInstance().addTestFeed("insert", application.user.ymType, AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()), mContext);
            List<String> questions = PregnantQuestionRepository.getInstance().getPositiveTestKeys();
            // Needs both at least one positive test key and a network connection; otherwise the
            // user goes straight to HomeActivity and this screen closes.
            if (questions != null && questions.size() > 0 && NetworkHelper.isNetworkConnected(this)) {
                loadingProgressBar.setVisibility(View.VISIBLE);

                // For the suid "t1001" the button is disabled and the stored access token cleared
                // before getTryUid asks for a trial id, and the spinner stays until the response.
                // Any other user goes straight to HealthTargetActivity.
                if (application.user.suid.equals("t1001")) {
                    lookrefermethodLayout.setEnabled(false);
                    application.settings.setAccessToken("");

                    getTryUid();
                } else {
                    loadingProgressBar.setVisibility(View.GONE);
                    startActivityForResult(new Intent(this, HealthTargetActivity.class), REQUEST_HEALTHTARGET);
                }
            }else {

                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }

        } else if (id == R.id.header_btn_left) {
            finish();

        } else if (id == R.id.finishpregnantnews) {
            if (CommonUtils.isPeanutAppName(mContext)) {
                MobclickAgent.onEvent(this, "X004");
            }
            Intent updateinfo = new Intent();
            updateinfo.setClass(mContext, PregnantTestActivity.class);
            // The start flag PregnantTestActivity reads opens it as the next part of the first
            // test. Its RESULT_OK reaches the default branch of onActivityResult.
            updateinfo.putExtra(YMFirstTestListActivity.ISTART, true);

            startActivityForResult(updateinfo, REQUEST_PREGNANTTEST);

        }
    }

    /**
     * Posts the encoded device id. On code "1000" it stores the returned access token and uid,
     * rewrites the user's id in the local database and in UserUtil, and posts message 1006 so the
     * handler continues to HealthTargetActivity. Volley delivers both listeners on the main
     * thread, so they update views directly.
     */
    private void getTryUid() {

        StringRequest request = new StringRequest(
                1, "https://api.example/dym/user/trial", // 1 = POST
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        handleTrialResponse(response);

                    }

                    public void handleTrialResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            ResultContent result = JsonHelper.getInstance().fromJson(response, ResultContent.class);
                            if (result != null) {
                                if ("1000".equals(result.code)) {// 一切成功
                                    String suid = result.uid;
                                    // Token and uid are saved even when uid is empty; only the
                                    // database update and the 1006 message require a non-empty
                                    // uid.
                                    application.settings.setAccessToken(result.accesstoken);
                                    application.settings.setUid(suid);
                                    if (!TextUtils.isEmpty(suid)) {
                                        // A SQLException here is only logged; no 1006 message is
                                        // sent, so the user stays on this screen with the spinner
                                        // still showing.
                                        try {
                                            /** 更新用户id 到sqlite */
                                            application.dbHelper.getUserDao().updateId(application.user, suid);
                                            UserUtil.getInstance().updateSuid(suid);
                                            CrashReportHelper.reportUserToCrashlytics();
                                            handler.sendEmptyMessage(1006);
                                        } catch (SQLException e) {
                                            Logger2.logError(TAG, e.getLocalizedMessage());
                                        }
                                    }
                                } else {
                                    // Any other result code hides the spinner and shows the
                                    // message sent by the server.
                                    loadingProgressBar.setVisibility(View.GONE);
                                    Toast.makeText(mContext, result.message, Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                                lookrefermethodLayout.setEnabled(true);
                                loadingProgressBar.setVisibility(View.GONE);
                                // JSON that does not parse returns early after restoring the
                                // button and spinner; an empty body skips ahead to the line below,
                                // which only re-enables the button.
                                return;
                            }
                        }
                        // Reached on every path except the early return for unparseable JSON.
                        lookrefermethodLayout.setEnabled(true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure restores the button and spinner and shows a
                        // generic network error toast.
                        lookrefermethodLayout.setEnabled(true);
                        loadingProgressBar.setVisibility(View.GONE);
                        Logger2.logDebug("Error.Response", error.toString());
                        Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return NetworkHelper.buildRequestHeaders(mContext, false);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The deviceid field is the device info encoded through DeviceIdUtil; Volley sends
                // these params as the form body of the POST.
                params.put("deviceid", DeviceIdUtil.encode(CommonUtils.getDeviceInfo(mContext)));
                return params;
            }
        };

        // Queued on the application-wide request queue, so this method returns before the response
        // arrives.
        application.addToRequestQueue(request);

    }


    /**
     * Used for both the cause and note lists; each row renders one string as HTML in its detail
     * TextView, reusing convertView whenever the list supplies one.
     */
    public class NoteListAdapter extends BaseAdapter {
        String list[];

        public NoteListAdapter(String[] list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return list[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_note_item, null);

            }
            TextView text = (TextView) convertView.findViewById(R.id.detail);
            text.setText(Html.fromHtml(list[position]));
            return convertView;
        }
    }


    /**
     * One group per question showing its tag, with exactly one child showing its explain text,
     * both rendered as HTML. getGroup and getChild return null and every id is 0, so callers must
     * work with positions rather than items or ids.
     */
    public class QuestionListAdapter extends BaseExpandableListAdapter {

        List<YMQuestion> list;

        public QuestionListAdapter(List<YMQuestion> list) {
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_question_item, null);

            }
            TextView text = (TextView) convertView.findViewById(R.id.text_content);
            if (isExpanded) {
                // The arrow points up for an expanded group and down for a collapsed one; it is
                // set on every bind because a recycled view still carries the previous drawable.
                text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_icon_arrow_up), null);
            } else {
                text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_icon_arrow_down), null);
            }
            text.setText(Html.fromHtml(list.get(groupPosition).tag));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_question_desc, null);

            }
            TextView text = (TextView) convertView.findViewById(R.id.text_content);
            text.setText(Html.fromHtml(list.get(groupPosition).explain));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable, so tapping an explanation row triggers nothing.
            return false;
        }
    }


    @Override
    public void OnActionTaken(Bundle args, String action) {

    }

    /**
     * Results other than RESULT_OK are ignored and this screen stays open. A health target result
     * opens HomeActivity with showsiqi set. Any other request code, including
     * REQUEST_PREGNANTTEST, passes RESULT_OK back to this activity's caller and closes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {


                case REQUEST_HEALTHTARGET:
                    Intent intent = new Intent();
                    intent.putExtra("showsiqi", true);
                    intent.setClass(mContext, HomeActivity.class);
                    startActivity(intent);
                    finish();

                    break;
                default:
                    setResult(RESULT_OK);
                    finish();
            }
        }
    }

    /**
     * Returns null when args is null or the id is neither 1006 nor 1012. Id 1006 builds a POST
     * loader with an extra true flag and id 1012 a GET loader; both read the ARGS_URI and
     * ARGS_PARAMS entries that getPercent fills.
     */
    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        if (args != null) {

            Uri uri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            switch (id) {
                case 1006:
                    loader = new RESTLoader(YMFirstResultActivity.this, RESTLoader.HTTPVerb.POST, uri, params, true);
                    break;
                case 1012:
                    loader = new RESTLoader(YMFirstResultActivity.this, RESTLoader.HTTPVerb.GET, uri, params);
                    break;
            }
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        // Only a non-null response with code 200 is handled; the loader is then destroyed so a
        // later restartLoader starts fresh. The refer-method button is re-enabled in every case.
        if (loader != null && data != null && data.getCode() == 200) {
            String textdata = data.getData();

            switch (loader.getId()) {
                case 1012:// 百分百测试
                    // The Message is sent even when parsing fails. It then keeps a what of 0,
                    // which the handler treats as a request to hide the alert layout.
                    Message msg = new Message();
                    Logger2.logVerbose(TAG, textdata);
                    ResultPercent resultPercent = JsonHelper.getInstance().fromJson(textdata, ResultPercent.class);
                    if (resultPercent != null) {
                        msg.obj = resultPercent;
                        msg.what = 1012;
                    }
                    handler.sendMessage(msg);
                    break;

            }
            loaderManager.destroyLoader(loader.getId());
        }
        lookrefermethodLayout.setEnabled(true);
    }


    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }

    /**
     * Starts or replaces loader 1012 with null params; restartLoader discards any earlier
     * instance, so each call issues a new GET.
     */
    private void getPercent() {
        Uri uri = Uri.parse("http://api.example/dym/record/percent");
        Bundle data = new Bundle();
        data.putParcelable("ARGS_URI", uri);
        data.putParcelable("ARGS_PARAMS", null);
        loaderManager.restartLoader(1012, data, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired so each visible period is
        // recorded as one analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Works like NoteListAdapter but inflates list_note_item_check for its rows; init feeds it
     * yimaBetter.
     */
    public class YMBetterAdapter extends BaseAdapter {
        String[] list;

        public YMBetterAdapter(String[] list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return list[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_note_item_check, null);
            }
            TextView txt = (TextView) convertView.findViewById(R.id.detail);
            txt.setText(Html.fromHtml(list[position]));
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does nothing outside the isPeanutAppName variant, where
        // header_btn_left is also hidden; there the user leaves only through the onClick paths.
        if(CommonUtils.isPeanutAppName(mContext)){
            finish();
        }

    }


}
