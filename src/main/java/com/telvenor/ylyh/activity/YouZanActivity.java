/*
 * Hosts a web page in a YouzanBrowser and connects it to native screens. Static start methods pack
 * the URL and options into Intent extras, and readIntentExtras reads them back into fields.
 * initViews sets up the web settings, the request headers and the WebView callbacks, and loadData
 * then loads the URL with those headers. While pages load, the callbacks block phone and mail
 * links, send custom and shop links to native screens, inject a script and post matching order
 * URLs to the server. Calls from page JavaScript reach JsBridge, which hands them to the
 * main-thread handler so it can update the title bar.
 */
package com.telvenor.ylyh.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.utils.GsonUtils;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.OrderInfo;
import com.telvenor.ylyh.entity.ShareInfo;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.util.UrlUtil;
import com.telvenor.ylyh.util.SessionManager;
import com.telvenor.ylyh.utils.DataFeedNavigator;
import com.telvenor.ylyh.widget.PopupWindowShare;
import com.telvenor.ylyh.net.ServerConfig;
import com.youzan.androidsdk.basic.YouzanBrowser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class YouZanActivity extends HFBaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_REGULAR = "regular";
    public static final String EXTRA_ITEM_ID = "itemId";
    public static final String EXTRA_BOOK_KEY = "book_key";
    public static final String EXTRA_DATA_FEED = "data_feed";
    public static final String EXTRA_FINISH = "finish";
    public static final String EXTRA_HAS_SERVICE = "has_service";
    public static final String EXTRA_SERVICE_COUNT = "service_count";

    @BindView(R.id.webview)
    YouzanBrowser webView;
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.relative_success)
    RelativeLayout successLayout;
    @BindView(R.id.btn_back)
    Button backButton;
    @BindView(R.id.text_service)
    TextView serviceTextView;
    @BindView(R.id.linear_parent)
    LinearLayout parentLinearLayout;

    private String url;
    /**
     * Pattern that a starting page URL is matched against. An empty value is replaced by the value
     * from settings when the first page starts.
     */
    private String regular;
    private String itemId;
    private String bookKey;
    /**
     * Any value above zero shows the service icon with a marker instead of the plain icon.
     */
    private int serviceCount;
    /**
     * Headers sent with every loadUrl call from this screen; they are built in initViews.
     */
    Map<String, String> headers;
    private boolean hasService;
    /**
     * Script read from settings that onPageFinished runs in matching pages when the service entry
     * is enabled.
     */
    private String injectedScript;
    /**
     * Optional feed passed by the DataFeed start methods; when present it is used for sharing
     * instead of anything the page supplies.
     */
    DataFeed feed;
    PopupWindowShare sharePopup;
    /**
     * Share data sent by the page through JsBridge.articleInfo; it is used only when feed is null.
     */
    ShareInfo shareInfo;
    /**
     * When true, back closes the screen at once instead of walking back through the page history.
     */
    boolean finishOnBack = false;


    /**
     * Created on the activity's thread, so messages from JsBridge, which WebView calls on its own
     * thread, are handled on the UI thread where the title bar may be touched. msg.what is 1, 2 or
     * 3 for orderComment, articleInfo and orderService, and msg.obj holds the JSON text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    OrderInfo orderInfo = GsonUtils.fromJson((String) msg.obj, OrderInfo.class);
                }
                break;
                case 2: {
                    // If the page's JSON does not parse, shareInfo stays null and the share icon
                    // is not shown.
                    shareInfo = GsonUtils.fromJson((String) msg.obj, ShareInfo.class);
                    if (shareInfo != null) {
                        titleBar.setRightIcon(R.mipmap.icon_share);
                    }
                }
                break;
                case 3: {
                    OrderInfo orderInfo = GsonUtils.fromJson((String) msg.obj, OrderInfo.class);
                    // A service request from the page opens the support page in a new instance of
                    // this screen.
                    YouZanActivity.start(context, "http://telvenor.cn/yz/im");
                }
                break;
            }
        }
    };


    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        regular = intent.getStringExtra(EXTRA_REGULAR);
        itemId = intent.getStringExtra(EXTRA_ITEM_ID);
        bookKey = intent.getStringExtra(EXTRA_BOOK_KEY);
        feed = (DataFeed) intent.getSerializableExtra(EXTRA_DATA_FEED);
        hasService = intent.getBooleanExtra(EXTRA_HAS_SERVICE, false);
        serviceCount = intent.getIntExtra(EXTRA_SERVICE_COUNT, 0);
        // The script comes from settings, not from the Intent, so every instance uses the same
        // one.
        injectedScript = settings.getServiceScript();
        finishOnBack = intent.getBooleanExtra(EXTRA_FINISH, false);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_youzan);
    }

    @Override
    public void bindListeners() {
        // The title bar's left button behaves the same as the hardware back key.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed wins over page-supplied share data; its server id is shared as the
                // link. If neither is set, the click does nothing.
                if (feed != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(feed.getTitle());
                    shareInfo.setContent(feed.getDescription());
                    shareInfo.setImage(feed.getIcon());
                    shareInfo.setUrl(feed.getServerId());
                    sharePopup.setShareInfo(shareInfo);
                    sharePopup.showAtLocation(parentLinearLayout, Gravity.TOP, 0, 0);
                    sharePopup.starAnimation();
                    sharePopup.update();
                } else if (shareInfo != null) {
                    sharePopup.setShareInfo(shareInfo);
                    sharePopup.showAtLocation(parentLinearLayout, Gravity.TOP, 0, 0);
                    sharePopup.starAnimation();
                    sharePopup.update();
                }
            }
        });
        serviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening support clears the unread marker by switching back to the plain icon.
                YouZanActivity.start(context, "http://telvenor.cn/yz/im");
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_service, 0, 0, 0);
            }
        });

    }

    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            // Cookies are synced before loadUrl so that the first request already carries the
            // session.
            SessionManager.syncCookies(this, webView);
            if (feed != null) {
                titleBar.setRightIcon(R.mipmap.icon_share);
            } else {
                // The share icon is hidden until articleInfo from the page supplies share data.
                titleBar.setRightIcon(0);
            }
            loadUrl(url);
        } else {
            titleBar.setRightIcon(0);
            // Offline, nothing is loaded and the error state is shown; reload() calls loadData
            // again to retry.
            showState(4);
        }
    }

    @Override
    public boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public void reload() {
        super.reload();
        loadData();
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonPressed() {
        finish();
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The popup is created here and used later by the share click handler, so this must run
        // before any share click.
        sharePopup = new PopupWindowShare(this);
        if (hasService) {
            serviceTextView.setVisibility(View.VISIBLE);
            // For example, serviceCount 3 shows the icon with a marker and serviceCount 0 shows
            // the plain icon.
            if (serviceCount > 0) {
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_service_point, 0, 0, 0);
            } else {
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_service, 0, 0, 0);
            }
        } else {
            serviceTextView.setVisibility(View.INVISIBLE);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        // A fixed 100 keeps page text from following the system font scale.
        webSettings.setTextZoom(100);
        headers = new HashMap<>();
        headers.put("Authorization", application.getAuthorization());
        headers.put("version", "1.93");
        if (application.getUserProfile() != null) {
            // The uid header is added only when a user profile exists; otherwise requests carry
            // just the first two headers.
            headers.put("uid", application.getUid() + "");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                boolean result = super.shouldOverrideUrlLoading(view, url);

                // Returning true stops WebView from handing tel: and mailto: links to another app;
                // the user sees a toast instead.
                if (!result && !TextUtils.isEmpty(url)) {
                    if (url.toLowerCase().startsWith("tel:")) {
                        Toast.makeText(context, "\u7981\u6b62\u6253\u7535\u8bdd", Toast.LENGTH_SHORT).show();
                        return true;
                    } else if (url.toLowerCase().startsWith("mailto:")) {
                        Toast.makeText(context, "\u7981\u6b62\u53d1\u90ae\u4ef6", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                // Holds the decoded link for custom links and the raw URL otherwise, so the shop
                // check below also sees decoded custom links.
                String shareInfo = url;
                // telvenor:// links carry a URL-encoded DataFeed in JSON
                if (url.startsWith("telvenor://")) {
                    try {
                        // After the scheme is removed, the rest is URL-decoded and parsed as
                        // DataFeed JSON. If parsing fails or gives null, the decoded text falls
                        // through to the shop-prefix check.
                        shareInfo = URLDecoder.decode(url.replace("telvenor://", ""), "utf-8");
                        DataFeed df = GsonUtils.fromJson(shareInfo, DataFeed.class);
                        if (df != null) {
                            DataFeedNavigator.open(YouZanActivity.this, df, 0);
                            return true;
                        }
                    } catch (UnsupportedEncodingException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                // For example, a link made of the shop prefix followed by 123 opens the native
                // goods screen for item 123 and is not loaded in the page.
                if (shareInfo.startsWith("http://m.telvenor.com/shop/")) {
                    String shopItem = shareInfo.replace("http://m.telvenor.com/shop/", "");
                    GoodsDetailActivity.start(YouZanActivity.this, shopItem, 6, "", 0);
                    return true;
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The injection runs only when the service entry is enabled, a script exists and
                // the URL contains the expected host.
                hideLoading();
                if (hasService && !TextUtils.isEmpty(injectedScript) && url.contains("youzan.com")) {
                    webView.loadUrl("javascript:" + injectedScript);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The state is reset on every navigation, so an earlier error view is cleared when
                // a new page starts.
                showState(0);
                super.onPageStarted(view, url, favicon);
                if (TextUtils.isEmpty(regular)) {
                    regular = settings.getOrderRegular();
                }
                // When the URL matches the pattern, the value returned by matchRegular replaces
                // url and is posted with itemId and bookKey. The history is cleared first, so back
                // cannot return to the page that led here.
                if (!TextUtils.isEmpty(regular)) {
                    // a page matching the pattern is reported to the server
                    url = UrlUtil.matchRegular(url, regular);
                    if (!TextUtils.isEmpty(url)) {

                        hideLoading();
                        webView.clearHistory();
                        // The result of the post is ignored; the observer has empty callbacks.
                        ApiClient.getInstance().postOrder(url, itemId, bookKey, new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error state, so a failed image or script
                // leaves the page visible.
                if (request.isForMainFrame()) {
                    showState(4);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From M on, the request-aware overload above handles errors; this older overload
                // only acts on earlier releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                showState(4);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }
        });
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    private void loadUrl(String url) {
        // This does nothing after destroyWebView has set webView to null, or when the URL is
        // empty.
        if (webView != null && !TextUtils.isEmpty(url)) {
            // ServerConfig.url turns the stored URL into the address that is loaded.
            webView.loadUrl(ServerConfig.url(url), headers);
        }
    }

    @Override
    public void onBackPressed() {
        // pageGoBack returns true when the browser handled back itself; only otherwise does the
        // activity close.
        if (webView.pageGoBack()) {

        } else {
            super.onBackPressed();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key goes back in the page or closes the screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * finishOnBack skips the history check; otherwise the page goes back one step until there is
     * no history, and then the screen closes.
     */
    public void goBackOrFinish() {
        if (finishOnBack) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are not passed on, so a cancelled pick sends nothing to the
        // browser.
        if (resultCode == RESULT_OK) {
            webView.receiveFile(requestCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the null reference stops later
        // loadUrl calls from touching it.
        destroyWebView();
        super.onDestroy();

    }
    private void destroyWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The feed's server id is used as the URL, so dataFeed must not be null.
     */
    public static void start(Context context, DataFeed dataFeed) {
        Intent intent = new Intent(context, YouZanActivity.class);
        intent.putExtra(EXTRA_DATA_FEED, dataFeed);
        intent.putExtra(EXTRA_URL, dataFeed.getServerId());
        context.startActivity(intent);
    }

    public static void start(Fragment fragment, DataFeed dataFeed) {
        Intent intent = new Intent(fragment.getContext(), YouZanActivity.class);
        intent.putExtra(EXTRA_DATA_FEED, dataFeed);
        intent.putExtra(EXTRA_URL, dataFeed.getServerId());
        fragment.startActivity(intent);
    }

    public static void start(Context context, String url) {
        // Empty strings are stored for the pattern, item id and book key; the empty pattern makes
        // onPageStarted fall back to the one from settings.
        start(context, url, "", "", "");
    }

    public static void start(Context context, String url, String regular, String itemId, String bookKey) {
        Intent intent = new Intent(context, YouZanActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_REGULAR, regular);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        intent.putExtra(EXTRA_BOOK_KEY, bookKey);
        context.startActivity(intent);
    }

    /**
     * This is the only start method that sets the service options; every other path leaves the
     * service entry hidden.
     */
    public static void start(Context context, String url, String regular, boolean hasService, int serviceCount) {
        Intent intent = new Intent(context, YouZanActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_REGULAR, regular);
        intent.putExtra(EXTRA_HAS_SERVICE, hasService);
        intent.putExtra(EXTRA_SERVICE_COUNT, serviceCount);
        context.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), YouZanActivity.class);
        intent.putExtra(EXTRA_URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * finish=true makes back close the screen directly and return to the caller.
     */
    public static void startForResult(Fragment fragment, String url, int requestCode, boolean finish) {
        Intent intent = new Intent(fragment.getContext(), YouZanActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FINISH, finish);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, YouZanActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, String url, int requestCode, boolean finish) {
        Intent intent = new Intent(activity, YouZanActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FINISH, finish);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 前端调用
     */
    private class JsBridge {
        /**
         * JsBridge is registered under the name android, so page scripts call these methods on
         * that object. They run off the UI thread and only post to handler.
         */
        @JavascriptInterface
        public void orderComment(String s) {
            Message msg = new Message();
            msg.obj = s;
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void articleInfo(String s) {
            Message msg = new Message();
            msg.obj = s;
            msg.what = 2;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void orderService(String s) {
            Message msg = new Message();
            msg.obj = s;
            msg.what = 3;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void refreshLastPage() {
            // The result is only recorded here. Callers that used startForResult receive RESULT_OK
            // once this screen finishes.
            setResult(Activity.RESULT_OK);
        }
    }
}
