/*
 * Covers phone registration with a verification code, the form's refusals, and the e-mail password
 * reset of an older-version account. Codes are read back from StubServer.shared(), which keeps the
 * last code it sent to each phone or e-mail, so the tests type exactly what the server expects.
 * Each result is checked through the toast, the current activity, TelvenorApplication's profile
 * and a direct login request to the server.
 */
package com.telvenor.ylyh.account;

import android.app.Activity;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.AddInfoActivity;
import com.telvenor.ylyh.activity.RegisterActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.user.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register with a verification code, reset the password. */
@RunWith(AppRunner.class)
public class RegisterTest {

    /** A new phone account: the code the server sent, a password twice; then the profile; then the tabs. */
    @Test
    public void phoneAccountRegistersAndCompletesProfile() throws Exception {
        Activity activity = Steps.go(Steps.welcome(), "注册");
        Host.type(activity, R.id.edit_phone, "13900040011");
        activity = Steps.go(activity, "获取验证码");
        // lastCode is keyed by the address the code went to, so it can only be read after the
        // 获取验证码 click has reached the server.
        Host.type(activity, R.id.edit_code, StubServer.shared().lastCode("13900040011"));
        Host.type(activity, R.id.edit_password1, "secret1");
        Host.type(activity, R.id.edit_password2, "secret1");
        activity = Steps.go(activity, "确定");
        assertEquals(AddInfoActivity.class, activity.getClass());
        UserProfile user = TelvenorApplication.getInstance().getUserProfile();
        assertTrue(user.isRegister());
        assertEquals("13900040011", user.getTel());

        // PROFILE picks and confirms each profile field before clicking 进入, which leads on to the
        // tabs.
        activity = Steps.go(activity, Steps.PROFILE);
        assertEquals(TabHostActivity.class, activity.getClass());
        assertTrue(TelvenorApplication.getInstance().getLocalUserProfile().isProfilePerfect());
        // A server-side login with the new password answering code 200000 shows the account exists
        // on the server, not only in the app.
        assertTrue(Steps.post("user/login/", "tel=13900040011&password=secret1", null).contains("\"code\":200000"));
    }

    /** The form's checks (before any call) and the server's refusals, each told to the user. */
    @Test
    public void wrongFormsAreRefused() throws Exception {
        // This phone is registered beforehand so that the last step meets the already-registered
        // refusal.
        Steps.account("tel", "13900040012", "secret1");
        Activity activity = Steps.go(Steps.welcome(), "注册");
        // A seven-digit number fails the app's own check, so no code is requested and lastCode
        // stays null for it.
        Host.type(activity, R.id.edit_phone, "1390004");
        activity = Steps.go(activity, "获取验证码");
        assertEquals("请输入正确的手机号", Host.toast());
        assertNull(StubServer.shared().lastCode("1390004"));

        Host.type(activity, R.id.edit_phone, "13900040013");
        activity = Steps.go(activity, "获取验证码");
        String code = StubServer.shared().lastCode("13900040013");
        // Dropping the code's first character gives a shorter code, which the form refuses before
        // any call.
        Host.type(activity, R.id.edit_code, code.substring(1));
        activity = Steps.go(activity, "确定");
        assertEquals("请输入正确的验证码", Host.toast());
        Host.type(activity, R.id.edit_code, code);
        activity = Steps.go(activity, "确定");
        // The order of the toasts follows the form's checks: the code's form first, then an empty
        // password, then a mismatch between the two passwords.
        assertEquals("请输入密码", Host.toast());
        Host.type(activity, R.id.edit_password1, "secret1");
        Host.type(activity, R.id.edit_password2, "secret2");
        activity = Steps.go(activity, "确定");
        assertEquals("两次输入的密码不一致", Host.toast());
        Host.type(activity, R.id.edit_password2, "secret1");
        // A code of the right form that cannot be the one sent: if the sent code happens to be
        // 000000, 111111 is used instead, so the server's refusal is certain.
        Host.type(activity, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        activity = Steps.go(activity, "确定");
        assertEquals("验证码错误或已过期", Host.toast());

        // The phone switches to the registered one while keeping the code sent to 13900040013. The
        // refusal shown is the already-registered one, and the screen stays on RegisterActivity.
        Host.type(activity, R.id.edit_phone, "13900040012");
        Host.type(activity, R.id.edit_code, code);
        activity = Steps.go(activity, "确定");
        assertEquals("该账号已注册，请直接登录", Host.toast());
        assertEquals(RegisterActivity.class, activity.getClass());
    }

    /** Forgot password, e-mail mode (an older version's account): the code sent to the e-mail, a new password; in. */
    @Test
    public void emailPasswordIsReset() throws Exception {
        Steps.oldAccount("j4-reset@mail.example", "old-pw");
        Activity activity = Steps.go(Steps.welcome(), "登录,邮箱登录,忘记密码");
        Host.type(activity, R.id.edit_phone, "j4-reset@mail.example");
        activity = Steps.go(activity, "获取邮箱验证码");
        Host.type(activity, R.id.edit_code, StubServer.shared().lastCode("j4-reset@mail.example"));
        Host.type(activity, R.id.edit_password1, "new-pw");
        Host.type(activity, R.id.edit_password2, "new-pw");
        activity = Steps.go(activity, "确定");
        assertEquals(AddInfoActivity.class, activity.getClass());
        // An e-mail account shows its address as uname after the reset signs it in.
        assertEquals("j4-reset@mail.example", TelvenorApplication.getInstance().getUserProfile().getUname());
        assertTrue(Steps.post("user/login/", "email=j4-reset@mail.example&password=new-pw", null).contains("200000"));
        // The old password now answers 400101 while the new one answers 200000, so the reset
        // reached the server.
        assertTrue(Steps.post("user/login/", "email=j4-reset@mail.example&password=old-pw", null).contains("400101"));
    }
}
