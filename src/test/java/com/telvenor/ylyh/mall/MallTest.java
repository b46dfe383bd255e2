/*
 * Checks the mall screens, launched by explicit intent with the extras their callers put, for a
 * user registered through the older version's flow. olderUser starts that version, checks that it
 * routes to its login entrance, registers by a direct POST, and stores the returned token and uid.
 * Most tests call it first. buyNow and paidOrder create orders through ApiClient, so the order
 * screens can be opened with real order keys. The MediaFiles provider serves test pictures as the
 * media store for the review's photo picker. The toast helper reads the app's own toast layout.
 */
package com.telvenor.ylyh.mall;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.LoadingActivity;
import com.telvenor.ylyh.base.activity.LoginEntranceActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.entity.goods.GoodsBuyResult;
import com.telvenor.ylyh.entity.goods.GoodsCommentBean;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mall.activity.ArticleListActivity;
import com.telvenor.ylyh.mall.activity.GoodsActivity;
import com.telvenor.ylyh.mall.activity.GoodsCommentActivity;
import com.telvenor.ylyh.mall.activity.GoodsCommentListActivity;
import com.telvenor.ylyh.mall.activity.GoodsDetailActivity;
import com.telvenor.ylyh.mall.activity.PhotoViewActivity;
import com.telvenor.ylyh.mall.activity.YouZanActivity;
import com.telvenor.ylyh.mall.baichuan.HFGoodsInfo;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.mall.entity.message.MessageBean;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.net.ServerConfig;
import com.telvenor.ylyh.net.api.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall version's screens, which Android starts by explicit intent with the extras their callers put, for a
 * user of the older version (the mall's client names its user by the older version's uid).
 */
@RunWith(AppRunner.class)
public class MallTest {

    @Rule
    public TestRule clock = Host.clockRuns();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void goodsOfACategoryListSortByPriceAndThePopupSwitchesCategory() throws Exception {
        olderUser();
        Activity goods = Host.settle(Host.launch(new Intent(app, GoodsActivity.class)));
        List<String> texts = Host.texts(goods);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("暖宫", "饮品", "用品", "艾草暖宫贴", "薰衣草助眠枕")));
        // Only the first category's goods are shown at first, so goods of another category are
        // absent.
        assertFalse(texts.contains("纯棉日用卫生巾"));
        assertTrue(texts.indexOf("艾草暖宫贴") < texts.indexOf("薰衣草助眠枕"));
        Host.click("价格", goods);
        Host.settle(goods);
        // A second tap on the price sort reverses the order the first tap gave, so the pillow
        // comes before the heat patch.
        Host.click("价格", goods);
        Host.settle(goods);
        texts = Host.texts(goods);
        assertTrue(texts.toString(), texts.indexOf("薰衣草助眠枕") < texts.indexOf("艾草暖宫贴"));

        goods.findViewById(R.id.btn_more).performClick();
        Host.settle(goods);
        assertTrue(Host.click("用品", goods));
        Host.settle(goods);
        // The popup's third category moves the pager to index 2 and closes, so no popup is left
        // open.
        assertEquals(2, ((ViewPager) goods.findViewById(R.id.viewpager_goods)).getCurrentItem());
        assertTrue(Host.texts(goods).contains("纯棉日用卫生巾"));
        assertTrue(Host.popups().isEmpty());
    }

    @Test
    public void skuGoesToTheCartAndBuyNowOpensTheOrderPage() throws Exception {
        Activity detail = detail("1001", olderUser());
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("艾草暖宫贴", "¥29.90")));
        Host.click("客服", detail);
        // getNextStartedActivity takes the intent the tap started, which carries the goods title
        // as an HFGoodsInfo extra.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("艾草暖宫贴", ((HFGoodsInfo) chat.getSerializableExtra("goods")).getTitle());

        Host.click("加入购物车", detail);
        // The first tap opens the attribute popup, and the second is refused because no attribute
        // is picked yet.
        Host.click("加入购物车", detail);
        assertEquals("请选择商品属性", toast());
        Host.click("10片装", detail);
        Host.click("加入购物车", detail);
        Host.settle(detail);
        Host.Result<MessageBean> notice = new Host.Result<MessageBean>();
        ApiClient.getInstance().fetchNotice(notice);
        // The server's notice reports goods in the cart, so the add reached the server.
        assertTrue(Host.await(notice).getMessage().hasCartGoods());

        Host.click("立即购买", detail);
        Host.click("20片装", detail);
        // Picking the 20-piece option changes the shown price.
        assertTrue(Host.texts(detail).contains("49.90"));
        Host.click("立即购买", detail);
        assertOrderPage(Host.settle(detail));
    }

    @Test
    public void aRequiredPhoneMessageIsCheckedBeforeBuying() throws Exception {
        Activity detail = detail("1005", olderUser());
        Host.click("立即购买", detail);
        // The first tap opens the popup. The second submits it with the phone message still empty.
        Host.click("立即购买", detail);
        assertEquals("手机号不能为空", toast());
        // The phone field is the first child of the popup's message container.
        EditText phone = (EditText) ((ViewGroup) Host.popups().get(0).findViewById(R.id.view_message)).getChildAt(0);
        phone.setText("12345");
        Host.click("立即购买", detail);
        // A 5-digit number is refused as a format error. The 11-digit one that follows passes and
        // opens the order page.
        assertEquals("格式错误：请输入手机号", toast());
        phone.setText("13800000000");
        Host.click("立即购买", detail);
        assertOrderPage(Host.settle(detail));
    }

    @Test
    public void theShopPageOfAPaidOrderReportsThePayment() throws Exception {
        String uid = olderUser();
        GoodsBuyResult order = buyNow("1003");
        Host.Result<GoodsDetailBean> goods = new Host.Result<GoodsDetailBean>();
        // The goods detail supplies the regular flag the caller passes along with the order.
        ApiClient.getInstance().fetchGoodsDetail("1003", uid, goods);
        Activity web = Host.settle(Host.launch(new Intent(app, YouZanActivity.class).putExtra(YouZanActivity.YOU_ZAN_URL,
                order.getUrl()).putExtra(YouZanActivity.REGULAR, Host.await(goods).getRegular())
                .putExtra(YouZanActivity.ITEM_ID, "1003").putExtra(YouZanActivity.BOOK_KEY, order.getBookKey())));
        WebView page = (WebView) web.findViewById(R.id.webview);
        assertEquals(ServerConfig.url(order.getUrl()), shadowOf(page).getLastLoadedUrl());
        // The page is loaded with the user's uid in a yuid request header.
        assertEquals(uid, shadowOf(page).getLastAdditionalHttpHeaders().get("yuid"));

        // A page start on the paid address is what the screen treats as payment. Its tid is E
        // followed by the book key without its first two characters.
        shadowOf(page).getWebViewClient().onPageStarted(page, StubServer.shared().baseUrl() + "/yz/paid?tid=E"
                + order.getBookKey().substring(2) + "&book_key=" + order.getBookKey(), null);
        Host.settle(web);
        Host.Result<MessageBean> notice = new Host.Result<MessageBean>();
        ApiClient.getInstance().fetchNotice(notice);
        // After the payment, the server's notice shows an order waiting for a review.
        assertTrue(Host.await(notice).getMessage().hasWaitComment());
    }

    @Test
    public void orderReviewWithTwoPhotosIsPostedAndEarnsItsCoupon() throws Exception {
        olderUser();
        String order = paidOrder("1003");
        // The files list is static and shared, so it is cleared before the three test pictures are
        // added.
        MediaFiles.files.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            MediaFiles.files.add(file);
        }
        // Registering the provider under the media store's authority makes the photo picker's
        // queries return the three files.
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        Activity review = Host.settle(Host.launch(new Intent(app, GoodsCommentActivity.class)
                .putExtra(GoodsCommentActivity.ORDER_ID, order)));
        review.findViewById(R.id.image).performClick();
        Activity select = Host.settle(review);
        RecyclerView photos = (RecyclerView) select.findViewById(R.id.recycler_photo);
        photos.getChildAt(1).findViewById(R.id.img_indicator).performClick();
        photos.getChildAt(3).findViewById(R.id.img_indicator).performClick();
        // Two pictures are chosen, and the counter shows 2 of a maximum of 4.
        assertTrue(Host.texts(select).contains("选择图片(2/4)"));
        Host.click("完成", select);
        review = Host.settle(select);
        // The review's picture list has three items once the picker closes.
        assertEquals(3, ((RecyclerView) review.findViewById(R.id.recycler_imgs)).getAdapter().getItemCount());

        Host.click("效果好", review);
        ((EditText) review.findViewById(R.id.edit_comment)).setText("喝了一周，舒服多了");
        Host.click("提交", review);
        Host.settle(review);
        assertEquals("评论提交成功", toast());
        // The success dialog shows the coupon amount 5.
        assertEquals("5", ((TextView) Host.shownDialog().findViewById(R.id.text_money)).getText().toString());
        Host.Result<GoodsCommentRoot> withPhotos = new Host.Result<GoodsCommentRoot>();
        ApiClient.getInstance().fetchGoodsCommentData("1003", 2, 1, withPhotos);
        GoodsCommentBean posted = Host.await(withPhotos).getGoodsCommentBeen().get(0);
        assertEquals("喝了一周，舒服多了", posted.getContent());
        // The posted comment is the first of the goods' comments with pictures, holding the text
        // and both photos.
        assertEquals(2, posted.getImgs().size());
    }

    @Test
    public void aReviewWithoutItsTagsOrItsTextIsRefused() throws Exception {
        olderUser();
        String order = paidOrder("1003");
        Activity review = Host.settle(Host.launch(new Intent(app, GoodsCommentActivity.class)
                .putExtra(GoodsCommentActivity.ORDER_ID, order)));
        Host.click("提交", review);
        // Submitting with no tag is refused locally, before any request.
        assertEquals("您还没有选择全部标签项", toast());
        Host.click("效果好", review);
        Host.click("提交", review);
        Host.settle(review);
        // With the tag but no text, the server refuses the comment. No coupon dialog appears, and
        // the order stays uncommented.
        assertEquals("评论提交失败", toast());
        assertNull(Host.shownDialog());
        Host.Result<List<GoodsComment>> left = new Host.Result<List<GoodsComment>>();
        ApiClient.getInstance().fetchGoodsComments(order, left);
        assertFalse(Host.await(left).get(0).isComment());
    }

    @Test
    public void allCommentsOfTheGoodsAndTheirPhoto() throws Exception {
        olderUser();
        Activity comments = Host.settle(Host.launch(new Intent(app, GoodsCommentListActivity.class)
                .putExtra(GoodsCommentListActivity.ID, "1001").putExtra(GoodsCommentListActivity.ALL_COUNT, 2)
                .putExtra(GoodsCommentListActivity.IMG_COUNT, 1)));
        List<String> texts = Host.texts(comments);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("全部评价(2)", "有图评价(1)",
                "发货很快，包装也好看。", "贴上很暖和，痛经好多了。", "客服：感谢支持！")));

        // The first picture of the first comment that has one is tapped, which opens the photo
        // viewer.
        picture(comments.getWindow().getDecorView()).performClick();
        Activity photo = Host.settle(comments);
        assertEquals(PhotoViewActivity.class, photo.getClass());
        assertEquals(Arrays.asList("http://img.example/img/c1.png"),
                photo.getIntent().getStringArrayListExtra(PhotoViewActivity.IMGS));
        // The viewer's pager has exactly one page for the comment's single picture.
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void articlesListAndOpenOnTheirPage() throws Exception {
        olderUser();
        ArticleListActivity.show(app, "文章", null, true);
        // show starts the list itself, and its recorded intent is launched to get the activity.
        Activity articles = Host.settle(Host.launch(shadowOf(app).getNextStartedActivity()));
        assertTrue(Host.texts(articles).containsAll(Arrays.asList("文章", "经期饮食指南", "痛经怎么办")));
        // a style-2 row and a plain row's title each open their article
        for (String[] article : new String[][]{{"痛经怎么办", "a102"}, {"经期饮食指南", "a101"}}) {
            Host.click(article[0], articles);
            Activity web = Host.settle(articles);
            assertEquals(ServerConfig.url(MallConfig.ARTICLE_URL + article[1]),
                    shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            // Finishing the article page and settling brings the list back to front for the next
            // title.
            web.finish();
            Host.settle(web);
        }
    }

    /**
     * Android starts the older version (its start keeps the screen's size, which the mall's popups take) and it
     * routes to its login entrance; the user registers there, her account set up as its register does. Her uid.
     */
    private String olderUser() throws Exception {
        // Only the loading screen is launched. Its route to the login entrance is read from the
        // next started intent, without opening that screen.
        Host.launch(new Intent(Intent.ACTION_MAIN).setClass(app, LoadingActivity.class));
        // Two seconds of idling let the loading screen's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginEntranceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Bundle params = new Bundle();
        // The nanoTime suffix gives each call a new email, so registering never collides with an
        // earlier account.
        params.putString("email", "mall" + System.nanoTime() + "@example.com");
        // The password is encoded twice with DeviceIdUtil, as the older version's register sends
        // it.
        params.putString("password", DeviceIdUtil.encodeString(DeviceIdUtil.encodeString("secret1")));
        params.putString("nickname", "小暖");
        ResultContent reply = JsonHelper.getInstance().fromJson(RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                Uri.parse("http://hi.service.example/dym/user/register"), params, false, "").getData(), ResultContent.class);
        YlyhApplication old = YlyhApplication.getInstance();
        old.settings.setAccessToken(reply.accesstoken);
        old.settings.setUid(reply.uid);
        old.user = new User();
        old.user.suid = reply.uid;
        // The token, uid and user object are set and saved, so the mall's client sees the user as
        // logged in.
        old.updateUser();
        return reply.uid;
    }

    private Activity detail(String goodsId, String uid) throws Exception {
        // The detail screen gets the goods id, a category of 6 and the user's uid as extras.
        return Host.settle(Host.launch(new Intent(app, GoodsDetailActivity.class).putExtra(GoodsDetailActivity.SERVER_ID,
                goodsId).putExtra(GoodsDetailActivity.CATE, 6).putExtra(GoodsDetailActivity.UID, uid)));
    }

    private static void assertOrderPage(Activity web) {
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix is checked, because the book key differs for each order.
        assertTrue(page, page.startsWith(StubServer.shared().baseUrl() + "/yz/order?book_key=BK"));
    }

    private GoodsBuyResult buyNow(String goodsId) throws Exception {
        // The buy request is posted directly with these fixed fields, without going through the
        // detail screen.
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goodsId);
        params.put("sku_id", "0");
        params.put("price", "89.0");
        params.put("num", "1");
        params.put("messages", "{}");
        Host.Result<GoodsBuyResult> bought = new Host.Result<GoodsBuyResult>();
        ApiClient.getInstance().fetchGoodsBuyResult(params, bought);
        return Host.await(bought);
    }

    /** An order of the goods, paid on the shop's page (the client reports it as the shop page does). */
    private String paidOrder(String goodsId) throws Exception {
        // The order is marked paid by posting the paid address the shop page would report, and its
        // book key is returned as the order id.
        String key = buyNow(goodsId).getBookKey();
        Host.Result<Object> paid = new Host.Result<Object>();
        ApiClient.getInstance().postOrder("/yz/paid?tid=E" + key, goodsId, key, paid);
        Host.await(paid);
        return key;
    }

    /** The first picture shown in a comment. */
    private static View picture(View view) {
        // The first child of a non-empty flow_imgs container is the first picture. Containers
        // without children are passed over.
        if (view.getId() == R.id.flow_imgs && ((ViewGroup) view).getChildCount() > 0) {
            return ((ViewGroup) view).getChildAt(0);
        }
        // The search is depth-first in child order, and returns null when no comment has a
        // picture.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = picture(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the app's last toast (its own layout). */
    private static String toast() {
        // The toast text sits in the custom view's showcontent field, not in a standard toast
        // message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.showcontent)).getText().toString();
    }

    /** Android's media store, holding the pictures a test puts on the device. */
    public static class MediaFiles extends ContentProvider {
        /**
         * Each test fills this list before the provider is registered, and every query returns its
         * contents.
         */
        static final List<File> files = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query ignores the URI, projection, selection and sort order. Each query
            // returns one row per file, giving its path and its time in seconds: lastModified
            // milliseconds divided by 1000.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            for (File file : files) {
                cursor.addRow(new Object[]{file.getPath(), file.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only answers queries. Type, insert, delete and update return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
