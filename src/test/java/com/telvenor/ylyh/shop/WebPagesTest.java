/*
 * Opens Welcome, taps 其他方式 to reach the web page screen, and through Robolectric's ShadowWebView
 * checks the URL it loaded on the StubServer base URL and its "version" header. It then calls
 * downloadApk on the page's "android" JavaScript interface and checks that the next started
 * activity's data URI uses https.
 */
package com.telvenor.ylyh.shop;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.WebViewActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A plain web page of the app (Welcome's explain page) loads from the app's server, with the app's headers; its download
 * action opens the package over https.
 */
@RunWith(AppRunner.class)
public class WebPagesTest {

    @Test
    public void explainPageLoadsFromTheServer() throws Exception {
        Activity welcome = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)));
        Host.click("其他方式", welcome);
        Activity page = Host.settle(welcome);
        assertEquals(WebViewActivity.class, page.getClass());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals(StubServer.shared().baseUrl() + "/ylyh/v1/explain/", web.getLastLoadedUrl());
        // The extra headers the app adds to the load carry its version string.
        assertEquals("1.93", web.getLastAdditionalHttpHeaders().get("version"));
        // The method is called by name through reflection, as page script would call it on the
        // interface object.
        ReflectionHelpers.callInstanceMethod(web.getJavascriptInterface("android"), "downloadApk");
        assertEquals("https", shadowOf(page).getNextStartedActivity().getData().getScheme());
    }
}
