/*
 * Drives sign-in by email and password or through a social platform, then pulls the signed-in
 * user's data and closes with RESULT_OK. Email login posts through Volley in loginMethod. Social
 * login runs authPlatform, then getPlatFormInfoandLogin, then requestSocialLogin on loader 1010.
 * Once the server answers code "1000", both paths store the token and uid and call getUserInfo.
 * Its result either routes to nickname setup or the test list, or chains getUserRecord (loader
 * 1014) and then getThingMethod (loader 1036). Loader callbacks and network listeners post to the
 * handler field, which closes the shared loadingView or opens dialogs, while the application
 * object carries settings and the current user between steps.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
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
import com.telvenor.ylyh.base.fragment.SelectApp;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.service.UploadService;
import com.telvenor.ylyh.base.util.AppSelectDialogs;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.CrashReportHelper;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ThingsDataSaver;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.RecordRoot;
import com.telvenor.ylyh.model.RecordUtil;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.ThingsRoot;
import com.telvenor.ylyh.model.UserPlatformInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>,
        ViewPager.OnPageChangeListener, View.OnClickListener, FragmentBacic.OnActionListener {
    private static final String TAG = AppLogger.getTag(LoginActivity.class);
    /**
     * Handler message code that opens the app selector dialog after the things load, used when
     * isPeanutAppName is false and application.isPregnant is true.
     */
    private static final int SHOWNOTE = 1004;
    /**
     * Also serves as the loader id of the user-info request, so onCreateLoader and onLoadFinished
     * both branch on it.
     */
    private static final int DISSMISSLOADING = 1005;
    /**
     * Extra key that LoginEntranceActivity sets to true when it opens LoadingActivity after a
     * successful login.
     */
    public static final String FROM_LOGIN = "from_login";
    public static final String LOGOUT = "logout";
    /**
     * Request code for SetNickNameActivity; onActivityResult forwards that screen's tizhicode and
     * score to this activity's caller.
     */
    private static final int REQUEST_SETNICKNAME = 1002;


    Context mContext;
    public LayoutInflater inflater;
    /**
     * Filled only when the platform profile callback returns a uid, then handed to
     * requestSocialLogin.
     */
    UserPlatformInfo userPlatformInfo;
    EditText loginEmailText;
    EditText loginPasswordText;

    UMShareAPI controller;

    /**
     * Shown only when an email login request is queued; the handler's REQUEST_LOGIN and default
     * cases dismiss it.
     */
    LoadingView loadingView;

    /**
     * Handler message code whose obj carries the server's failure text for the NoteUserLogin
     * dialog.
     */
    public static final int REQUEST_LOGIN = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_login);
        mContext = LoginActivity.this;
        // 获取UMShareAPI
        controller = UMShareAPI.get(this);
        // 判断第三方登录开关
        if (!TextUtils.isEmpty("") && "on".equals("")) {
            findViewById(R.id.layout_thirdlogin).setVisibility(View.VISIBLE);
        }

        inflater = getLayoutInflater();
        loginEmailText = (EditText) findViewById(R.id.text_email);
        loginPasswordText = (EditText) findViewById(R.id.text_password);

        // Prefills the email saved by the last successful login in handleResponse.
        String oldEmail = application.settings.getLoginEmail();
        loginEmailText.setText(oldEmail);
        findViewById(R.id.forget_button).setOnClickListener(this);

        // Built once and reused for every login attempt, so each show must be matched by a dismiss
        // through the handler.
        loadingView = new LoadingView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login_sina) {
            // Both social buttons check connectivity first; without a network only a toast appears
            // and no OAuth starts.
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
        } else if (id == R.id.login_submit_button) {
            String email = loginEmailText.getText().toString();
            String password = loginPasswordText.getText().toString();
            // Validation stops at the first failure. For example, a valid email with the
            // 5-character password "abc12" shows no_password, and no request is sent. Length is
            // checked on the untrimmed text.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(mContext, R.string.emailerror, Toast.LENGTH_LONG).show();
                return;
            }
            if (password.length() < 6) {
                Toast.makeText(mContext, R.string.no_password, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            loginMethod();
        } else if (id == R.id.forget_button) {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            startActivity(intent);
        } else if (id == R.id.header_btn_left) {
            finish();
        }

    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        RESTLoader loader = null;
        // With null args no loader is built and null is returned.
        if (args != null) {
            Uri uri = args.getParcelable("ARGS_URI");
            // The user-info id issues a GET with no parameters. Ids 1014 and 1036 POST with the
            // last flag false. Every other id, which among this class's calls is only 1010, POSTs
            // with the flag true. Loader 1036 gets a null params bundle because getThingMethod
            // puts none.
            if (DISSMISSLOADING == id) {
                loader = new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, null);
            } else if (1014 == id || 1036 == id) {
                Bundle paramsBundle = args.getParcelable("ARGS_PARAMS");
                loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, paramsBundle, false);
            } else {
                Bundle paramsBundle = args.getParcelable("ARGS_PARAMS");
                loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, paramsBundle, true);
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        // Only an HTTP 200 with a non-empty body is processed. Anything else shows serverfail and
        // posts 0 so the loading view closes.
        if (loader != null && data != null && data.getCode() == 200
                && !TextUtils.isEmpty(data.getData())) {
            String jsonData = data.getData();
            switch (loader.getId()) {
                case DISSMISSLOADING:

                    // Passes the trimmed password through encodeString twice, the same form
                    // loginMethod sends, together with the trimmed email.
                    UserLoader.loadUser(jsonData, application, DeviceIdUtil.encodeString(DeviceIdUtil.encodeString(
                            loginPasswordText.getText().toString().trim())), loginEmailText.getText().toString().trim(), LoginActivity.this, true);
                    // When both birthday and ymType are empty, the user is routed by gender and
                    // nickname. Otherwise the data chain continues with getUserRecord.
                    if (TextUtils.isEmpty(application.user.birthday) && TextUtils.isEmpty(application.user.ymType)) {
                        // A user with gender 1 is rejected. The loading view closes, a toast
                        // explains, local login data is cleared, and the method returns before
                        // destroyLoader.
                        if (application.user.gender == 1) {
                            handler.sendEmptyMessage(0);
                            ToastUtil.showToast(mContext, getString(R.string.accountnoparner));
                            application.setLogoutData();
                            return;
                        } else {
                            // With no nickname the user is sent to SetNickNameActivity for a
                            // result. With a nickname the user goes straight to
                            // YMFirstTestListActivity, and this screen closes with RESULT_OK.
                            if (TextUtils.isEmpty(application.user.nickname)) {
                                handler.sendEmptyMessage(0);
                                Intent intent1 = new Intent(this, SetNickNameActivity.class);
                                startActivityForResult(intent1, REQUEST_SETNICKNAME);
                            } else {
                                Intent intent = new Intent(this, YMFirstTestListActivity.class);
                                startActivity(intent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    } else {
                        getUserRecord();
                    }

                    break;
                case 1010:
                    ResultContent content = JsonHelper.getInstance().fromJson(jsonData, ResultContent.class);
                    if (content != null) {
                        // Social login answers: "3100" only shows a toast, "1000" continues the
                        // login, and any other code shows the server's message.
                        if ("3100".equals(content.code)) {

                            Toast.makeText(mContext, "第三方登录失败，请先去使用！", Toast.LENGTH_LONG).show();
                        } else if ("1000".equals(content.code)) {
                            application.settings.setAccessToken(content.accesstoken);
                            String uid = content.uid;
                            if (!TextUtils.isEmpty(uid)) {
                                application.settings.setUid(uid);
                                try {
                                    // Reuses the locally stored User for this uid, or creates and
                                    // saves a new one. A SQLException is logged, and the chain
                                    // stops without getUserInfo.
                                    application.user = application.dbHelper.getUserDao().queryForId(uid);
                                    if (application.user == null) {
                                        application.user = new User();
                                        application.user.suid = uid;
                                        application.updateUser();
                                    }
                                    getUserInfo();
                                } catch (SQLException e) {
                                    AppLogger.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
                                }
                            }
                        } else {
                            Toast.makeText(this, content.message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        return;
                    }
                    break;
                case 1014:
                    RecordRoot recordRoot = JsonHelper.getInstance().fromJson(jsonData, RecordRoot.class);
                    // Records are stored only when the list is non-empty, but getThingMethod runs
                    // either way, so an empty record list still moves on to the things load.
                    if (recordRoot != null && recordRoot.record != null && recordRoot.record.size() > 0) {
                        // 将record放入数据库
                        RecordUtil.setRecordToDB(application, recordRoot);
                    }
                    getThingMethod();
                    break;
                case 1036:
                    ThingsRoot thingRoot = JsonHelper.getInstance().fromJson(jsonData, ThingsRoot.class);
                    // A null body skips the saves, yet calculateCurrentState still runs on
                    // whatever data is already stored.
                    if (thingRoot != null) {
                        ThingsDataSaver.saveThings(application, thingRoot.things);
                        ThingsDataSaver.saveThingsRepeats(mContext, application, thingRoot.things_repeat);
                        ThingsDataSaver.saveThingsLogBooks(application, thingRoot.things_logbook);
                        ThingsDataSaver.saveCustomTasks(application, thingRoot.custom_tasks);
                    }
                    application.calculateCurrentState();
                    // Reduces to: isPeanutAppName is true, or the user is not pregnant. In that
                    // case the upload service starts and the screen finishes OK. For example,
                    // isPeanutAppName false with isPregnant true opens the selector instead.
                    if (CommonUtils.isPeanutAppName(mContext) || (!CommonUtils.isPeanutAppName(mContext) && !application.isPregnant)) {
                        Intent service = new Intent(mContext, UploadService.class);
                        service.putExtra("upload", "getthingsdetail");
                        startService(service);
                        setResult(Activity.RESULT_OK);
                        finish();

                    } else {
                        handler.sendEmptyMessage(SHOWNOTE);
                    }
                    // Posted in both branches so the loading view closes even when the activity
                    // stays open for the selector.
                    handler.sendEmptyMessage(0);
                    break;

            }
            loaderManager.destroyLoader(loader.getId());
        } else {
            Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(0);
        }
    }

    private void getThingMethod() {
        Bundle params = new Bundle();
        // Sends only a URI, so the things load carries no POST parameters.
        Uri customUri = Uri.parse("http://hi.app.example/dym/things/load");
        params.putParcelable("ARGS_URI", customUri);
        // init loader manager
        loaderManager.restartLoader(1036, params, this);
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
        // DO nothing
    }

    /**
     * Uses restartLoader so a repeated login discards any earlier loader with this id and fetches
     * again.
     */
    private void getUserInfo() {
        Bundle params = new Bundle();
        Uri customUri = Uri.parse("http://hi.app.example/dym/record/getinfo");
        params.putParcelable("ARGS_URI", customUri);
        // init loader manager
        loaderManager.restartLoader(DISSMISSLOADING, params, this);
    }

    private void getUserRecord() {
        // Reads the uid from application.user, which both login paths set before this chain
        // reaches here.
        String UID = application.user.suid;
        Bundle requestParamsBundle = new Bundle();
        requestParamsBundle.putString("uid", UID);
        Bundle params = new Bundle();
        params.putParcelable("ARGS_PARAMS", requestParamsBundle);
        Uri customUri = Uri.parse("http://hi.app.example/dym/record/queryymdtl");
        params.putParcelable("ARGS_URI", customUri);
        // init loader manager
        loaderManager.restartLoader(1014, params, this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * 授权
     */
    private void authPlatform(SHARE_MEDIA platform) {
        // Fetches the profile only when the verified data holds a non-empty uid. Cancel and error
        // callbacks are empty, so in those cases the user sees nothing.
        controller.doOauthVerify(this, platform, new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA platform, int action,
                                   Map<String, String> data) {
                if (data != null && !TextUtils.isEmpty(data.get("uid"))) {
                    Toast.makeText(getApplicationContext(), "授权成功.", Toast.LENGTH_SHORT).show();
                    getPlatFormInfoandLogin(mContext, platform);
                } else {
                    Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onStart(SHARE_MEDIA arg0) {
            }
        });
    }


    /**
     * 点击提交后通用的登录方法
     */
    private void loginMethod() {
        String deviceName = CommonUtils.getDeviceInfo(mContext);
        // An empty encoded device id blocks the request and shows net_error instead.
        final String deviceid = DeviceIdUtil.encodeString(deviceName);
        if (TextUtils.isEmpty(deviceid)) {
            Toast.makeText(mContext, R.string.net_error, Toast.LENGTH_LONG).show();
        } else {
            // Volley delivers both listeners on the main thread, which is why they may touch views
            // and the handler directly.
            StringRequest request = new StringRequest(Request.Method.POST, "http://hi.app.example/dym/user/login", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        ResultContent content = JsonHelper.getInstance().fromJson(response, ResultContent.class);
                        if (content != null) {

                            String resultcode = content.code;
                            if ("1000".equals(resultcode)) {// 登录成功

                                // Saves login state, token, uid and the trimmed email; the email
                                // is what onCreate prefills next time.
                                application.settings.setLoggedIn(true);
                                application.settings.setLastNotice("");
                                String token = content.accesstoken;
                                application.settings.setAccessToken(token);
                                application.settings.setUid(content.uid);
                                application.settings.setLoginEmail(loginEmailText.getText().toString().trim());
                                // A new User is created, saved and reported to crash reporting
                                // only when none is in memory; an existing user object is kept as
                                // is.
                                if (application.user == null) {
                                    application.user = new User();
                                    application.user.suid = content.uid;
                                    application.updateUser();//更新本地的user表
                                    CrashReportHelper.reportUserToCrashlytics();
                                }

                                // The loading view stays open here; it closes later, when the
                                // loader chain posts a handler message.
                                getUserInfo();
                                Toast.makeText(mContext, R.string.logintrue, Toast.LENGTH_SHORT).show();

                            } else {
                                // Routes the server message to the handler, which closes the
                                // loading view and shows it in a NoteUserLogin dialog.
                                Message msg = new Message();
                                msg.what = REQUEST_LOGIN;
                                msg.obj = content.message;
                                handler.sendMessage(msg);
                            }
                        } else {
                            // The body could not be parsed into ResultContent.
                            handler.sendEmptyMessage(0);
                            Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                        Toast.makeText(mContext, R.string.serverfail, Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any transport or HTTP error logs, closes the loading view and shows
                    // net_error.
                    AppLogger.logError(TAG, error.toString());
                    handler.sendEmptyMessage(0);
                    ToastUtil.showToast(mContext, getString(R.string.net_error));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return NetworkHelper.buildRequestHeaders(mContext, false);
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls this when it builds the request body, so the fields are read at
                    // send time. The password is encoded twice, matching what onLoadFinished
                    // passes to UserLoader.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("deviceid", deviceid);
                    params.put("email", loginEmailText.getText().toString().trim());
                    params.put("password", DeviceIdUtil.encodeString(DeviceIdUtil.encodeString(loginPasswordText.getText().toString().trim())));
                    params.put("refer", "index");
                    return params;
                }
            };
            // Queues the request first and then shows the loading view that the listeners later
            // dismiss.
            application.addToRequestQueue(request);
            loadingView.show(getSupportFragmentManager(), LoadingView.TAG);
        }
    }


    /**
     * Posts the platform id, platform name and avatar to the third-party login endpoint on loader
     * 1010, whose answer is handled in onLoadFinished.
     */
    private void requestSocialLogin(UserPlatformInfo platformInfo) {
        Bundle params = new Bundle();
        params.putString("thirdid", platformInfo.userId);
        params.putString("third", platformInfo.platform);
        params.putString("avatar", platformInfo.userIcon);
        Bundle rootBundle = new Bundle();
        Uri customUri = Uri.parse("http://hi.app.example/dym/user/third");
        rootBundle.putParcelable("ARGS_URI", customUri);
        rootBundle.putParcelable("ARGS_PARAMS", params);

        // init loader manager
        loaderManager.restartLoader(1010, rootBundle,
                this);
    }

    protected void getPlatFormInfoandLogin(Context context, final SHARE_MEDIA share_meida) {
        controller.getPlatformInfo(this, share_meida, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA arg0) {
            }

            @Override
            public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> arg2) {
                String userID = "";
                String userIcon = "";
                String nickName = "";
                // Runs only when the profile has a uid. The icon and nickname keys may be absent,
                // in which case null is stored.
                if (arg2.get("uid") != null) {
                    userPlatformInfo = new UserPlatformInfo();
                    userID = "" + arg2.get("uid");
                    userPlatformInfo.userId = userID;
                    userPlatformInfo.platform = share_meida.toString();
                    userIcon = arg2.get("profile_image_url");
                    userPlatformInfo.userIcon = userIcon;
                    nickName = arg2.get("screen_name");
                    userPlatformInfo.nickName = nickName;

                    // Starts the social login and swaps the button row for the success view before
                    // the server answers.
                    requestSocialLogin(userPlatformInfo);
                    LinearLayout allBtn = (LinearLayout) findViewById(R.id.third_all_btn);
                    allBtn.setVisibility(View.GONE);
                    LinearLayout successLayout = (LinearLayout) findViewById(R.id.third_success);
                    successLayout.setVisibility(View.VISIBLE);
                    // Shows the nickname in the label that matches the platform string "qzone" or
                    // "sina"; any other string shows neither label.
                    if (userPlatformInfo.platform.equals("qzone")) {
                        TextView qzoneBtn = (TextView) findViewById(R.id.third_success_qq);
                        qzoneBtn.setVisibility(View.VISIBLE);
                        qzoneBtn.setText(userPlatformInfo.nickName);

                    } else if (userPlatformInfo.platform.equals("sina")) {
                        TextView qzoneBtn = (TextView) findViewById(R.id.third_success_sina);
                        qzoneBtn.setVisibility(View.VISIBLE);
                        qzoneBtn.setText(userPlatformInfo.nickName);
                    }

                }

            }

            @Override
            public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            }

            @Override
            public void onCancel(SHARE_MEDIA arg0, int arg1) {
            }
        });

    }

    /**
     * Message codes: REQUEST_LOGIN shows the failure dialog, SHOWNOTE shows the app selector, and
     * every other code, including 0, only closes the loading view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_LOGIN:
                    if (loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    NoteUserLogin noteUserLogin = new NoteUserLogin();
                    // Two-button notice carrying the server text; its action comes back to
                    // OnActionTaken under NoteUserLogin.TAG.
                    noteUserLogin.isDoubleButton = true;
                    noteUserLogin.noticeStr = (String) msg.obj;
                    noteUserLogin.show(getSupportFragmentManager(), NoteUserLogin.TAG);
                    break;
                case SHOWNOTE:
                    AppSelectDialogs.showAppSelector(false, LoginActivity.this, getString(R.string.ok), getString(R.string.goonuserylyh),
                            getString(R.string.showloginxpnoitce));
                    break;
                default:
                    // Null-checked because messages may arrive when no loading view was shown, as
                    // on the social path.
                    if (loadingView != null && loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void OnActionTaken(Bundle bundle, String tag) {
        // Acting on the failure notice clears the password so the user must type it again.
        if (NoteUserLogin.TAG.equals(tag)) {
            loginPasswordText.setText("");
        } else if (SelectApp.TAG.equals(tag) && bundle != null) {
            // With General_Key true the app tries to launch another package. If that throws, for
            // example because the package is not installed and no launch intent exists, it opens a
            // WebView page instead.
            if (bundle.getBoolean("General_Key", false)) {
                try {
                    PackageManager packageManager = getPackageManager();
                    Intent openApp = new Intent();
                    openApp = packageManager.getLaunchIntentForPackage("com.telvenor.xpeanut");
                    startActivity(openApp);
                } catch (Exception e) {
                    Intent upUrI = new Intent(LoginActivity.this, WebViewActivity.class);
                    upUrI.putExtra("url", "http://m.app.example/xpeanut/android/upgradeFromYlyh");
                    startActivity(upUrI);
                }
            } else {
                // Same exit as the 1036 success branch: start the things upload and finish with
                // RESULT_OK.
                Intent service = new Intent(mContext, UploadService.class);
                service.putExtra("upload", "getthingsdetail");
                startService(service);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the nickname request is handled. A result that is not OK leaves this screen open.
        switch (requestCode) {
            case REQUEST_SETNICKNAME:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Intent intent = new Intent();
                        String tizhicode = data.getStringExtra("tizhicode");
                        // A missing score defaults to 0. Both extras are forwarded so
                        // LoginEntranceActivity can choose the result or loading screen.
                        Double score = data.getDoubleExtra("score", 0);
                        intent.putExtra("tizhicode", tizhicode);
                        intent.putExtra("score", score);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        setResult(Activity.RESULT_OK);
                    }
                    finish();
                }
                break;
        }
    }
}
