package com.telvenor.ylyh.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.utils.EventBusUtils;
import com.telvenor.library.utils.GsonUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.base.fragment.SharePage;
import com.telvenor.ylyh.mall.state.CartStatus;
import com.telvenor.ylyh.mall.baichuan.BaichuanManager;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.OrderInfo;
import com.telvenor.ylyh.entity.ShareInfo;
import com.telvenor.ylyh.mall.entity.message.MessageBean;
import com.telvenor.ylyh.mall.events.EventTracker;
import com.telvenor.ylyh.mall.events.FeedRouter;
import com.telvenor.ylyh.mall.events.GoodsDetailCartHelper;
import com.telvenor.ylyh.util.UrlUtil;
import com.telvenor.ylyh.mall.events.YouzanHelper;
import com.telvenor.ylyh.net.ServerConfig;
import com.telvenor.ylyh.net.api.ApiClient;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observer;

public class YouZanActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton backButton;
    public static final String YOU_ZAN_URL = "url";
    /**
     * Page to open; when launched from a DataFeed it is the feed's server id.
     */
    private String youZanUrl;
    /**
     * Pattern whose match against a starting page's URL counts as a finished order; when it is
     * empty, onPageStarted fills it from AppPreferences.
     */
    private String regular;
    @BindView(R.id.webview)
    YouzanBrowser webView;
    @BindView(R.id.header_title)
    TextView titleTextView;
    /**
     * Extra HTTP headers for the load in loadPage; built in initView, so loadPage only sends them
     * after initView has run. The uid headers are added only when a user object exists.
     */
    Map<String, String> headerMap;
    @BindView(R.id.btn_share)
    ImageButton shareButton;
    @BindView(R.id.text_service)
    TextView serviceTextView;
    /**
     * Filled by page scripts through articleInfo; the share button uses it only when no DataFeed
     * came with the intent.
     */
    ShareInfo shareInfo;
    /**
     * Script from preferences that is injected into youzan.com pages when the service entry is
     * enabled.
     */
    private String js;
    private String itemId;
    private String bookKey;
    public static final String REGULAR = "regular";
    public static final String DATA_FEED = "data_feed";
    public static final String ITEM_ID = "itemId";
    public static final String BOOK_KEY = "book_key";
    public static final String HAS_SERVICE = "has_service";
    public static final String SERVICE_COUNT="service_count";
    /**
     * Controls whether the service entry is shown; a serviceCount above zero starts it with the
     * dotted icon.
     */
    private boolean hasService;
    private int serviceCount;
    DataFeed dataFeed;

    @Override
    public boolean getSwipeBackEnable() {
        return true;
    }

    @Override
    public void initIntent() {
        // Missing string extras stay null, hasService defaults to false and serviceCount defaults
        // to 0.
        Intent intent = getIntent();
        youZanUrl = intent.getStringExtra(YOU_ZAN_URL);
        regular = intent.getStringExtra(REGULAR);
        itemId = intent.getStringExtra(ITEM_ID);
        bookKey = intent.getStringExtra(BOOK_KEY);
        dataFeed = (DataFeed) intent.getSerializableExtra(DATA_FEED);
        hasService = intent.getBooleanExtra(HAS_SERVICE, false);
        serviceCount=intent.getIntExtra(SERVICE_COUNT,0);
        js=AppPreferences.getInstance(context).getCommentJs();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(com.telvenor.ylyh.base.R.layout.activity_mall_youzan);

    }

    @Override
    public void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history first and closes the activity only when
                // there is nothing left to go back to.
                if (!webView.pageGoBack()) {
                    finish();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DataFeed passed at launch takes precedence over share data sent by the page.
                if (dataFeed != null) {
                    String text = dataFeed.getTitle();
                    String title = dataFeed.getDescription();
                    Object url = dataFeed.getIcon();
                    // For this one title the image is dropped, so the launcher icon below is
                    // shared instead.
                    if (TextUtils.equals("宜忌", text)) {
                        url = "";
                    }
                    SharePage sharePage = SharePage.newInstance(context);
                    sharePage.isNew = true;
                    sharePage.shareContent = title;
                    sharePage.shareTitle = text;
                    sharePage.shareUrl = dataFeed.getServerId();
                    // fall back to the app icon when there is no image to share
                    sharePage.shareMedia = TextUtils.isEmpty((String) url) ? com.telvenor.ylyh.base.R.drawable.ic_launcher : url;
                    sharePage.show(getSupportFragmentManager(), SharePage.TAG);
                } else if (shareInfo != null) {
                    SharePage sharePage = SharePage.newInstance(context);
                    sharePage.isNew = true;
                    sharePage.shareContent = shareInfo.getContent();
                    sharePage.shareTitle = shareInfo.getTitle();
                    sharePage.shareUrl = shareInfo.getUrl();
                    sharePage.shareMedia = shareInfo.getImage();
                    sharePage.show(getSupportFragmentManager(), SharePage.TAG);
                }
            }
        });
        serviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a general chat and switches back to the plain icon, which drops the unread
                // dot.
                BaichuanManager.getInstance().openGoodsChat(context, null, "");
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(com.telvenor.ylyh.base.R.drawable.icon_service_black,0,0,0);
            }
        });
    }

    @Override
    public void initLogic() {
        // Offline, it shows loading state 4, the same state onReceivedError uses; reLoadData calls
        // this method again to retry.
        if (checkNetworkState()) {
            YouzanHelper.bindEvents(context, webView);
            loadPage(youZanUrl);
        } else {
            showLoading(4);
        }
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        initLogic();

    }

    @OnClick(R.id.btn_back)
    public void onBackButtonPressed() {
        finish();
    }

    @Override
    public void initView() {
        // The icon choice here repeats the onMessagePushIn rule: the dotted icon when the count is
        // positive, otherwise the plain one.
        if(hasService) {
            serviceTextView.setVisibility(View.VISIBLE);
            if(serviceCount>0){
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(com.telvenor.ylyh.base.R.drawable.icon_service_black_point,0,0,0);
            }else{
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(com.telvenor.ylyh.base.R.drawable.icon_service_black,0,0,0);
            }
        }else{
            serviceTextView.setVisibility(View.INVISIBLE);
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the injected service script and for the JsBridge calls to
        // run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        headerMap = new HashMap<>();
        headerMap.put("Authorization", "OAuth2 YOUR_ACCESS_TOKEN");
        headerMap.put("version", "7.0.0");
        if (YlyhApplication.getInstance().user != null) {
            headerMap.put("uid", "" + YlyhApplication.getInstance().user.suid);
            headerMap.put("yuid", "" + YlyhApplication.getInstance().user.suid);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Starts from the default decision, then refuses tel: and mailto: links with a
                // toast and marks them as handled so the web view does not follow them.
                boolean result = super.shouldOverrideUrlLoading(view, url);
                if (!result && !TextUtils.isEmpty(url)) {
                    if (url.toLowerCase().startsWith("tel:")) {
                        Toast.makeText(context, "禁止打电话", Toast.LENGTH_SHORT).show();
                        result = true;
                    } else if (url.toLowerCase().startsWith("mailto:")) {
                        Toast.makeText(context, "禁止发邮件", Toast.LENGTH_SHORT).show();
                        result = true;
                    }
                }
                // in-app links carry a URL-encoded DataFeed JSON after the scheme
                if (url.startsWith("telvenor://")) {
                    try {
                        DataFeed dataFeed = GsonUtils.fromJson(URLDecoder.decode(url.replace("telvenor://", ""), "utf-8"), DataFeed.class);
                        if (dataFeed != null) {
                            FeedRouter.open(YouZanActivity.this, dataFeed, 0);
                            result = true;
                        }
                    } catch (UnsupportedEncodingException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                // Injection requires the service entry to be on, a stored script to exist and the
                // URL to contain youzan.com.
                if(hasService && !TextUtils.isEmpty(js)&&url.contains("youzan.com")){
                webView.loadUrl("javascript:"+js);

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading view shown here is hidden in onPageFinished, or earlier when the
                // order pattern matches.
                showLoading(0);
                super.onPageStarted(view, url, favicon);
                if (TextUtils.isEmpty(regular)) {
                    regular = AppPreferences.getInstance(context).getRegular();
                }
                // a URL matching the pattern marks a completed order, which is reported to the server
                if (!TextUtils.isEmpty(regular)) {
                    // A non-empty result means the URL matched. That result is reported together
                    // with itemId and bookKey, and clearing the history keeps back navigation from
                    // returning to earlier pages.
                    String resultUrl = UrlUtil.matchRegular(url, regular);
                    if (!TextUtils.isEmpty(resultUrl)) {
                        EventTracker.trackPaySuccess(context);
                        hideLoading();
                        webView.clearHistory();
                        // The report's outcome and any errors are ignored.
                        ApiClient.getInstance().postOrder(resultUrl, itemId, bookKey, new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object Object) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error falls back to the same state 4 as the offline path in initLogic.
                showLoading(4);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header always shows the title of the current page.
                titleTextView.setText(title);
            }

        });
        // Page scripts reach the bridge methods through the global object window.android.
        webView.addJavascriptInterface(new JsBridge(), "android");
    }
    // called from page scripts off the UI thread; work is posted to the handler
    private class JsBridge {

        @JavascriptInterface
        public void orderComment(String json) {
            // Each method wraps its raw JSON in a Message whose what code selects the branch in
            // handler: 1 for comment, 2 for share info, 3 for order chat and 4 for SKU.
            Message message = new Message();
            message.obj = json;
            message.what = 1;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void articleInfo(String json) {
            Message message = new Message();
            message.obj = json;
            message.what = 2;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void orderService(String json) {
            Message message = new Message();
            message.obj = json;
            message.what = 3;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void showSKU(String json) {
            Message message = new Message();
            message.obj = json;
            message.what = 4;
            handler.sendMessage(message);
        }
    }
    private void loadPage(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Null or empty URLs are ignored; the URL goes through ServerConfig.url and is sent
            // with headerMap.
            webView.loadUrl(ServerConfig.url(url), headerMap);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button follows the same rule: page history first, then leave.
        if (!webView.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        switch (keyCoder) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is handled here and never reaches onBackPressed; the method returns
                // false after stepping back or finishing.
                if (!webView.pageGoBack()) {
                    finish();
                }
                return false;
            default:
                return super.onKeyDown(keyCoder, event);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the request code and the result data to the browser.
        webView.isReceiveFileForWebView(requestCode, data);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the web view together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is detached and destroyed before super runs and then set to null, so any
        // later use must check for null.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Matches the registration done in onStart.
        EventBusUtils.unregister(this);
    }

    public static void show(Context context, DataFeed dataFeed) {
        Intent intent = new Intent(context, YouZanActivity.class);
        intent.putExtra(DATA_FEED, dataFeed);
        // The feed's server id serves as the page URL, and the feed itself is kept for sharing;
        // dataFeed must not be null.
        intent.putExtra(YOU_ZAN_URL, dataFeed.getServerId());
        context.startActivity(intent);
    }

    public static void show(Context context, String youZanUrl) {
        // Passes an empty pattern, item id and book key; the empty pattern makes onPageStarted
        // fall back to the stored one.
        show(context, youZanUrl, "", "", "");
    }

    public static void show(Context context, String youZanUrl, String regular, String itemId, String bookKey) {
        Intent intent = new Intent(context, YouZanActivity.class);
        intent.putExtra(YOU_ZAN_URL, youZanUrl);
        intent.putExtra(REGULAR, regular);
        intent.putExtra(ITEM_ID, itemId);
        intent.putExtra(BOOK_KEY, bookKey);
        context.startActivity(intent);
    }

    /**
     * Opens the page with the service entry; a serviceCount above zero shows the dotted icon from
     * the start.
     */
    public static void show(Context context, String youZanUrl, String regular, boolean hasService,int serviceCount) {
        Intent intent = new Intent(context, YouZanActivity.class);
        intent.putExtra(YOU_ZAN_URL, youZanUrl);
        intent.putExtra(REGULAR, regular);
        intent.putExtra(HAS_SERVICE, hasService);
        intent.putExtra(SERVICE_COUNT,serviceCount);
        context.startActivity(intent);

    }

    @Override
    public void finish() {
        super.finish();

    }
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }
    @Subscribe
    public void onMessagePushIn(CartStatus cartStatus) {
        // Events are ignored when the service entry is hidden; a positive service count shows the
        // dotted icon, and a null inner message or a zero count restores the plain one.
        if(hasService&&cartStatus.message!=null){
            MessageBean messageBean=cartStatus.message;
            if(messageBean.getMessage()!=null&&messageBean.getMessage().getServiceCount()>0){
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(com.telvenor.ylyh.base.R.drawable.icon_service_black_point,0,0,0);
            }else{
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(com.telvenor.ylyh.base.R.drawable.icon_service_black,0,0,0);
            }
        }
    }
    /**
     * Created with the activity on the main thread, so bridge calls posted from the script thread
     * are handled where views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Code 1 opens the comment screen for the order id in the JSON.
                OrderInfo orderInfo = GsonUtils.fromJson((String) msg.obj, OrderInfo.class);
                GoodsCommentActivity.show(context, orderInfo.getOrderId());
            } else if (msg.what == 2) {
                // Code 2 stores the share data and reveals the share button once it parses.
                shareInfo = GsonUtils.fromJson((String) msg.obj, ShareInfo.class);
                if (shareInfo != null) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 3) {
                OrderInfo orderInfo = GsonUtils.fromJson((String) msg.obj, OrderInfo.class);
                // Code 3 opens a chat whose text carries the order id.
                BaichuanManager.getInstance().openGoodsChat(context, null, "订单号：" + orderInfo.getOrderId());
            }else if(msg.what==4){
                // Code 4 uses the raw SKU string as the server id of a new DataFeed with cate 6
                // and hands it to GoodsDetailCartHelper.
                DataFeed skuFeed=new DataFeed();
                skuFeed.setServerId((String) msg.obj);
                skuFeed.setCate(6);
                GoodsDetailCartHelper.getInstance(context).start(YouZanActivity.this,skuFeed);
            }
        }
    };
}
