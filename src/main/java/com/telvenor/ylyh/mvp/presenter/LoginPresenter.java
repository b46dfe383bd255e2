/*
 * Logs in by account and password or through WeChat. Both routes feed the shared LoginObserver. On
 * success, a user who has other local data is asked about syncing it first; otherwise the login
 * completes at once. WeChat login is two steps: authorizeWechat starts the authorization, and the
 * result comes back through onWechatAuthorized, which sends the login request.
 */
package com.telvenor.ylyh.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mvp.view.LoginView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends AccountPresenter<LoginView> {

    /**
     * The account is sent as "tel" in phone mode and as "email" otherwise.
     */
    public void login(String account, String password, boolean isPhone) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            // Empty input stops here with a message, and no request is sent.
            showMessage("请输入账号和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(isPhone ? "tel" : "email", account);
        params.put("password", password);
        if (isViewAttached()) {
            getView().showLoading(0);
        }
        // Password and WeChat logins share LoginObserver, so both end in the same success and
        // loading handling.
        ApiClient.getInstance().login(params, new LoginObserver());
    }

    public void wxLogin(Activity activity) {
        authorizeWechat(activity);
    }

    @Override
    protected void onWechatAuthorized(Map<String, String> params) {
        ApiClient.getInstance().wxLogin(params, new LoginObserver());
    }

    /**
     * Reached directly when there is nothing to sync, or from the view once the user has answered
     * promptSync.
     */
    public void syncUserProfile(UserProfile profile) {
        completeLogin(profile);
        if (isViewAttached()) {
            getView().onLoginSuccess();
        }
    }

    /**
     * Inner class, so its callbacks can reach the presenter's view and syncUserProfile.
     */
    class LoginObserver extends AccountObserver {
        @Override
        void onFinished() {
            if (isViewAttached()) {
                // Hides the loading state once the request is done, whatever the result.
                getView().hideLoading();
            }
        }

        @Override
        void onSuccess(UserProfile profile) {
            // When the new account and the local data differ, the user decides before the login is
            // completed.
            if (hasOtherLocalData(profile)) {
                if (isViewAttached()) {
                    getView().promptSync(profile);
                }
            } else {
                syncUserProfile(profile);
            }
        }
    }
}
