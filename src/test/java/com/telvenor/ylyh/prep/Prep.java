package com.telvenor.ylyh.prep;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.UserLoader;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.datamodel.User;
import com.telvenor.ylyh.model.ResultContent;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the pregnancy-prep tests share: a signed-in user of the older version and taps on her screens. */
class Prep {

    /** The first (constitution) test's answers with nothing found: ymType "Z". */
    static final String NOTHING_FOUND = "{\"145\":0,\"154\":0,\"159\":0,\"167\":0,\"150\":0,\"157\":0,\"160\":0,"
            + "\"149\":0,\"161\":0,\"162\":0,\"171\":0,\"177\":0,\"178\":0,\"180\":0}";

    /** Answers of a first test that found cold hands, period pain, spots, tiredness and low mood. */
    static final String FIVE_FOUND = "{\"145\":0,\"154\":0,\"159\":0,\"167\":0,\"150\":0,\"157\":2,\"160\":2,"
            + "\"149\":3,\"161\":0,\"162\":2,\"171\":2,\"177\":0,\"178\":0,\"180\":0}";

    /**
     * A user signed in with the server's account (a trial account, as the first test makes one) who has done the
     * first test: born 1995-03-08, cycle 28/5 days, last period 10 days ago.
     */
    static YlyhApplication user(String ymType, String ymTest) throws Exception {
        YlyhApplication app = YlyhApplication.getInstance();
        Bundle params = new Bundle();
        params.putString("deviceid", "prep" + System.nanoTime());
        ResultContent trial = JsonHelper.getInstance().fromJson(RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST,
                Uri.parse("http://hi.example/dym/user/trial"), params, false, "test").getData(), ResultContent.class);
        app.settings.setAccessToken(trial.accesstoken);
        app.settings.setUid(trial.uid);
        app.user = new User();
        app.user.suid = trial.uid;
        app.user.nickname = "小红";
        app.user.email = "prep" + trial.uid + "@example.com";
        app.user.birthday = "1995-03-08";
        app.user.ymCycle = 28;
        app.user.mensesDays = 5;
        app.user.ymType = ymType;
        app.user.ymTest = ymTest;
        app.user.lastYMDateStr = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 10 * 86400000L));
        app.updateUser();
        UserLoader.updateCurrentPeriod();
        return app;
    }

    /** The method of the server's store with that id, held as the store adds it (reminder on but for daily tasks). */
    static com.telvenor.ylyh.datamodel.Things hold(String typeId) throws Exception {
        String json = RESTLoader.excuteRequest(RESTLoader.HTTPVerb.POST, Uri.parse("http://api.example/dym/treatment/search"),
                new Bundle(), false, "test").getData();
        for (com.telvenor.ylyh.model.ThingsExtend item
                : JsonHelper.getInstance().fromJson(json, com.telvenor.ylyh.model.TreatmentResponse.class).items) {
            if (typeId.equals(item.type_id)) {
                item.is_remind = !"jiankangrenwu".equals(item.type);
                com.telvenor.ylyh.base.util.ThingsManager.getInstance().saveThingsExtend(item);
                return com.telvenor.ylyh.base.util.TreatmentRepository.loadThings(typeId, item.type);
            }
        }
        return null;
    }

    static Activity start(Class<? extends Activity> screen, Intent extras) throws Exception {
        return Host.settle(Host.launch(new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen)));
    }

    /** Taps the text (in the shown dialog first) and lets the app run on, following the screens it opens. */
    static Activity tap(Activity activity, String text) throws Exception {
        assertTrue(text, Host.click(text, activity));
        return Host.settle(activity);
    }

    /** Taps the view with that id in the newest shown dialog that has one, or on the screen. */
    static Activity tap(Activity activity, int id) throws Exception {
        find(activity, id).performClick();
        return Host.settle(activity);
    }

    static View find(Activity activity, int id) {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return activity.findViewById(id);
    }

    /** Turns the wheel with that id (of the shown dialog) to the item. */
    static void wheel(Activity activity, int id, int item) {
        ((WheelView) find(activity, id)).setCurrentItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarm set for the app's AlarmReceiver with that intent data (e.g. "treatment:301"), or null. */
    static org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm(String data) {
        android.app.AlarmManager manager = (android.app.AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getData() != null && data.equals(intent.getData().toString())) {
                return alarm;
            }
        }
        return null;
    }

    /** The texts of the app's own toasts (those with their own view) shown so far. */
    static java.util.List<String> toasts() {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            while (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() > 0) {
                view = ((android.view.ViewGroup) view).getChildAt(0);
            }
            if (view instanceof android.widget.TextView) {
                out.add(((android.widget.TextView) view).getText().toString());
            }
        }
        return out;
    }

    static boolean shows(Activity activity, String text) {
        return Host.texts(activity).contains(text);
    }
}
