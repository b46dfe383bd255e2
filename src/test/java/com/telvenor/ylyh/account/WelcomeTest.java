/*
 * Checks the ways out of Welcome other than password login: entering as a visitor, WeChat sign-in
 * and the explain page. WeChat is answered through UMShareAPI.setTestResult, which the wechat
 * helper sets for a single 微信登录 click and then clears; a click without it takes the cancelled
 * path. Codes and picture answers come from StubServer.shared(). Results are checked on the
 * activity, the toast, TelvenorApplication's profiles, the local record store and the server.
 */
package com.telvenor.ylyh.account;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.AddInfoActivity;
import com.telvenor.ylyh.activity.RegisterActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.activity.WebViewActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.util.DateUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way in from Welcome: look around as a visitor, WeChat sign-in, the explain page. */
@RunWith(AppRunner.class)
public class WelcomeTest {

    /** 先看看: the server makes this device a visitor account; its profile, refused until complete, is kept. */
    @Test
    public void visitorEntersAndCompletesProfile() throws Exception {
        Activity activity = Steps.go(Steps.welcome(), "先看看");
        assertEquals(AddInfoActivity.class, activity.getClass());
        assertFalse(TelvenorApplication.getInstance().getUserProfile().isRegister());
        // Only the birth date is set, so 进入 is refused with the incomplete-information toast.
        activity = Steps.go(activity, "出生日期,确定,进入");
        assertEquals("请填写完整的信息", Host.toast());

        activity = Steps.go(activity, Steps.PROFILE);
        assertEquals(TabHostActivity.class, activity.getClass());
        UserProfile stored = TelvenorApplication.getInstance().getLocalUserProfile();
        assertTrue(stored.isProfilePerfect());
        // 28 is the cycle length PROFILE's confirm leaves, and the latest period record is dated
        // today.
        assertEquals(28, (int) stored.getCycleLength());
        assertEquals(DateUtils.today(), MensesRecordManager.getInstance().getLatestRecord().getDate());
        // The same values must reach the server's visitor record for this device, which is fetched
        // by the device id.
        String server = Steps.post("user/visitor/", "imei=" + DeviceUtils.getDeviceId2(activity), null);
        assertTrue(server, server.contains("\"cycle_length\":28") && server.contains("\"lastymday\":" + DateUtils.today()));
    }

    /** WeChat: cancelled, the app says so; with an account, its new user binds a phone with the code sent to it. */
    @Test
    public void wechatUserBindsPhone() throws Exception {
        // No test result is set, so the sign-in counts as cancelled and Welcome stays.
        Activity activity = Steps.go(Steps.welcome(), "微信登录");
        assertEquals(WelcomeActivity.class, activity.getClass());
        assertEquals("已取消微信授权", Host.toast());

        activity = wechat(activity, "wx-j4");
        assertEquals(RegisterActivity.class, activity.getClass());
        // The registration screen greets the user by the WeChat name the helper handed in.
        assertTrue(Host.texts(activity).contains("Hi,小红"));
        Host.type(activity, R.id.edit_phone, "13900040001");
        activity = Steps.go(activity, "获取验证码");
        Host.type(activity, R.id.edit_code, StubServer.shared().lastCode("13900040001"));
        activity = Steps.go(activity, "确定");
        assertEquals(AddInfoActivity.class, activity.getClass());
        UserProfile user = TelvenorApplication.getInstance().getUserProfile();
        assertEquals("13900040001", user.getTel());
        // The new account keeps the WeChat openid and name alongside the phone.
        assertEquals("wx-j4", user.getOpenId());
        assertEquals("小红", user.getName());
    }

    /** The phone is another account's: a second code soon needs the picture's code; WeChat then moves there. */
    @Test
    public void wechatMovesToPhoneAccount() throws Exception {
        // Steps.account has already sent this phone one code. The request below is therefore the
        // second, and the app shows a dialog that asks for the picture's code.
        Steps.account("tel", "13900040002", "secret1");
        Activity activity = wechat(Steps.welcome(), "wx-j4-2");
        Host.type(activity, R.id.edit_phone, "13900040002");
        activity = Steps.go(activity, "获取验证码");
        Dialog picture = Host.shownDialog();
        // The picture is requested directly before lastCaptcha is read, so the stub server has a
        // captcha for this phone to return.
        Steps.post("/v1/user/captcha.png?tel=13900040002", null, null);
        ((EditText) picture.findViewById(R.id.edit_code)).setText(StubServer.shared().lastCaptcha("13900040002"));
        activity = Steps.go(activity, "确定");
        // The right picture code closes the dialog and lets the text-message code be sent.
        assertNull(Host.shownDialog());
        Host.type(activity, R.id.edit_code, StubServer.shared().lastCode("13900040002"));
        activity = Steps.go(activity, "确定");
        // The phone belongs to the account made above, so the app asks whether to bind WeChat to
        // it instead of creating a new account.
        assertTrue(Host.texts(activity).contains("该手机号已注册，是否将微信绑定到该账号？"));
        activity = Steps.go(activity, "绑定");
        assertEquals(TabHostActivity.class, activity.getClass());
        UserProfile user = TelvenorApplication.getInstance().getUserProfile();
        assertEquals("13900040002", user.getTel());
        assertEquals("wx-j4-2", user.getOpenId());
    }

    /** WeChat answers with an account of that openid (the sign-in stand-in, as a test hands it one). */
    private static Activity wechat(Activity activity, String openId) throws Exception {
        // The map carries the fields of a WeChat answer. The openid is the one later checked on
        // the signed-in profile.
        Map<String, String> wechat = new HashMap<>();
        wechat.put("openid", openId);
        wechat.put("unionid", "union-" + openId);
        wechat.put("name", "小红");
        wechat.put("iconurl", "http://img.example/a.png");
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, wechat);
        try {
            return Steps.go(activity, "微信登录");
        } finally {
            UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, null);
        }
    }

    /** 其他方式 opens the explain page, served by the app's server. */
    @Test
    public void explainPage() throws Exception {
        Activity activity = Steps.go(Steps.welcome(), "其他方式");
        assertEquals(WebViewActivity.class, activity.getClass());
        WebView page = (WebView) activity.findViewById(R.id.webview);
        // The page is checked by the URL the WebView was last asked to load, which is built on the
        // stub server's base URL.
        assertEquals(StubServer.shared().baseUrl() + "/ylyh/v1/explain/", shadowOf(page).getLastLoadedUrl());
    }
}
