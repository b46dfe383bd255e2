// Stand-in for the Umeng social SDK (not served on Maven Central): third-party sign-in is a vendor
// service that is not rebuilt. Every sign-in answers "cancelled" unless a test has handed an account
// for that platform through setTestResult; then sign-in completes with that account's data and the
// platform counts as authorized until deleteOauth.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> testResults =
            new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Test hook: the account data (keys such as "uid", "screen_name", "openid") that sign-in on
     * the platform returns, which also makes a share to it succeed; null takes it back.
     */
    public static synchronized void setTestResult(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            testResults.remove(platform);
        } else {
            testResults.put(platform, new HashMap<String, String>(account));
        }
    }

    static synchronized Map<String, String> testResult(SHARE_MEDIA platform) {
        Map<String, String> account = testResults.get(platform);
        return account == null ? null : new HashMap<String, String>(account);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    /**
     * No sign-in page is ever opened, so no result is waiting here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void signIn(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> account = testResult(platform);
        if (account != null) {
            authorized.add(platform);
        }
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (account != null) {
            listener.onComplete(platform, action, account);
        } else {
            listener.onCancel(platform, action);
        }
    }
}
