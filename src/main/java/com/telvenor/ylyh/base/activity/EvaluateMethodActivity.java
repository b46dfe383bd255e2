/*
 * Shows a feedback screen where the user rates how each symptom tag changed and gives each
 * evaluable treatment method a star rating and text, then posts both to a server. onCreate works
 * out where today falls in the user's period, and init uses that to load the evaluable records,
 * build the tag list, seed two answer maps and attach an expandable list. The adapter's row
 * listeners write the user's choices into those maps, keyed by child position. The submit click
 * checks the maps, uploadEvaluate turns them into JSON for a POST loader, and onLoadFinished marks
 * the treatments as evaluated and closes on success.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.TreatmentRecordUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.viewholder.EvaluateViewHolder;
import com.telvenor.ylyh.base.viewholder.RadioViewHolder;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.model.EvaluateParam;
import com.telvenor.ylyh.model.EvaluatePostParam;
import com.telvenor.ylyh.model.EvaluateTag;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateMethodActivity extends YlyhBaseFragmentActivity implements
        LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener, FragmentBacic.OnActionListener {
    private static final String TAG = AppLogger.getTag(EvaluateDetailActivity.class);
    private static final int REQUEST_EVALUATE_DETAIL = 10000;

    /**
     * Records the user can still evaluate for the current period. Their list positions are the
     * keys of evaluateParamMap and the child positions of the method group.
     */
    List<MyTreatmentRecord> myTreatmentRecords;
    /**
     * Answer for each symptom tag, keyed by its position in tagList. A process of 0 means
     * unanswered; 1 to 4 match the four radio buttons from worse to better.
     */
    Map<Integer, EvaluateTag> radioButtonMapValueMap = new HashMap<Integer, EvaluateTag>();
    /**
     * Star and text feedback for each record, keyed by its position in myTreatmentRecords. Each
     * rating or text change replaces the entry with a newly built object.
     */
    Map<Integer, EvaluateParam> evaluateParamMap = new HashMap<Integer, EvaluateParam>();
    EvaluateTag evaluateTag = new EvaluateTag();
    LayoutInflater inflater;
    /**
     * Number of list groups, either 1 (methods only) or 2 (tags, then methods). Every adapter
     * branch tests it together with groupPosition to decide which group a position is.
     */
    int getGroupCount;
    List<String> tagList;
    RelativeLayout submitbutton;
    Context mContext;
    /**
     * Child position of the content box last touched, so a rebuilt row can take focus back.
     */
    int index;
    ExpandableListView listviewExpandable;
    /**
     * Result of YmCalculateUtil.locatePeriodDay. onCreate replaces this default before init uses
     * it to pick records, and a successful upload passes it to disableEvaluation.
     */
    int[] periodState = { -1, -1, -1 };
    /**
     * Holds the resume time in milliseconds until onPause turns it into the seconds spent on
     * screen.
     */
    long stayTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluatemethod);
        mContext = this;
        inflater = getLayoutInflater();
        String currentDate = AppConstants.dateFormat.format(new Date());
        // Must run before init, because getEvaluableRecords picks records by this period position.
        periodState = YmCalculateUtil.locatePeriodDay(currentDate, application.user.ymPeriod);
        init();
    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.header_title);
        listviewExpandable = (ExpandableListView) findViewById(R.id.listviewExpandable);
        View header = getLayoutInflater().inflate(R.layout.listviewexpandable_header, null);
        View footer = getLayoutInflater().inflate(R.layout.listviewexpandable_footer, null);
        title.setText(R.string.evaluatemethod);
        submitbutton = (RelativeLayout) footer.findViewById(R.id.submitbutton);
        submitbutton.setOnClickListener(EvaluateMethodActivity.this);
        TextView showuserYMtype = (TextView) header.findViewById(R.id.showuserYMtype);

        myTreatmentRecords = TreatmentRecordUtil.getEvaluableRecords(periodState, application);
        // When nothing can be evaluated, the else branch hides the list and shows a notice
        // instead.
        if (myTreatmentRecords != null&&myTreatmentRecords.size() > 0) {
            getGroupCount = 0;
            showuserYMtype.setText(Html.fromHtml(getString(R.string.yourmenstrualtype) + "<font color=#E87A90>"
                    + ConstitutionUtil.getPatternName(application.user.ymType, mContext) + "</font><br/>你的症状是否有所改善:"));
            // Fills tagList before the tag check below and before the adapter first asks for
            // counts.
            getUserTag();
            ListviewExpandableAdapter listAdapter = new ListviewExpandableAdapter();
            listviewExpandable.addHeaderView(header);
            listviewExpandable.addFooterView(footer);
            listviewExpandable.setAdapter(listAdapter);
            // Returning true consumes group clicks, so the groups expanded below can't be
            // collapsed.
            listviewExpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            if (tagList != null && tagList.size() > 0) {
                // Group 0 is the tag group only when tags exist. Without tags the count stays at 1
                // and group 0 is the method group.
                getGroupCount++;
                // Seeds every tag with process 0 so the submit check can find ones the user never
                // answered.
                int rbtnCount = tagList.size();
                for (int i = 0; i < rbtnCount; i++) {
                    EvaluateTag etag = new EvaluateTag();
                    etag.process = 0;
                    etag.tag = tagList.get(i);
                    radioButtonMapValueMap.put(i, etag);
                }
            } else {
                listviewExpandable.setVisibility(View.VISIBLE);
                showuserYMtype.setText(Html.fromHtml(getString(R.string.yourmenstrualtype) + "<font color=#E87A90>"
                        + ConstitutionUtil.getPatternName(application.user.ymType, mContext) + "</font>"));
            }
            getGroupCount++;
            // Gives evaluateParamMap one key per record, so the submit loop checks a rating for
            // every method.
            int count = myTreatmentRecords.size();
            EvaluateParam evaluateParam = new EvaluateParam();
            for (int i = 0; i < count; i++) {
                evaluateParamMap.put(i, evaluateParam);
            }
            // Expands each group once getGroupCount is final, e.g. both groups 0 and 1 when tags
            // exist.
            for (int i = 0; i < getGroupCount; i++) {
                listviewExpandable.expandGroup(i);
            }

        } else {
            findViewById(R.id.shownoteusernoevaluate).setVisibility(View.VISIBLE);
            listviewExpandable.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.btn_ok) {
            finish();
        } else if (id == R.id.submitbutton) {
            // Checks the network before validating, so no button state changes when offline.
            if (NetworkHelper.isNetworkConnected(this)) {
                // Disabled to block a second submit while checking or uploading. Each failed check
                // below turns it back on.
                submitbutton.setEnabled(false);
                // Keys run from 0 to size - 1 because init and the radio listener key the map by
                // tag position.
                int radioButtonMap = radioButtonMapValueMap.size();
                for (int i = 0; i < radioButtonMap; i++) {
                    EvaluateTag etag = radioButtonMapValueMap.get(i);
                    if (etag.process == 0) {
                        Toast.makeText(mContext, "请填完所有的症状情况，以便智能系统运算出更贴合你的建议。", Toast.LENGTH_LONG).show();
                        submitbutton.setEnabled(true);
                        return;
                    }
                }
                int evamap = evaluateParamMap.size();
                for (int i = 0; i < evamap; i++) {
                    EvaluateParam checkStar = evaluateParamMap.get(i);
                    String startValue = checkStar.star;
                    // The star is the RatingBar progress as a string, so an empty value or "0"
                    // means that method has no rating yet.
                    if (TextUtils.isEmpty(startValue) || "0".equals(startValue)) {
                        Toast.makeText(mContext, "请评星", Toast.LENGTH_LONG).show();
                        submitbutton.setEnabled(true);
                        return;
                    }
                }
                AppLogger.logVerbose(TAG, JsonHelper.getInstance().toJson(evaluateParamMap));
                AppLogger.logVerbose(TAG, JsonHelper.getInstance().toJson(radioButtonMapValueMap));
                uploadEvaluate();
            } else {
                Toast.makeText(this, R.string.nonetpleasesetting, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tags come only from the first record's methodTagID. Each id is looked up in
     * application.ymTagMap and added in id order, so tag positions match the radio rows.
     */
    private void getUserTag() {
        tagList = new ArrayList<String>();
        MyTreatmentRecord myTreatmentRecord = myTreatmentRecords.get(0);
        int[] tagID = myTreatmentRecord.methodTagID;
        if (tagID != null) {
            int tagCount = tagID.length;
            for (int i = 0; i < tagCount; i++) {
                String tag = application.ymTagMap.get(tagID[i]);
                tagList.add(tag);
            }
        }
    }

    @Override
    public void OnActionTaken(Bundle params, String msg) {
    }

    /**
     * 上传数据
     */
    private void uploadEvaluate() {
        // Checks again because this method builds and sends the request on its own.
        if (!NetworkHelper.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.nonetpleasesetting, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle uploadParams = new Bundle();
        EvaluatePostParam evaluatePostParam = new EvaluatePostParam();
        // symptomsFeedback carries the tag answers together with the records being rated.
        // treatmentsFeedback carries the per-method stars and text.
        evaluatePostParam.detail = radioButtonMapValueMap;
        evaluatePostParam.method = myTreatmentRecords;
        String symTomsFeedBackJson = JsonHelper.getInstance().toJson(evaluatePostParam);
        AppLogger.logVerbose(TAG, symTomsFeedBackJson);
        uploadParams.putString("symptomsFeedback", symTomsFeedBackJson);
        String treatmentsFeedback = JsonHelper.getInstance().toJson(evaluateParamMap);
        uploadParams.putString("treatmentsFeedback", treatmentsFeedback);

        Bundle loaderParams = new Bundle();
        // onCreateLoader reads the form fields and target back under these same two keys.
        loaderParams.putParcelable("ARGS_PARAMS", uploadParams);
        loaderParams.putParcelable("ARGS_URI", Uri.parse("http://hi.example/dym/treatment/feedback"));

        // restartLoader drops any earlier loader with id 1015, so a resubmit after a failure sends
        // a new request.
        loaderManager.restartLoader(1015, loaderParams, this);
    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle params) {
        Loader<RESTLoader.RESTResponse> loader = null;
        switch (id) {
            case 1015:
                Bundle postParams = params.getParcelable("ARGS_PARAMS");
                Uri uri = params.getParcelable("ARGS_URI");
                // Only id 1015 is built. Any other id returns null.
                loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, postParams);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse response) {

        String json = response.getData();
        AppLogger.logVerbose(TAG, json);
        switch (loader.getId()) {
            case 1015:
                // Success needs three things: HTTP 200, a non-empty body and a result code of
                // "1000". Each failure re-enables the submit button so the user can retry.
                if (response.getCode() == 200) {
                    if (!TextUtils.isEmpty(json)) {
                        ResultContent result = JsonHelper.getInstance().fromJson(json, ResultContent.class);
                        if ("1000".equals(result.code)) {
                            int evamap = evaluateParamMap.size();
                            // Marks each rated treatment as evaluated for this period so the same
                            // record isn't offered again. Entries without a treatment_id are
                            // skipped.
                            for (int i = 0; i < evamap; i++) {
                                EvaluateParam checkStar = evaluateParamMap.get(i);
                                if (checkStar != null && !TextUtils.isEmpty(checkStar.treatment_id)) {
                                    TreatmentRecordUtil.disableEvaluation(periodState, application, checkStar.treatment_id);
                                }
                            }
                            // Tells the caller that the evaluation went through before the screen
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                            Toast.makeText(this.getApplicationContext(), "恭喜，评价完成！", Toast.LENGTH_SHORT).show();

                        } else {
                            submitbutton.setEnabled(true);
                            Toast.makeText(this.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        submitbutton.setEnabled(true);
                        Toast.makeText(this.getApplicationContext(), R.string.nonetpleasesetting, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    submitbutton.setEnabled(true);
                    Toast.makeText(this.getApplicationContext(), R.string.nonetpleasesetting, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Drops the finished loader so LoaderManager doesn't keep its response or deliver it
        // again.
        if (loader != null) {
            loaderManager.destroyLoader(loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_EVALUATE_DETAIL:
                if (RESULT_OK == resultCode) {
                    // Closes this screen too when the detail screen reports success.
                    finish();
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);

    }



    /**
     * Serves both groups from the activity's lists and maps. Every method branches on
     * groupPosition == 0 && getGroupCount > 1 to tell the tag group from the method group.
     */
    class ListviewExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // When tags exist, group 0 yields tag strings; every other group yields MyTreatmentRecord.
            // The cast in getChildView depends on this split.
            return groupPosition == 0 && getGroupCount > 1 ? tagList.get(childPosition) : myTreatmentRecords.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are always 0, and hasStableIds returns false to match.
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A fresh row is inflated every time; the two groups use different row layouts
            if (groupPosition == 0 && getGroupCount > 1) {
                RadioViewHolder radioViewHoler = null;
                // Inflated without a parent because a new row is built on each call.
                convertView = inflater.inflate(R.layout.listevalutetagitem, null);
                radioViewHoler = new RadioViewHolder(convertView);
                convertView.setTag(radioViewHoler);
                final String tag = tagList.get(childPosition);
                radioViewHoler.setTitle(tag);
                // Restores a choice already made, since rebuilt rows lose their checked state.
                // This happens before the listener is attached, so restoring writes nothing back
                // to the map.
                EvaluateTag stored = radioButtonMapValueMap.get(childPosition);
                if (stored != null) {
                    if (stored.process == 1) {
                        radioViewHoler.radioGroup.check(R.id.changebadbutton);
                    } else if (stored.process == 2) {
                        radioViewHoler.radioGroup.check(R.id.nochangebutton);
                    } else if (stored.process == 3) {
                        radioViewHoler.radioGroup.check(R.id.changelightgoodbutton);
                    } else if (stored.process == 4) {
                        radioViewHoler.radioGroup.check(R.id.changegoodbutton);
                    }
                }
                // Each change replaces the map entry at this tag's position with a new EvaluateTag
                // whose process is 1 to 4 by button, e.g. the no-change button stores 2.
                radioViewHoler.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup arg0, int arg1) {
                        if (arg1 == R.id.changebadbutton) {
                            EvaluateTag etag = new EvaluateTag();
                            etag.process = 1;
                            etag.tag = tag;
                            radioButtonMapValueMap.put(childPosition, etag);
                        } else if (arg1 == R.id.nochangebutton) {
                            EvaluateTag etag = new EvaluateTag();
                            etag.process = 2;
                            etag.tag = tag;
                            radioButtonMapValueMap.put(childPosition, etag);
                        } else if (arg1 == R.id.changelightgoodbutton) {
                            EvaluateTag etag = new EvaluateTag();
                            etag.process = 3;
                            etag.tag = tag;
                            radioButtonMapValueMap.put(childPosition, etag);
                        } else if (arg1 == R.id.changegoodbutton) {
                            EvaluateTag etag = new EvaluateTag();
                            etag.process = 4;
                            etag.tag = tag;
                            radioButtonMapValueMap.put(childPosition, etag);
                        }
                    }
                });
                // Rounded first and last backgrounds frame the group. With three children,
                // position 0 gets first, 2 gets last and 1 gets the middle background. A single
                // child gets the first background.
                if (childPosition == 0) {
                    convertView.setBackgroundResource(R.drawable.listview_item_first_bg);
                } else if (childPosition == getChildrenCount(groupPosition) - 1) {
                    convertView.setBackgroundResource(R.drawable.listview_item_last_bg);
                } else {
                    convertView.setBackgroundResource(R.drawable.listview_item_bg);
                }
            } else {
                EvaluateViewHolder evaluateViewHolder = null;
                convertView = inflater.inflate(R.layout.evaluatelistitem, null);
                evaluateViewHolder = new EvaluateViewHolder(convertView);
                convertView.setTag(evaluateViewHolder);
                // The cast holds because getChild returns records for every group except the tag
                // group.
                final MyTreatmentRecord myTreatmentRecord = (MyTreatmentRecord) getChild(groupPosition, childPosition);
                final EvaluateParam evluatePartmp = new EvaluateParam();
                // Uses the stored feedback for this record if there is one, otherwise an empty
                // one, so the row shows what the user entered before it was rebuilt.
                EvaluateParam temp = evaluateParamMap.containsKey(childPosition) ? evaluateParamMap.get(childPosition) : evluatePartmp;
                evaluateViewHolder.bind(myTreatmentRecord.methodName, temp);
                if (childPosition == 0) {
                    convertView.setBackgroundResource(R.drawable.listview_item_first_bg);
                } else if (childPosition == getChildrenCount(groupPosition) - 1) {
                    convertView.setBackgroundResource(R.drawable.listview_item_last_bg);
                } else {
                    convertView.setBackgroundResource(R.drawable.listview_item_bg);
                }
                //---ratingBar
                final EvaluateParam evaluateParamout = new EvaluateParam();
                evaluateParamout.star = temp.star;
                evaluateParamout.content = temp.content;
                evaluateViewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                    @Override
                    public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
                        // Uses the bar's progress rather than the float rating. With a step of 1,
                        // three stars become "3".
                        String star = arg0.getProgress() + "";
                        evaluateParamout.star = star;
                        EvaluateParam eva = new EvaluateParam();
                        // treatmentType becomes ctype: "treatment" gives "1", "pianfang" gives
                        // "2", and any other value, null included, gives "3".
                        String ctype = myTreatmentRecord.treatmentType;
                        eva.category = 0;
                        if ("treatment".equals(ctype)) {
                            eva.ctype = "1";
                        } else if ("pianfang".equals(ctype)) {
                            eva.ctype = "2";
                        } else {
                            eva.ctype = "3";
                        }
                        eva.pid = 0;
                        eva.content = evaluateParamout.content;
                        eva.treatment_id = myTreatmentRecord.treatmentID;
                        eva.star = star;
                        // Replaces the entry at this record's position, so the submit check and
                        // the upload see the newest rating.
                        evaluateParamMap.put(childPosition, eva);
                    }
                });
                evaluateViewHolder.contentEdit.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Remembers the touched row so its text box gets focus back when the list
                        // rebuilds rows.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            index = childPosition;
                        }
                        return false;
                    }
                });

                // Rows are rebuilt on each call, so focus is cleared and given only to the row
                // whose box was last touched. The cursor then goes to the end of the text.
                evaluateViewHolder.contentEdit.clearFocus();
                if (index != -1 && index == childPosition) {
                    evaluateViewHolder.contentEdit.requestFocus();
                }
                evaluateViewHolder.contentEdit.setSelection(evaluateViewHolder.contentEdit.getText().length());
                final EvaluateViewHolder holder = evaluateViewHolder;
                evaluateViewHolder.contentEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Builds the same entry shape as the rating listener, taking the text from
                        // the box and the star from evaluateParamout.
                        String content = holder.contentEdit.getText().toString();
                        evaluateParamout.content = content;
                        EvaluateParam eva = new EvaluateParam();
                        String ctype = myTreatmentRecord.treatmentType;
                        eva.category = 0;
                        if ("treatment".equals(ctype)) {
                            eva.ctype = "1";
                        } else if ("pianfang".equals(ctype)) {
                            eva.ctype = "2";
                        } else {
                            eva.ctype = "3";
                        }
                        eva.pid = 0;
                        eva.content = content;
                        eva.treatment_id = myTreatmentRecord.treatmentID;
                        eva.star = evaluateParamout.star;
                        evaluateParamMap.put(childPosition, eva);
                    }
                });

            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One row per tag in the tag group, otherwise one row per record.
            return groupPosition == 0 && getGroupCount > 1 ? tagList.size() : myTreatmentRecords.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group views don't use getGroup, so no group objects are kept.
            return null;
        }

        @Override
        public int getGroupCount() {

            return getGroupCount;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (groupPosition == 0 && getGroupCount > 1) {
                // The tag group gets a plain heading layout. The method group's title also shows
                // the period range when getYmPeriodRange returns one.
                convertView = inflater.inflate(R.layout.evaluate_list_head, null);
            } else {
                convertView = inflater.inflate(R.layout.evalute_method_title, null);
                TextView showperoidTime = (TextView) convertView.findViewById(R.id.showperoidTime);
                String periodTime = TreatmentRecordUtil.getYmPeriodRange();
                if (!TextUtils.isEmpty(periodTime)) {
                    showperoidTime.setText(periodTime);
                }
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false keeps rows from being selected, so their radio buttons, rating bar
            // and text box take the touches.
            return false;
        }

    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	// Saves the start time in milliseconds so onPause can work out how long the screen stayed
    	// open.
    	stayTime = System.currentTimeMillis();
        String pageName = EvaluateMethodActivity.class.getSimpleName();
        application.addAppStatistic(pageName, "enter", null, null);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    	// Turns the saved start time into whole seconds on screen. A resume at 1,000,000 ms and a
    	// pause at 1,045,500 ms give 45 after integer division, which is recorded with the exit
    	// event.
    	stayTime = (System.currentTimeMillis() - stayTime)/1000;
        String pageName = EvaluateMethodActivity.class.getSimpleName();
        application.addAppStatistic(pageName, "exit", String.valueOf(stayTime), null);
    }

}
