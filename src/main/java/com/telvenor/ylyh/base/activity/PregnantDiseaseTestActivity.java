/*
 * Shows a disclaimer screen that leads into a test flow. An agreement checkbox turns the next
 * button on or off and changes its background. A header link opens the disclaimer page in a web
 * view. When a guide screen returns OK, the agreement is checked again. The activity then opens
 * either a first-test list or a test screen, depending on stored test info and the user's
 * birthday. When any child screen returns OK, that result is passed back to the caller and this
 * activity closes.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionLoader;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handling is routed through the single onClick below by view id, so any view added here
 * needs its own branch there.
 */
public class PregnantDiseaseTestActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
    /**
     * Its value is the same literal used as the extra key when the test screen is opened from
     * onActivityResult.
     */
    public static final String ISTART = "isTestDiseaseStart";
    Context mContext;
    LayoutInflater inflater;
    CheckBox readeredCheckbox;
    Button nextbutton;
    ScrollView pregnantdiseasetestscroll;
    LinearLayout showpromptLinear;

    /**
     * The four request codes are distinct, so onActivityResult can tell which child screen
     * answered.
     */
    private static final int REQUEST_PREGNANTDISEASERESULT = 10000;
    private static final int REQUEST_PREGNANTTEST = 10001;
    private static final int REQUEST_YMTEST = 10002;
    private static final int REQUEST_GUIDETEST = 10003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnantdiseasetest);
        initView();
    }

    /**
     * Binds views and sets the first state of the next button from the checkbox. The checkbox may
     * already be checked when the layout is restored, so the state is not assumed.
     */
    private void initView() {
        mContext = this;
        ((TextView) findViewById(R.id.header_title)).setText(R.string.disclaimernotice);
        pregnantdiseasetestscroll = (ScrollView) findViewById(R.id.pregnantdiseasetestscroll);
        TextView diseasetestListTv = (TextView) findViewById(R.id.diseasetestlist);
        showpromptLinear = (LinearLayout) findViewById(R.id.showpromptLinear);
        // The HTML markup draws the middle phrase in bold red, with the rest of the sentence in
        // normal style.
        diseasetestListTv.setText(Html.fromHtml("小花生是一款帮助你怀孕的应用软件，所以<font color=\"#FF7272\"><b>不支持</b></font>以下情况："));

        readeredCheckbox = (CheckBox) findViewById(R.id.checkreaded);
        nextbutton = (Button) findViewById(R.id.nextbutton);

        // Only the disclaimer link gets its click listener here.
        findViewById(R.id.userclaimer).setOnClickListener(this);
        // The next button is only usable once the agreement has been read
        if (readeredCheckbox.isChecked()) {
            nextbutton.setEnabled(true);
            nextbutton.setBackgroundResource(R.drawable.finish_bg);
        } else {
            nextbutton.setEnabled(false);
            nextbutton.setBackgroundResource(R.drawable.button_disabled_normal);
        }

        readeredCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking the box scrolls to the bottom so the enabled button comes into
                    // view. Unchecking leaves the scroll position alone.
                    pregnantdiseasetestscroll.fullScroll(ScrollView.FOCUS_DOWN);
                    nextbutton.setEnabled(true);
                    nextbutton.setBackgroundResource(R.drawable.finish_bg);
                } else {
                    nextbutton.setEnabled(false);
                    nextbutton.setBackgroundResource(R.drawable.button_disabled_normal);
                }
            }
        });
    }

    @SuppressLint("UseSparseArrays")
    private void creatTestLayout(TextView diseasetestListTv) {
        // Reads the loaded question groups and uses only the first group, valueAt(0). An empty or
        // null result leaves the text view as it was.
        SparseArray<List<YMQuestion>> map = PregnantQuestionLoader.loadTypeOneQuestions(application);
        List<String> diseaseList = new ArrayList<String>();
        List<YMQuestion> oneList;
        if (map != null && map.size() > 0) {
            oneList = map.valueAt(0);
            for (YMQuestion ymQuestion : oneList) {
                // Questions with tagID 223 are left out. For example, tags A, B (223) and C are
                // joined as "A、C".
                if (ymQuestion.tagID != 223) {
                    diseaseList.add(ymQuestion.tag);
                }
            }
            // If every question was filtered out, the list is empty and the existing text is kept
            // instead of being replaced by an empty string.
            if (diseaseList != null && diseaseList.size() > 0) {
                diseasetestListTv.setText(CommonUtils.joinStrings(diseaseList, "、"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header's back button and its background both close the screen.
        if (id == R.id.header_btn_left_bg || id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.nextbutton) {
            Intent intent = new Intent(mContext, GuideTestActivity.class);
            startActivityForResult(intent, REQUEST_GUIDETEST);
        } else if (id == R.id.userclaimer) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("cache", false);
            intent.putExtra("url", "http://m.app-host.example/app/android/disclaimer/");
            startActivity(intent);
        } else if (id == R.id.showpromptbutton) {
            // Hides the prompt panel. Nothing shown here brings it back.
            showpromptLinear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled child screen leaves this screen
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The first three cases all send RESULT_OK to the caller and close, so a finished
                // child flow also finishes this screen.
                case REQUEST_YMTEST:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case REQUEST_PREGNANTTEST:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case REQUEST_PREGNANTDISEASERESULT:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case REQUEST_GUIDETEST:
                    // The agreement is checked again when the guide returns, and the user is only
                    // warned if it is not checked.
                    if (!readeredCheckbox.isChecked()) {
                        Toast.makeText(mContext, "请先阅读使用协议", Toast.LENGTH_SHORT).show();
                    } else {
                        if (CommonUtils.isPeanutAppName(mContext)) {
                            MobclickAgent.onEvent(this, "X002-105");
                        }

                        // Missing test info, a missing user or an empty birthday sends the user to
                        // the first-test list. Otherwise the test screen opens directly with the
                        // start flag set. Both use REQUEST_YMTEST, so either one closes this
                        // screen when it returns OK.
                        if (TextUtils.isEmpty(application.settings.getPregnantTestInfo())
                                || application.user == null
                                || TextUtils.isEmpty(application.user.birthday)) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, YMFirstTestListActivity.class);
                            startActivityForResult(intent, REQUEST_YMTEST);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, PregnantTestActivity.class);
                            intent.putExtra("isTestDiseaseStart", true);
                            startActivityForResult(intent, REQUEST_YMTEST);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
