/*
 * Checks the me tab against the stub server, covering five things. A skill bought through the API
 * shows in the counts, and three rows load the shop's order page, coupon page and test page from
 * the server's base address. Five quick taps on the version copy the push id. An operator build
 * shows the VIP row, whose page marks the user through its script bridge. Each page opened is
 * closed again, and the tab is expected back in front.
 */
package com.telvenor.ylyh.profile;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.WebViewActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.widget.HFOptionView;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: the server's counts, the shop's order and coupon pages, the test page, the VIP row, the version taps. */
@RunWith(AppRunner.class)
public class MePageTest {

    /** The page the row opens in the shop browser (its address as loaded from the server); back to the tab. */
    private static String page(String row, Activity tabs) throws Exception {
        // go clicks the row's text and settles, so the activity then in front is returned.
        Activity page = ProfileTest.go(tabs, row);
        assertEquals(YouZanActivity.class, page.getClass());
        // Reads the address the web view was last told to load, before the page is closed.
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        page.onBackPressed();
        assertEquals(tabs, Host.settle(page));
        return loaded;
    }

    @Test
    public void theRowsShowTheServersCountsAndOpenTheirPages() throws Exception {
        Host.user("13900000821");
        Host.Result<Object> bought = new Host.Result<>();
        // The purchase is awaited before the tab is built, so the skills count reads 1.
        ApiClient.getInstance().buySkill("k01", bought);
        Host.await(bought);
        // A fixed push id for the clipboard check at the end.
        MiPushClient.setTestRegId("j8-reg-id");
        Activity tabs = ProfileTest.meTab();
        assertEquals("70", ((HFOptionView) tabs.findViewById(R.id.option_moon)).getDescTextView().getText().toString());
        assertEquals("1", ((HFOptionView) tabs.findViewById(R.id.option_skills)).getDescTextView().getText().toString());

        String server = StubServer.shared().baseUrl();
        assertEquals(server + "/youzan/orderlist", page("我的订单", tabs));
        assertEquals(server + "/yz/coupon", page("我的优惠券", tabs));
        assertTrue(page("健康测试", tabs).startsWith(server + "/ymtest/"));

        // quick taps on the version copy the push id once four earlier taps are counted (within 3 s)
        for (int i = 0; i < 5; i++) {
            // Each tap is followed by an idle, so its click handler runs, and then a 200 ms pause;
            // five taps take about one second, well inside the 3 s window.
            assertTrue(Host.click("月来越好 1.93", tabs));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        assertEquals("已将小米push的regId复制到剪贴板", Host.toast());
        ClipboardManager clipboard = (ClipboardManager) tabs.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("j8-reg-id", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theOperatorsBuildShowsTheVipRowAndItsPageMarksTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The channel is written into the installed package's metadata before the tab is opened,
        // so the tab sees the operator's build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "Android007");
        Host.user("13900000822");
        Activity tabs = ProfileTest.meTab();
        HFOptionView vip = (HFOptionView) tabs.findViewById(R.id.option_migu);
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertEquals(View.GONE, vip.getNotesTextView().getVisibility());

        Activity page = ProfileTest.go(tabs, "会员");
        assertEquals(WebViewActivity.class, page.getClass());
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(StubServer.shared().baseUrl() + "/vip/", shadowOf(web).getLastLoadedUrl());
        // the page, once the user joins, calls the app through its bridge
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // getMethod finds only public methods; setAccessible lets invoke run even when the
        // bridge's class itself is not public.
        java.lang.reflect.Method openVip = bridge.getClass().getMethod("openVip");
        openVip.setAccessible(true);
        openVip.invoke(bridge);
        page.onBackPressed();
        assertEquals(tabs, Host.settle(page));
        // The same row view is checked after coming back: its note shows only once the bridge call
        // has marked the user.
        assertEquals(View.VISIBLE, vip.getNotesTextView().getVisibility());
    }
}
