/*
 * Asks for an account email, checks its shape locally and posts it to a password-recovery
 * endpoint, then shows the server's reply as a toast. The submit button validates the text,
 * restarts loader 1018 with the email in its parameters and shows a LoadingView. onLoadFinished
 * then posts an empty message to the handler, whose only job is to dismiss that view, shows the
 * result toast and destroys the loader.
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
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic.OnActionListener;
import com.telvenor.ylyh.base.fragment.LoadingView;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.HTTPVerb;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class ForgotPasswordActivity extends YlyhBaseFragmentActivity
        implements LoaderManager.LoaderCallbacks<RESTResponse>, OnClickListener, OnActionListener {
    Context context;
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        context = this;
        // Created once and reused: it is shown on each submit and dismissed by the handler.
        loadingView = new LoadingView();
        ((TextView) findViewById(R.id.header_title)).setText(R.string.forget_title);
        findViewById(R.id.header_btn_right).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.header_btn_right) {

            startActivity(new Intent(this, YMResultActivity.class));
        } else if (id == R.id.forgotpass_submit_button) {
            String account = ((EditText) findViewById(R.id.text_email)).getText().toString().trim();
            Pattern pattern =
                    Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher matcher = pattern.matcher(account);
            boolean matchResult = matcher.matches();
            if (!matchResult) {
                Toast.makeText(context, R.string.emailerror, Toast.LENGTH_LONG).show();
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("email", account);

                Bundle args = new Bundle();
                args.putParcelable("ARGS_URI",
                        Uri.parse("https://api.example/dym/password/find"));
                args.putParcelable("ARGS_PARAMS", bundle);
                // restartLoader drops any earlier 1018 request, so repeated taps send a fresh post
                // each time; the loading view is shown after the request is queued.
                loaderManager.restartLoader(1018, args,
                        this);
                loadingView.show(getSupportFragmentManager(), LoadingView.TAG);
            }
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message, whatever its what value, dismisses the loading view if it is up; the
            // check avoids dismissing a view that is not showing.
            if (loadingView.isShowing()) {
                loadingView.dismiss();
            }
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public Loader<RESTResponse> onCreateLoader(int id, Bundle args) {
        if (args != null) {
            Uri simpleUri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            // Every id gets the same POST loader built from ARGS_URI and ARGS_PARAMS; the trailing
            // true is passed to RESTLoader as given.
            return new RESTLoader(this, HTTPVerb.POST, simpleUri, params, true);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse data) {
        // Success needs a 200 code and a non-empty body; anything else, including null data, takes
        // the else branch with a serverfail toast.
        if (data != null && data.getCode() == 200 && !TextUtils.isEmpty(data.getData())) {
            String result = data.getData();
            int id = loader.getId();
            switch (id) {
                case 1018: {
                    // Dismissal goes through the handler so it happens after this callback
                    // returns, because the support FragmentManager rejects fragment transactions
                    // made inside onLoadFinished.
                    handler.sendEmptyMessage(0);
                    ResultContent content = JsonHelper.getInstance().fromJson(result,
                            ResultContent.class);
                    if (content != null) {
                        // The server's message is shown whatever its code, so a rejected address
                        // is reported the same way as an accepted one.
                        Toast.makeText(this, content.message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.serverfail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
            loaderManager.destroyLoader(id);
        } else {
            handler.sendEmptyMessage(0);
            Toast.makeText(context, R.string.serverfail, Toast.LENGTH_SHORT).show();
            // The loader is destroyed on both paths so this result is not delivered again and the
            // next submit starts a new request.
            loaderManager.destroyLoader(loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTResponse> loader) {

    }

    @Override
    public void OnActionTaken(Bundle args, String tag) {

    }
}
