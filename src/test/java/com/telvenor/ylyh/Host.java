package com.telvenor.ylyh;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;

import static org.robolectric.Shadows.shadowOf;

/** What Android does around the app, for the start and the tests: launches, runs the looper, follows, clicks. */
public class Host {

    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Android's back stack: the activities under the current one, each with the intent it started. */
    private static final List<Object[]> below = new ArrayList<>();

    /**
     * Runs the main looper (and lets the app's background timers fire) and follows each activity the app starts;
     * when the current one finishes, the one under it shows again and receives its result.
     */
    public static Activity settle(Activity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPermissions(activity);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                below.add(new Object[]{activity, next});
                activity = launch(next);
                i = 0;
            } else if (activity.isFinishing() && !below.isEmpty()) {
                Object[] under = below.remove(below.size() - 1);
                Activity finished = activity;
                activity = (Activity) under[0];
                if (activity.getApplication() != app) {
                    below.clear();
                    activity = finished;
                } else if (!activity.isFinishing() && (shadowOf(finished).getResultCode() != Activity.RESULT_CANCELED
                        || shadowOf(finished).getResultIntent() != null)) {
                    shadowOf(activity).receiveResult((Intent) under[1], shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                }
                i = 0;
            }
            Thread.sleep(100);
        }
        return activity;
    }

    private static ShadowActivity.PermissionsRequest answered;

    /** Android's permission dialog: the user grants what the activity asks for. */
    static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        System.out.println("-- permissions granted: " + Arrays.toString(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The newest dialog still on screen (a dialog under a dismissed one shows again), or null. */
    public static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing())) {
                return dialog;
            }
        }
        return null;
    }

    /** Types text into the field with that id (an EditText, or the first one inside that view), in a shown dialog first. */
    public static void type(Activity activity, int id, String text) {
        Dialog dialog = shownDialog();
        View field = dialog == null ? null : dialog.findViewById(id);
        editText(field != null ? field : activity.findViewById(id)).setText(text);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the last toast shown (the app's toasts carry their own view), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static boolean click(String text, Activity activity) {
        Dialog dialog = shownDialog();
        View view = dialog != null ? find(dialog.getWindow().getDecorView(), text) : null;
        for (View popup : popups()) {
            view = view == null ? find(popup, text) : view;
        }
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        return true;
    }

    /** The windows of the popups shown (PopupWindow), newest first. */
    public static List<View> popups() {
        List<View> out = new ArrayList<View>();
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                out.add(0, view);
            }
        }
        return out;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                out.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                out.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        List<String> out = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        for (View popup : popups()) {
            texts(popup, out);
        }
        Dialog dialog = shownDialog();
        return dialog != null ? texts(dialog.getWindow().getDecorView(), out) : out;
    }

    /** Android creating and starting each service the app asked for (startService) since the last call; destroy them at the end. */
    public static List<org.robolectric.android.controller.ServiceController<?>> runServices() throws Exception {
        List<org.robolectric.android.controller.ServiceController<?>> services = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), intent).create().startCommand(0, 1));
        }
        return services;
    }

    /** A new user registered by phone (password secret1), her profile filled in as on AddInfo (last period 10 days ago). */
    public static void user(String tel) throws Exception {
        user(tel, 10);
    }

    /** The same, her last period begun daysAgo days ago. */
    public static void user(String tel, int daysAgo) throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("tel", tel);
        params.put("img_code", "");
        params.put("imei", "imei" + tel);
        Result<com.telvenor.ylyh.net.HttpResult<com.telvenor.ylyh.entity.Code>> sent = new Result<>();
        com.telvenor.ylyh.net.api.ApiClient.getInstance().sendCode(params, sent);
        await(sent);
        params.put("code", server.StubServer.shared().lastCode(tel));
        params.put("password", "secret1");
        Result<com.telvenor.ylyh.net.HttpResult<com.telvenor.ylyh.entity.user.UserProfile>> registered = new Result<>();
        com.telvenor.ylyh.net.api.ApiClient.getInstance().register(params, registered);
        signIn(registered, daysAgo);
    }

    /** The account of the server's answer signs in, her profile filled in as on AddInfo (last period daysAgo days ago). */
    public static void signIn(Result<com.telvenor.ylyh.net.HttpResult<com.telvenor.ylyh.entity.user.UserProfile>> loggedIn,
                              int daysAgo) throws Exception {
        com.telvenor.ylyh.entity.user.UserProfile profile = await(loggedIn).getData();
        com.telvenor.ylyh.application.TelvenorApplication app = com.telvenor.ylyh.application.TelvenorApplication.getInstance();
        app.setAccessToken(app.getSessionId());
        app.updateUserProfile(profile);
        int last = com.telvenor.ylyh.util.DateUtils.addDays(com.telvenor.ylyh.util.DateUtils.today(), -daysAgo);
        new com.telvenor.ylyh.mvp.presenter.AddInfoPresenter().saveInfo("1995年3月8日", "28天", "5天",
                com.telvenor.ylyh.util.DateUtils.formatDate(last));
    }

    /** An rx Observer that keeps what the app's client hands it. */
    public static class Result<T> implements Observer<T> {
        public T value;
        public Throwable error;
        boolean done;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onCompleted() {
            done = true;
        }
    }

    /** Runs the main looper until the call has ended; returns its value, failing on an error. */
    public static <T> T await(Result<T> result) throws Exception {
        awaitDone(result);
        if (result.error != null) {
            throw new AssertionError(result.error);
        }
        return result.value;
    }

    public static void awaitDone(Result<?> result) throws Exception {
        for (int i = 0; i < 200 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!result.done) {
            throw new AssertionError("no answer");
        }
    }

    /**
     * A rule: Android's clock runs on while the main thread works (Robolectric's stands still within one idle), so a
     * scroll that re-posts itself until its time is up (ultra-ptr's autoRefresh) ends.
     */
    public static org.junit.rules.TestRule clockRuns() {
        return new org.junit.rules.ExternalResource() {
            private Thread clock;

            @Override
            protected void before() {
                clock = new Thread() {
                    @Override
                    public void run() {
                        while (!isInterrupted()) {
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                return;
                            }
                            android.os.SystemClock.sleep(1);
                        }
                    }
                };
                clock.setDaemon(true);
                clock.start();
            }

            @Override
            protected void after() {
                clock.interrupt();
            }
        };
    }
}
