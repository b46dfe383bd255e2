/*
 * Checks password sign-in and logout, and the sync question shown when a visitor's records exist
 * on the device. Accounts are made directly on the stub server with Steps.account, so each already
 * has a complete profile. The app is then driven from Welcome by clicks. After each step the test
 * checks the toast, the current activity and TelvenorApplication's user profiles.
 */
package com.telvenor.ylyh.account;

import android.app.Activity;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.LoginActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.application.TelvenorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in with a password, log out from the profile screen. */
@RunWith(AppRunner.class)
public class LoginTest {

    /** An empty field and a wrong password are refused with their messages; the right one enters; logout leaves. */
    @Test
    public void phoneLoginThenLogout() throws Exception {
        Steps.account("tel", "13900040021", "secret1");
        Activity activity = Steps.go(Steps.welcome(), "登录");
        Host.type(activity, R.id.select_account, "13900040021");
        // Only the account is typed at first, so the empty password gives the first refusal;
        // secret2 then gives the wrong-password refusal.
        activity = Steps.go(activity, "登录");
        assertEquals("请输入账号和密码", Host.toast());
        Host.type(activity, R.id.select_password, "secret2");
        activity = Steps.go(activity, "登录");
        assertEquals("账号或密码错误", Host.toast());
        assertEquals(LoginActivity.class, activity.getClass());

        Host.type(activity, R.id.select_password, "secret1");
        activity = Steps.go(activity, "登录");
        assertEquals(TabHostActivity.class, activity.getClass());
        assertEquals("13900040021", TelvenorApplication.getInstance().getUserProfile().getTel());

        // Logging out must clear both the user profile and the locally stored profile.
        activity = Steps.go(activity, "tab3,个人资料,退出登录,退出");
        assertEquals(WelcomeActivity.class, activity.getClass());
        assertNull(TelvenorApplication.getInstance().getUserProfile());
        assertNull(TelvenorApplication.getInstance().getLocalUserProfile());
    }

    /** A visitor's records on this device: logging in to an account asks whether they go with it. */
    @Test
    public void visitorRecordsAreSyncedIntoAccount() throws Exception {
        Steps.account("tel", "13900040022", "secret1");
        // Completing the visitor's profile with PROFILE saves a period record on this device. That
        // record is what makes the app ask about syncing once the account login succeeds.
        Activity activity = Steps.go(Steps.welcome(), "先看看," + Steps.PROFILE + ",tab3,个人资料,登录,登录");
        Host.type(activity, R.id.select_account, "13900040022");
        Host.type(activity, R.id.select_password, "secret1");
        activity = Steps.go(activity, "登录");
        // The question is read from the screen's texts, so it must be shown before 同步 is clicked.
        assertTrue(Host.texts(activity).contains("是否将本机记录的数据同步到当前账号？"));
        activity = Steps.go(activity, "同步");
        assertEquals(TabHostActivity.class, activity.getClass());
        assertEquals("13900040022", TelvenorApplication.getInstance().getUserProfile().getTel());
    }
}
