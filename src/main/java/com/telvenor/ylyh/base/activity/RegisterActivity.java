/*
 * Runs email sign-in, email registration and social-account sign-in, then pulls the account's data
 * down before handing control back. Email login and registration go through Volley POSTs whose
 * success branch stores the access token and uid and creates the shared application.user when
 * needed; registration first uploads the cycle profile held on application.user and only then
 * posts the register call. Each successful path then runs a loader chain in a fixed order (user
 * info, then past records, then things), each step started from the previous result in
 * onLoadFinished. After the last step the screen routes to the nickname, disease-test or profile
 * screens, or finishes with RESULT_OK, and onActivityResult continues that routing. The loading
 * dialog is closed by sending message 0 to the handler.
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
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.telvenor.ylyh.base.fragment.NoteUserLogin;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.CrashReportHelper;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.RecordRoot;
import com.telvenor.ylyh.model.RecordUtil;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.ThingsRoot;
import com.telvenor.ylyh.model.UserPlatformInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.SocializeException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the loader callback for the REST chain, the click listener dispatched by view id, and
 * the fragment action listener. onCreate attaches the click listener only to the forget button.
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener, FragmentBacic.OnActionListener {
    private static final String TAG = Logger2.getTag(RegisterActivity.class);
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     * REQUEST_DAILYLIFELOGIN is also used as a handler message code that starts getUserInfo.
     */
    private static final int REQUEST_DAILYLIFELOGIN = 1003;
    private static final int YMFIRSTTESTLIST = 1001;
    private static final int REQUEST_SETNICKNAME = 1002;//设置昵称
    private static final int REQUEST_ADDUSERINFO = 10003;
    /**
     * Despite its RESULT_ prefix, this is used as the request code for the disease-test screen.
     */
    private static final int RESULT_TESTDISEASE = 1004;

    public LayoutInflater inflater;
    Context mContext;
    TextView noteUserRegisterTextView;
    /**
     * The reg* fields and password_confirmText belong to the register form and the login* fields
     * to the login form. nickNameText is read only by registerMethod.
     */
    EditText regEmailText, regPasswordText, password_confirmText, loginEmailText, loginPasswordText, nickNameText;
    UMShareAPI controller;
    /**
     * A single LoadingView instance is shown when a login or registration request starts and is
     * dismissed through the handler.
     */
    LoadingView loadingView;
    /**
     * Stays null until a social profile is fetched in getPlatFormInfoandLogin. Once it is set with
     * a non-empty userId, registerMethod skips the password fields and requestRegister adds the
     * third-party fields to its body.
     */
    UserPlatformInfo userPlatformInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the form fields and creates the loading dialog and the social SDK handle.
        // controller must exist before any social button is clicked, because authPlatform and
        // getPlatFormInfoandLogin both call it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_register);
        mContext = this;
        inflater = getLayoutInflater();
        noteUserRegisterTextView = (TextView) findViewById(R.id.noteuserregister);
        regEmailText = (EditText) this.findViewById(R.id.regtext_email);
        regPasswordText = (EditText) this.findViewById(R.id.regtext_password);
        nickNameText = (EditText) findViewById(R.id.text_username);
        password_confirmText = (EditText) this.findViewById(R.id.text_password_confirm);
        loginEmailText = (EditText) this.findViewById(R.id.text_email);
        loginPasswordText = (EditText) this.findViewById(R.id.text_password);
        findViewById(R.id.forget_button).setOnClickListener(this);
        loadingView = new LoadingView();
        controller = UMShareAPI.get(this);
        addFollowAuthPlatform(mContext, SHARE_MEDIA.SINA);
        // Resizing on soft input keeps the form fields visible above the keyboard, and the
        // keyboard starts hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        // The social buttons check connectivity before starting OAuth. The login button validates
        // its form here before calling loginMethod, while registration does all of its validation
        // inside registerMethod.
        int id = v.getId();
        if (id == R.id.btn_login_sina) {
            if (NetworkHelper.isNetworkConnected(this)) {
                authPlatform(SHARE_MEDIA.SINA);
            } else {
                Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_login_qq) {
            if (NetworkHelper.isNetworkConnected(this)) {
                authPlatform(SHARE_MEDIA.QZONE);
            } else {
                Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.login_submit_button) {  //登录
            String email = loginEmailText.getText().toString();
            String password = loginPasswordText.getText().toString();
            // The email is checked first, so a bad email hides any password problem until it is
            // fixed.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {  //判断email格式
                Toast.makeText(mContext, R.string.emailerror, Toast.LENGTH_LONG).show();
            } else if (password.length() < 6) {   //判断密码格式
                Toast.makeText(mContext, R.string.no_password, Toast.LENGTH_LONG).show();
            } else {
                loginMethod(email, password);
            }
        } else if (id == R.id.register_submit_button) {  //注册
            registerMethod();

        } else if (id == R.id.forget_button) {
            Intent i = new Intent(RegisterActivity.this, ForgotPasswordActivity.class);
            startActivity(i);

        } else if (id == R.id.switch_to_dailylife) {
            // Shows one register form and hides the other, and swaps the two toggle buttons so
            // only the one leading to the hidden form is visible.
            findViewById(R.id.register_use_dailylife).setVisibility(View.VISIBLE);
            findViewById(R.id.register_use_email).setVisibility(View.GONE);
            findViewById(R.id.switch_to_dailylife).setVisibility(View.GONE);
            findViewById(R.id.switch_to_email).setVisibility(View.VISIBLE);

        } else if (id == R.id.switch_to_email) {
            findViewById(R.id.register_use_dailylife).setVisibility(View.GONE);
            findViewById(R.id.register_use_email).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_to_dailylife).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_to_email).setVisibility(View.GONE);

        } else if (id == R.id.header_btn_left) {
            finish();
        }
    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        // Builds the RESTLoader from the ARGS_URI and ARGS_PARAMS entries of the bundle. Returns
        // null when args is null. Id 1005 is a GET with no body. Ids 1014 and 1036 are POSTs with
        // the last constructor flag false, and any other id, such as 1010 from requestSocialLogin,
        // is a POST with that flag true.
        Loader<RESTLoader.RESTResponse> result = null;
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            if (1005 == id) {
                result = new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, null);
            } else if (1014 == id || 1036 == id) {
                // getThingMethod puts no ARGS_PARAMS in its bundle, so params is null for id 1036.
                Bundle params = args.getParcelable("ARGS_PARAMS");
                result = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params, false);
            } else {
                Bundle params = args.getParcelable("ARGS_PARAMS");
                result = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params, true);
            }
        }
        return result;
    }

    @Override
    public void onLoadFinished(final Loader<RESTLoader.RESTResponse> loader, final RESTLoader.RESTResponse response) {
        // Connectivity is checked before the response itself, so when the device is offline the
        // network toast is shown instead of the server-failure toast.
        if (!NetworkHelper.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(0);
            return;
        }
        // A non-200 code or an empty body counts as a server failure. loader is null-checked here
        // because loader.getId() is used below.
        if (loader == null || response == null || response.getCode() != 200 || TextUtils.isEmpty(response.getData())) {
            Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(0);
            return;
        }
        final String json = response.getData();
        switch (loader.getId()) {
            case 1005://获得用户信息
                // UserLoader fills the user from the JSON. getUserRecord then reads
                // application.user.suid, so application.user must be non-null by this point.
                UserLoader.loadUser(json, application, "", "", mContext, false);
                getUserRecord();
                break;

            case 1017:
                // Handled the same way as the login response in loginMethod: store the token and
                // uid, replace application.user when needed, then fetch user info.
                ResultContent resultRegister = JsonHelper.getInstance().fromJson(json, ResultContent.class);
                if (resultRegister != null) {
                    if ("1000".equals(resultRegister.code)) {
                        application.settings.setAccessToken(resultRegister.accesstoken);
                        application.settings.setUid(resultRegister.uid);
                        // A new User is created only when none is loaded or the loaded one belongs
                        // to another uid. Otherwise the existing user object is kept.
                        if (application.user == null || !application.user.suid.equals(resultRegister.uid)) {
                            application.user = new User();
                            application.user.suid = resultRegister.uid;
                            application.updateUser();
                            CrashReportHelper.reportUserToCrashlytics();
                        }
                        getUserInfo();
                    } else {
                        handler.sendEmptyMessage(0);
                        Toast.makeText(this, resultRegister.message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    handler.sendEmptyMessage(0);
                    Toast.makeText(this, R.string.serverfail, Toast.LENGTH_SHORT).show();
                }
                break;

            case 1010: //三方登录
                // Social login result. Code 3100 only creates a bare User with that uid when none
                // exists, and starts no further request. Code 1000 continues the chain. Any other
                // code closes the dialog and shows the server message.
                ResultContent resultContent3 = JsonHelper.getInstance().fromJson(json, ResultContent.class);
                if (resultContent3 == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                // A null parse returns before the destroyLoader call at the end of this method.
                if ("3100".equals(resultContent3.code)) {
                    if (application.user == null) {
                        application.user = new User();
                        application.user.suid = resultContent3.uid;
                        application.updateUser();
                    }
                } else if ("1000".equals(resultContent3.code)) {  //第三方登录成功，需要去请求用户信息
                    application.settings.setAccessToken(resultContent3.accesstoken);
                    String uid = resultContent3.uid;
                    // An empty uid under code 1000 stores only the token and starts nothing else.
                    if (!TextUtils.isEmpty(uid)) {
                        application.settings.setUid(uid);
                        try {
                            // The user is looked up in the local database by uid first, so a
                            // returning social user keeps their stored data. A new User is saved
                            // only when none is found.
                            application.user = application.dbHelper.getUserDao().queryForId(uid);
                            if (application.user == null) {
                                application.user = new User();
                                application.user.suid = uid;
                                application.updateUser();
                            }
                            getUserInfo();
                        } catch (SQLException e) {
                            // A database error closes the dialog and logs the exception, and
                            // getUserInfo is not reached.
                            handler.sendEmptyMessage(0);
                            Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(0);
                    Toast.makeText(this, resultContent3.message, Toast.LENGTH_SHORT).show();
                }
                break;

            case 1014://获得用户历史记录
                RecordRoot recordRoot = JsonHelper.getInstance().fromJson(json, RecordRoot.class);
                // Records are written only when the list is non-empty, but the things request
                // starts either way.
                if (recordRoot != null && recordRoot.record != null && recordRoot.record.size() > 0) {
                    RecordUtil.setRecordToDB(application, recordRoot);
                }
                getThingMethod();
                break;
            case 1036://获得things
                ThingsRoot thingsRoot = JsonHelper.getInstance().fromJson(json, ThingsRoot.class);
                // A null parse skips all four saves, but the state recalculation and routing below
                // still run.
                if (thingsRoot != null) {
                    ThingsDataSaver.saveThings(application, thingsRoot.things);
                    ThingsDataSaver.saveThingsRepeats(mContext, application, thingsRoot.things_repeat);
                    ThingsDataSaver.saveThingsLogBooks(application, thingsRoot.things_logbook);
                    ThingsDataSaver.saveCustomTasks(application, thingsRoot.custom_tasks);
                }
                // Runs after all things data have been saved and before the routing below reads
                // the application fields.
                application.calculateCurrentState();
                Intent result = new Intent();
                // Routing order: a missing nickname first, then the disease test when
                // CommonUtils.isPeanutAppName is true and the user is not pregnant, then a missing
                // profile (birthday "0000-00-00" or ymCycle 0), and otherwise finish with
                // RESULT_OK. Example: a user with a nickname, birthday "1990-01-01" and ymCycle 28
                // in an app where isPeanutAppName is false finishes at once.
                if (TextUtils.isEmpty(application.user.nickname)) {
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, SetNickNameActivity.class);
                    startActivityForResult(intent, REQUEST_SETNICKNAME);
                } else if (CommonUtils.isPeanutAppName(mContext) && !application.isPregnant) {
                    startActivityForResult(new Intent(mContext, PregnantDiseaseTestActivity.class), RESULT_TESTDISEASE);
                } else if (TextUtils.equals(application.user.birthday, "0000-00-00")
                        || application.user.ymCycle == 0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, SelectYMUserInfoActivity.class);
                    startActivityForResult(intent, REQUEST_ADDUSERINFO);
                } else {
                    setResult(RESULT_OK, result);
                    finish();
                }
                // The loading dialog is closed whichever routing branch was taken.
                handler.sendEmptyMessage(0);
                break;

        }
        // Destroying the loader once its result is handled stops the same finished result from
        // being delivered to onLoadFinished again. The next step of the chain then starts through
        // its own restartLoader call.
        loaderManager.destroyLoader(loader.getId());
    }

    /**
     * No loader data is held anywhere, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
    }

    private void getUserInfo() {
        // Starts the first loader of the post-login chain as a GET with no parameters.
        // restartLoader replaces a running loader 1005, so repeated calls do not stack requests.
        Bundle args1 = new Bundle();
        args1.putParcelable("ARGS_URI", Uri.parse("http://hi.service.example/dym/record/getinfo"));
        loaderManager.restartLoader(1005, args1, this);
    }

    //获得things
    private void getThingMethod() {
        // This is the last loader of the chain, started from the records result, and it posts no
        // parameters.
        Bundle args2 = new Bundle();
        args2.putParcelable("ARGS_URI", Uri.parse("http://hi.service.example/dym/things/load"));
        loaderManager.restartLoader(1036, args2, this);
    }

    //获得用户曾经记录
    private void getUserRecord() {
        // Posts the current user's suid, so application.user must be non-null when this runs.
        Bundle params2 = new Bundle();
        params2.putString("uid", application.user.suid);
        Bundle args2 = new Bundle();
        args2.putParcelable("ARGS_PARAMS", params2);
        args2.putParcelable("ARGS_URI", Uri.parse("http://hi.service.example/dym/record/queryymdtl"));
        loaderManager.restartLoader(1014, args2, this);
    }

    private void authPlatform(SHARE_MEDIA share_media) {
        // Runs the social SDK OAuth flow. Only a completed result that carries a non-empty uid
        // moves on to the profile fetch; onError and onCancel do nothing.
        controller.doOauthVerify(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map != null && !TextUtils.isEmpty(map.get("uid"))) { //授权成功
                    getPlatFormInfoandLogin(mContext, share_media);
                } else {
                    Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }

            public void onSucceed(Bundle bundle, SHARE_MEDIA share_media) {

            }

            public void onFailed(SocializeException e, SHARE_MEDIA share_media) {

            }

            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    private void addFollowAuthPlatform(Context context, SHARE_MEDIA share_media) {
    }

    // 上传用户信息
    private void uploadUserInfo(final String password, final String deviceId, final String nickname, final String email) {
        // First step of email registration. It posts the cycle profile held on application.user,
        // and only on code "1000" does it clear the local-change flag and go on to requestRegister
        // with the same four values. Any failure closes the dialog and shows a toast, so the
        // register call is never made.
        final StringRequest request = new StringRequest(Request.Method.POST, "http://hi.service.example/dym/record/yminfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    ResultContent result = JsonHelper.getInstance().fromJson(json, ResultContent.class);
                    if (result != null && "1000".equals(result.code)) {
                        // 上传成功
                        application.user.hasLocalChange = 0;
                        application.updateUser();
                        // 继续向服务器请求注册用户
                        requestRegister(password, deviceId, nickname, email);
                    } else {
                        handler.sendEmptyMessage(0);
                        ToastUtil.showToast(mContext, getString(R.string.serverfail));
                    }
                } else {
                    handler.sendEmptyMessage(0);
                    ToastUtil.showToast(mContext, getString(R.string.serverfail));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handler.sendEmptyMessage(0);
                ToastUtil.showToast(mContext, getString(R.string.net_error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built with the flag true here, while the register and login requests
                // pass false.
                Map<String, String> headers = NetworkHelper.buildRequestHeaders(mContext, true);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // application.user is read when Volley builds the body, so the user and its
                // ymPeriod must still be set at that point.
                Map<String, String> params = new HashMap<>();
                params.put("lastYimaDay", application.user.lastYMDateStr);
                params.put("yimaCycle", String.valueOf(application.user.ymCycle));
                params.put("yimaDays", String.valueOf(application.user.mensesDays));
                params.put("birthday", application.user.birthday);
                params.put("longPeriodDays", String.valueOf(application.user.ymPeriod.longPeriodDays));
                params.put("egg_prepare_days", String.valueOf(application.user.egg_prepare_days));
                params.put("shortPeriodDays", String.valueOf(application.user.ymPeriod.shortPeriodDays));
                // yimaType and yimaTest are sent together, and only when ymType is non-empty.
                if (!TextUtils.isEmpty(application.user.ymType)) {
                    params.put("yimaType", application.user.ymType);
                    params.put("yimaTest", application.user.ymTest);
                }
                // A null pregnantedDate is sent as "0".
                params.put("pregnantedDate", application.user.pregnantedDate == null ? "0" : application.user.pregnantedDate);
                params.put("averageMensDay", String.valueOf(application.user.averageMensDay));
                params.put("averageYmCycle", String.valueOf(application.user.averageYmCycle));
                return params;
            }
        };
        application.addToRequestQueue(request);
    }

    private void requestRegister(final String password, final String deviceId, final String nickname, final String email) {
        // Posts the register call. On code "1000" it stores the token and uid. With a non-empty
        // uid it replaces application.user with a new User holding that uid and the register
        // password, then starts the loader chain. An empty uid instead shows the server message in
        // a one-button NoteUserLogin dialog.
        final StringRequest registerRequest = new StringRequest(Request.Method.POST, "http://hi.service.example/dym/user/register", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                if (!TextUtils.isEmpty(json)) {
                    ResultContent result = JsonHelper.getInstance().fromJson(json, ResultContent.class);
                    if (result == null) {
                        handler.sendEmptyMessage(0);
                        Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    } else {
                        if ("1000".equals(result.code)) {
                            application.settings.setAccessToken(result.accesstoken);
                            application.settings.setUid(result.uid);
                            if (!TextUtils.isEmpty(result.uid)) {
                                User user = new User();
                                user.suid = result.uid;
                                // The stored password is read from the register field and passed
                                // twice through encrypt, not taken from the password parameter.
                                String passwordRegister = regPasswordText.getText().toString();
                                user.password = DeviceIdUtil.encrypt(DeviceIdUtil.encrypt(passwordRegister));
                                application.user = user;
                                application.updateUser();
                                CrashReportHelper.reportUserToCrashlytics();
                                getUserInfo();
                            } else {
                                NoteUserLogin nul = new NoteUserLogin();
                                nul.isDoubleButton = false;
                                nul.noticeStr = result.message;
                                nul.show(getSupportFragmentManager(), NoteUserLogin.TAG);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                            Toast.makeText(mContext, result.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    handler.sendEmptyMessage(0);
                    Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger2.logError(TAG, volleyError.toString());
                handler.sendEmptyMessage(0);
                ToastUtil.showToast(mContext, getString(R.string.net_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // refer is always "trial". The third-party fields are added only when a platform
                // profile has been fetched, so an email-only registration sends none of them.
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("password", password);
                args.put("deviceid", deviceId);
                args.put("refer", "trial");
                if (userPlatformInfo != null) {
                    args.put("third", userPlatformInfo.platform);
                    args.put("avatar", userPlatformInfo.userIcon);
                    args.put("thirdid", userPlatformInfo.userId);
                }
                args.put("email", email);
                args.put("nickname", nickname);
                return args;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = NetworkHelper.buildRequestHeaders(mContext, false);
                return headers;
            }
        };
        application.addToRequestQueue(registerRequest);
    }

    //注册
    private void registerMethod() {
        // Validates in this order: email pattern, non-empty nickname, and then the password rules
        // only when no platform userId is present. Example: without a social profile, "abc123"
        // with the confirmation "abc124" passes the length check (6) but fails the equality check.
        final String email = regEmailText.getText().toString();
        String nickname = nickNameText.getText().toString();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {  //判断email格式
            Toast.makeText(mContext, R.string.emailerror, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(nickname)) { //判断昵称
            Toast.makeText(mContext, R.string.no_username, Toast.LENGTH_LONG).show();
        } else { //请求注册
            Bundle params = new Bundle();
            String password = "";
            // With a platform userId the password rows are hidden. The password then becomes the
            // userId passed once through encrypt, instead of the typed password passed twice.
            if (userPlatformInfo == null || TextUtils.isEmpty(userPlatformInfo.userId)) {
                String passwordRegister = regPasswordText.getText().toString();
                String passwordRegisterAgain = password_confirmText.getText().toString();
                if (passwordRegister.length() < 6) { //判断密码格式
                    Toast.makeText(mContext, R.string.no_password, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!passwordRegister.equals(passwordRegisterAgain)) { //判断输入的密码是否相同
                    Toast.makeText(mContext, R.string.password_not_match, Toast.LENGTH_LONG).show();
                    return;
                }
                password = DeviceIdUtil.encrypt(DeviceIdUtil.encrypt(passwordRegister));
                params.putString("password", password);
            } else {
                password = DeviceIdUtil.encrypt(userPlatformInfo.userId);
                params.putString("password", password);
            }

            // An empty device id stops registration with the network toast before the connectivity
            // check runs.
            final String deviceId = DeviceIdUtil.encrypt(CommonUtils.getDeviceInfo(mContext));
            if (TextUtils.isEmpty(deviceId)) {
                Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_LONG).show();
            } else {
                if (!NetworkHelper.isNetworkConnected(mContext)) {
                    ToastUtil.showToast(mContext, getString(R.string.net_error));
                    return;
                }

                // The dialog is shown before the upload starts. The error branches of the upload
                // and register callbacks close it through the handler.
                loadingView.show(getSupportFragmentManager(), LoadingView.TAG);
                final String finalPassword = password;
                uploadUserInfo(finalPassword, deviceId, nickname, email);
            }
        }
    }

    private void requestSocialLogin(final UserPlatformInfo info) {
        // Posts the platform id, platform name and avatar as loader 1010. onCreateLoader turns
        // this into a POST with the flag true, and the 1010 branch of onLoadFinished handles the
        // reply.
        Bundle reqParams = new Bundle();
        reqParams.putString("thirdid", info.userId);
        reqParams.putString("third", info.platform);
        reqParams.putString("avatar", info.userIcon);
        Bundle args = new Bundle();
        args.putParcelable("ARGS_URI", Uri.parse("http://hi.service.example/dym/user/third"));
        args.putParcelable("ARGS_PARAMS", reqParams);
        loaderManager.restartLoader(1010, args, this);
    }

    //获得nickname和userIcon，并请求登录
    protected void getPlatFormInfoandLogin(final Context context, final SHARE_MEDIA platform) {
        // Fetches the platform profile after OAuth. A usable uid is stored in userPlatformInfo,
        // which both starts the social login and switches the register form into third-party mode:
        // the social buttons and password rows are hidden, a prompt is shown, and the platform
        // nickname is displayed.
        controller.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platf, int status, Map<String, String> data) {
                if (data.get("uid") != null) {
                    userPlatformInfo = new UserPlatformInfo();
                    // Appending "" yields a String userId from the map value.
                    userPlatformInfo.userId = data.get("uid") + "";
                    userPlatformInfo.platform = platform.toString();
                    userPlatformInfo.userIcon = data.get("profile_image_url");
                    userPlatformInfo.nickName = data.get("screen_name");
                    // An id of "0" is treated like a missing id and only shows a toast.
                    if (userPlatformInfo == null || TextUtils.isEmpty(userPlatformInfo.userId) || "0".equals(userPlatformInfo.userId)) {
                        Toast.makeText(context, "你的帐号未授权", Toast.LENGTH_SHORT).show();
                    } else { // 登录
                        // The social login request and the form switch happen in the same step,
                        // and userPlatformInfo stays set for a later registerMethod call.
                        requestSocialLogin(userPlatformInfo);
                        ((LinearLayout) findViewById(R.id.third_all_btn)).setVisibility(View.GONE);
                        ((LinearLayout) findViewById(R.id.third_success)).setVisibility(View.VISIBLE);
                        noteUserRegisterTextView.setText(R.string.showinputthisnewstoregister);
                        noteUserRegisterTextView.setVisibility(View.VISIBLE);
                        // The password rows are hidden because registerMethod does not read them
                        // once userPlatformInfo has an id.
                        findViewById(R.id.passwordone).setVisibility(View.GONE);
                        findViewById(R.id.passwordtwo).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.finishTextView)).setText(R.string.finish);
                        // Only the success label that matches the platform string is shown and
                        // filled. Any other value leaves both labels hidden.
                        if (userPlatformInfo.platform.equals("qzone")) {  //第三方登录成功
                            TextView tv = (TextView) findViewById(R.id.third_success_qq);
                            tv.setVisibility(View.VISIBLE);
                            tv.setText(userPlatformInfo.nickName);
                        } else if (userPlatformInfo.platform.equals("sina")) {  //第三方登录成功
                            TextView tv = (TextView) findViewById(R.id.third_success_sina);
                            tv.setVisibility(View.VISIBLE);
                            tv.setText(userPlatformInfo.nickName);
                        }
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });
    }

    private void loginMethod(String email, String password) {
        // Clears the previous session and stores the email, then posts the login request. On code
        // "1000" it records the old uid when a different account logs in, stores the token and
        // uid, replaces application.user when needed, and starts the loader chain.
        application.setLogoutData();

        application.settings.setEmail(email);
        final String deviceId = DeviceIdUtil.encrypt(CommonUtils.getDeviceInfo(mContext));
        // Same device-id rule as registration: an empty id stops the login with a toast, and no
        // dialog is shown.
        if (TextUtils.isEmpty(deviceId)) {
            Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_LONG).show();
        } else {
            final StringRequest loginRequest = new StringRequest(Request.Method.POST, "http://hi.service.example/dym/user/login", new Response.Listener<String>() {
                @Override
                public void onResponse(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        ResultContent result = JsonHelper.getInstance().fromJson(json, ResultContent.class);
                        if (result != null) {
                            if ("1000".equals(result.code)) {
                                String previousUID = application.settings.getUid();
                                // Example: a stored uid "a" and a returned uid "b" saves "a" as
                                // both the previous uid and the last-user uid. An empty stored
                                // uid, or the same uid, skips this step.
                                if (!TextUtils.isEmpty(previousUID) && !previousUID.equals(result.uid)) {
                                    // a different user is logging in.
                                    application.settings.setPreviousUid(previousUID);
                                    application.settings.setLastUserUid(application.settings.getPreviousUid());
                                }
                                application.settings.setAccessToken(result.accesstoken);
                                application.settings.setUid(result.uid);
                                if (application.user == null || !application.user.suid.equals(result.uid)) {
                                    application.user = new User();
                                    application.user.suid = result.uid;
                                    application.updateUser();
                                    CrashReportHelper.reportUserToCrashlytics();
                                }
                                getUserInfo();
                            } else {
                                handler.sendEmptyMessage(0);
                                Toast.makeText(mContext, result.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                            Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                        Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger2.logError(TAG, volleyError.toString());
                    handler.sendEmptyMessage(0);
                    ToastUtil.showToast(mContext, getString(R.string.net_error));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = NetworkHelper.buildRequestHeaders(mContext, false);
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Email and password are read from the fields again and trimmed when Volley
                    // builds the body. The password is passed twice through encrypt, the same way
                    // requestRegister stores it on the User. refer is always "index".
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("deviceid", deviceId);
                    args.put("email", loginEmailText.getText().toString().trim());
                    args.put("password", DeviceIdUtil.encrypt(DeviceIdUtil.encrypt(loginPasswordText.getText().toString().trim())));
                    args.put("refer", "index");
                    return args;
                }
            };
            application.addToRequestQueue(loginRequest);
            // Volley delivers responses on the main thread, so a reply cannot close the dialog
            // before this show call has run.
            loadingView.show(getSupportFragmentManager(), LoadingView.TAG);
        }
    }

    /**
     * No fragment actions are handled on this screen.
     */
    @Override
    public void OnActionTaken(Bundle bundle, String action) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired: it resumes here and pauses in onPause.
        MobclickAgent.onResume(this); //友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues the routing started by the things result. The nickname and disease-test
        // screens both lead to the profile screen when birthday is "0000-00-00" or ymCycle is 0;
        // otherwise the screen finishes with getmethod=true. A result other than RESULT_OK leaves
        // the user on this screen.
        switch (requestCode) {
            case REQUEST_SETNICKNAME:
                if (resultCode == RESULT_OK) {
                    // 是否填写用户基本资料
                    if (TextUtils.equals(application.user.birthday, "0000-00-00")
                            || application.user.ymCycle == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("getmethod", true);
                        intent.setClass(mContext, SelectYMUserInfoActivity.class);
                        startActivityForResult(intent, REQUEST_ADDUSERINFO);
                    } else {
                        Intent result = new Intent();
                        result.putExtra("getmethod", true);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }
                break;
            case REQUEST_DAILYLIFELOGIN:
                if (resultCode == RESULT_OK) {
                    // Sent through the handler, which calls getUserInfo and so starts the loader
                    // chain.
                    Message msg = new Message();
                    msg.what = REQUEST_DAILYLIFELOGIN;
                    handler.sendMessage(msg);
                }
                break;
            case REQUEST_ADDUSERINFO:
                if (resultCode == RESULT_OK) {
                    // Passes the profile screen's own data intent through unchanged as this
                    // screen's result.
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case RESULT_TESTDISEASE:
                if (resultCode == RESULT_OK) {
                    // 是否填写用户基本资料
                    if (TextUtils.equals(application.user.birthday, "0000-00-00")
                            || application.user.ymCycle == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("getmethod", true);
                        intent.setClass(mContext, SelectYMUserInfoActivity.class);
                        startActivityForResult(intent, REQUEST_ADDUSERINFO);
                    } else {
                        Intent result = new Intent();
                        result.putExtra("getmethod", true);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }

        }
    }

    /**
     * Created together with the activity, so messages are handled on the main thread.
     * REQUEST_DAILYLIFELOGIN starts getUserInfo, and any other code, including the 0 sent by the
     * failure branches, closes the loading dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REQUEST_DAILYLIFELOGIN:
                    getUserInfo();
                    break;
                default:
                    // The dialog is dismissed only while it is showing, so a message 0 that
                    // arrives when no dialog is open does nothing.
                    if (loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
