/*
 * Displays one result type looked up through YMResultUtil. The type comes either from a code
 * passed in the starting Intent or from the user's stored ymType, and the screen is filled with
 * its name, description, trait rows, cause, advice and note lists, plus tag explanations queried
 * from the local database. onCreate resolves ymResult, tizhiCode, tizhiName and ymList first and
 * only then calls init, which reads all four. When online, getPercent starts loader 1012;
 * onLoadFinished hands the parsed ResultPercent to PercentHandler, which either positions the
 * comparison bar through setScore or hides it. Button clicks and the HealthTargetActivity result
 * end the screen with RESULT_OK, and onResume/onPause time the visit for statistics.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.McNewsCache;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.SharePage;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionRepository;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.YMResultUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.telvenor.ylyh.model.ResultPercent;
import com.telvenor.ylyh.model.YMResult;
import com.telvenor.ylyh.model.YMResultCharacter;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 中医月经检测结果页
 */
public class YMResultActivity extends YlyhBaseFragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, FragmentBacic.OnActionListener {
    /**
     * Request code for HealthTargetActivity; onActivityResult finishes this screen only when this
     * code comes back with RESULT_OK.
     */
    private static final int REQUEST_HEALTHTARGET = 10000;
    private static final String TAG = AppLogger.getTag(YMResultActivity.class);
    private LayoutInflater inflater;
    /**
     * Stays null when the user has no serious tag IDs or the query fails; init then hides the
     * question section.
     */
    public List<YMQuestion> ymList;
    Context mContext;
    YMResult ymResult;
    /**
     * Result code, taken from the Intent or, when that extra is absent, from the resolved
     * ymResult; later used as the key for the header image and the explain text.
     */
    String tizhiCode;
    String tizhiName;
    double score;
    LinearLayout resultymbutton;
    /**
     * Holds a start timestamp in milliseconds until onPause, where it is replaced by the elapsed
     * seconds; onResume stores a fresh timestamp so each pause measures only the latest visible
     * span.
     */
    long stayTime = 0;
    /**
     * Set from the boolean "from" extra; changes the bottom button label and makes result_first
     * close with RESULT_OK instead of opening HealthTargetActivity.
     */
    boolean isFromFudai=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ym_result);
        mContext = this;
        isFromFudai=getIntent().getBooleanExtra("from", false);  //从福袋跳转过来的
        inflater = this.getLayoutInflater();
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("YMResultActivity", "enter", null, null);//访问结果
        ((ScrollView) findViewById(R.id.scrollview_ymresult)).smoothScrollTo(0, 10);
        resultymbutton = (LinearLayout) findViewById(R.id.resultymbutton);
        // The comparison bar is only filled by the network response, so offline it is hidden right
        // away and no loader starts.
        if (NetworkHelper.isNetworkConnected(YMResultActivity.this)) {
            //获取超越比例
            getPercent();
        } else {
            findViewById(R.id.alert_layout).setVisibility(View.GONE);
        }
        tizhiCode = getIntent().getStringExtra("tizhicode");
        score = getIntent().getDoubleExtra("score", 0.0);
        // fromHis only matters when a tizhicode extra is present; it then allows the same button
        // swap as the no-code branch.
        boolean fromHis = getIntent().getBooleanExtra("fromHis", false);
        int[] ids = application.user.seriousTagIDs;
        // Serious tag IDs decide whether any question explanations load; boxing the int[] into a
        // List lets it feed the SQL IN clause.
        if (ids != null) {
            List<Integer> tagIDs = new ArrayList<>(ids.length);
            for (int id : ids) {
                tagIDs.add(id);
            }
            try {
                QueryBuilder<YMQuestion, Integer> qb = application.dbHelper.getYMQuestionDao().queryBuilder();
                // Only tag and explain are fetched, the two fields QuestionListAdapter reads;
                // other YMQuestion fields are left unset.
                qb.selectColumns("tag", "explain");
                qb.where().in("tagID", tagIDs);
                ymList = qb.query();
            } catch (SQLException e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        }
        TextView resultTypeText = (TextView) findViewById(R.id.resultTypeText);
        TextView resultTypeFeature = (TextView) findViewById(R.id.resultTypeFeature);
        // Without a code extra the result comes from the user's stored ymType, and tizhiCode is
        // filled from it so later steps that key on the code still work.
        if (TextUtils.isEmpty(tizhiCode)) {
            ymResult = YMResultUtil.getResult(this, application.user.ymType);
            tizhiCode = ymResult.yimaCode;
            tizhiName = ymResult.yimaName;
            resultTypeText.setText(ymResult.yimaName);
            if (!TextUtils.isEmpty(ymResult.yimaResultFeature)) {
                resultTypeFeature.setText("(" + ymResult.yimaResultFeature + ")");
            }
            setResultTitle(tizhiName, ymResult.yimaDesciption);
            setTitleCharacter(tizhiName, ymResult.yimaFeaturre);
            // With goneresult the whole button bar is hidden; otherwise result_first is hidden and
            // result_rester is shown in its place.
            if (getIntent().getBooleanExtra("goneresult", false)) {
                resultymbutton.setVisibility(View.GONE);
            } else {
                findViewById(R.id.result_first).setVisibility(View.GONE);
                findViewById(R.id.result_rester).setVisibility(View.VISIBLE);
            }
        } else {
            // With a code extra the result is resolved from that code directly, and tizhiName is
            // copied from it for the titles and list headers.
            ymResult = YMResultUtil.getResult(this, tizhiCode);
            resultTypeText.setText(ymResult.yimaName);
            if (!TextUtils.isEmpty(ymResult.yimaResultFeature)) {
                resultTypeFeature.setText("(" + ymResult.yimaResultFeature + ")");
            }
            tizhiName = ymResult.yimaName;
            setResultTitle(tizhiName, ymResult.yimaDesciption);
            setTitleCharacter(tizhiName, ymResult.yimaFeaturre);
            // In the code branch the button layout changes only for a history view; a fresh result
            // keeps the layout defaults unless the user is pregnant, which hides the bar in either
            // case.
            if (fromHis) {
                if (getIntent().getBooleanExtra("goneresult", false)) {
                    resultymbutton.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.result_first).setVisibility(View.GONE);
                    findViewById(R.id.result_rester).setVisibility(View.VISIBLE);
                }
            }
            if (application.isPregnant) {
                resultymbutton.setVisibility(View.GONE);
            }
        }
        // In that app variant an extra text keyed by tizhiCode is shown from McNewsCache.
        if(CommonUtils.isPeanutAppName(mContext)){
        	TextView showxpeanutexpalin= (TextView) findViewById(R.id.showxpeanutexpalin);
        	showxpeanutexpalin.setVisibility(View.VISIBLE);
        	showxpeanutexpalin.setText(McNewsCache.getInstance().getExplain(tizhiCode));
        }
        // For code "Z" with no serious tags, the feature line is hidden and the button gets a
        // different label.
        if (tizhiCode.equals("Z")&&ids==null) {
            resultTypeFeature.setVisibility(View.GONE);
            TextView btn= (TextView) findViewById(R.id.btn_text);
            btn.setText("\u8fd4\u56de\u9996\u9875");       //返回首页
        }
        // Runs after the "Z" case, so when both apply this label is the one that stays.
        if(isFromFudai){
        	TextView btn= (TextView) findViewById(R.id.btn_text);
            btn.setText("\u7ee7\u7eed\u8d2d\u4e70");
		}
        init();
    }

    /**
     * Must run after onCreate has set ymResult, tizhiCode, tizhiName and ymList. tizhiCode must
     * also have an entry in TEST_RESULT_HEADER_MAP.
     */
    private void init() {
        ((ImageView) findViewById(R.id.header_btn_right_share_bg)).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.header_btn_share_right)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.result_logo)).setBackgroundResource(AppConstants.TEST_RESULT_HEADER_MAP.get(tizhiCode));
        ((TextView) findViewById(R.id.header_title)).setText(R.string.test_result);
        //表现
        FixedListView causeList = (FixedListView) findViewById(R.id.cause_list);
        // Each section below is shown only when its data is non-null; three of them are also
        // hidden when CommonUtils.isPeanutAppName is true, while the cause list is shown in every
        // variant.
        if (ymResult.yimaCause != null) {
            View headView = this.getLayoutInflater().inflate(R.layout.note_head_view, null);
            TextView headTitle = (TextView) headView.findViewById(R.id.head_title);
            headTitle.setText(getString(R.string.userresultcause, tizhiName));
            causeList.addHeaderView(headView);
            causeList.setAdapter(new NoteListAdapter(ymResult.yimaCause));
        } else {
            causeList.setVisibility(View.GONE);
        }
        //ym调理
        FixedListView yMBetterList = (FixedListView) findViewById(R.id.ym_better_list);
        if (ymResult.yimaBetter != null&&!CommonUtils.isPeanutAppName(mContext)) {//花生版本不显示此内容
            View headView = this.getLayoutInflater().inflate(R.layout.note_head_view, null);
            TextView headTitle = (TextView) headView.findViewById(R.id.head_title);
            headTitle.setText(getString(R.string.userresultbetter, tizhiName));
            yMBetterList.addHeaderView(headView);
            yMBetterList.setAdapter(new YMBetterAdapter(ymResult.yimaBetter));
        } else {
            yMBetterList.setVisibility(View.GONE);
        }
        //您的问题
        LinearLayout questionListLayout = (LinearLayout) findViewById(R.id.questionListLayout);
        ExpandableListView questionList = (ExpandableListView) findViewById(R.id.question_list);
        if (ymList != null && ymList.size() > 0&&!CommonUtils.isPeanutAppName(mContext)) {//花生版本不显示此内容
            TextView questionHead = (TextView) findViewById(R.id.question_list_header);
            questionHead.setText(R.string.your_question);
            questionList.setAdapter(new QuestionListAdapter(ymList));
            // Opens the first question so its explanation shows without a tap; the size check
            // above guarantees group 0 exists.
            questionList.expandGroup(0);
        } else {
            questionListLayout.setVisibility(View.GONE);
        }
        //health notes
        FixedListView noteList = (FixedListView) findViewById(R.id.note_list);
        if (ymResult.yimaNote != null&&!CommonUtils.isPeanutAppName(mContext)) {//花生版本不显示此内容
            View headview = this.getLayoutInflater().inflate(R.layout.note_head_view, null);
            TextView headTitle = (TextView) headview.findViewById(R.id.head_title);
            headTitle.setText(getString(R.string.userresultnote, tizhiName));
            NoteListAdapter notebetterAdapter = new NoteListAdapter(ymResult.yimaNote);
            noteList.addHeaderView(headview);
            noteList.setAdapter(notebetterAdapter);
        } else {
            noteList.setVisibility(View.GONE);
        }
    }

    /**
     * Places the marker, its pointer and the result text along alert_layout according to scores,
     * which PercentHandler derives. Example: width 1000 px, marker 50 px wide, scores 40 gives a
     * marker margin of 1000*0.4-50 = 350, a pointer margin of 354, and a text margin of 500-120 =
     * 380.
     */
    private void setScore(int scores) {
        int screenWidth = ((LinearLayout) findViewById(R.id.alert_layout)).getMeasuredWidth();
        int left_1 = 0;
        int left_2 = 0;

        ImageView ScoreImageview = (ImageView) findViewById(R.id.scoreImageview);
        ImageView alert_into = (ImageView) findViewById(R.id.alert_into);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Subtracting the marker width makes its right edge land on the score position rather than
        // its left edge.
        left_1 = (int) (screenWidth * (scores / 100.0) - ScoreImageview.getWidth());
        params2.setMargins(left_1, 0, 0, 0);
        ScoreImageview.setLayoutParams(params2);
        //alert
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The pointer sits 4 px right of the marker and is lifted 5 dp so it overlaps it.
        params3.setMargins(left_1 + 4, DensityUtil.dpToPx(mContext, -5.0F), 0, 0);
        alert_into.setLayoutParams(params3);
        // 结果文字
        LinearLayout tv_result = (LinearLayout) findViewById(R.id.alert_result);
        ((TextView) findViewById(R.id.percentNumber)).setText(scores + "%");
        ((TextView) findViewById(R.id.sameAger)).setText(getString(R.string.agenumbergood, scores + "%"));
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Scores under 30 keep a zero margin so the text starts at the left edge; 30 to 70 puts it
        // 120 px left of center, above 70 puts it 30 px left of center.
        if (30 <= scores && scores <= 70) {
            left_2 = screenWidth / 2 - 120;
        } else if (scores > 70) {
            left_2 = screenWidth / 2 - 30;
        }
        params4.setMargins(left_2, 0, 0, 0);
        tv_result.setLayoutParams(params4);
    }

    /**
     * @param desciption 体质描述
     */
    private void setResultTitle(String name, String desciption) {
        // Fills the intro line with name via a format string and renders the description as HTML,
        // so its markup is shown styled rather than as raw text.
        TextView resultIntro1 = (TextView) findViewById(R.id.titleIntro);
        TextView resultIntro2 = (TextView) findViewById(R.id.titleDescribe);
        resultIntro1.setText(getString(R.string.resulttitleintro, name));
        resultIntro2.setText(Html.fromHtml(desciption));
    }

    private void setTitleCharacter(String name, String[] attributes) {
        YMResultCharacter chara = new YMResultCharacter();
        int length = attributes.length;
        for (int i = 0; i < length; i++) {
            String attr = attributes[i];
            if (!TextUtils.isEmpty(attr)) {
                String[] temps = attr.split("\uff1a");
                if (temps.length == 2) {
                    if (temps[0].equals("\u4e50\u89c2")) {
                        chara.positiveMood = temps[1];
                    } else if (temps[0].equals("\u5bb9\u989c\u7f8e\u597d")) {
                        chara.faceGood = temps[1];
                    } else if (temps[0].equals("\u5f62\u4f53\u5065\u7f8e")) {
                        chara.bodyGood = temps[1];
                    } else if (temps[0].equals("\u6d3b\u529b")) {
                        chara.energy = temps[1];
                    } else if (temps[0].equals("\u6297\u8870\u8001")) {
                        chara.anti_aging = temps[1];
                    } else if (temps[0].equals("\u514d\u75ab\u529b")) {
                        chara.immunity = temps[1];
                    } else if (temps[0].equals("\u5176\u5b83")) {
                        chara.other = temps[1];
                    }
                }
            }
        }
        ((TextView) findViewById(R.id.titleCharacter)).setText(getString(R.string.resulttitlecharacter, name));
        // Each stub is inflated at most once per call, and its inflated row takes the stub's place
        // in the layout, so screen order follows the layout, not the order of these checks.
        if (!TextUtils.isEmpty(chara.positiveMood)) {
            ((ViewStub) findViewById(R.id.vs_mood)).inflate();
            ((TextView) findViewById(R.id.mooddescribe)).setText(chara.positiveMood);
        }
        if (!TextUtils.isEmpty(chara.faceGood)) {
            ((ViewStub) findViewById(R.id.vs_facecolor)).inflate();
            ((TextView) findViewById(R.id.face_good_detail)).setText(chara.faceGood);
        }
        if (!TextUtils.isEmpty(chara.energy)) {
            ((ViewStub) findViewById(R.id.vs_energy)).inflate();
            ((TextView) findViewById(R.id.energy_detail)).setText(chara.energy);
        }
        if (!TextUtils.isEmpty(chara.anti_aging)) {
            ((ViewStub) findViewById(R.id.vs_antiaging)).inflate();
            ((TextView) findViewById(R.id.anti_aging_detail)).setText(chara.anti_aging);
        }
        if (!TextUtils.isEmpty(chara.immunity)) {
            ((ViewStub) findViewById(R.id.vs_immunity)).inflate();
            ((TextView) findViewById(R.id.immunity_detail)).setText(chara.immunity);
        }
        if (!TextUtils.isEmpty(chara.bodyGood)) {
            ((ViewStub) findViewById(R.id.vs_bodygood)).inflate();
            ((TextView) findViewById(R.id.body_good_detail)).setText(chara.bodyGood);
        }
        if (!TextUtils.isEmpty(chara.other)) {
            ((ViewStub) findViewById(R.id.vs_other)).inflate();
            ((TextView) findViewById(R.id.otherdescribe)).setText(chara.other);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The header back button only closes the screen, with no result set.
        if (viewId == R.id.header_btn_left) {
                finish();
        } else if (viewId == R.id.result_first) {
                // With positive test keys present the user is sent to HealthTargetActivity unless
                // the "from" flag is set; with no keys, or with that flag, the screen closes with
                // RESULT_OK.
                List<String> targetList = PregnantQuestionRepository.getInstance().getPositiveTestKeys();
                if (targetList != null && targetList.size() > 0) {
                	if(isFromFudai){
                		setResult(RESULT_OK);
                        finish();
                	}else{
                    startActivityForResult(new Intent(mContext, HealthTargetActivity.class), REQUEST_HEALTHTARGET);
                	}
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
        } else if (viewId == R.id.result_rester) {
                setResult(RESULT_OK);
                finish();
        } else if (viewId == R.id.header_btn_share_right) {
            // 分享
            SharePage page = SharePage.newInstance(this);
            // The share text embeds ymResult.yimaName between two fixed strings, chosen by app
            // variant, and ends with R.string.fromhuofar.
            if(CommonUtils.isPeanutAppName(mContext)){
            	page.shareContent = "\u8d85\u51c6\u7684\u5b55\u80b2\u57fa\u7840\u6d4b\u8bd5\u3002\u7b80\u53552\u5206\u949f\u6d4b\u51fa\u6211\u7684\u5b55\u80b2\u5185\u73af\u5883" + ymResult.yimaName + "\uff0c\u771f\u7684\u5f88\u51c6\u554a\uff01\u90a3\u8c01\u8c01\u4f60\u4e5f\u8be5\u6d4b\u4e00\u4e0b\uff01" + getString(R.string.fromhuofar);
            }else{
              page.shareContent = "\u8d85\u51c6\u7684\u4e2d\u533b\u6708\u7ecf\u6d4b\u8bd5\u3002\u7b80\u53552\u5206\u949f\u6d4b\u51fa\u6211\u662f" + ymResult.yimaName + "\u578b\u6708\u7ecf\uff0c\u771f\u7684\u5f88\u51c6\u554a\uff01\u90a3\u8c01\u8c01\u4f60\u4e5f\u8be5\u6d4b\u4e00\u4e0b\uff01" + getString(R.string.fromhuofar);
            }
            page.show(getSupportFragmentManager(), SharePage.TAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from HealthTargetActivity propagates; cancelling there leaves this
        // screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HEALTHTARGET:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Renders each advice string as HTML in list_note_item_check rows; a recycled convertView is
     * reused and only its text is replaced.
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
        public View getView(int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_note_item_check, null);
            }
            TextView detail = (TextView) convertView.findViewById(R.id.detail);
            detail.setText(Html.fromHtml(list[position]));
            return convertView;
        }

    }

    /**
     * Works like YMBetterAdapter but uses the list_note_item row; it backs both the cause and the
     * note lists.
     */
    public class NoteListAdapter extends BaseAdapter {
        String[] list;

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
            TextView detail = (TextView) convertView.findViewById(R.id.detail);
            detail.setText(Html.fromHtml(list[position]));
            return convertView;
        }

    }

    /**
     * Shows one group per YMQuestion with its tag as the title and exactly one child holding its
     * explain text; getGroup and getChild return null and ids are constant, so rows are bound
     * purely by position.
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
            TextView title = (TextView) convertView.findViewById(R.id.text_content);
            // The arrow icon is chosen on each bind from isExpanded, so a recycled row always
            // shows the current state.
            if (isExpanded) {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.home_icon_arrow_up), null);
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.home_icon_arrow_down), null);
            }
            YMQuestion ymQuestion = list.get(groupPosition);
            title.setText(Html.fromHtml(ymQuestion.tag));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_question_desc, null);
            }
            TextView content = (TextView) convertView.findViewById(R.id.text_content);
            content.setText(Html.fromHtml(list.get(groupPosition).explain));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected, so tapping an explanation does nothing.
            return false;
        }

    }

    /**
     * Required by FragmentBacic.OnActionListener; actions are ignored here.
     */
    @Override
    public void OnActionTaken(Bundle bundle, String type) {

    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        // Only id 1012 with non-null args yields a loader, a GET on the ARGS_URI stored by
        // getPercent; anything else returns null.
        if (args != null) {
            switch (id) {
                case 1012: {
                    Uri uri = args.getParcelable("ARGS_URI");
                    Bundle params = args.getParcelable("ARGS_PARAMS");
                    return new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, params);
                }
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        // A Message whose what is never set keeps what at 0, so any non-200 code, empty body or
        // unparsable JSON reaches PercentHandler's else branch and hides the bar.
        if (loader != null && data != null) {
            switch (loader.getId()) {
                case 1012: {
                    // A new Handler is created for each response; since onLoadFinished runs on the
                    // main thread, the message is handled there after this method returns.
                    PercentHandler handler = new PercentHandler();
                    Message msg = new Message();
                    if (data.getCode() == 200) {
                        String result = data.getData();
                        if (!TextUtils.isEmpty(result)) {
                            AppLogger.logVerbose(TAG, result);
                            ResultPercent percentObj = JsonHelper.getInstance().fromJson(result, ResultPercent.class);
                            if (percentObj != null) {
                                msg.obj = percentObj;
                                msg.what = 1012;
                            }
                        }
                    }
                    handler.sendMessage(msg);
                }
                break;
            }
            // Destroying the loader after use keeps LoaderManager from delivering the same cached
            // response again, for example when the activity is recreated.
            loaderManager.destroyLoader(loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> arg0) {

    }
    /**
     * Starts loader 1012 with the endpoint URI and no parameters; restartLoader drops any running
     * loader with that id, so a fresh request is made.
     */
    private void getPercent() {
        Bundle requestParam = new Bundle();
        Uri uri = Uri.parse("http://api.example/dym/record/percent");
        requestParam.putParcelable("ARGS_URI", uri);
        requestParam.putParcelable("ARGS_PARAMS", null);
        loaderManager.restartLoader(1012, requestParam, this);
    }
    /**
     * Turns the message from onLoadFinished into UI: what 1012 with a ResultPercent positions the
     * bar, and every other message hides alert_layout.
     */
    @SuppressLint("HandlerLeak")
    class PercentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1012) {
                ResultPercent percent = (ResultPercent) msg.obj;
                if (percent != null) {
                    // percent.percent must be a decimal integer string; it is inverted, so a
                    // server value of 25 yields setScore(75), which places the text 30 px left of
                    // center.
                    int per = 100 - Integer.parseInt(percent.percent);
                    setScore(per);
                } else {
                    findViewById(R.id.alert_layout).setVisibility(View.GONE);
                }
            } else {

                // Reached for what 0, which onLoadFinished sends whenever no ResultPercent was
                // parsed.
                findViewById(R.id.alert_layout).setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        stayTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Integer division gives whole seconds before logging; for example a 90500 ms visit is
        // reported as "90".
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("YMResultActivity", "exit", String.valueOf(stayTime), null);
    }
}
