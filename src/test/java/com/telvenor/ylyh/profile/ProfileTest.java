/*
 * Walks the profile screen, reached from the me tab, against the stub server. A new name and a
 * 32-day cycle show on the me and home tabs and come back in the server's copy. A picture from the
 * album or the camera goes through the crop screen, and the uploaded avatar is fetched and checked
 * for colour, while a file that is no picture closes the crop screen. Binding a phone that belongs
 * to another account signs into that account, and a WeChat bind is followed by logout to the
 * welcome screen. The meTab and go helpers start the app and click through texts; the other
 * profile tests use them too.
 */
package com.telvenor.ylyh.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TabHost;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.ProfileActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.activity.ZoomPhotoActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.entity.Code;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mvp.presenter.AddInfoPresenter;
import com.telvenor.ylyh.net.HttpResult;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.CacheHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, from the me tab: name and cycle, avatar, phone and WeChat binding, logout. */
@RunWith(AppRunner.class)
public class ProfileTest {

    /** Android's own MediaStore (Robolectric's hands back a blank picture): the album's picture is decoded. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    /** The app started by the launcher (consent given) for the signed-in user, on the me tab. */
    static Activity meTab() throws Exception {
        // Unlike PrivacyTest.meTab, this helper does not pause, stop or destroy the splash by
        // hand.
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Host.settle(Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        Host.click("同意", activity);
        activity = Host.settle(activity);
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Tab index 3 is the me tab.
        return Host.settle(activity);
    }

    /**
     * Clicks each text in turn and settles after each, so one call walks through several screens.
     * When a click finds nothing, the failure message lists the texts on screen.
     */
    static Activity go(Activity activity, String... texts) throws Exception {
        for (String text : texts) {
            assertTrue("no " + text + " in " + Host.texts(activity), Host.click(text, activity));
            activity = Host.settle(activity);
        }
        return activity;
    }

    @Test
    public void nameAndCycleShowOnMePageAndHome() throws Exception {
        Host.user("13900000801");
        Activity tabs = meTab();
        Activity profile = go(tabs, "个人资料", "昵称");
        Host.type(profile, R.id.edit_name, "小红");
        // After the name is confirmed, the cycle dialog opens. Its wheel starts at 22 days, so
        // item 32 - 22 = 10 is 32 days, and the change asks for confirmation before the prediction
        // is redone.
        profile = go(profile, "确定", "月经周期");
        ((WheelView) profile.findViewById(R.id.wheel_min)).setCurrentItem(32 - 22);
        profile = go(profile, "确定");
        assertTrue(Host.texts(profile).contains("修改平均月经周期为32天后，将重新预测你的经期，确定修改吗？"));
        profile = go(profile, "确定");
        assertTrue(Host.texts(profile).containsAll(java.util.Arrays.asList("小红", "32天")));

        // Back to the tabs, where the me tab shows the new name.
        profile.onBackPressed();
        assertEquals(tabs, Host.settle(profile));
        assertTrue(Host.texts(tabs).contains("小红"));
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // Tab 0 is home, which greets the user by the new name.
        List<String> home = Host.texts(Host.settle(tabs));
        assertTrue(home.contains("小红，你好"));
        // The expected date is 32 days after a day ten days back, that is 22 days from today. The
        // test takes this user's last period to have begun ten days ago.
        String next = DateUtils.formatDate(DateUtils.addDays(DateUtils.addDays(DateUtils.today(), -10), 32));
        assertTrue(home.toString(), home.toString().contains("预测下个行经期：" + next));

        // the background sync takes the server's copy, which now holds the new cycle too
        Host.Result<UserProfile> synced = new Host.Result<>();
        // await blocks until refresh has filled the result; afterwards the application's own
        // profile holds the new cycle as well.
        CacheHelper.getInstance().refresh(synced);
        assertEquals(32f, Host.await(synced).getCycleLength(), 0f);
        assertEquals("小红", synced.value.getName());
        assertEquals(32f, TelvenorApplication.getInstance().getUserProfile().getCycleLength(), 0f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RealMedia.class)
    public void avatarFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        Host.user("13900000802");
        Activity tabs = meTab();
        Activity profile = go(tabs, "个人资料");
        assertEquals(ProfileActivity.class, profile.getClass());
        // The avatar's click offers a choice of source, and settling lets that choice show.
        profile.findViewById(R.id.img_avatar).performClick();
        go(Host.settle(profile), "从相册选择");

        // A 400 x 300 solid red PNG is written to the cache dir; it is what the album hands back
        // below.
        File picture = new File(profile.getCacheDir(), "album.png");
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The pick request the profile started is answered directly, with RESULT_OK and the file's
        // uri, as the album would answer it.
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity crop = Host.settle(profile);
        assertEquals(ZoomPhotoActivity.class, crop.getClass());

        // Confirming the crop uploads the picture and returns to the profile; the avatar address
        // must point at the stub server.
        assertEquals(profile, go(crop, "确定"));
        String avatar = TelvenorApplication.getInstance().getUserProfile().getHeadImg();
        assertTrue(avatar, avatar.startsWith(StubServer.shared().baseUrl()));
        // The stored avatar is fetched over HTTP and decoded, and its centre pixel must still be
        // red after cropping.
        InputStream stored = new URL(avatar).openStream();
        Bitmap uploaded = BitmapFactory.decodeStream(stored);
        stored.close();
        assertRed(uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2));

        profile.onBackPressed();
        Host.settle(profile);
        // The me tab's avatar view is drawn into a bitmap of the view's own size. Native graphics
        // mode and the screen qualifiers give it real pixels to check.
        Bitmap shown = Bitmap.createBitmap(tabs.findViewById(R.id.img_avatar).getWidth(),
                tabs.findViewById(R.id.img_avatar).getHeight(), Bitmap.Config.ARGB_8888);
        tabs.findViewById(R.id.img_avatar).draw(new Canvas(shown));
        assertRed(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** A file from the album that is no picture: the crop screen closes on its own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RealMedia.class)
    public void anAlbumFileThatIsNoPictureClosesTheCropScreen() throws Exception {
        Host.user("13900000806");
        Activity profile = go(meTab(), "个人资料");
        profile.findViewById(R.id.img_avatar).performClick();
        go(Host.settle(profile), "从相册选择");
        // Plain text bytes under a .png name, so decoding finds no picture.
        File file = new File(profile.getCacheDir(), "album.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write("no picture".getBytes());
        out.close();
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // No crop screen stays open; the profile is in front again.
        assertEquals(profile, Host.settle(profile));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCamerasPictureIsSavedAndOpensTheCropScreen() throws Exception {
        Host.user("13900000805");
        Activity profile = go(meTab(), "个人资料");
        profile.findViewById(R.id.img_avatar).performClick();
        go(Host.settle(profile), "拍照");
        // The camera request is answered below with a 120 x 90 red bitmap in the data extra, the
        // thumbnail slot of ACTION_IMAGE_CAPTURE.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap red = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", red));
        Activity crop = Host.settle(profile);
        assertEquals(ZoomPhotoActivity.class, crop.getClass());
        // The crop screen is started with the file the picture was saved to, and its centre (60,
        // 45) must be red.
        Bitmap saved = BitmapFactory.decodeFile(crop.getIntent().getData().getPath());
        assertRed(saved.getPixel(60, 45));
    }

    /**
     * Loose bounds let scaling and compression shift the colour. Pure red, 0xFFFF0000, has red 255
     * and green and blue 0, so it passes; the hex form is the failure message.
     */
    private static void assertRed(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void bindingAPhoneOfAnotherAccountAsksThenSignsIntoIt() throws Exception {
        // The first account owns the phone number. Its uid is kept, and then it is logged out.
        Host.user("13900000803");
        String owner = TelvenorApplication.getInstance().getUserProfile().getUid() + "";
        TelvenorApplication.getInstance().logout();
        // A second account is registered by email, with the code the stub server recorded for that
        // address.
        Map<String, String> params = new HashMap<>();
        params.put("email", "j8bind@example.com");
        Host.Result<HttpResult<Code>> sent = new Host.Result<>();
        ApiClient.getInstance().sendCode(params, sent);
        Host.await(sent);
        params.put("code", StubServer.shared().lastCode("j8bind@example.com"));
        params.put("password", "secret1");
        Host.Result<HttpResult<UserProfile>> registered = new Host.Result<>();
        ApiClient.getInstance().register(params, registered);
        UserProfile mine = Host.await(registered).getData();
        TelvenorApplication app = TelvenorApplication.getInstance();
        // The session id becomes the access token and the new profile is stored, so later requests
        // and screens run as the second account; saveInfo then fills in birth date, cycle, period
        // length and last start.
        app.setAccessToken(app.getSessionId());
        app.updateUserProfile(mine);
        new AddInfoPresenter().saveInfo("1995年3月8日", "28天", "5天", DateUtils.formatDate(DateUtils.today()));

        Activity profile = go(meTab(), "个人资料", "手机号");
        Host.type(profile, R.id.edit_phone, "13900000803");
        // a second code for that phone within minutes: the server asks for the picture's code first
        profile = go(profile, "获取验证码");
        // Polls up to 50 times, 100 ms apart (about 5 s at most), for the picture code the server
        // recorded, which the next step types in.
        for (int i = 0; i < 50 && StubServer.shared().lastCaptcha("13900000803") == null; i++) {
            Thread.sleep(100);
        }
        Host.type(profile, R.id.edit_code, StubServer.shared().lastCaptcha("13900000803"));
        profile = go(profile, "确定");
        // After the picture code comes the text code sent to the phone.
        Host.type(profile, R.id.edit_code, StubServer.shared().lastCode("13900000803"));
        profile = go(profile, "确定");
        // The server reports the phone as already registered; confirming binds it and switches
        // accounts.
        assertTrue(Host.texts(profile).contains("该手机号已注册，是否绑定？"));

        profile = go(profile, "确定");
        assertEquals("绑定成功", Host.toast());
        // The application's uid is now the first account's.
        assertEquals(owner, app.getUid() + "");
        // The phone row is gone once the phone is bound.
        assertFalse(Host.texts(profile).contains("手机号"));
        // the app now speaks to the server as that account
        Host.Result<UserProfile> current = new Host.Result<>();
        // An update with no fields still returns the profile the server links to the current
        // token.
        ApiClient.getInstance().updateProfile(new HashMap<String, String>(), current);
        assertEquals(owner, Host.await(current).getUid() + "");
    }

    @Test
    public void wechatBindsThenLogoutLeadsToWelcome() throws Exception {
        Host.user("13900000804");
        // The canned WeChat login result; the finally clears it so other tests do not see it.
        Map<String, String> wechat = new HashMap<>();
        wechat.put("openid", "j8-openid");
        wechat.put("unionid", "j8-unionid");
        wechat.put("name", "微信昵称");
        wechat.put("iconurl", "http://img.example/j8.png");
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, wechat);
        try {
            Activity profile = go(meTab(), "个人资料", "微信");
            assertEquals("已成功绑定微信", Host.toast());
            assertTrue(TelvenorApplication.getInstance().getUserProfile().isWechatBind());
            // The WeChat row is gone once WeChat is bound.
            assertFalse(Host.texts(profile).contains("微信"));

            profile = go(profile, "退出登录");
            assertTrue(Host.texts(profile).contains("确定要退出当前账号吗？"));
            // Confirming logout leads to the welcome screen and clears the stored profile.
            assertEquals(WelcomeActivity.class, go(profile, "退出").getClass());
            assertNull(TelvenorApplication.getInstance().getUserProfile());
        } finally {
            UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, null);
        }
    }
}
