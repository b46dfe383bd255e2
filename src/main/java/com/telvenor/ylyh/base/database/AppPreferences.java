/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, with a getter and a
 * setter for each stored value. Every write goes through the small put helpers, which commit with
 * apply(). String reads go through getString, which returns an empty string for a missing key.
 * Several public names are thin aliases that delegate to one method, so any of them reads or
 * writes the same key.
 */
package com.telvenor.ylyh.base.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 本地配置：the older version's settings (YlyhApplication.settings) and the shop's stored values,
 * kept in one SharedPreferences file. Callers reach some values under several names; each such
 * group reads and writes one key.
 */
public class AppPreferences {
    /**
     * Values already stored on installed devices are looked up by these exact strings. Renaming
     * this file name or any key below would hide those values.
     */
    private static final String PREFS_NAME = "ylyh_settings";

    private static final String KEY_UID = "uid";
    private static final String KEY_LAST_UID = "last_uid";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_LAST_NOTICE = "last_notice";
    private static final String KEY_PRIVACY_PASSWORD = "privacy_password";
    private static final String KEY_VERSION = "version";
    private static final String KEY_LAST_YM_DATE = "last_ym_date";
    private static final String KEY_LAST_TEMPERATURE = "last_temperature";
    private static final String KEY_LAST_POST_LOVE_TIME = "last_post_love_time";
    private static final String KEY_TREATMENT_JSON = "treatment_json";
    private static final String KEY_MODIFIED = "modified";
    private static final String KEY_NOTE_USER_HIDDEN = "note_user_hidden";
    private static final String KEY_PREGNANT_TEST_INFO = "pregnant_test_info";
    private static final String KEY_TEST_STATE = "test_state";
    private static final String KEY_LAST_MODIFY_YMDTL = "last_modify_ymdtl";
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    private static final String KEY_NEED_UPLOAD_DEVICE_INFO = "need_upload_device_info";
    private static final String KEY_PUSH_DATA_UPLOADED = "push_data_uploaded";
    private static final String KEY_PARTNER_SUID = "partner_suid";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ROMANTIC_TIP_DATE = "romantic_tip_date";
    private static final String KEY_ROMANTIC_TIP_INDEX = "romantic_tip_index";
    private static final String KEY_ROMANTIC_TIP_PERIOD = "romantic_tip_period";
    private static final String KEY_ROMANTIC_TIP_TEXT = "romantic_tip_text";
    private static final String KEY_SAVED_SEASON = "saved_season";
    private static final String KEY_SAVED_FOUR_PHASE = "saved_four_phase";
    private static final String KEY_CACHED_FOCUS = "cached_focus";
    private static final String KEY_SCREEN_WIDTH = "screen_width";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String KEY_REGULAR = "regular";
    private static final String KEY_YOUZAN_TOKEN = "youzan_token";
    private static final String KEY_COMMENT_JS = "comment_js";

    /**
     * getInstance creates this lazily, and it is then kept for the life of the process.
     */
    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // Using the application context keeps the singleton from holding on to whichever Activity
        // first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads calling at the same time cannot each build an instance. Later
     * calls ignore the context they pass in.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    private String getString(String key) {
        // Unset string values read back as an empty string, not null, so callers should test for
        // emptiness rather than null.
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after a set sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // 用户id：试用用户为"t1001"
    public String getUid() {
        return getString(KEY_UID);
    }

    public String getUserId() {
        return getUid();
    }

    public void setUid(String uid) {
        putString(KEY_UID, uid);
    }

    /**
     * saveUid and setUserId only forward to setUid, so all three write the same key.
     */
    public void saveUid(String uid) {
        setUid(uid);
    }

    public void setUserId(String uid) {
        setUid(uid);
    }

    // 上一个登录的用户id
    public String getLastUid() {
        return getString(KEY_LAST_UID);
    }

    /**
     * getPreviousUid and getLastUid return the same stored value. The three setters below all
     * write it through saveLastUid.
     */
    public String getPreviousUid() {
        return getLastUid();
    }

    public void saveLastUid(String uid) {
        putString(KEY_LAST_UID, uid);
    }

    public void setLastUserUid(String uid) {
        saveLastUid(uid);
    }

    public void setPreviousUid(String uid) {
        saveLastUid(uid);
    }

    public void saveDeviceId(String deviceId) {
        putString(KEY_DEVICE_ID, deviceId);
    }

    public String getAccessToken() {
        return getString(KEY_ACCESS_TOKEN);
    }

    /**
     * getToken is an alias, and saveAccessToken forwards to setAccessToken, so the token lives
     * under a single key.
     */
    public String getToken() {
        return getAccessToken();
    }

    public void setAccessToken(String token) {
        putString(KEY_ACCESS_TOKEN, token);
    }

    public void saveAccessToken(String token) {
        setAccessToken(token);
    }

    public String getLoginEmail() {
        return getString(KEY_EMAIL);
    }

    public void setLoginEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    /**
     * setEmail and saveEmail forward to setLoginEmail, so all three write the key that
     * getLoginEmail reads.
     */
    public void setEmail(String email) {
        setLoginEmail(email);
    }

    public void saveEmail(String email) {
        setLoginEmail(email);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public void recordLoginState() {
        setLoggedIn(true);
    }

    public void setLastNotice(String notice) {
        putString(KEY_LAST_NOTICE, notice);
    }

    // 隐私密码，两次编码后保存
    public String getPrivacyPassword() {
        return getString(KEY_PRIVACY_PASSWORD);
    }

    /**
     * Alias of getPrivacyPassword, as is getPassword. All three return the stored value unchanged.
     */
    public String getPricacyPass() {
        return getPrivacyPassword();
    }

    public String getPassword() {
        return getPrivacyPassword();
    }

    public void setPrivacyPassword(String password) {
        putString(KEY_PRIVACY_PASSWORD, password);
    }

    public String getAppVersion() {
        return getString(KEY_VERSION);
    }

    public void setVersion(String version) {
        putString(KEY_VERSION, version);
    }

    /**
     * Alias of setVersion. Both write the key that getAppVersion and getUserAgent read.
     */
    public void setVersionName(String version) {
        setVersion(version);
    }

    /**
     * Sent with every request of the older version: app version, Android release and device model.
     */
    public String getUserAgent() {
        // The stored version string is inserted as it is. If no version has been saved, the slash
        // is followed directly by " (Android".
        return "ylyh/" + getAppVersion() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public String getLastYMDate() {
        return getString(KEY_LAST_YM_DATE);
    }

    public void setLastYMDate(String date) {
        putString(KEY_LAST_YM_DATE, date);
    }

    public String getLastTemperature() {
        // The temperature is kept as text rather than as a number, so no parsing happens on read
        // or write.
        return getString(KEY_LAST_TEMPERATURE);
    }

    public void setLastTemperature(String temperature) {
        putString(KEY_LAST_TEMPERATURE, temperature);
    }

    public long getLastPostLoveTime() {
        // Returns 0 until a time has been set.
        return prefs.getLong(KEY_LAST_POST_LOVE_TIME, 0);
    }

    public void setLastPostLoveTime(long time) {
        putLong(KEY_LAST_POST_LOVE_TIME, time);
    }

    public String getTreatmentJson() {
        // The JSON is stored as raw text, and nothing here parses or checks it.
        return getString(KEY_TREATMENT_JSON);
    }

    public void setTreatmentJson(String json) {
        putString(KEY_TREATMENT_JSON, json);
    }

    public boolean isFirstModify() {
        // Inverted flag: true until setModified(true) has been called, and true again if
        // setModified(false) is stored.
        return !prefs.getBoolean(KEY_MODIFIED, false);
    }

    public void setModified(boolean modified) {
        putBoolean(KEY_MODIFIED, modified);
    }

    public boolean isNoteUserHidden() {
        return prefs.getBoolean(KEY_NOTE_USER_HIDDEN, false);
    }

    public void hideNoteUser() {
        // One-way switch: this class only ever sets the flag to true.
        putBoolean(KEY_NOTE_USER_HIDDEN, true);
    }

    // 备孕测试结果
    public String getPregnantTestInfo() {
        return getString(KEY_PREGNANT_TEST_INFO);
    }

    /**
     * Writes the same key that getPregnantTestInfo reads, although the names differ.
     */
    public void setSavedTestResult(String result) {
        putString(KEY_PREGNANT_TEST_INFO, result);
    }

    public void setTestState(int state) {
        putInt(KEY_TEST_STATE, state);
    }

    public String getLastModifyYmdtl() {
        return getString(KEY_LAST_MODIFY_YMDTL);
    }

    /**
     * Paired with getLastModifyYmdtl above; both use one key.
     */
    public void setClientLastModifyYmdtl(String time) {
        putString(KEY_LAST_MODIFY_YMDTL, time);
    }

    // 秒
    public long getLastSyncTime() {
        // Returns 0 when unset. No method in this class writes this key.
        return prefs.getLong(KEY_LAST_SYNC_TIME, 0);
    }

    public boolean needUploadDeviceInfo() {
        // Defaults to true, so a fresh install reports that device info still needs uploading
        // until setNeedUploadDeviceInfo(false) is stored.
        return prefs.getBoolean(KEY_NEED_UPLOAD_DEVICE_INFO, true);
    }

    public void setNeedUploadDeviceInfo(boolean need) {
        putBoolean(KEY_NEED_UPLOAD_DEVICE_INFO, need);
    }

    public void setPushDataUploaded(boolean uploaded) {
        putBoolean(KEY_PUSH_DATA_UPLOADED, uploaded);
    }

    public String getPartnerSuid() {
        return getString(KEY_PARTNER_SUID);
    }

    public void setPartnerSuid(String suid) {
        putString(KEY_PARTNER_SUID, suid);
    }

    public void setUserInfo(String info) {
        putString(KEY_USER_INFO, info);
    }

    public String getRomanticTipDate() {
        return getString(KEY_ROMANTIC_TIP_DATE);
    }

    public void setRomanticTipDate(String date) {
        putString(KEY_ROMANTIC_TIP_DATE, date);
    }

    public int getRomanticTipIndex() {
        // The tip index, date, period and text are separate keys, so each is saved on its own.
        return prefs.getInt(KEY_ROMANTIC_TIP_INDEX, 0);
    }

    public void setRomanticTipIndex(int index) {
        putInt(KEY_ROMANTIC_TIP_INDEX, index);
    }

    public int getRomanticTipPeriod() {
        // Returns -1 when nothing has been stored.
        return prefs.getInt(KEY_ROMANTIC_TIP_PERIOD, -1);
    }

    public void setRomanticTipPeriod(int period) {
        putInt(KEY_ROMANTIC_TIP_PERIOD, period);
    }

    public String getRomanticTipText() {
        return getString(KEY_ROMANTIC_TIP_TEXT);
    }

    public void setRomanticTipText(String text) {
        putString(KEY_ROMANTIC_TIP_TEXT, text);
    }

    public int getSavedSeason() {
        // Returns 0 when nothing has been stored.
        return prefs.getInt(KEY_SAVED_SEASON, 0);
    }

    public void setSavedSeason(int season) {
        putInt(KEY_SAVED_SEASON, season);
    }

    public int getSavedFourPhase() {
        // Returns 4 when nothing has been stored, not 0.
        return prefs.getInt(KEY_SAVED_FOUR_PHASE, 4);
    }

    public void setSavedFourPhase(int phase) {
        putInt(KEY_SAVED_FOUR_PHASE, phase);
    }

    public String getCachedFocus() {
        return getString(KEY_CACHED_FOCUS);
    }

    public void setCachedFocus(String focus) {
        putString(KEY_CACHED_FOCUS, focus);
    }

    public int getScreenWidth() {
        // Screen width and height both read 0 until they are set.
        return prefs.getInt(KEY_SCREEN_WIDTH, 0);
    }

    public void setScreenWidth(int width) {
        putInt(KEY_SCREEN_WIDTH, width);
    }

    public int getScreenHeight() {
        return prefs.getInt(KEY_SCREEN_HEIGHT, 0);
    }

    public void setScreenHeight(int height) {
        putInt(KEY_SCREEN_HEIGHT, height);
    }

    // 有赞订单页的匹配规则
    public String getRegular() {
        return getString(KEY_REGULAR);
    }

    public void setRegular(String regular) {
        putString(KEY_REGULAR, regular);
    }

    public String getYouzanToken() {
        return getString(KEY_YOUZAN_TOKEN);
    }

    public void setYouzanToken(String token) {
        putString(KEY_YOUZAN_TOKEN, token);
    }

    public String getCommentJs() {
        // The script text is stored as a plain string, and this class places no limit on its size.
        return getString(KEY_COMMENT_JS);
    }

    public void setCommentJs(String js) {
        putString(KEY_COMMENT_JS, js);
    }
}
