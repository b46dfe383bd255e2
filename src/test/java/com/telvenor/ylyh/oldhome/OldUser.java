package com.telvenor.ylyh.oldhome;

import android.net.Uri;
import android.os.Bundle;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.ResultContent;
import com.telvenor.ylyh.model.ThingsExtend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Users of the older version for the tests: e-mail accounts on the server stand-in, and the one signed in here. */
final class OldUser {

    /** A new e-mail account (as its register page makes it; the address made unique); returns its token and uid. */
    static ResultContent account(String name, String nickname) throws Exception {
        String email = name + System.nanoTime() + "@example.com";
        Bundle params = new Bundle();
        params.putString("deviceid", "dev-" + email);
        params.putString("email", email);
        params.putString("password", "pw");
        params.putString("nickname", nickname);
        return JsonHelper.getInstance().fromJson(RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                Uri.parse("http://hi.example/dym/user/register"), params, false, "test").getData(), ResultContent.class);
    }

    /**
     * Signs a new account in on this device as the entry leaves her: uid and token kept, her cycle (28 days, 5 days,
     * last period begun 10 days ago) entered and the period marked on the calendar.
     */
    static ResultContent signIn(String name) throws Exception {
        YlyhApplication app = YlyhApplication.getInstance();
        ResultContent account = account(name, "小红");
        app.settings.setAccessToken(account.accesstoken);
        app.settings.setUid(account.uid);
        app.user = new User();
        app.user.suid = account.uid;
        app.user.email = name + "@example.com";
        app.user.nickname = "小红";
        app.user.birthday = "1995-03-08";
        app.user.ymCycle = 28;
        app.user.mensesDays = 5;
        app.user.lastYMDateStr = day(-10);
        UserLoader.updateCurrentPeriod();
        YMStateUtil.markStartDate(app.user.lastYMDateStr, app);
        YMStateUtil.markEndDate(day(-6), app);
        return account;
    }

    /** A method of the store (a daily walk, all phases) taken with its reminder on at 7:15, saved and armed as the store does. */
    static void takeWalk() {
        YlyhApplication app = YlyhApplication.getInstance();
        ThingsExtend walk = new ThingsExtend();
        walk.type = "jiankangrenwu";
        walk.type_id = "301";
        walk.title = "每天散步30分钟";
        walk.availablePeriods = new String[]{"0", "1", "2", "3"};
        walk.is_remind = true;
        walk.hour = "7";
        walk.minute = "15";
        ThingsManager.getInstance().saveThingsExtend(walk);
        AlarmScheduler.scheduleAllReminders(app, app);
    }

    /** yyyyMMdd of today plus the given days. */
    static String day(int plus) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + plus * 86400000L));
    }

    /** A call of the older version's API made from another device, signed in with that token. */
    static String call(String token, RESTLoader.HTTPVerb verb, String path, Bundle params) {
        YlyhApplication app = YlyhApplication.getInstance();
        String own = app.settings.getAccessToken();
        app.settings.setAccessToken(token);
        try {
            return RESTLoader.excuteRequest(verb, Uri.parse("http://hi.example" + path), params, true, "test").getData();
        } finally {
            app.settings.setAccessToken(own);
        }
    }
}
