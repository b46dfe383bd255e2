/*
 * Startup screen that records screen size and launch statistics, then routes the user onward based
 * on stored login, privacy password and profile fields. In the default variant, routing waits one
 * second via handler1; when CommonUtils.isPeanutAppName is true it starts at once. For a logged-in
 * user with a birthday who is online, it uploads unsynced custom tasks and then unsynced things as
 * a chain of RESTLoader requests, and each outcome of that chain posts FINISHPAGE to handler.
 * Handler then opens the home page, a self-test, a preparation plan or a profile form, and
 * onActivityResult resumes routing when those child screens return.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.telvenor.ylyh.base.ApiConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.CustomTaskManager;
import com.telvenor.ylyh.base.data.IntegralManager;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CrashReportHelper;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.MetaDataUtil;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.mall.entity.push.PushBean;
import com.telvenor.ylyh.model.CustomRoot;
import com.telvenor.ylyh.model.ThingsRoot;
import com.telvenor.ylyh.model.VipStatus;
import com.umeng.analytics.MobclickAgent;
import com.telvenor.ylyh.base.net.NetworkHelper;

/**
 * Acts as its own loader callback for three loader ids: 1042 uploads custom tasks, 1031 uploads
 * things, and 1061 fetches VIP status for the splash image.
 */
public class LoadingActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse> {
    private static final String TAG = AppLogger.getTag(LoadingActivity.class);
    public static final String ADDUSERINFO = "addUserInfo";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; handler
     * ignores a message's what value, so FINISHPAGE only labels the message.
     */
    private static final int REQUEST_PERIVATEPASSWORD = 10000;
    private static final int REQUEST_SETNICKNAME = 10001;
    private static final int REQUEST_PREGNANTDISEASE_TEST = 10002;
    private static final int REQUEST_ADDUSERINFO = 10003;
    private static final int FINISHPAGE = 10005;
    /**
     * Milliseconds handler1 waits before routing in the default variant.
     */
    private static final int DELAY_TIME = 1000;
    YlyhApplication application;
    Context mContext;
    PushBean pushBean;
    /**
     * Nothing in this class sets this to true; while it is false, a child activity that returns
     * without RESULT_OK finishes this screen.
     */
    boolean isStartWebView = false;
    ImageView splashImageView;
    /**
     * Compared with the UMENG_CHANNEL meta-data value in initView.
     */
    private static final String WANDOUJIACHANNEL = "Android039";
    LoaderManager loaderManager;
    ImageButton imageButton;

    private static final int REQUEST_WEBVIEW = 10004;

    /**
     * Runs the routing on the main thread once the delayed message arrives; the message content is
     * not read.
     */
    public Handler handler1 = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            initLoadingPageLogic();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = YlyhApplication.getInstance();
        // initView must run before the isPeanutAppName check below, because it is what assigns
        // mContext.
        saveScreenWidthAndHeight();
        initView();

        // A push payload passed in the launch intent is kept on the application so later screens
        // can read it after this one finishes.
        pushBean = (PushBean) getIntent().getSerializableExtra("push_bean");
        if (pushBean != null) {
            YlyhApplication.getInstance().setPushBean(pushBean);
        }

        if (!CommonUtils.isPeanutAppName(mContext)) {
            handler1.sendEmptyMessageDelayed(0, DELAY_TIME);
        } else {
            initLoadingPageLogic();
        }
    }

    private void initView() {
        // Crash reporting is started before anything else so that failures in the rest of the
        // setup are reported.
        Crashlytics.start(this);
        CrashReportHelper.reportUserToCrashlytics();

        Intent intent = getIntent();
        // A launch from a local reminder awards integral points and records the start source; the
        // extra defaults to false.
        if (intent != null && intent.getBooleanExtra("notification", false)) {
            IntegralManager.getInstance().addIntegral("openappfromremind");
            application.addAppStartStatistic("ByLocalPush");
        }
        mContext = this;
        // The loader manager must be assigned before getVipData below, which restarts a loader on
        // it.
        loaderManager = getSupportLoaderManager();


        setContentView(R.layout.activity_login_entrance);
        //初始化启动app时间。
        YlyhApplication.StartAppTime = System.currentTimeMillis();

        //豌豆荚渠道：查找渠道标识图，当前不做处理
        if (CommonUtils.isPeanutAppName(mContext)) {
            String metaDataString = MetaDataUtil.getMetaDataString(mContext, "UMENG_CHANNEL");
            if (TextUtils.equals(metaDataString, WANDOUJIACHANNEL)) {
                ImageView wangdoujia_successful = (ImageView) findViewById(R.id.wangdoujia);
                if (wangdoujia_successful != null) {
                }
            }
        }

        if (!CommonUtils.isPeanutAppName(mContext)) {
            // VIP status is requested only when online and on a special channel; the response is
            // handled under id 1061 in onLoadFinished.
            if (NetworkHelper.isNetworkConnected(this) && MetaDataUtil.isSpecialChannel(this)) {
                getVipData();
            }
            // In the isPeanutAppName variant splashImageView stays null, so the 1061 response
            // leaves the splash unchanged.
            splashImageView = (ImageView) findViewById(R.id.img_splash);
        }

        //隐藏点击按钮
        TextView textView1 = (TextView) findViewById(R.id.welcom_btn_try);
        textView1.setVisibility(View.INVISIBLE);
        View button = findViewById(R.id.welcome_btn_login);
        button.setVisibility(View.INVISIBLE);

        imageButton = (ImageButton) findViewById(R.id.imagebutton);

        application = YlyhApplication.getInstance();
        // ACTION_MAIN marks a launch from the launcher, counted as a manual start.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            application.addAppExitStatistic(true);
            application.addAppStartStatistic("ByUserManually");
        }
    }

    private void initLoadingPageLogic() {
        // A logged-in user with a privacy password must pass PrivacyPasswordActivity first; its
        // result continues through startNewPageLogic in onActivityResult, even in the
        // isPeanutAppName variant.
        if (!TextUtils.isEmpty(application.settings.getUid()) && !TextUtils.isEmpty(application.settings.getPricacyPass())) {
            Intent intent = new Intent(this, PrivacyPasswordActivity.class);
            startActivityForResult(intent, REQUEST_PERIVATEPASSWORD);
        } else {
            if (CommonUtils.isPeanutAppName(mContext)) {
                startNewpageLogicForXpeanut();
            } else {
                startNewPageLogic();
            }
        }
    }

    /**
     * Stores the current version name on every launch, then routes: no user or no uid goes to the
     * login entrance; no birthday goes to the nickname screen, or to the first test list when a
     * nickname exists; a birthday means profile setup is done, so it goes to handler at once when
     * offline or after the upload chain when online.
     */
    private void startNewPageLogic() {
        application.settings.setVersion(CommonUtils.getVersionName(this));
        if (application.user == null || TextUtils.isEmpty(application.settings.getUid())) {
            Intent intent = new Intent();
            intent.putExtra("start", true);
            intent.setClass(this, LoginEntranceActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (TextUtils.isEmpty(application.user.birthday)) {
                if (TextUtils.isEmpty(application.user.nickname)) {
                    // The outer Intent copies the inner one, so both start the same screen.
                    Intent intent = new Intent(new Intent(this, SetNickNameActivity.class));
                    startActivity(intent);
                    finish();
                } else {

                    startActivity(new Intent(this, YMFirstTestListActivity.class));
                    finish();
                }
            } else {
                if (!NetworkHelper.isNetworkConnected(mContext)) {
                    handler.sendEmptyMessage(FINISHPAGE);
                } else {
                    uploadCustomTask();
                }
            }
        }
    }

    /**
     * Routes like startNewPageLogic but with the variant login entrance, and when a nickname
     * exists without a birthday it decides by pregnancy and gender: a female user goes to handler
     * and any other goes to the pregnancy self-test, whose result opens the home page.
     */
    private void startNewpageLogicForXpeanut() {
        application.settings.setVersion(CommonUtils.getVersionName(this));
        if (application.user == null || TextUtils.isEmpty(application.settings.getUid())) {
            Intent intent = new Intent();
            intent.putExtra("start", true);
            intent.setClass(this, LoginEntranceXpeanutActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (TextUtils.isEmpty(application.user.birthday)) {
                if (TextUtils.isEmpty(application.user.nickname)) {
                    Intent intent = new Intent(new Intent(this, SetNickNameActivity.class));
                    startActivity(intent);
                    finish();
                } else {
                    if (!application.isPregnant) {
                        if (CommonUtils.isFemaleUser()) {
                            handler.sendEmptyMessage(FINISHPAGE);
                        } else {
                            Intent intent = new Intent(this, PregnantDiseaseTestActivity.class);
                            startActivityForResult(intent, REQUEST_PREGNANTDISEASE_TEST);
                        }
                    }
                }
            } else {
                if (!NetworkHelper.isNetworkConnected(mContext)) {
                    handler.sendEmptyMessage(FINISHPAGE);
                } else {
                    uploadCustomTask();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        //友盟统计
        MobclickAgent.onResume(this);
        super.onResume();
    }

    // 上传自定义任务
    private void uploadCustomTask() {
        // Offline, routing goes straight to handler with FINISHPAGE.
        if (!NetworkHelper.isNetworkConnected(this)) {
            handler.sendEmptyMessage(FINISHPAGE);
        }
        Bundle params = new Bundle();
        String json = CustomTaskManager.getInstance().getUnsyncedTasksJson();
        // Only a non-empty JSON list of unsynced tasks is sent, as a POST under id 1042; with
        // nothing to send, the things upload is skipped as well and routing ends here.
        if (!TextUtils.isEmpty(json)) {
            params.putString("custom_tasks", json);
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARGS_URI", Uri.parse("http://hi.example/dym/customtask/upload"));
            bundle.putParcelable("ARGS_PARAMS", params);
            loaderManager.restartLoader(1042, bundle, this);
        } else {
            handler.sendEmptyMessage(FINISHPAGE);
        }
    }

    // 上传三件事
    private void uploadThings() {
        // Collects up to three unsynced lists, each under its own parameter; for example, when
        // only repeats are unsynced the request carries just things_repeat and is still sent under
        // id 1031.
        if (NetworkHelper.isNetworkConnected(this)) {
            boolean canUpload = false;
            Bundle params = new Bundle();
            String json = ThingsManager.getInstance().getUnsyncedThingsJson();
            if (!TextUtils.isEmpty(json)) {
                params.putString("things", json);
                canUpload = true;
            }
            String json1 = ThingsManager.getInstance().getUnsyncedRepeatsJson();
            if (!TextUtils.isEmpty(json1)) {
                params.putString("things_repeat", json1);
                canUpload = true;
            }
            String json2 = ThingsManager.getInstance().getUnsyncedLogBooksJson();
            if (!TextUtils.isEmpty(json2)) {
                params.putString("things_logbook", json2);
                canUpload = true;
            }
            if (canUpload) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("ARGS_URI", Uri.parse("http://hi.example/dym/things/upload"));
                bundle.putParcelable("ARGS_PARAMS", params);
                loaderManager.restartLoader(1031, bundle, this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK finishes this screen unless isStartWebView is set.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_WEBVIEW) {
                isStartWebView = false;
                initLoadingPageLogic();
            } else if (requestCode == REQUEST_PERIVATEPASSWORD) {
                // The password screen must report passwordright as true; any other OK result
                // leaves this screen waiting.
                if (data != null && data.getBooleanExtra("passwordright", false)) {
                    startNewPageLogic();
                }
            } else if (requestCode == REQUEST_PREGNANTDISEASE_TEST) {
                // Finishing the pregnancy self-test opens the home page with getmethod set.
                Intent intent = new Intent();
                intent.setClass(mContext, HomeActivity.class);
                intent.putExtra("getmethod", true);
                startActivity(intent);
                finish();
            } else if (requestCode == REQUEST_ADDUSERINFO) {
                startHomePage();
            }

        } else {
            if (!isStartWebView) {
                finish();
            }
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        //友盟统计
        MobclickAgent.onPause(this);
        super.onPanelClosed(featureId, menu);
    }


    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int i, Bundle bundle) {
        // A null bundle yields a null loader; id 1061 is the only GET, and every other id is sent
        // as POST.
        RESTLoader loader = null;
        if (bundle != null) {
            Uri uri = bundle.getParcelable("ARGS_URI");
            Bundle args = bundle.getParcelable("ARGS_PARAMS");
            switch (i) {
                case 1061: {
                    loader = new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, args, false);
                }
                break;
                default: {
                    loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, args);
                }
                break;
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader1, RESTLoader.RESTResponse restResponse) {
        // A null loader, a null response or any status other than 200 posts FINISHPAGE whatever
        // the id, so a failed VIP request also triggers routing.
        if (loader1 != null && restResponse != null && restResponse.getCode() == 200) {
            String resultStr = restResponse.getData();
            AppLogger.logVerbose(TAG, "返回数据：" + resultStr);
            switch (loader1.getId()) {
                case 1031: {
                    if (!TextUtils.isEmpty(resultStr)) {
                        ThingsRoot thingsRoot = JsonHelper.getInstance().fromJson(resultStr, ThingsRoot.class);
                        if (thingsRoot != null) {
                            // Items are marked synced only when the body code is "1000"; the page
                            // finishes either way.
                            if ("1000".equals(thingsRoot.code)) {
                                ThingsManager.getInstance().markSynced(thingsRoot);
                            }
                        }
                    }
                    handler.sendEmptyMessage(FINISHPAGE);
                }
                break;
                case 1042: {
                    if (!TextUtils.isEmpty(resultStr)) {
                        CustomRoot customRoot = JsonHelper.getInstance().fromJson(resultStr, CustomRoot.class);
                        if (customRoot != null) {
                            if ("1000".equals(customRoot.code)) {
                                // On success the returned task list updates local task ids and the
                                // chain moves on to the things upload; an empty body, an
                                // unparsable body or any other code ends routing with FINISHPAGE.
                                CustomTaskManager.getInstance().updateTaskIdsAfterSync(customRoot.custom_tasks, mContext);
                                uploadThings();
                            } else {
                                handler.sendEmptyMessage(FINISHPAGE);
                            }
                        } else {
                            handler.sendEmptyMessage(FINISHPAGE);
                        }
                    } else {
                        handler.sendEmptyMessage(FINISHPAGE);
                    }
                }
                break;

                case 1061: {
                    if (!TextUtils.isEmpty(resultStr)) {
                        VipStatus vipStatus = JsonHelper.getInstance().fromJson(resultStr, VipStatus.class);
                        if (splashImageView != null) {
                            // Status 1 swaps in the alternate splash image and makes a tap on it
                            // open the download link.
                            if (vipStatus != null && vipStatus.status == 1) {
                                splashImageView.setImageResource(R.drawable.splash_migu);
                                splashImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downLoadDailylife("http://img.example/apk/miguGame_40386039468.apk");
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // Destroying the finished loader means a later restartLoader with the same id starts a
            // new request instead of redelivering this result.
            loaderManager.destroyLoader(loader1.getId());
        } else {
            handler.sendEmptyMessage(FINISHPAGE);
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader1) {

    }

    /**
     * Final routing step, reached through FINISHPAGE. In the isPeanutAppName variant, a non-female
     * user who is not pregnant takes the self-test, and the fixed suid "t1001" clears the access
     * token and opens the preparation plan. A complete cycle profile opens the home page; anything
     * else opens the profile form, whose result also opens the home page.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (!CommonUtils.isFemaleUser() && CommonUtils.isPeanutAppName(mContext)
                    && !application.isPregnant) {
                //启动孕期自测
                Intent intent = new Intent(LoadingActivity.this,
                        PregnantDiseaseTestActivity.class);
                startActivityForResult(intent, REQUEST_PREGNANTDISEASE_TEST);
            } else if ("t1001".equals(LoadingActivity.this.application.user
                    .suid) && CommonUtils.isPeanutAppName(mContext)) {
                LoadingActivity.this.application.settings.setAccessToken("");
                Intent intent = new Intent();
                intent.putExtra("intohome", true);
                intent.setClass(mContext,
                        PreparationPlanActivity.class);
                startActivity(intent);
                LoadingActivity.this.setResult(RESULT_OK);
                finish();
            } else if (!TextUtils.equals(
                    LoadingActivity.this.application.user.birthday,
                    "0000-00-00")
                    && LoadingActivity.this.application.user.ymCycle != 0
                    && !TextUtils
                    .isEmpty(LoadingActivity.this.application.user.birthday)
                    && LoadingActivity.this.application.user.mensesDays != 0
                    && !TextUtils
                    .equals(
                            LoadingActivity.this.application.user.lastYMDateStr,
                            "0")
                    && !TextUtils
                    .isEmpty(LoadingActivity.this.application.user.lastYMDateStr)) {
                // 首页
                startHomePage();
            } else {
                Intent intent1 = new Intent();
                intent1.setClass(mContext,
                        SelectYMUserInfoActivity.class);
                // ADDUSERINFO tells the form it was opened from startup; its OK result arrives as
                // REQUEST_ADDUSERINFO.
                intent1.putExtra(ADDUSERINFO, true);
                startActivityForResult(intent1, REQUEST_ADDUSERINFO);
            }
        }

    };

    private void startHomePage() {
        Intent intent = new Intent();
        // Forwards five boolean flags from the launch intent to the home page, each defaulting to
        // false when absent.
        intent.putExtra("notification", getIntent().getBooleanExtra("notification", false));
        intent.putExtra("isGetTreatment", getIntent().getBooleanExtra("isGetTreatment", false));
        intent.putExtra("startNotification", getIntent().getBooleanExtra("startNotification", false));
        intent.putExtra("startMethod", getIntent().getBooleanExtra("startMethod", false));
        intent.putExtra("from_login", getIntent().getBooleanExtra("from_login", false));
        intent.setClass(mContext, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 获取VIP状态数据
     */
    private void getVipData() {
        Bundle params = new Bundle();
        // The uid is sent only when a user is loaded; otherwise the request goes out with empty
        // parameters.
        if (application.user != null) {
            params.putString("uid", application.user.suid);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGS_URI", Uri.parse(ApiConstants.userHomeUrl));
        bundle.putParcelable("ARGS_PARAMS", params);
        loaderManager.restartLoader(1061, bundle, this);
    }

    //用浏览器打开下载链接
    private void downLoadDailylife(String downLoadAppUrl) {
        Uri uri = Uri.parse(downLoadAppUrl);
        // ACTION_VIEW leaves the choice of app for the link to the system.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    public void saveScreenWidthAndHeight() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // Pixel size of the default display, stored so other screens can read it from
        // AppPreferences.
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        AppPreferences.getInstance(this).setScreenWidth(localDisplayMetrics.widthPixels);
        AppPreferences.getInstance(this).setScreenHeight(localDisplayMetrics.heightPixels);
    }
}
