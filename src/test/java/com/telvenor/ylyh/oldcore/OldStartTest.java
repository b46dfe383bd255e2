/*
 * Drives the older start screen, LoadingActivity, under Robolectric and checks where it leads, the
 * data seeded into a fresh database, and the upload of unsynced custom tasks. routeOf puts a user
 * on YlyhApplication, then nextFromStart launches the start and polls the shadow application for
 * the next activity started. The route depends on the user's fields together with the uid and
 * privacy password held in app.settings. The upload test briefly points the ylyh.server system
 * property at a port nothing listens on, and restores it in a finally block.
 */
package com.telvenor.ylyh.oldcore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.LoadingActivity;
import com.telvenor.ylyh.base.activity.LoginEntranceActivity;
import com.telvenor.ylyh.base.activity.PrivacyPasswordActivity;
import com.telvenor.ylyh.base.activity.SelectYMUserInfoActivity;
import com.telvenor.ylyh.base.activity.SetNickNameActivity;
import com.telvenor.ylyh.base.activity.YMFirstTestListActivity;
import com.telvenor.ylyh.base.data.CustomTaskManager;
import com.telvenor.ylyh.base.database.DatabaseHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.base.util.YMResultUtil;
import com.telvenor.ylyh.datamodel.CustomTask;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.YMResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's start: LoadingActivity, started by Android with an explicit ACTION_MAIN intent. */
@RunWith(AppRunner.class)
public class OldStartTest {

    private static Intent loading() {
        return new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
    }

    @Test
    public void freshInstallOpensTheLoginEntrance() throws Exception {
        Activity activity = Host.settle(Host.launch(loading()));
        assertEquals(LoginEntranceActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).containsAll(Arrays.asList("先试试", "登录")));
        // The first appStart statistics row records how the start was triggered. A launch with an
        // ACTION_MAIN intent is logged as "ByUserManually".
        assertEquals("ByUserManually", YlyhApplication.getInstance().dbHelper.getAppStatisticsDao()
                .queryForEq("action", "appStart").get(0).actioninfo);
    }

    @Test
    public void freshDatabaseHoldsTheBundledData() throws Exception {
        YlyhApplication app = YlyhApplication.getInstance();
        DatabaseHelper db = app.dbHelper;
        assertEquals(20, db.getYMQuestionDao().queryForEq("testType", 1).size());
        assertEquals(14, db.getYMQuestionDao().queryForEq("testType", 0).size());
        assertEquals("流产", app.ymTagMap.get(197));
        // The four counts are, in order: news, matter master, symptom feedback and romantic
        // content rows.
        assertEquals(Arrays.asList(13L, 9L, 7L, 4L), Arrays.asList(db.getMcNewsDao().countOf(),
                db.getYbMatterMasterDao().countOf(), db.getSymptomFeedBackDao().countOf(), db.getRomanticContentDao().countOf()));
        // the results are kept encrypted, with the asset's markers turned into markup
        YMResult result = YMResultUtil.getResult(app, "A");
        assertEquals("偏寒", result.yimaName);
        assertEquals("体内<font color=\"#E57890\">阳气不足</font>，寒气停留，容易怕冷、痛经。", result.yimaDesciption);
        // yimaCause is an array, so it is turned into a list for comparison.
        assertEquals(Arrays.asList("常吃生冷食物", "经期受凉"), Arrays.asList(result.yimaCause));
    }

    /** Where the start leads for each state of the stored user. */
    @Test
    public void routesByTheStoredUser() throws Exception {
        YlyhApplication app = YlyhApplication.getInstance();
        User user = new User();
        user.suid = "41";
        // The steps below add fields to the same user one at a time, so their order matters. No
        // nickname leads to SetNickName, no birthday to the first test, missing cycle data to
        // SelectYMUserInfo, and a complete user to Home. A set privacy password takes precedence
        // over Home.
        app.settings.setUid(user.suid);
        assertEquals(SetNickNameActivity.class, routeOf(user));
        user.nickname = "小红";
        assertEquals(YMFirstTestListActivity.class, routeOf(user));
        user.birthday = "1995-03-08";
        assertEquals(SelectYMUserInfoActivity.class, routeOf(user));
        user.ymCycle = 28;
        user.mensesDays = 5;
        user.lastYMDateStr = "20240501";
        assertEquals(HomeActivity.class, routeOf(user));
        app.settings.setPrivacyPassword("1234");
        assertEquals(PrivacyPasswordActivity.class, routeOf(user));
        app.settings.setPrivacyPassword("");
        // With the stored uid cleared, the start goes to the login entrance even though the user
        // object is complete.
        app.settings.setUid("");
        assertEquals(LoginEntranceActivity.class, routeOf(user));
    }

    private static Class<?> routeOf(User user) throws Exception {
        // The user is replaced on the application before each launch, so every start routes by the
        // state given here.
        YlyhApplication.getInstance().user = user;
        return nextFromStart();
    }

    /** Starts LoadingActivity and runs the looper until it starts the next screen; returns that screen's class. */
    private static Class<?> nextFromStart() throws Exception {
        Host.launch(loading());
        Intent next = null;
        // Each of at most 100 rounds advances the main looper by 100 ms of simulated time and
        // sleeps 20 ms of real time, so background work can post back. If no activity is started,
        // next stays null and the line after the loop throws a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Class.forName(next.getComponent().getClassName());
    }

    /**
     * A signed-in user's new custom task is uploaded on the start and gets the server's id, then home opens; with the
     * server out of reach home opens all the same and the task waits for the next start.
     */
    @Test
    public void startUploadsUnsyncedTasks() throws Exception {
        YlyhApplication app = YlyhApplication.getInstance();
        Bundle params = new Bundle();
        params.putString("deviceid", "j11device");
        ResultContent trial = JsonHelper.getInstance().fromJson(RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                Uri.parse("http://hi.example/dym/user/trial"), params, false, "test").getData(), ResultContent.class);
        // The trial's access token and uid sign the app in as that server account, so the task
        // upload below is made as this user.
        app.settings.setAccessToken(trial.accesstoken);
        app.settings.setUid(trial.uid);
        app.user = new User();
        app.user.suid = trial.uid;
        app.user.nickname = "小红";
        app.user.birthday = "1995-03-08";
        app.user.ymCycle = 28;
        app.user.mensesDays = 5;
        app.user.lastYMDateStr = "20240501";
        UserLoader.updateCurrentPeriod();
        // This is the only custom task, which is why later checks read row 0.
        CustomTaskManager.getInstance().addCustomTask("散步", "饭后散步半小时", false, "2024年5月1日", "19", "30", "每天");

        String server = System.getProperty("ylyh.server");
        // Port 0 gets a free port from the system. Closing the socket at once leaves nothing
        // listening there, so the app's connections are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("ylyh.server", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            assertEquals(HomeActivity.class, nextFromStart());
        } finally {
            // The finally block puts the server back even when the assertion fails, so the second
            // start can reach it.
            System.setProperty("ylyh.server", server);
        }
        // After the failed upload the task still carries its local-change flag of 1.
        assertEquals(1, app.dbHelper.getCustomTaskDao().queryForAll().get(0).has_local_change);

        assertEquals(HomeActivity.class, nextFromStart());
        CustomTask task = app.dbHelper.getCustomTaskDao().queryForAll().get(0);
        // The test takes an id above 10000 as the one the server assigned.
        assertTrue(task.id > 10000);
        assertEquals(0, task.has_local_change);
        Things things = app.dbHelper.getThingsDao().queryForAll().get(0);
        // The Things row id is built as uid + "customtask" + task id, so it follows the new id.
        // For uid "7" and id 10001 it is "7customtask10001".
        assertEquals(trial.uid + "customtask" + task.id, things.id);
        assertEquals(0, things.has_local_change);
    }
}
