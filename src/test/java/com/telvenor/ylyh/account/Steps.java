package com.telvenor.ylyh.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.util.DateUtils;

import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Scanner;

import server.StubServer;

import static org.junit.Assert.assertTrue;

/** What the account tests share: the user's clicks from Welcome, and accounts another device made on the server. */
class Steps {
    static final String PROFILE = "出生日期,确定,平均月经周期,确定,平均经期天数,确定,最近一次月经,确定,进入";
    /** The Authorization header of the last reply of post. */
    static String token;

    /** Welcome, where a new user lands after the splash's consent. */
    static Activity welcome() throws Exception {
        return Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)));
    }

    /** Clicks the texts in turn ("back" presses back, "tabN" the main screen's tab N), letting the app settle. */
    static Activity go(Activity activity, String clicks) throws Exception {
        for (String text : clicks.split(",")) {
            if ("back".equals(text)) {
                activity.onBackPressed();
            } else if (text.startsWith("tab")) {
                TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
                tabs.getTabWidget().getChildAt(text.charAt(3) - '0').performClick();
            } else {
                assertTrue("no " + text + " in " + Host.texts(activity), Host.click(text, activity));
            }
            activity = Host.settle(activity);
        }
        return activity;
    }

    /** An account (field "tel" or "email") registered with its code, its profile complete; returns its token. */
    static String account(String field, String account, String password) throws Exception {
        post("user/code/", field + "=" + account, null);
        post("user/register/", field + "=" + account + "&password=" + password + "&code="
                + StubServer.shared().lastCode(account), null);
        String session = token;
        post("user/profile/", "birthday=1990-01-01&cycle_length=28&menstruation_length=5&lastymday="
                + DateUtils.addDays(DateUtils.today(), -3), session);
        return session;
    }

    /** An account of the older version (e-mail and password, no code); returns its token. */
    static String oldAccount(String email, String password) throws Exception {
        String hash = md5(md5(password));
        return post("/dym/user/register", "email=" + email + "&nickname=old&password=" + hash, null)
                .replaceAll(".*\"accesstoken\":\"([^\"]*)\".*", "$1");
    }

    static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    /** Sends a form (GET when null) to the live API (or to an absolute path) as the account of that token; returns the reply. */
    static String post(String path, String form, String auth) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + (path.startsWith("/") ? "" : "/v61/7.0.0/") + path)
                .openConnection();
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        token = c.getHeaderField("Authorization");
        return reply;
    }
}
