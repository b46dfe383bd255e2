/*
 * Drives the goods detail screen end to end under Robolectric: every test starts from
 * ShopHost.shopTab, with a phone number no other test here uses or as a visitor, then clicks by
 * visible text with Host.click and calls Host.settle after each step to get the activity now in
 * front. The first test follows the detail's fading title bar, its comment preview, the full
 * comment list with its picture tab and the photo viewer. The second test covers the SKU popup's
 * check, buy-now into an order page, a paid callback and add-to-cart. The third sends a visitor to
 * Welcome. Server state is read back with ShopHost.serverPage, so the asserts check what the
 * server stored as well as what the screen shows.
 */
package com.telvenor.ylyh.shop;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.GoodsCommentListActivity;
import com.telvenor.ylyh.activity.GoodsDetailActivity;
import com.telvenor.ylyh.activity.PhotoViewActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.application.TelvenorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail from the Shop tab: its comments and photos, and the SKU popup's cart and buy-now on the server. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GoodsDetailTest {

    @Test
    public void detailOpensWithItsCommentsAndTheirPhotos() throws Exception {
        Activity shop = ShopHost.shopTab("13800000711");
        Host.click("艾草暖宫贴", shop);
        // Settling after the click returns the newly started detail activity, not the shop tab.
        Activity detail = Host.settle(shop);
        assertEquals(GoodsDetailActivity.class, detail.getClass());
        // containsAll ignores order and any other texts, so only the title, the formatted price
        // and the sales count must appear somewhere.
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("艾草暖宫贴", "¥29.90", "销量：1520")));
        // the title bar is clear over the photos, its back and share icons on them, and shows as the page scrolls
        View title = detail.findViewById(R.id.linear_title);
        // An alpha of 0 is the clear state the bar has while the list is at its top.
        assertEquals(0, title.getBackground().getAlpha());
        assertNull(((ViewGroup) detail.findViewById(R.id.title_bar)).getChildAt(0).getBackground());

        ((ListView) detail.findViewById(R.id.list_goods_detail)).setSelection(2);
        // Settling runs the list's scroll callbacks, which are what change the title bar's alpha;
        // without it the next assert would see the old value.
        detail = Host.settle(detail);
        // Only checks that the bar is no longer clear, not a particular alpha, since the value
        // follows how far the list moved.
        assertTrue(title.getBackground().getAlpha() > 0);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("商品评价（2）", "发货很快，包装也好看。", "评价")));

        Host.click("查看全部", detail);
        Activity comments = Host.settle(detail);
        assertEquals(GoodsCommentListActivity.class, comments.getClass());
        // Page 0 of the comment pager is the full list, and it holds both comments counted in the
        // preview header.
        assertEquals(2, commentsOn(comments, 0).size());
        // The tab label carries the count of comments with pictures, so exactly one is expected on
        // page 1.
        Host.click("有图评价(1)", comments);
        comments = Host.settle(comments);
        assertEquals(1, ((ViewPager) comments.findViewById(R.id.viewpager_comment)).getCurrentItem());
        View withImages = page(comments, 1);
        assertEquals(Arrays.asList("贴上很暖和，痛经好多了。"), commentsOn(comments, 1));

        ((View) withImages.findViewById(R.id.image).getParent()).performClick();
        Activity photos = Host.settle(comments);
        assertEquals(PhotoViewActivity.class, photos.getClass());
        // One page in the viewer's pager means the single photo of that comment.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /**
     * Finds the page fragment by the tag FragmentPagerAdapter gives it, "android:switcher:" plus
     * the pager id and position. The page must already be attached, or findFragmentByTag gives
     * null and getView throws.
     */
    private static View page(Activity comments, int index) {
        return ((FragmentActivity) comments).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_comment + ":" + index).getView();
    }

    /**
     * Keeps only texts ending in 。, which in this data are the comment bodies, so names, tags and
     * counts on the page are left out; order is that of Host.texts.
     */
    private static List<String> commentsOn(Activity comments, int index) {
        List<String> out = new ArrayList<>();
        for (String text : Host.texts(page(comments, index), new ArrayList<String>())) {
            if (text.endsWith("。")) {
                out.add(text);
            }
        }
        return out;
    }

    @Test
    public void skuChoiceBuysNowIntoAPaidOrderAndAddsToTheCart() throws Exception {
        Activity shop = ShopHost.shopTab("13800000712");
        Host.click("红糖姜茶", shop);
        Activity detail = Host.settle(shop);

        // The first 立即购买 opens the SKU popup, and the second, inside the settled popup, confirms
        // with no property chosen.
        Host.click("立即购买", detail);
        Host.click("立即购买", Host.settle(detail));
        assertEquals("请选择商品属性", Host.toast());
        // Settling gives back the same detail activity, proving the refused buy started nothing.
        assertEquals(detail, Host.settle(detail));

        Host.click("桂圆红枣", detail);
        // The first popup is the SKU window; its plus button raises the quantity from 1 to 2.
        Host.popups().get(0).findViewById(R.id.img_plus).performClick();
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("42.00", "2")));
        Host.click("立即购买", detail);
        Activity shopPage = Host.settle(detail);
        assertEquals(YouZanActivity.class, shopPage.getClass());
        WebView browser = (WebView) shopPage.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(browser);
        String orderPage = StubServer.shared().baseUrl() + "/yz/order?book_key=";
        // Only the prefix is checked because the book key at the end is issued by the server; the
        // URL is the failure message.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(orderPage));
        // The web page must be loaded with the app's own Authorization header, or the server could
        // not tie the order to this user.
        assertEquals(TelvenorApplication.getInstance().getAuthorization(), web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(ShopHost.serverPage("/youzan/orderlist").contains("红糖姜茶 桂圆红枣 ¥42.00 x2 待付款"));

        // the order page's 去付款 pays nothing: the order stays unpaid
        String bookKey = web.getLastLoadedUrl().substring(orderPage.length());
        // (?s) lets .* cross line breaks, and the whole page is replaced by group 1, the href of
        // the link just before 去付款; the greedy .* picks the last such link on the page.
        String pay = ShopHost.serverPage("/yz/order?book_key=" + bookKey).replaceAll("(?s).*href=\"([^\"]*)\">去付款.*", "$1");
        assertTrue(ShopHost.serverPage(pay).contains("支付未完成"));
        assertTrue(ShopHost.serverPage("/youzan/orderlist").contains("红糖姜茶 桂圆红枣 ¥42.00 x2 待付款"));

        // a paid page, as the shop would open it, is captured and reported
        web.getWebViewClient().onPageStarted(browser, StubServer.shared().baseUrl() + "/yz/paid?tid=E"
                + bookKey.substring(2) + "&book_key=" + bookKey, null);
        // The tid handed to onPageStarted is E plus the book key without its first two characters.
        // Settling lets the client's report to the server finish before the order list is read.
        Host.settle(shopPage);
        assertTrue(ShopHost.serverPage("/youzan/orderlist").contains("红糖姜茶 桂圆红枣 ¥42.00 x2 已付款"));

        shopPage.finish();
        // Finishing the shop page brings back the detail, where the SKU popup is still open.
        detail = Host.settle(shopPage);
        ((View) Host.popups().get(0).findViewById(R.id.linear_parent).getParent()).performClick();
        assertTrue(Host.settle(detail) == detail && Host.popups().isEmpty());
        Host.click("加入购物车", detail);
        // Add-to-cart first opens the popup, where 原味 is chosen; the second 加入购物车 confirms.
        Host.click("原味", Host.settle(detail));
        Host.click("加入购物车", detail);
        Host.settle(detail);
        assertEquals("添加成功，可在购物车列表中查看", Host.toast());
        assertTrue(Host.popups().isEmpty());
        String cart = ShopHost.serverPage("/yz/cart");
        assertTrue(cart, cart.contains("红糖姜茶 原味 ¥39.00 x1"));
        // The 桂圆红枣 bought earlier went to the orders, so the cart must hold only the new 原味 line.
        assertFalse(cart.contains("桂圆红枣"));

        detail.findViewById(R.id.btn_cart).performClick();
        WebView cartPage = (WebView) Host.settle(detail).findViewById(R.id.webview);
        assertEquals(StubServer.shared().baseUrl() + "/yz/cart", shadowOf(cartPage).getLastLoadedUrl());
    }

    /** Buying needs an account: a visitor's buy-now leads to Welcome and orders nothing. */
    @Test
    public void visitorBuyingIsSentToWelcome() throws Exception {
        Activity shop = ShopHost.shopTab(null);
        Host.click("红糖姜茶", shop);
        Activity detail = Host.settle(shop);
        Host.click("立即购买", detail);
        Host.click("原味", Host.settle(detail));
        Host.click("立即购买", detail);
        // With 原味 chosen, the buy is refused only for lack of an account, so the settled activity
        // is Welcome.
        assertEquals(WelcomeActivity.class, Host.settle(detail).getClass());
        // Read with the visitor's authorization, the order list must not contain the goods.
        assertFalse(ShopHost.serverPage("/youzan/orderlist").contains("红糖姜茶"));
    }
}
