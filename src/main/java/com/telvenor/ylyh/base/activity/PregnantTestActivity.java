/*
 * Shows a list of grouped questions, collects the user's height and weight through dialog
 * fragments, and sends the chosen answers on to MyDiagnosisPageActivity. Launch extras decide
 * whether the shared selections in PregnantItemUtil are cleared or reloaded, and whether the intro
 * header is shown. The adapter reads questionArray one group per row. submitTestResult reads
 * PregnantItemUtil.selectedTags. Height and weight come back from the dialogs through
 * OnActionTaken, which writes them into application.user, and submit refuses while either is zero.
 * When the diagnosis screen returns RESULT_OK, this activity clears the selections and finishes
 * with RESULT_OK as well.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.RecordHeight;
import com.telvenor.ylyh.base.fragment.RecordWeight;
import com.telvenor.ylyh.base.pregnant.util.PregnantItemUtil;
import com.telvenor.ylyh.base.pregnant.util.PregnantQuestionLoader;
import com.telvenor.ylyh.base.pregnant.util.PregnantSelectionUtil;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.MapFlagUtil;
import com.telvenor.ylyh.base.util.PartHighlighter;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.QuestionViewHolder;
import com.telvenor.ylyh.datamodel.YMQuestion;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PregnantTestActivity extends YlyhBaseFragmentActivity implements View.OnClickListener, FragmentBacic.OnActionListener {
    private static final String TAG = Logger2.getTag(PregnantTestActivity.class);
    /**
     * Request code for MyDiagnosisPageActivity; onActivityResult does not check it, so any
     * RESULT_OK from a child activity finishes this screen.
     */
    private static final int REQUESTPREGNANTRESULT = 10000;
    ScrollViewExtend myExtend;
    TextView inputheight;
    TextView inputweight;
    LayoutInflater inflater;
    FixedListView pregnantListView;
    LinearLayout testLayout;
    PregnantAdapter pregnantAdapter;
    /**
     * One entry per question group, keyed by int; the adapter shows one row per key in SparseArray
     * key order (ascending).
     */
    SparseArray<List<YMQuestion>> questionArray;
    LinearLayout submitbuttonLinear;
    Context mContext;

    /**
     * Read from the launch intent and passed through unchanged to the diagnosis page.
     */
    boolean starthome;
    /**
     * Holds the onStart timestamp in milliseconds until onDestroy overwrites it with the elapsed
     * seconds.
     */
    long stayTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnanttest);
        starthome = getIntent().getBooleanExtra("starthome", false);
        // judgeFrom sets the header and resets or reloads the selection state before initView
        // builds the list.
        judgeFrom();
        initView();
    }

    private void initView() {
        inflater = getLayoutInflater();
        mContext = this;
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.pregnanttest);
        myExtend = (ScrollViewExtend) findViewById(R.id.myscorllview);
        pregnantListView = (FixedListView) findViewById(R.id.pregnantlist);
        testLayout = (LinearLayout) findViewById(R.id.testlayout);
        // If the loader returns null or an empty array, no adapter is set and the list stays
        // empty.
        questionArray = PregnantQuestionLoader.loadNormalQuestions(application);

        submitbuttonLinear = (LinearLayout) findViewById(R.id.submitbuttonLinear);
        ((ScrollViewExtend) findViewById(R.id.myscorllview)).isSpring = false;
        if (questionArray != null && questionArray.size() > 0) {
            pregnantAdapter = new PregnantAdapter();
            pregnantListView.setAdapter(pregnantAdapter);
        }
        myExtend.smoothScrollTo(0, 0);
    }

    /**
     * Picks one of three launch modes; isStart is checked first, so if both flags are true the
     * isStart branch wins. The first two modes start a fresh test by clearing selections and
     * showing the step header, while a plain launch reloads earlier selections and hides both
     * header views.
     */
    private void judgeFrom() {

        ImageView showheaderViewforpregnanttest = (ImageView) findViewById(R.id.showheaderViewforpregnanttest);
        showheaderViewforpregnanttest.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("isStart", false)) {
            PregnantItemUtil.reset();
            findViewById(R.id.commonheaderpart).setVisibility(View.VISIBLE);
            PartHighlighter.highlightPart(this, 2);
            showheaderViewforpregnanttest.setImageResource(R.drawable.intro_header_2);
        } else if (getIntent().getBooleanExtra("isTestDiseaseStart", false)) {

            PregnantItemUtil.reset();
            findViewById(R.id.commonheaderpart).setVisibility(View.VISIBLE);
            PartHighlighter.highlightPart(this, 1, true);
            showheaderViewforpregnanttest.setImageResource(R.drawable.intro_header_2_1);
        } else {
            PregnantItemUtil.loadSelections();
            showheaderViewforpregnanttest.setVisibility(View.GONE);
            findViewById(R.id.commonheaderpart).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();

        // The header back button clears the shared selections before leaving, the same as
        // onBackPressed.
        if (i == R.id.header_btn_left) {
            PregnantItemUtil.reset();
            finish();
        } else if (i == R.id.submitbutton) {

            submitTestResult();
        }

    }

    /**
     * Any existing fragment with the same tag is removed in the same transaction before the new
     * dialog is shown. The dialog is seeded with the user's current height or weight. Tags other
     * than the two record dialogs open nothing, and any exception is only logged.
     */
    public void showDialogFragment(FragmentActivity activity, String dialogTag) {
        //activity should be of FragmentActivity type
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            Fragment dialog = fragmentManager.findFragmentByTag(dialogTag);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (dialog != null) {
                fragmentTransaction.remove(dialog);
            }
            //this code is to add fragment to the back stack

            fragmentTransaction.addToBackStack(null);

            if (RecordHeight.TAG.equals(dialogTag)) {
                RecordHeight recordHeight = new RecordHeight();
                Bundle mbundle = new Bundle();
                mbundle.putDouble("height", application.user.height);
                recordHeight.setArguments(mbundle);
                recordHeight.show(fragmentTransaction, RecordHeight.TAG);
            }
            if (RecordWeight.TAG.equals(dialogTag)) {
                RecordWeight recordWeight = new RecordWeight();
                Bundle mbundle = new Bundle();
                mbundle.putDouble("weight", application.user.weight);
                recordWeight.setArguments(mbundle);
                recordWeight.show(fragmentTransaction, RecordWeight.TAG);

            }

        } catch (Exception ex) {
            Logger2.logError(TAG, ex.getLocalizedMessage());
        }

    }

    @Override
    public void onBackPressed() {
        // The selections are cleared after the default back handling has started finishing the
        // activity.
        super.onBackPressed();
        PregnantItemUtil.reset();
    }

    /**
     * Rows are recycled through the view tag, so a QuestionViewHolder is created once per inflated
     * view and rebound on every getView call.
     */
    class PregnantAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questionArray.size();
        }

        @Override
        public List<YMQuestion> getItem(int i) {
            // Maps a list position to the SparseArray key at that index, e.g. keys {3, 7}:
            // position 1 returns the list stored under 7.
            return questionArray.get(questionArray.keyAt(i));
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View vi = view;
            QuestionViewHolder questionViewHolder;
            if (vi == null) {
                vi = inflater.inflate(R.layout.list_item_pregnanttest, null);
                questionViewHolder = new QuestionViewHolder(mContext, application, vi,
                        getSupportFragmentManager());
                vi.setTag(questionViewHolder);
            } else {

                questionViewHolder = (QuestionViewHolder) vi.getTag();
            }
            // bind runs for both new and recycled views, so it must fully reset the row's state.
            questionViewHolder.bind(getItem(i), i, vi);
            return vi;
        }
    }

    /**
     * Validates height and weight, requires at least one selection that PregnantSelectionUtil
     * counts as a risk selection, then saves the test and opens the diagnosis page.
     */
    private void submitTestResult() {
        Map<Integer, Boolean> booleanMap = PregnantItemUtil.selectedTags;
        double height = application.user.height;
        double weight = application.user.weight;
        // Zero means the value was never entered; the view scrolls down by 850 pixels and the
        // submit is aborted.
        if (height == 0 || weight == 0) {
            myExtend.smoothScrollTo(0, 850);
            Toast.makeText(mContext, "请输入身高和体重!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user record is persisted only after both measurements have passed the zero check.
        application.updateUser();
        Intent intent = new Intent();
        ArrayList<Integer> keysEnabled = MapFlagUtil.getEnabledKeys(booleanMap);
        // Without a qualifying selection nothing is saved; the view scrolls to 150 and a toast is
        // shown instead.
        if (PregnantSelectionUtil.hasRiskSelection(keysEnabled)) {
            // Analytics events are sent only when CommonUtils reports a matching app name; the
            // event id depends on whether this launch was the isStart flow.
            if (CommonUtils.isPeanutAppName(mContext)) {
                if (getIntent().getBooleanExtra("isStart", false)) {
                    MobclickAgent.onEvent(PregnantTestActivity.this, "NEWX005-105");
                } else {
                    MobclickAgent.onEvent(PregnantTestActivity.this, "X005-105");
                }
            }
            intent.putExtra("select", keysEnabled);
            // Tracked things are reset and all alarms rescheduled before the new test record is
            // saved.
            ThingsManager.getInstance().resetAllThings();
            AlarmScheduler.rescheduleAll(mContext, application);
            int[] result = CommonUtils.toIntArray(keysEnabled);
            YbRecordUtil.getInstance().saveTest(result, height, weight);
            // Both launch flags and starthome are forwarded so the diagnosis page knows which flow
            // it belongs to.
            intent.putExtra("isTestDiseaseStart", getIntent().getBooleanExtra("isTestDiseaseStart", false));
            intent.putExtra("isStart", getIntent().getBooleanExtra("isStart", false));
            intent.putExtra("starthome", starthome);
            intent.setClass(mContext, MyDiagnosisPageActivity.class);
            startActivityForResult(intent, REQUESTPREGNANTRESULT);
        } else {
            myExtend.smoothScrollTo(0, 150);
            Toast.makeText(mContext, "一定要选择造人时间哦！", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A cancelled diagnosis page leaves this screen open with its selections intact.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            PregnantItemUtil.reset();
            finish();
        }
    }

    @Override
    public void OnActionTaken(Bundle bundle, String dialogTag) {
        if (RecordWeight.TAG.equals(dialogTag) && bundle.containsKey("beforedecimal") && bundle.containsKey("afterdecimal")) {

            // The weight is rebuilt from two int parts joined with a dot, e.g. 56 and 5 give
            // "56.5", which parses to 56.5.
            double toOutputWeight = Double.parseDouble(bundle.getInt("beforedecimal") + "." + bundle.getInt("afterdecimal"));
            // The TextView is looked up inside the list rows, and findViewById returns the first
            // row that contains that id.
            inputweight = (TextView) pregnantListView.findViewById(R.id.inputweight);
            if (toOutputWeight != 0) {
                inputweight.setText(String.valueOf(toOutputWeight));
            } else {
                // A zero weight restores the placeholder text but is still stored, so submit will
                // reject it.
                inputweight.setText("我的体重");
            }
            application.user.weight = toOutputWeight;

        }
        // Only "hundred" is required; missing "ten" or "bits" read as 0. For example 1, 6, 5 give
        // 165, shown as "165.0".
        if (RecordHeight.TAG.equals(dialogTag) && bundle.containsKey("hundred")) {

            double toOutputHeight = Double.parseDouble(String.valueOf(bundle.getInt("hundred") * 100 + bundle.getInt("ten") * 10 + bundle.getInt("bits")));
            inputheight = (TextView) pregnantListView.findViewById(R.id.inputheight);
            if (toOutputHeight != 0) {
                inputheight.setText(String.valueOf(toOutputHeight));
            } else {
                inputheight.setText("我的身高");
            }
            application.user.height = toOutputHeight;

        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        // Entry time is recorded before the enter statistic is logged.
        stayTime = System.currentTimeMillis();

        application.addAppStatistic("PregnantTestActivity", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Converts elapsed milliseconds to whole seconds, e.g. 125400 ms becomes 125.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;

        application.addAppStatistic("PregnantTestActivity", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }
}
