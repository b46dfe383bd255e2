/*
 * Launches the app through the package manager's launcher intent, as Android does, and checks the
 * splash's consent dialog both ways. Each test builds its own launch, settles it with Host, then
 * clicks a dialog button by its text. Accepting, with no user signed in, must land on
 * WelcomeActivity with its three entry buttons. Refusing must leave the splash finishing.
 */
package com.telvenor.ylyh;

import android.app.Activity;
import android.app.Application;

import com.telvenor.ylyh.activity.SplashActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the launcher opens the splash with its consent dialog; accepting leads (no user) to Welcome. */
@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void consentThenWelcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, so this assertion follows whatever activity the
        // manifest marks as launcher.
        Activity activity = Host.settle(Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        assertEquals(SplashActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).contains("同意"));

        assertTrue(Host.click("同意", activity));
        activity = Host.settle(activity);
        assertEquals(WelcomeActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).containsAll(java.util.Arrays.asList("注册", "登录", "先看看")));
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Host.settle(Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        assertTrue(Host.click("不同意", activity));
        assertTrue(Host.settle(activity).isFinishing());
    }
}
