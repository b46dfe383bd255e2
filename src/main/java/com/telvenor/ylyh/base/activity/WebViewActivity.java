/*
 * Hosts a WebView that shows a page whose address arrives in the launching Intent, along with
 * flags for title handling, back behaviour and an optional top bar. onCreate reads the extras and
 * configures the WebView in initView. loadPage then either restores saved WebView state or starts
 * a background thread that posts a message to the main-thread handler, which loads the page or a
 * bundled error page. The WebChromeClient drives the loading overlay through the same handler, and
 * a JavaScript bridge lets the page set the activity result or make back navigation close the
 * screen. Lifecycle callbacks record enter and exit statistics and the seconds spent on the page.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.IntegralManager;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.view.WebTopView;
import com.telvenor.ylyh.net.ServerConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用Web展示页
 */
public class WebViewActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {


    private static final String TAG = Logger2.getTag(WebViewActivity.class);
    public static final int REQUEST_YMTEST = 1000;
    /**
     * Intent extra key for the page address; it is also the Bundle key that carries the address
     * inside the SIGNAL_NORMAL message.
     */
    public static final String URL = "url";
    public static final String IS_PUSH = "telvenorPush";
    /**
     * When true, the WebTopView bar is shown, and a RESULT_OK for REQUEST_YMTEST refreshes that
     * bar and is passed back to the caller.
     */
    public static final String IS_FUDAI = "is_fudai";

    LinearLayout layoutMain;
    LinearLayout layoutLoading;
    WebView webView;
    WebTopView webTopView;
    Context context;
    /**
     * Stays true until the first page reaches 100% progress; network images remain blocked while
     * it is set, so the page text renders first.
     */
    boolean blockLoadingNetworkImage;
    Map<String, String> headerParams;
    boolean noTitle = false;
    boolean isFudai = false;
    Boolean isfeedback;
    // 判断是否是从推送启动
    boolean isPush;
    /**
     * Holds the start time in milliseconds from onStart or onRestart; onStop then overwrites it
     * with the elapsed whole seconds.
     */
    private long stayTime;
    TextView textTitle;
    Bundle savedInstanceState;
    String url;
    String parentPage;
    String currentPage;
    /**
     * Set from page JavaScript through closeVip; once true, back navigation closes the activity
     * instead of walking the WebView history.
     */
    private boolean finish = false;
    /**
     * Message codes handled by handler; the WebChromeClient and the loader thread post them so
     * that view changes happen on the main thread.
     */
    private static final int SIGNAL_LOADING_SHOW = 0;
    private static final int SIGNAL_LOADING_DISMISS = 1001;
    private static final int SIGNAL_NO_CONNECTION = 1002;
    private static final int SIGNAL_ERROR = 1003;
    private static final int SIGNAL_NORMAL = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that the WebView state saved by onSaveInstanceState can be restored.
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_base_webview);
        context = this;
        initView();
        // Must run after initView, which reads url and creates the WebView that loadPage checks.
        loadPage(savedInstanceState);
    }

    public void initView() {
        headerParams = new HashMap<String, String>();// 用来添加请求头
        // The uid header is added only when a user is logged in; otherwise requests carry no extra
        // headers.
        if (application.user != null) {
            headerParams.put("uid", application.user.suid);
        }
        isPush = getIntent().getBooleanExtra(IS_PUSH, false);
        isFudai = getIntent().getBooleanExtra(IS_FUDAI, false);
        noTitle = getIntent().getBooleanExtra("noTitle", false);
        String title = getIntent().getStringExtra("title");
        // When true, back and the left header button close the activity at once instead of going
        // back in page history.
        isfeedback = getIntent().getBooleanExtra("isfeedback", false);
        url = getIntent().getStringExtra(URL);
        parentPage = getIntent().getStringExtra("PARENT_PAGE");
        currentPage = getIntent().getStringExtra("CURRENT_PAGE");
        textTitle = (TextView) findViewById(R.id.header_title);
        textTitle.setText(title);
        layoutMain = (LinearLayout) findViewById(R.id.layout_main);
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        webTopView = (WebTopView) findViewById(R.id.web_top_view);
        if (isFudai) {
            webTopView.setVisibility(View.VISIBLE);
        } else {
            webTopView.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格
        settings.setDomStorageEnabled(true);// 开启 DOM storage API
        settings.setJavaScriptEnabled(true);// 开启 JavaScript 支持
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
        // Paired with setBlockNetworkImage(true) below; onProgressChanged clears both the flag and
        // the block once loading completes.
        blockLoadingNetworkImage = true;
        // 用于设置 webview 不要加载网络图片
        settings.setBlockNetworkImage(true);
        // Consuming the long click by returning true keeps the WebView from acting on long
        // presses.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // DO nothing
                return true;
            }
        });
        findViewById(R.id.header_btn_right).setVisibility(View.GONE);
        findViewById(R.id.header_btn_left).setOnClickListener(this);
        // Exposes VipBridge to page scripts as the global object named android.
        webView.addJavascriptInterface(new VipBridge(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Links ending in .apk go to another app through ACTION_VIEW, and the WebView does
                // not load them.
                if (s.endsWith(".apk")) {// 判断是否是下载链接
                    // 停止加载
                    WebViewActivity.this.webView.stopLoading();
                    // 打开浏览器进行下载
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    // The base WebViewClient result decides ordinary links. tel: and mailto: links
                    // are matched case-insensitively and consumed with a toast, so the WebView
                    // does not load them.
                    boolean s1 = super.shouldOverrideUrlLoading(webView, s);
                    if (!s1 && !TextUtils.isEmpty(s)) {
                        String str = s.toLowerCase();
                        if (str.startsWith("tel:")) {
                            Toast.makeText(WebViewActivity.this, "禁止打电话", Toast.LENGTH_SHORT).show();
                            return true;
                        } else if (str.startsWith("mailto:")) {
                            Toast.makeText(WebViewActivity.this, "禁止发邮件", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    return s1;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title replaces the header text unless the caller passed noTitle; an
                // empty title keeps the previous text.
                if (!noTitle) {
                    if (!TextUtils.isEmpty(title)) {
                        textTitle.setText(title);
                    }
                }

                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 shows the overlay. Progress 100 hides it and, on the first completion
                // only, lifts the network image block.
                if (newProgress == 0) {
                    handler.sendEmptyMessage(SIGNAL_LOADING_SHOW);
                }
                if (newProgress >= 100) {
                    if (blockLoadingNetworkImage) {
                        webView.getSettings().setBlockNetworkImage(false);
                        blockLoadingNetworkImage = false;
                    }
                    handler.sendEmptyMessage(SIGNAL_LOADING_DISMISS);
                }
            }
        });
    }

    /**
     * These methods run on the WebView's JavaScript thread, not the main thread. openVip sets
     * RESULT_OK for the caller, and closeVip only sets the finish flag that the back handlers
     * read.
     */
    private class VipBridge {
        @JavascriptInterface
        public void openVip() {
            setResult(RESULT_OK);
        }

        @JavascriptInterface
        public void closeVip() {
            finish = true;
        }
    }

    private void loadPage(Bundle savedInstanceState) {
        // Nothing loads when url is empty or missing.
        if (webView != null && !TextUtils.isEmpty(url)) {
            if (savedInstanceState != null) {
                // Restores the history and page saved by onSaveInstanceState instead of fetching
                // the page again.
                webView.restoreState(savedInstanceState);
            } else {
                // The status check runs off the main thread and reports through handler. Because
                // getRespStatus returns true, SIGNAL_NORMAL is the message posted; the other two
                // branches would choose between two bundled asset pages depending on connectivity.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (getRespStatus(url)) {
                            Message message = new Message();
                            message.what = SIGNAL_NORMAL;
                            Bundle bundle = new Bundle();
                            bundle.putString(URL, url);
                            message.setData(bundle);
                            handler.sendMessageDelayed(message, 0);
                        } else if (NetworkHelper.isNetworkConnected(context)) {
                            handler.sendEmptyMessage(SIGNAL_ERROR);
                        } else {
                            handler.sendEmptyMessage(SIGNAL_NO_CONNECTION);

                        }
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * Created when the activity is constructed on the main thread, so its messages run there even
     * when the loader thread posts them. Any exception in a case is caught and dropped, for
     * example one raised after onDestroy has set webView to null.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                try {
                    switch (msg.what) {
                        case SIGNAL_NORMAL:// 正常
                            String urls = msg.getData().getString(URL);
                            // The starting address follows the same .apk rule as
                            // shouldOverrideUrlLoading; any other address is passed through
                            // ServerConfig.url and loaded with headerParams.
                            if (urls.endsWith(".apk")) {// 判断是否是下载链接
                                // 停止加载
                                webView.stopLoading();
                                // 打开浏览器进行下载
                                Uri uri = Uri.parse(urls);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                if (webView != null) webView.loadUrl(ServerConfig.url(urls), headerParams);
                            }
                            break;
                        case SIGNAL_LOADING_DISMISS://dismiss加载 页面
                            layoutLoading.setVisibility(View.GONE);
                            break;
                        case SIGNAL_NO_CONNECTION://显示无网络 页面
                            webView.loadUrl("file:///android_asset/disconnect.html");
                            break;
                        case SIGNAL_ERROR://显示错误页面
                            webView.loadUrl("file:///android_asset/errorPage.html");
                            break;
                        case SIGNAL_LOADING_SHOW:
                            if (layoutLoading.getVisibility() == View.GONE) {
                                layoutLoading.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Opens the system wireless settings screen.
     */
    public class WirelessSettingsOpener {
        public void openWirelessSettings() {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /**
     * 当前页面返回（硬件返回按钮）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with WebView history is handled here. Feedback mode or a set finish
        // flag closes the screen; otherwise the WebView steps back and the event is consumed.
        // Without history, the default back handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (isfeedback) {
                finish();
            } else if (!finish) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The left header button mirrors onKeyDown, but when there is no history it closes the
        // activity itself.
        if (v.getId() == R.id.header_btn_left) {
            if (isfeedback) {
                finish();
            } else if (!finish) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Returns true for every address, so loadPage never sends SIGNAL_ERROR or
     * SIGNAL_NO_CONNECTION.
     */
    private boolean getRespStatus(final String isWebUrl) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from layoutMain before it is destroyed, and the field is then
        // set to null, so later null checks in loadPage and the handler skip it.
        if (webView != null) {
            layoutMain.removeView(webView);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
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
    protected void onStart() {
        super.onStart();
        // The enter statistic names the caller page taken from PARENT_PAGE, whereas onRestart logs
        // the source as other.
        application.addAppStatistic(currentPage, "enter", parentPage, "");
        stayTime = System.currentTimeMillis();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        application.addAppStatistic(currentPage, "enter", "other", null);
        stayTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Example: a start at 1,000,000 ms and a stop at 1,012,500 ms give 12 seconds by integer
        // division, which meets the 10-second threshold for AdviceFoodActivity.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        //记录充电金、充电值积分模块
        if (!TextUtils.isEmpty(currentPage) && TextUtils.equals(currentPage, "AdviceFoodActivity")) {//充电金依赖停留时间10S,记录充电金
            if (stayTime >= 10) {
                //充电金模块
                IntegralManager.getInstance().addIntegral("foodpagetime");
            }
        }
        application.addAppStatistic(currentPage, "exit", String.valueOf(stayTime), null);
    }

    @Override
    public void finish() {
        // A screen opened from a push reports RESULT_OK on every close path, since the back key,
        // the header button and the bridge flag all end here.
        if (isPush) {
            setResult(RESULT_OK);
        }
        ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_YMTEST && resultCode == RESULT_OK) {
            if (isFudai) {
                webTopView.refresh();
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * Launches with only the URL extra, so the title, noTitle, push, feedback and top bar extras
     * take their false or null defaults.
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        context.startActivity(intent);
    }
}
