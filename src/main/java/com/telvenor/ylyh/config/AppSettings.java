package com.telvenor.ylyh.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvenor.ylyh.application.TelvenorApplication;

/**
 * The live app's settings, kept in one SharedPreferences file. Where callers use two names for
 * one value (markSynced / markDataSynced, getLastDay / getLastDate, setSymptomRecord /
 * setSymptomKey, savePassword / setPrivacyPassword), both names use the same key.
 */
public class AppSettings {
    private static final String PREFS_NAME = "telvenor_settings";
    private static final String KEY_SHOW_START_DIALOG = "show_start_dialog";
    private static final String KEY_SCREEN_WIDTH = "screen_width";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String KEY_LIMIT = "limit";
    private static final String KEY_PRIVACY_PASSWORD = "privacy_password";
    private static final String KEY_LAST_DAY = "last_day";
    private static final String KEY_SYMPTOM = "symptom_key";
    private static final String KEY_TEMPERATURE = "temperature_key";
    private static final String KEY_WEIGHT = "weight_key";
    private static final String KEY_DO_YOU_KNOW = "do_you_know_record";
    private static final String KEY_IMPORT_CODE = "import_code";
    private static final String KEY_DATA_SYNCED = "data_synced";
    private static final String KEY_ORDER_REGULAR = "order_regular";
    private static final String KEY_SERVICE_SCRIPT = "service_script";
    private static final String KEY_YOUZAN_TOKEN = "youzan_token";
    private static final String KEY_SHOW_REMIND_TIPS = "show_remind_tips";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_RECORD_BUTTON_STATE = "record_button_state";

    private static AppSettings instance;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(TelvenorApplication.getInstance());
        }
        return instance;
    }

    /**
     * The first-run consent dialog shows until it is accepted once.
     */
    public boolean shouldShowStartDialog() {
        return preferences.getBoolean(KEY_SHOW_START_DIALOG, true);
    }

    public void setShowStartDialog(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_START_DIALOG, show).apply();
    }

    public int getScreenWidth() {
        return preferences.getInt(KEY_SCREEN_WIDTH, 0);
    }

    public void setScreenWidth(int width) {
        preferences.edit().putInt(KEY_SCREEN_WIDTH, width).apply();
    }

    public int getScreenHeight() {
        return preferences.getInt(KEY_SCREEN_HEIGHT, 0);
    }

    public void setScreenHeight(int height) {
        preferences.edit().putInt(KEY_SCREEN_HEIGHT, height).apply();
    }

    public int getLimit() {
        return preferences.getInt(KEY_LIMIT, 0);
    }

    /**
     * An empty value means no privacy password is set.
     */
    public String getPrivacyPassword() {
        return preferences.getString(KEY_PRIVACY_PASSWORD, "");
    }

    public void setPrivacyPassword(String password) {
        preferences.edit().putString(KEY_PRIVACY_PASSWORD, password).apply();
    }

    public void savePassword(String password) {
        setPrivacyPassword(password);
    }

    /**
     * The last day (yyyyMMdd) the app saw; a different today means the day changed.
     */
    public int getLastDay() {
        return preferences.getInt(KEY_LAST_DAY, 0);
    }

    public void setLastDay(int day) {
        preferences.edit().putInt(KEY_LAST_DAY, day).apply();
    }

    public int getLastDate() {
        return getLastDay();
    }

    public void setLastDate(int date) {
        setLastDay(date);
    }

    /**
     * The seen-record keys: the home page marks a record as new until its key is stored here.
     */
    public String getSymptomKey() {
        return preferences.getString(KEY_SYMPTOM, "");
    }

    public void setSymptomKey(String key) {
        preferences.edit().putString(KEY_SYMPTOM, key).apply();
    }

    public void setSymptomRecord(String key) {
        setSymptomKey(key);
    }

    public String getTemperatureKey() {
        return preferences.getString(KEY_TEMPERATURE, "");
    }

    public void setTemperatureKey(String key) {
        preferences.edit().putString(KEY_TEMPERATURE, key).apply();
    }

    public void setTemperatureRecord(String key) {
        setTemperatureKey(key);
    }

    public String getWeightKey() {
        return preferences.getString(KEY_WEIGHT, "");
    }

    public void setWeightKey(String key) {
        preferences.edit().putString(KEY_WEIGHT, key).apply();
    }

    public void setWeightRecord(String key) {
        setWeightKey(key);
    }

    public String getDoYouKnowRecord() {
        return preferences.getString(KEY_DO_YOU_KNOW, "");
    }

    public void setDoYouKnowRecord(String record) {
        preferences.edit().putString(KEY_DO_YOU_KNOW, record).apply();
    }

    /**
     * An import code waiting to be used after registration; empty when none.
     */
    public String getImportCode() {
        return preferences.getString(KEY_IMPORT_CODE, "");
    }

    public void setImportCode(String code) {
        preferences.edit().putString(KEY_IMPORT_CODE, code).apply();
    }

    public void markDataSynced() {
        preferences.edit().putBoolean(KEY_DATA_SYNCED, true).apply();
    }

    public void markSynced() {
        markDataSynced();
    }

    /**
     * The pattern of shop order pages, stored from goods details and read by the shop browser.
     */
    public String getOrderRegular() {
        return preferences.getString(KEY_ORDER_REGULAR, "");
    }

    public void setRegular(String regular) {
        preferences.edit().putString(KEY_ORDER_REGULAR, regular).apply();
    }

    public String getServiceScript() {
        return preferences.getString(KEY_SERVICE_SCRIPT, "");
    }

    public void setServiceScript(String script) {
        preferences.edit().putString(KEY_SERVICE_SCRIPT, script).apply();
    }

    /**
     * The shop's access token of the signed-in user.
     */
    public String getYouZanToken() {
        return preferences.getString(KEY_YOUZAN_TOKEN, "");
    }

    public void setYouZanToken(String token) {
        preferences.edit().putString(KEY_YOUZAN_TOKEN, token).apply();
    }

    public boolean isShowRemindTips() {
        return preferences.getBoolean(KEY_SHOW_REMIND_TIPS, true);
    }

    public void setShowRemindTips(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_REMIND_TIPS, show).apply();
    }

    /**
     * The signed-in user's id; 0 when nobody is signed in.
     */
    public int getUid() {
        return preferences.getInt(KEY_UID, 0);
    }

    public void setUid(int uid) {
        preferences.edit().putInt(KEY_UID, uid).apply();
    }

    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String token) {
        preferences.edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    /**
     * The token of the session the user started on this device, kept apart from the token of a
     * later login so that it can be restored.
     */
    public String getSessionId() {
        return preferences.getString(KEY_SESSION_ID, "");
    }

    public void setSessionId(String sessionId) {
        preferences.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public int getRecordButtonState() {
        return preferences.getInt(KEY_RECORD_BUTTON_STATE, 0);
    }

    public void setRecordButtonState(int state) {
        preferences.edit().putInt(KEY_RECORD_BUTTON_STATE, state).apply();
    }
}
