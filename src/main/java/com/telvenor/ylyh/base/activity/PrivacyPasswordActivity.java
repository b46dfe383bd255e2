/*
 * Locks the app behind a privacy password. Input is encoded twice with DeviceIdUtil and compared
 * with the stored password. On a match, the activity returns RESULT_OK with PASSWORDRIGHT set and
 * records YlyhApplication.lastActiveTime. The forgot link opens AlertLogin. Its result either
 * posts the user's email to a password-reset endpoint through a RESTLoader, id 1018, behind a
 * LoadingView, or finishes as if unlocked. The handler exists only to dismiss that LoadingView
 * once the request completes.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.AlertLogin;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.LoadingView;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class PrivacyPasswordActivity extends YlyhBaseFragmentActivity implements
        LoaderManager.LoaderCallbacks<RESTResponse>, View.OnClickListener, FragmentBacic.OnActionListener {
    public static final String PASSWORDRIGHT = "passwordright";
    Context context;

    TextView okButton;
    TextView privacyforget;
    EditText passwordtext;
    LoadingView loadingView;
    /**
     * Any message dismisses the loading dialog if it is showing; onLoadFinished sends one on both
     * success and failure.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (loadingView != null && loadingView.isShowing()) {
                loadingView.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_password);
        loadingView = new LoadingView();
        context = this;
        initView();
        passwordtext.setFocusableInTouchMode(true);
        passwordtext.requestFocus();
        // Runs once after 500 ms on the Timer's background thread to toggle the soft keyboard,
        // then cancels the timer so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) context
                        .getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 500);

    }

    private void initView() {
        okButton = (TextView) findViewById(R.id.privacyok);
        okButton.setOnClickListener(this);
        privacyforget = (TextView) findViewById(R.id.privacyforget);
        privacyforget.setOnClickListener(this);
        passwordtext = (EditText) findViewById(R.id.passwordtext);
        passwordtext
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // 66 is KeyEvent.KEYCODE_ENTER; returning false lets the default editor
                        // action still run.
                        if (event != null && event.getKeyCode() == 66) {
                            processPassword();
                        }
                        return false;
                    }
                });

    }

    private void processPassword() {
        // The stored password must be kept in the same double-encoded form for this equality check
        // to succeed.
        String ownpassword = DeviceIdUtil.encode(
                DeviceIdUtil.encode(passwordtext.getText().toString()));
        if (ownpassword.equals(
                application.settings.getPassword())) {
            // dismiss keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden before finishing, so it does not stay over the screen
            // underneath.
            IBinder windowToken = passwordtext.getApplicationWindowToken();
            inputMethodManager.hideSoftInputFromWindow(
                    windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            Intent toout = new Intent();
            toout.putExtra(PASSWORDRIGHT, true);
            setResult(RESULT_OK, toout);
            // Marks the unlock time on the application-wide lastActiveTime field.
            YlyhApplication.lastActiveTime = System.currentTimeMillis();
            finish();
        } else {
            Toast.makeText(this, R.string.unlockerror,
                    Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.privacyok) {
            processPassword();
        } else if (id == R.id.privacyforget) {
            new AlertLogin().show(getSupportFragmentManager(),
                    AlertLogin.TAG);
        }

    }

    /**
     * Back is ignored, so the only ways out are a correct password, the forgot flow or a child
     * activity returning RESULT_OK.
     */
    @Override
    public void onBackPressed() {
    }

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * A forgetPwd result starts the reset request. Any other AlertLogin result returns the same
     * success intent as a correct password.
     */
    @Override
    public void OnActionTaken(Bundle ouput, String tagDialog) {

        if (AlertLogin.TAG.equals(tagDialog)) {
            if (ouput.getBoolean("forgetPwd", false)) {
                Bundle params = new Bundle();
                params.putString("email", application.user.email);
                Bundle args = new Bundle();
                args.putParcelable(
                        "ARGS_URI",
                        Uri.parse("https://hi.example/dym/password/find"));
                args.putParcelable("ARGS_PARAMS", params);
                // restartLoader discards any earlier loader with id 1018, so a second tap sends a
                // fresh request.
                loaderManager.restartLoader(
                        1018, args, this);
                if (loadingView == null) {
                    loadingView = new LoadingView();
                }
                loadingView.show(getSupportFragmentManager(), LoadingView.TAG);
            } else {
                Intent toout = new Intent();
                toout.putExtra(PASSWORDRIGHT, true);
                setResult(RESULT_OK, toout);
                finish();
            }
        }
    }

    @Override
    public Loader<RESTResponse> onCreateLoader(int id, Bundle args) {
        // Returns null when no args are given; the only caller here always passes args.
        RESTLoader loader = null;
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            Bundle params = args.getParcelable("ARGS_PARAMS");
            loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri,
                    params, true);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<RESTResponse> loader,
                               RESTResponse restResponse) {
        // A non-200 code or an empty body hides the loading view and shows the generic server
        // failure toast.
        if (loader != null && restResponse != null
                && restResponse.getCode() == 200
                && !TextUtils.isEmpty(restResponse.getData())) {
            int loaderId = loader.getId();
            final String jsonString = restResponse.getData();
            switch (loaderId) {
                case 1018:
                    handler.sendEmptyMessage(0);
                    ResultContent forgetResult = JsonHelper.getInstance().fromJson(jsonString,
                            ResultContent.class);
                    // Server code "1000" means the reset mail was accepted. Any other code shows
                    // the server's message, and an unparsable body shows the generic failure
                    // toast.
                    if (forgetResult != null && "1000".equals(forgetResult.code)) {
                        Toast.makeText(this, R.string.successforgetpwd, Toast.LENGTH_SHORT).show();
                    } else {
                        if (forgetResult != null) {
                            Toast.makeText(this, forgetResult.message, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(this, R.string.serverfail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                default:
                    break;
            }
            // The loader is destroyed after handling, so the same response is not delivered again,
            // for example after a configuration change.
            loaderManager.destroyLoader(loader.getId());
        } else {
            handler.sendEmptyMessage(0);
            Toast.makeText(context, R.string.serverfail, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTResponse> loader) {

    }
}
