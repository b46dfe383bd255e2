package com.telvenor.ylyh.oldentry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.DailyLifeLoginActivity;
import com.telvenor.ylyh.base.activity.HealthTargetActivity;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.LoadingActivity;
import com.telvenor.ylyh.base.activity.LoginActivity;
import com.telvenor.ylyh.base.activity.LoginEntranceXpeanutActivity;
import com.telvenor.ylyh.base.activity.PrivacyPasswordActivity;
import com.telvenor.ylyh.base.activity.RegisterActivity;
import com.telvenor.ylyh.base.activity.SelectYMUserInfoActivity;
import com.telvenor.ylyh.base.activity.SetNickNameActivity;
import com.telvenor.ylyh.base.activity.TestGuideActivity;
import com.telvenor.ylyh.base.activity.TizhiHistotyActivity;
import com.telvenor.ylyh.base.activity.UpdateUserInfoActivity;
import com.telvenor.ylyh.base.activity.WelcomeActivity;
import com.telvenor.ylyh.base.activity.WishActivity;
import com.telvenor.ylyh.base.activity.YMFirstTestListActivity;
import com.telvenor.ylyh.base.activity.YMFirstResultActivity;
import com.telvenor.ylyh.base.activity.YMResultActivity;
import com.telvenor.ylyh.base.activity.YMTestListActivity;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DeviceIdUtil;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.datamodel.MyTestRecord;
import com.telvenor.ylyh.datamodel.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.Arrays;
import java.net.URL;
import java.util.Scanner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's way in, as a new user takes it from LoadingActivity: first test, register, login. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OldEntryTest {

    /** Answers (0..3 from "没有" to "总是") that make the cold type A: the three questions of dimension A always. */
    static final int[] COLD = {0, 3, 0, 0, 0, 3, 0, 3, 0, 0, 0, 0, 0, 0};

    static Activity start() throws Exception {
        return Host.settle(Host.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class)));
    }

    /** Clicks the texts in turn ("id:name" clicks that view), letting the app settle after each. */
    static Activity go(Activity activity, String clicks) throws Exception {
        for (String text : clicks.split(",")) {
            if (text.startsWith("id:")) {
                View view = activity.findViewById(activity.getResources().getIdentifier(text.substring(3), "id",
                        activity.getPackageName()));
                assertTrue(text, view.performClick());
            } else {
                assertTrue("no " + text + " in " + Host.texts(activity), Host.click(text, activity));
            }
            activity = Host.settle(activity);
        }
        return activity;
    }

    /** Answers the test list's questions in turn: the open question is the one shown with no answer checked. */
    static void answer(Activity activity, int... answers) {
        ListView list = (ListView) activity.findViewById(R.id.list_test);
        ReflectionHelpers.callInstanceMethod(list.getRootView().getParent(), "ensureTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        for (int value : answers) {
            boolean done = false;
            for (int position = 0; position < list.getCount() && !done; position += 2) {
                list.setSelection(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (int i = 0; i < list.getChildCount() && !done; i++) {
                    RadioGroup group = (RadioGroup) list.getChildAt(i).findViewById(R.id.radio_answer);
                    if (group != null && group.isShown() && group.getCheckedRadioButtonId() == -1) {
                        group.getChildAt(value).performClick();
                        done = true;
                    }
                }
            }
            assertTrue(done);
        }
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Sends a form to the server stand-in (as the account of that token, if any); returns the reply. */
    static String post(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("AUTHORIZATION", "OAuth2 " + token);
        }
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** An older-version account registered on the server (password secret1), its profile sent (yminfo form) if given. */
    static String account(String email, String nickname, String yminfo) throws Exception {
        String token = post("/dym/user/register", "email=" + email + "&nickname=" + nickname + "&password="
                + DeviceIdUtil.encode(DeviceIdUtil.encode("secret1")), null).replaceAll(".*\"accesstoken\":\"([^\"]*)\".*", "$1");
        if (yminfo != null) {
            post("/dym/record/yminfo", yminfo, token);
        }
        return token;
    }

    static final String CYCLE = "birthday=1990-05-06&yimaCycle=30&yimaDays=6&lastYimaDay=20261201&yimaType=Z";

    /** Lets the app's background work (its services) reach the server: the account's getinfo reply once it holds the text. */
    static void awaitServer(String token, String text) throws Exception {
        for (int i = 0; i < 100 && !post("/dym/record/getinfo", "", token).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(post("/dym/record/getinfo", "", token).contains(text));
    }

    /** The app as a registration leaves it: the account's token, uid and user (from its getinfo, as RegisterActivity loads it). */
    static YlyhApplication signedIn(String token) throws Exception {
        YlyhApplication app = YlyhApplication.getInstance();
        app.settings.setAccessToken(token);
        UserLoader.loadUser(post("/dym/record/getinfo", "", token), app, "", "", app, false);
        app.settings.setUid(app.user.suid);
        return app;
    }

    /**
     * A new user tries the app: the first test with her cycle data gives the type her answers score (all three cold
     * questions always: 偏寒), kept for the trial user; the recommended methods then get her a trial account.
     */
    @Test
    public void firstTestGivesTheTypeOfTheAnswers() throws Exception {
        Activity activity = go(start(), "先试试,开始测试");
        answer(activity, COLD);
        assertTrue(!activity.findViewById(R.id.btn_submit).isEnabled());
        activity = go(activity, "出生日期,确定,最近一次月经开始日期,确定,月经周期,确定,经期天数,确定,提交");
        assertEquals(YMFirstResultActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).containsAll(Arrays.asList("偏寒", "(阳气不足)")));
        User user = YlyhApplication.getInstance().user;
        assertEquals("t1001", user.suid);
        assertEquals("A", user.ymType);
        assertEquals(28, user.ymCycle);
        assertEquals(5, user.mensesDays);
        assertEquals(YlyhApplication.getInstance().dbHelper.getMyTestRecordDao().queryForAll().get(0).tizhiCode, "A");

        activity = go(activity, "查看推荐方法");
        assertEquals(HealthTargetActivity.class, activity.getClass());
        assertNotEquals("t1001", YlyhApplication.getInstance().settings.getUid());
        assertEquals(YlyhApplication.getInstance().settings.getUid(), YlyhApplication.getInstance().user.suid);
    }

    /** A trial user registers from home's "register" row: wrong fields are refused, a taken e-mail by the server. */
    @Test
    public void trialUserRegistersFromHome() throws Exception {
        account("taken@example.com", "别人", null);
        YlyhApplication app = YlyhApplication.getInstance();
        String trial = post("/dym/user/trial", "deviceid=" + DeviceIdUtil.encode(CommonUtils.getDeviceInfo(app)), null);
        app.settings.setAccessToken(trial.replaceAll(".*\"accesstoken\":\"([^\"]*)\".*", "$1"));
        app.settings.setUid(trial.replaceAll(".*\"uid\":\"([^\"]*)\".*", "$1"));
        app.user = new User();
        app.user.suid = app.settings.getUid();
        app.user.birthday = "1995-03-08";
        app.user.ymCycle = 28;
        app.user.mensesDays = 5;
        app.user.lastYMDateStr = "20261201";
        UserLoader.updateCurrentPeriod();

        Activity activity = go(start(), "点击立即注册");
        assertEquals(RegisterActivity.class, activity.getClass());
        Host.type(activity, R.id.regtext_email, "amy@example");
        activity = go(activity, "id:register_submit_button");
        assertEquals("邮箱格式不正确", Host.toast());
        Host.type(activity, R.id.regtext_email, "taken@example.com");
        activity = go(activity, "id:register_submit_button");
        assertEquals("请输入用户名", Host.toast());
        Host.type(activity, R.id.text_username, "小美");
        Host.type(activity, R.id.regtext_password, "secret1");
        Host.type(activity, R.id.text_password_confirm, "secret2");
        activity = go(activity, "id:register_submit_button");
        assertEquals("两次输入的密码不一致", Host.toast());
        Host.type(activity, R.id.text_password_confirm, "secret1");
        activity = go(activity, "id:register_submit_button");
        assertEquals("该E-mail已注册", Host.toast());

        Host.type(activity, R.id.regtext_email, "amy@example.com");
        activity = go(activity, "id:register_submit_button");
        assertEquals(HomeActivity.class, activity.getClass());
        assertEquals("小美", app.user.nickname);
        assertEquals(28, app.user.ymCycle);
        assertTrue(post("/dym/user/login", "email=amy@example.com&password=" + app.user.password, null).contains("\"1000\""));
    }

    /** Login from the entrance: an empty password and a wrong one are refused; the account's data come with it. */
    @Test
    public void loginFromTheEntrance() throws Exception {
        account("bea@example.com", "小贝", CYCLE);
        Activity activity = go(start(), "登录");
        assertEquals(LoginActivity.class, activity.getClass());
        Host.type(activity, R.id.text_email, "bea@example.com");
        activity = go(activity, "id:login_submit_button");
        assertEquals("请输入密码", Host.toast());
        Host.type(activity, R.id.text_password, "secret2");
        activity = go(activity, "id:login_submit_button");
        assertTrue(Host.texts(activity).contains("E-mail或密码错误"));
        activity = go(activity, "确定");
        assertEquals("", ((EditText) activity.findViewById(R.id.text_password)).getText().toString());

        Host.type(activity, R.id.text_password, "secret1");
        activity = go(activity, "id:login_submit_button");
        assertEquals(HomeActivity.class, activity.getClass());
        YlyhApplication app = YlyhApplication.getInstance();
        assertEquals("bea@example.com", app.settings.getLoginEmail());
        assertEquals("小贝", app.user.nickname);
        assertEquals(30, app.user.ymCycle);
        assertEquals("20261201", app.user.lastYMDateStr);
    }

    /** An account with no data yet logs in: it is asked for a nickname (an empty one refused), sent to the server, then the test. */
    @Test
    public void loginWithoutDataAsksTheNicknameFirst() throws Exception {
        String token = account("cat@example.com", "", null);
        Activity activity = go(start(), "登录");
        Host.type(activity, R.id.text_email, "cat@example.com");
        Host.type(activity, R.id.text_password, "secret1");
        activity = go(activity, "id:login_submit_button");
        assertEquals(SetNickNameActivity.class, activity.getClass());
        activity = go(activity, "id:ok");
        assertEquals("亲，设置一个昵称吧！", Host.toast());
        Host.type(activity, R.id.text_nickname, "小猫");
        activity = go(activity, "id:ok");
        assertEquals(TestGuideActivity.class, activity.getClass());
        Host.runServices();
        awaitServer(token, "\"nickname\":\"小猫\"");
    }

    /**
     * Forgot password: a malformed e-mail is refused here, an unknown one by the server; a known one gets a code, the
     * address sent over https.
     */
    @Test
    public void forgotPasswordSendsACode() throws Exception {
        account("dee@example.com", "小迪", null);
        Activity activity = go(start(), "登录,忘记密码");
        Host.type(activity, R.id.text_email, "dee@example");
        activity = go(activity, "id:forgotpass_submit_button");
        assertEquals("邮箱格式不正确", Host.toast());
        Host.type(activity, R.id.text_email, "nobody@example.com");
        activity = go(activity, "id:forgotpass_submit_button");
        assertEquals("该E-mail未注册", Host.toast());
        Host.type(activity, R.id.text_email, "dee@example.com");
        assertTrue(activity.findViewById(R.id.forgotpass_submit_button).performClick());
        Object loader = ((FragmentActivity) activity).getSupportLoaderManager().getLoader(1018);
        assertEquals("https", ((Uri) ReflectionHelpers.getField(loader, "action")).getScheme());
        activity = Host.settle(activity);
        assertEquals("重置密码的验证码已发送到你的E-mail", Host.toast());
        assertTrue(StubServer.shared().lastCode("dee@example.com").matches("\\d{6}"));
    }

    /**
     * The privacy lock opens with its own password (a wrong one refused), or, forgotten, with the account's password as
     * registration stored it; that removes the lock.
     */
    @Test
    public void privacyLockOpensWithItsPasswordOrTheAccountPassword() throws Exception {
        YlyhApplication app = signedIn(account("eve@example.com", "小伊", CYCLE));
        app.settings.setPrivacyPassword(DeviceIdUtil.encode(DeviceIdUtil.encode("1234")));
        Activity activity = start();
        assertEquals(PrivacyPasswordActivity.class, activity.getClass());
        Host.type(activity, R.id.passwordtext, "1111");
        activity = go(activity, "id:privacyok");
        assertEquals("密码错误，解锁失败", Host.toast());
        Host.type(activity, R.id.passwordtext, "1234");
        assertEquals(HomeActivity.class, go(activity, "id:privacyok").getClass());

        activity = go(start(), "id:privacyforget");
        ((EditText) Host.shownDialog().findViewById(R.id.text_password)).setText("secret2");
        activity = go(activity, "确定");
        assertEquals("密码错误，请重新输入", Host.toast());
        ((EditText) Host.shownDialog().findViewById(R.id.text_password)).setText("secret1");
        assertEquals(HomeActivity.class, go(activity, "确定").getClass());
        assertEquals("", app.settings.getPrivacyPassword());
    }

    /** From home's person center: the nickname (sent to the server) and the cycle data picked on the wheels. */
    @Test
    public void nicknameAndCycleDataFromThePersonCenter() throws Exception {
        String token = account("fay@example.com", "小菲", CYCLE);
        YlyhApplication app = signedIn(token);
        Activity activity = go(start(), "设置,修改昵称");
        assertEquals("小菲", ((EditText) activity.findViewById(R.id.text_nickname)).getText().toString());
        Host.type(activity, R.id.text_nickname, "菲菲");
        activity = go(activity, "id:ok,设置,基本信息,月经周期");
        assertEquals(UpdateUserInfoActivity.class, activity.getClass());
        ((WheelView) Host.shownDialog().findViewById(R.id.select_menses_day)).setCurrentItem(32 - 22);
        activity = go(activity, "确定,完成");
        assertEquals(HomeActivity.class, activity.getClass());
        assertEquals(Arrays.asList(32, 32), Arrays.asList(app.user.ymCycle, app.user.ymPeriod.periodDays));
        Host.runServices();
        awaitServer(token, "\"nickname\":\"菲菲\"");
    }

    /** An account whose cycle data are incomplete logs in and is asked for them; all four given, home opens. */
    @Test
    public void incompleteCycleDataAskedAfterLogin() throws Exception {
        account("gia@example.com", "小佳", "birthday=1992-07-08");
        Activity activity = go(start(), "登录");
        Host.type(activity, R.id.text_email, "gia@example.com");
        Host.type(activity, R.id.text_password, "secret1");
        activity = go(activity, "id:login_submit_button");
        assertEquals(SelectYMUserInfoActivity.class, activity.getClass());
        assertTrue(!activity.findViewById(R.id.btn_submit).isEnabled());
        activity = go(activity, "出生日期,确定,最近一次月经开始日期,确定,月经周期,确定");
        assertTrue(!activity.findViewById(R.id.btn_submit).isEnabled());
        activity = go(activity, "经期天数,确定,id:btn_submit");
        assertEquals(HomeActivity.class, activity.getClass());
        User user = YlyhApplication.getInstance().user;
        assertEquals(Arrays.asList(28, 5), Arrays.asList(user.ymCycle, user.mensesDays));
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), user.lastYMDateStr);
    }

    /**
     * The retake (as the test hubs start it, no extras): new answers (both heat questions always: 偏热) replace the type,
     * go to the server, and the result shows where her score stands among the server's tests.
     */
    @Test
    public void retakeGivesANewTypeAndItsPercentile() throws Exception {
        String token = account("han@example.com", "小涵", CYCLE);
        YlyhApplication app = signedIn(token);
        Activity activity = Host.settle(Host.launch(new Intent(app, YMTestListActivity.class)));
        answer(activity, 3, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0);
        activity = go(activity, "提交");
        assertEquals(YMResultActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).containsAll(Arrays.asList("偏热", "(热迫血行)")));
        assertEquals("B", app.user.ymType);
        assertTrue(post("/dym/record/getinfo", "", token).contains("\"ymType\":\"B\""));
        String percent = post("/dym/record/percent", "", token).replaceAll(".*\"percent\":\"(\\d+)\".*", "$1");
        assertEquals((100 - Integer.parseInt(percent)) + "%", ((TextView) activity.findViewById(R.id.percentNumber)).getText());
    }

    /** The type history (as the records menu starts it) shows the latest test's type, and more of it on the result page. */
    @Test
    public void historyShowsTheTypesTaken() throws Exception {
        YlyhApplication app = signedIn(account("ivy@example.com", "小艾", CYCLE));
        MyTestRecord record = new MyTestRecord();
        record.uid = app.user.suid;
        record.tizhiCode = "C";
        record.totalScore = "80.0";
        record.testTime = System.currentTimeMillis() / 1000;
        app.dbHelper.getMyTestRecordDao().create(record);
        Activity activity = Host.settle(Host.launch(new Intent(app, TizhiHistotyActivity.class)));
        assertTrue(Host.texts(activity).toString(), Host.texts(activity).contains("偏湿"));
        activity = go(activity, "更多");
        assertEquals(YMResultActivity.class, activity.getClass());
        assertTrue(Host.texts(activity).contains("偏湿"));
    }

    /** The pregnancy edition's entrance opens on its login page after a logout; both gender buttons lead to login. */
    @Test
    public void peanutEntranceOpensOnItsLoginPage() throws Exception {
        Activity activity = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(),
                LoginEntranceXpeanutActivity.class).putExtra(LoginEntranceXpeanutActivity.LOTOUTKEY, true)));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(LoginActivity.class, go(activity, "我是女生").getClass());
    }

    /** The first-use wish survey: nothing picked is refused; picking 备孕 opens the test's pregnancy edition. */
    @Test
    public void wishSurveyLeadsToTheTest() throws Exception {
        Activity activity = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), WishActivity.class)));
        activity = go(activity, "下一步");
        assertTrue(Host.texts(activity).contains("请至少选择一项你的期望"));
        activity = go(activity, "确定,id:wish_layout_list_button2,下一步");
        assertEquals(YMFirstTestListActivity.class, activity.getClass());
        assertEquals("经期测试-备孕版", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
    }

    /** The other-account login: a wrong password refused with the server's message; the right one signs in. */
    @Test
    public void otherAccountLogin() throws Exception {
        account("jo@example.com", "小乔", CYCLE);
        Activity activity = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), DailyLifeLoginActivity.class)));
        Host.type(activity, R.id.text_email, "jo@example.com");
        Host.type(activity, R.id.text_password, "secret2");
        activity = go(activity, "id:login_submit_button");
        assertEquals("E-mail或密码错误", Host.toast());
        Host.type(activity, R.id.text_password, "secret1");
        go(activity, "id:login_submit_button");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(YlyhApplication.getInstance().settings.getUid(), YlyhApplication.getInstance().user.suid);
    }

    /** The intro pager: its note first, then a tap turns to the next page; the button opens home. */
    @Test
    public void introPager() throws Exception {
        signedIn(account("kim@example.com", "小金", CYCLE));
        Activity activity = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)));
        assertTrue(Host.shownDialog().isShowing());
        activity = go(activity, "开始使用");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(HomeActivity.class, go(activity, "id:lookrefermethod").getClass());
    }
}
