/*
 * Shows a web page in a WebView. The page address comes from the launching intent, and every load
 * sends an authorization header, a fixed version header, and a uid header when a profile exists.
 * initData reads the address, initViews builds the headers and configures the view, and
 * refreshData loads the page. refreshData runs again on each resume and shows showState(4) when
 * there is no network; the WebViewClient shows the same state when the main page fails. Pages call
 * back through a JavaScript object named android to open wireless settings, set an activity
 * result, or hand off an APK address. Back presses walk the page history before leaving, unless
 * the page has asked to close.
 */
package com.telvenor.ylyh.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.net.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends HFBaseActivity {
    /**
     * Intent extra key for the page address, written by start and startForResult and read in
     * initData.
     */
    public static final String EXTRA_URL = "url";
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    String url;
    Map<String, String> headers;
    /**
     * Set by the page through closeVip; once true, back closes the activity at once instead of
     * walking the page history.
     */
    private boolean finishOnBack = false;

    @Override
    public void initData() {
        url = getIntent().getStringExtra(EXTRA_URL);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        initStatusBar();
        // The headers are built once here and passed with every later load in refreshData.
        headers = new HashMap<>();
        headers.put("Authorization", application.getAuthorization());
        // uid is added only when a profile exists; Authorization and version are always sent.
        if (application.getUserProfile() != null) {
            headers.put("uid", application.getUid() + "");
        }
        headers.put("version", "1.93");

        WebSettings settings = webView.getSettings();
        //开启javascript功能
        settings.setJavaScriptEnabled(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        webView.addJavascriptInterface(new WirelessSettingsBridge(), "android");
        // The page's own title replaces the title bar text; an empty title keeps the current one.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    titleBar.setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // From API 21 the request tells whether the failure is in the main page, so
                // failing images or scripts are ignored there; older versions treat any error as a
                // page failure.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (request.isForMainFrame()) {
                        showState(4);
                    }
                } else {
                    showState(4);
                }
            }
        });
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Registered under the same name as the bridge above; as its subclass it still offers
        // openWirelessSettings alongside the VIP calls.
        webView.addJavascriptInterface(new VipJsBridge(), "android");
    }

    @Override
    public void initListeners() {
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    @Override
    public void refreshData() {
        if (isNetworkAvailable()) {
            webView.loadUrl(ServerConfig.url(url), headers);
        } else {
            showState(4);
        }
    }

    @Override
    public void onResume2() {
        super.onResume2();
        refreshData();
    }

    @Override
    public void onBackPressed() {
        handleBack();

    }

    /**
     * Shared by the title bar's left button and the system back key. A page that called closeVip
     * closes straight away. Otherwise, with no page history the default back handling runs, and
     * with history the view steps back one page.
     */
    public void handleBack() {
        if (finishOnBack) {
            finish();
        } else if (!webView.canGoBack()) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy, and the field is cleared afterwards; the null
        // check skips this work when the field is already null.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK after the page calls openVip and 100 after closeVip.
     */
    public static void startForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean showTitleBar() {
        return true;
    }

    private class VipJsBridge extends WirelessSettingsBridge {

        @JavascriptInterface
        public void openVip() {
            setResult(RESULT_OK);
        }

        @JavascriptInterface
        public void closeVip() {
            // Besides the result code, makes the next back press finish without going through the
            // page history.
            setResult(100);
            finishOnBack = true;
        }

        @JavascriptInterface
        public void downloadApk() {
            // The fixed address is handed to whichever app handles viewing it; nothing is
            // downloaded inside this activity.
            Uri uri = Uri.parse("https://img.vendor.example/apk/miguGame_40386039468.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public class WirelessSettingsBridge {
        @JavascriptInterface
        public void openWirelessSettings() {
            Intent intent;
            // 判断手机系统的版本 即API大于10 就是3.0或以上版本
            if (Build.VERSION.SDK_INT > 10) {
                intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            }
            activity.startActivity(intent);
        }
    }

}
