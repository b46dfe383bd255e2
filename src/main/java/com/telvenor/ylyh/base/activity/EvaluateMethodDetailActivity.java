/*
 * Lets the user rate and review one treatment record passed in through the intent, posting the
 * star count and text to a comment endpoint and then showing a success dialog. A tap on the
 * header's right button or on the ok button calls publishEvaluate. That method either shows
 * NoteUserLogin when no stars are set, or restarts loader 1002 with the request. onLoadFinished
 * parses the reply and, on server code "1000", posts message 1002 to the handler, which looks up
 * the matching MyTreatment row and shows EvaluateSuccess. When that dialog reports back through
 * OnActionTaken, the activity returns RESULT_OK and finishes.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.EvaluateSuccess;
import com.telvenor.ylyh.base.fragment.FragmentBacic.OnActionListener;
import com.telvenor.ylyh.base.fragment.NoteUserLogin;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.HTTPVerb;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.MyTreatment;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public class EvaluateMethodDetailActivity extends YlyhBaseFragmentActivity implements
        LoaderCallbacks<RESTResponse>, OnClickListener, OnActionListener {

    private static final String TAG = Logger2.getTag(EvaluateMethodDetailActivity.class);

    /**
     * Set from the intent extra in onCreate; its treatmentID and treatmentType feed the request in
     * publishEvaluate and the database lookup in the handler.
     */
    MyTreatmentRecord myTreatmentRecord;
    EditText myevaluateContentEditText;
    RatingBar myRatingBar;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluatemethod_detail);
        // The record must be present, since publishEvaluate and the handler read its fields
        // without a null check.
        myTreatmentRecord = (MyTreatmentRecord) getIntent().getSerializableExtra(
                "mytreatmentRecord");
        mContext = this;

        // Pairs with the "exit" record written in onPause, which is written on every pause rather
        // than once.
        application.addAppStatistic("EvaluateMethodDetailActivity", "enter", null, null);

        initView();
    }


    private void initView() {
        findViewById(R.id.header_btn_right_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.header_btn_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.evaluatemethod);
        ((TextView) findViewById(R.id.youandway)).setText(getString(R.string.youandway, "520"));
        myRatingBar = (RatingBar) findViewById(R.id.myRatingBar);
        myevaluateContentEditText = (EditText) findViewById(R.id.myevaluateContent);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.header_btn_right) {
            publishEvaluate();
        } else if (id == R.id.ok) {
            publishEvaluate();
        }
    }

    @Override
    public Loader<RESTResponse> onCreateLoader(int id, Bundle args) {
        // Only loader id 1002 with arguments gets a loader; the bundle carries the target Uri and
        // the form fields under ARGS_URI and ARGS_PARAMS, as built in publishEvaluate.
        if (args != null) {
            switch (id) {
                case 1002:
                    Uri simpleUri = args.getParcelable("ARGS_URI");
                    Bundle params = args.getParcelable("ARGS_PARAMS");
                    return new RESTLoader(this, HTTPVerb.POST, simpleUri, params);
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse data) {
        if (data != null && loader != null) {
            int id = loader.getId();
            String result = data.getData();
            // A non-200 code skips every toast; only the destroyLoader below still runs.
            if (data != null && data.getCode() == 200) {
                switch (id) {

                    case 1002: {
                        if (!TextUtils.isEmpty(result)) {
                            ResultContent content = JsonHelper.getInstance().fromJson(result,
                                    ResultContent.class);
                            if (content != null) {
                                // Server code "1000" marks success; any other code shows the
                                // server's own message, a reply that fails to parse shows "net
                                // error", and an empty body shows publishfail.
                                if ("1000".equals(content.code)) {
                                    Toast.makeText(this, content.message, Toast.LENGTH_SHORT)
                                            .show();
                                    // The dialog is shown from the handler so that it runs after
                                    // onLoadFinished returns, because the support FragmentManager
                                    // refuses fragment transactions made inside that callback.
                                    handler.sendEmptyMessage(1002);
                                } else {
                                    Toast.makeText(this, content.message, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                Toast.makeText(this, "net error", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, R.string.publishfail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }

                }



            }
            // Destroying the finished loader stops the LoaderManager from delivering this same
            // result again, for example after the activity restarts, and lets the next
            // restartLoader start clean.
            loaderManager.destroyLoader(id);
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTResponse> loader) {

    }

    @Override
    public void OnActionTaken(Bundle args, String tag) {
        // Only the EvaluateSuccess dialog ends the screen, reporting RESULT_OK to the caller.
        if (tag.equals(EvaluateSuccess.TAG)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void publishEvaluate() {
        String content = myevaluateContentEditText.getText().toString().trim();
        // A progress of zero means no stars were chosen, so nothing is posted and NoteUserLogin is
        // shown instead.
        if (myRatingBar.getProgress() == 0) {
            NoteUserLogin folder = new NoteUserLogin();
            folder.isShow = true;
            folder.show(getSupportFragmentManager(), NoteUserLogin.TAG);
        } else {
            Bundle args = new Bundle();
            args.putString("treatment_id", myTreatmentRecord.treatmentID);
            // The bar's progress is sent as text, so a progress of 4 goes out as "4".
            args.putString("star", myRatingBar.getProgress() + "");
            args.putString("content", content);
            args.putInt("pid", 0);
            args.putInt("category", 0);
            // ctype encodes the record type: "treatment" gives "1", "pianfang" gives "2", and any
            // other value, null included, gives "3".
            if ("treatment".equals(myTreatmentRecord.treatmentType)) {
                args.putString("ctype", "1");
            } else if ("pianfang".equals(myTreatmentRecord.treatmentType)) {
                args.putString("ctype", "2");

            } else {
                args.putString("ctype", "3");
            }
            Bundle bundle = new Bundle();
            Uri uri = Uri.parse("http://api.example/dym/comment/post");
            bundle.putParcelable("ARGS_URI", uri);
            bundle.putParcelable("ARGS_PARAMS", args);
            // restartLoader replaces any earlier loader 1002, so a repeated tap starts a new post
            // instead of reusing a finished one.
            loaderManager.restartLoader(1002, bundle, this);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002: {
                    // 评价成功
                    try {
                        // Looks up the first MyTreatment whose methodType and methodID match the
                        // record; if none matches, treatment is null and the dialog is still shown
                        // with it unset.
                        MyTreatment treatment = YlyhApplication.getInstance().dbHelper
                                .getMyTreatmentDao()
                                .queryBuilder()
                                .where()
                                .eq("methodType", myTreatmentRecord.treatmentType)
                                .and()
                                .eq("methodID",
                                        myTreatmentRecord.treatmentID).queryForFirst();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        EvaluateSuccess dialog = new EvaluateSuccess();
                        dialog.treatment = treatment;
                        dialog.show(fragmentManager, EvaluateSuccess.TAG);
                    } catch (Exception e) {
                        Logger2.logError(TAG, e.getLocalizedMessage());
                    }
                    break;
                }

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired for each activity so the
        // analytics session timing stays balanced.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        application.addAppStatistic("EvaluateMethodDetailActivity", "exit", null, null);
    }
}
