/*
 * Sets a privacy password from the me tab, which costs 50 credits, and checks the lock it puts on
 * the app. Leaving and returning brings up the password screen; a wrong code keeps it there, and
 * the right one returns to the tabs. Clearing the password ends the lock. A second test spends
 * credits first, so the server refuses and nothing is set. Helpers start the app, drive the
 * lifecycle by hand through the instrumentation, and type digits on the keypad.
 */
package com.telvenor.ylyh.profile;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.PasswordActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.entity.credits.NewCredits;
import com.telvenor.ylyh.net.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy password, set on the me tab (bought with credits), and the lock it puts on the app. */
@RunWith(AppRunner.class)
public class PrivacyTest {

    /** The me tab of the started app; Android stops and destroys the splash once it has finished. */
    static Activity meTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Host.settle(Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // The consent dialog must be accepted before the splash moves on to the tabs.
        Host.click("同意", splash);
        Activity tabs = Host.settle(splash);
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        // The splash is paused, stopped and destroyed in the lifecycle's own order.
        host.callActivityOnPause(splash);
        host.callActivityOnStop(splash);
        host.callActivityOnDestroy(splash);
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Tab index 3 is the me tab; settling lets it build.
        return Host.settle(tabs);
    }

    /** The user leaves the app (home key) and comes back to it: its screen stops, then starts again. */
    static Activity leaveAndComeBack(Activity activity) throws Exception {
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        // Pause, stop, restart, start and resume follow the order of a trip to the background and
        // back. settle then returns whatever is in front, which is the lock screen when a password
        // is set.
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
        return Host.settle(activity);
    }

    static Activity keys(Activity activity, String digits) throws Exception {
        // Each digit is clicked by its text, and the main looper is idled after it so the keypad
        // handles one press before the next.
        for (char digit : digits.toCharArray()) {
            assertTrue(Host.click(digit + "", activity));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Host.settle(activity);
    }

    @Test
    public void aPasswordSetInTheAppLocksItWhenItComesBackAndOnlyItOpens() throws Exception {
        Host.user("13900000811");
        Activity tabs = meTab();
        assertTrue(Host.click("隐私密码", tabs));
        // Eight digits: the four-digit password typed twice, as the unlock with 1234 below bears
        // out.
        keys(Host.settle(tabs), "12341234");
        assertTrue(Host.click("使用50月亮币兑换", tabs));
        Host.settle(tabs);
        assertEquals("设置成功", Host.toast());
        assertTrue(((CheckBox) tabs.findViewById(R.id.check_password)).isChecked());
        assertTrue(Host.texts(tabs).contains("50"));

        // Coming back with a password set puts the lock screen in front.
        Activity lock = leaveAndComeBack(tabs);
        assertEquals(PasswordActivity.class, lock.getClass());
        // A wrong code leaves the lock in front and shows an error toast.
        assertEquals(lock, keys(lock, "1111"));
        assertEquals("隐私密码错误", Host.toast());
        assertEquals(tabs, keys(lock, "1234"));

        // cleared on the me tab: the app no longer locks
        assertTrue(Host.click("隐私密码", tabs));
        // Clearing the password asks for confirmation first.
        assertTrue(Host.texts(Host.settle(tabs)).contains("确定要取消隐私密码吗？"));
        assertTrue(Host.click("确定", tabs));
        Host.settle(tabs);
        assertFalse(((CheckBox) tabs.findViewById(R.id.check_password)).isChecked());
        // With no password, returning from the background leaves the tabs in front.
        assertEquals(TabHostActivity.class, leaveAndComeBack(tabs).getClass());
    }

    @Test
    public void withTooFewCreditsTheServerRefusesAndNoPasswordIsSet() throws Exception {
        Host.user("13900000812");
        // Two reward exchanges spend credits first, leaving fewer than the 50 the password costs.
        for (int i = 0; i < 2; i++) {
            Host.Result<NewCredits> exchanged = new Host.Result<>();
            ApiClient.getInstance().exchangeReward("r01", exchanged);
            Host.await(exchanged);
        }
        Activity tabs = meTab();
        assertTrue(Host.click("隐私密码", tabs));
        keys(Host.settle(tabs), "12341234");
        assertTrue(Host.click("使用50月亮币兑换", tabs));
        Host.settle(tabs);
        assertEquals("月亮币不足，需要50月亮币", Host.toast());

        // Cancelling the keypad dialog leaves the checkbox unchecked and the app unlocked.
        assertTrue(Host.click("取消", tabs));
        Host.settle(tabs);
        assertFalse(((CheckBox) tabs.findViewById(R.id.check_password)).isChecked());
        assertEquals(TabHostActivity.class, leaveAndComeBack(tabs).getClass());
    }
}
