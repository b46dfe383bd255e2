package com.telvenor.ylyh.prep;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.ResultContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class J13ExploreTest {
    int step;

    void show(Activity a) throws Exception {
        View decor = a.getWindow().getDecorView();
        System.out.println("== " + step + " " + a.getClass().getSimpleName() + " toast=" + Host.toast());
        for (Object t : Host.texts(a)) System.out.println("   " + t);
        android.app.Dialog d = Host.shownDialog();
        if (d != null) decor = d.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        new File("/tmp/j13s").mkdirs();
        FileOutputStream o = new FileOutputStream("/tmp/j13s/" + (step++) + "-" + a.getClass().getSimpleName() + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
    }

    @Test
    public void explore() throws Exception {
        YlyhApplication app = YlyhApplication.getInstance();
        Bundle params = new Bundle();
        params.putString("deviceid", "j13device");
        ResultContent trial = JsonHelper.getInstance().fromJson(RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                Uri.parse("http://hi.example/dym/user/trial"), params, false, "test").getData(), ResultContent.class);
        app.settings.setAccessToken(trial.accesstoken);
        app.settings.setUid(trial.uid);
        app.user = new User();
        app.user.suid = trial.uid;
        app.user.nickname = "小红";
        app.user.birthday = System.getProperty("birthday", "1995-03-08");
        app.user.ymCycle = 28;
        app.user.mensesDays = 5;
        app.user.ymType = System.getProperty("ymType", "Z");
        app.user.lastYMDateStr = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 10 * 86400000L));
        app.updateUser();
        UserLoader.updateCurrentPeriod();

        Intent i = new Intent(Intent.ACTION_MAIN);
        String start = System.getProperty("start", "com.telvenor.ylyh.base.activity.LoadingActivity");
        if (!start.contains(".")) start = "com.telvenor.ylyh.base.activity." + start;
        i.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), start));
        Activity a = Host.launch(i);
        a = Host.settle(a);
        show(a);
        for (String c : System.getProperty("clicks", "").split(",")) {
            if (c.trim().isEmpty()) continue;
            if (c.startsWith("type:")) {
                String[] p = c.substring(5).split("=", 2);
                Host.type(a, a.getResources().getIdentifier(p[0], "id", a.getPackageName()), p[1]);
                System.out.println("-- typed " + c);
                continue;
            }
            if (c.startsWith("id:")) {
                View v = a.findViewById(a.getResources().getIdentifier(c.substring(3), "id", a.getPackageName()));
                System.out.println("-- click id " + c + " " + (v != null && v.performClick()));
            } else if (c.equals("back")) { a.onBackPressed(); System.out.println("-- back"); }
            else System.out.println("-- click " + c + " " + Host.click(c.trim(), a));
            a = Host.settle(a);
            show(a);
        }
        System.out.println("user=" + app.user.height + "/" + app.user.weight + " type=" + app.user.ymType);
    }
}
