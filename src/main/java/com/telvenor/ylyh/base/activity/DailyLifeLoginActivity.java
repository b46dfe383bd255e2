/*
 * Signs a user in by email and password: onClick checks the two fields, and loginMethod posts them
 * with a device id to the login endpoint through the application's Volley queue while a loading
 * dialog covers the wait. The response and error listeners both post a message to the handler,
 * which dismisses the dialog. On a success code the uid and access token are stored in application
 * settings, and the activity finishes with RESULT_OK. Analytics sessions are paired in onResume
 * and onPause.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.LoadingView;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DailyLifeLoginActivity extends YlyhBaseFragmentActivity implements View.OnClickListener, FragmentBacic.OnActionListener {
    EditText loginEmailText;
    EditText loginPasswordText;
    Context mContext;
    LoadingView loadingView;
    private static final String TAG = Logger2.getTag(DailyLifeLoginActivity.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylifelogin);
        mContext=this;
        // One dialog instance is created here and reused by every login attempt.
        loadingView= new LoadingView();
        ((TextView)findViewById(R.id.header_title)).setText(R.string.dailyliferegister);
        loginEmailText=(EditText)findViewById(R.id.text_email);
        loginPasswordText=(EditText)findViewById(R.id.text_password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.header_btn_left){
            finish();
        }else if(id==R.id.login_submit_button){
            String emailString=loginEmailText.getText().toString();
            String password=loginPasswordText.getText().toString();

            // Email must match Android's EMAIL_ADDRESS pattern and the password must have at least
            // six characters, so "abc12" (five) is rejected with a toast and no request is made.
            // Both checks use the untrimmed text.
            if(android.util.Patterns.EMAIL_ADDRESS.matcher(emailString).matches()==false){
                Toast.makeText(mContext,R.string.emailerror, Toast.LENGTH_LONG).show();
            }else if(password.length()<6){
                Toast.makeText(mContext,R.string.no_password,Toast.LENGTH_LONG).show();
            }else{
                loginMethod(emailString, password);
            }
        }
    }

    @Override
    public void OnActionTaken(Bundle result, String tag) {

    }

    /**
     * Any message dismisses the loading dialog. The response and error listeners post one once
     * the request completes.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Checking isShowing means a message that arrives while no dialog is shown does not
            // call dismiss on it.
            if(loadingView.isShowing()){
                loadingView.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    private void loginMethod(String email, String password) {
        // The email is saved before the device id check, so it is kept even when no request goes
        // out.
        application.settings.saveEmail(email);

        final String deviceid = DeviceIdUtil.hashValue(CommonUtils.getDeviceInfo(mContext));

        // An empty device id stops the login here, before the dialog is shown, so no dialog is
        // left waiting for a handler message.
        if (TextUtils.isEmpty(deviceid)) {
            Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_LONG).show();
            return;
        }

        StringRequest supportRequest = new StringRequest(Request.Method.POST,
                "https://api.app.example/dym/user/login", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                handleLoginResponse(response);
            }

            public void handleLoginResponse(String response) {

                // Both branches send the dismiss message first, so the dialog closes whatever the
                // body holds.
                if (!(TextUtils.isEmpty(response))) {
                    handler.sendEmptyMessage(0);
                    ResultContent resultContent = JsonHelper.getInstance().fromJson(response, ResultContent.class);
                    if (resultContent != null) {
                        // Code "1000" marks success; any other code shows the server's message and
                        // leaves the activity open for another try.
                        if ("1000".equals(resultContent.code)) {
                            String lastUid = application.settings.getUid();
                            // When a different account signs in over a stored one, the previous
                            // uid is kept as the last uid before the new uid overwrites it. A
                            // first login with no stored uid skips this.
                            if (!TextUtils.isEmpty(lastUid) && !lastUid.equals(resultContent.uid)) {
                                application.settings.saveLastUid(lastUid);
                                application.settings.saveDeviceId(application.settings.getLastUid());
                            }
                            application.settings.saveAccessToken(resultContent.accesstoken);
                            application.settings.saveUid(resultContent.uid);
                            // An existing user object is left unchanged; one is created with the
                            // new uid only when none exists.
                            if (application.user == null) {
                                application.user = new User();
                                application.user.suid = resultContent.uid;
                                application.updateUser();
                            }

                            DailyLifeLoginActivity.this.setResult(RESULT_OK);
                            DailyLifeLoginActivity.this.finish();
                        }else{
                            Toast.makeText(mContext,resultContent.message,Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(mContext,R.string.serverfail,Toast.LENGTH_SHORT).show();
                    }

                }else{
                    handler.sendEmptyMessage(0);
                    Toast.makeText(mContext,R.string.serverfail,Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.logError(TAG, error.toString());
                // Network failures also dismiss the dialog and show a toast, and the activity
                // stays open.
                handler.sendEmptyMessage(0);
                ToastUtil.showToast(mContext, getString(R.string.net_error));
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return NetworkHelper.buildRequestHeaders(mContext, false);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The body reads the text fields again, trimmed, when Volley asks for parameters,
                // instead of using the values checked in onClick. The password is sent as
                // DeviceIdUtil.hashValue applied twice to that text.
                Map<String, String> params = new HashMap<String, String>();
                params.put("deviceid", deviceid);
                params.put("email", loginEmailText.getText().toString().trim());
                params.put("password", DeviceIdUtil.hashValue(DeviceIdUtil.hashValue(loginPasswordText.getText().toString().trim())));
                params.put("refer", "index");
                return params;
            }
        };
        application.addToRequestQueue(supportRequest);

        // Showing the dialog after queuing works because dismissal goes through a handler bound to
        // this thread, whose messages are handled only after this method returns.
        loadingView.show(getSupportFragmentManager(), LoadingView.TAG);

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
}
