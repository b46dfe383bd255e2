package com.telvenor.ylyh.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.utils.MyActivityLifecycle;
import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.activity.PasswordActivity;
import com.telvenor.ylyh.activity.SplashActivity;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.PushManager;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.db.manager.UserDatabaseHelper;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.MensesCalculator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The live app's application object. It holds the current user's profile, the cycle computed
 * from the records, the day the record screens work on, the open screens, a pending push, and
 * locks the app with the privacy password when it comes back from the background. Base classes
 * reach it under several field names (application, app, profileHolder, sessionManager, ...).
 */
public class TelvenorApplication extends YlyhApplication {
    private static final String TAG = LogUtils.makeTag(TelvenorApplication.class);
    private static TelvenorApplication instance;

    private final List<Activity> activities = new ArrayList<Activity>();
    private final MyActivityLifecycle activityLifecycle = new MyActivityLifecycle();
    private UserDatabaseHelper databaseHelper;
    private UserProfile userProfile;
    private Menses menses;
    private int mensesDay;
    private int selectedDate;
    private PushBean pushBean;
    private int skillCount;
    private int startedScreens;
    /**
     * True at start and whenever every screen went to the background.
     */
    private boolean locked = true;

    public static TelvenorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        databaseHelper = new UserDatabaseHelper(this);
        selectedDate = DateUtils.today();
        userProfile = getLocalUserProfile();
        recalculateMenses();
        registerActivityLifecycleCallbacks(activityLifecycle);
        registerActivityLifecycleCallbacks(new PrivacyLock());
        ShareHelper.initShareSdk(this);
        PushManager.initPush(this);
    }

    public UserDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * True while any screen of the app is alive.
     */
    public boolean isSessionResumed() {
        return activityLifecycle.isAlive();
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public UserProfile getProfile() {
        return userProfile;
    }

    /**
     * Makes the profile current (in memory); saveUserProfile stores it.
     */
    public void setUserProfile(UserProfile profile) {
        userProfile = profile;
        recalculateMenses();
    }

    public void setUser(UserProfile profile) {
        setUserProfile(profile);
    }

    /**
     * The stored profile of the signed-in user, or null.
     */
    public UserProfile getLocalUserProfile() {
        int uid = AppSettings.getInstance().getUid();
        try {
            return uid == 0 ? null : databaseHelper.getProfileDao().queryForId(uid);
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    public UserProfile getLocalUser() {
        return getLocalUserProfile();
    }

    /**
     * Stores the current profile and remembers its user as the signed-in one.
     */
    public void saveUserProfile() {
        if (userProfile == null) {
            return;
        }
        try {
            databaseHelper.getProfileDao().createOrUpdate(userProfile);
            AppSettings.getInstance().setUid(userProfile.getUid());
        } catch (SQLException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Takes the server's copy of the profile: current, stored, and the cycle recomputed; the
     * screens that show it are told.
     */
    public void updateUserProfile(UserProfile profile) {
        if (profile == null) {
            return;
        }
        setUserProfile(profile);
        saveUserProfile();
        EventBusHelper.postUserChanged();
    }

    public void logout() {
        userProfile = null;
        menses = null;
        AppSettings.getInstance().setUid(0);
        AppSettings.getInstance().setAccessToken("");
        AppSettings.getInstance().setSessionId("");
    }

    public int getUid() {
        return userProfile == null ? 0 : userProfile.getUid();
    }

    /**
     * The Authorization header value: the adopted access token, else the session token the
     * server sent last.
     */
    public String getAuthorization() {
        String token = AppSettings.getInstance().getAccessToken();
        return TextUtils.isEmpty(token) ? AppSettings.getInstance().getSessionId() : token;
    }

    public void setAccessToken(String token) {
        AppSettings.getInstance().setAccessToken(token);
    }

    public String getSessionId() {
        return AppSettings.getInstance().getSessionId();
    }

    public void setSessionId(String sessionId) {
        AppSettings.getInstance().setSessionId(sessionId);
    }

    /**
     * The current cycle, or null while nothing is known about it.
     */
    public Menses getMenses() {
        return menses;
    }

    public Menses getPeriodSetting() {
        return menses;
    }

    public void recalculateMenses() {
        mensesDay = DateUtils.today();
        menses = userProfile == null ? null : MensesCalculator.getInstance().getMenses(userProfile, mensesDay);
    }

    public void reloadMenses() {
        recalculateMenses();
    }

    /**
     * Recomputes the cycle when the day has changed since it was computed.
     */
    public void refresh() {
        if (mensesDay != DateUtils.today()) {
            recalculateMenses();
        }
    }

    /**
     * The day (yyyyMMdd) the record screens show and edit; today at start.
     */
    public int getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(int date) {
        selectedDate = date;
    }

    public int getRecordDate() {
        return selectedDate;
    }

    /**
     * The number of skills the user owns, as last loaded.
     */
    public int getSkillCount() {
        return skillCount;
    }

    public void setSkillCount(int skillCount) {
        this.skillCount = skillCount;
    }

    public void setPushBean(PushBean pushBean) {
        this.pushBean = pushBean;
    }

    public PushBean getPushBean() {
        return pushBean;
    }

    /**
     * Shows the lock screen over the first screen after the splash, and again when the app comes
     * back from the background, while a privacy password is set.
     */
    private class PrivacyLock implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedScreens++;
            if (locked && !(activity instanceof SplashActivity) && !(activity instanceof PasswordActivity)) {
                locked = false;
                if (!PasswordActivity.isActive && !TextUtils.isEmpty(AppSettings.getInstance().getPrivacyPassword())) {
                    activity.startActivity(new Intent(activity, PasswordActivity.class));
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedScreens == 0 && !activity.isChangingConfigurations()) {
                locked = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
