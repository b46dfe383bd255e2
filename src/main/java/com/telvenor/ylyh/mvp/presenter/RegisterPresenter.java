/*
 * Handles registration, password reset, phone binding and WeChat login. All of them read their
 * inputs from the view and send them through RegisterObserver. accountParams runs the checks in a
 * fixed order: account, code, password, confirmation. It stops at the first failure with a message
 * and returns null, so no request is sent. Phone binding reuses the account and code checks but
 * always uses phone mode. Its 400111 answer asks the user to confirm before sending again.
 */
package com.telvenor.ylyh.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;

import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.ylyh.entity.Code;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mvp.view.RegisterView;
import com.telvenor.ylyh.net.HttpResult;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.util.Validator;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * Register, reset the password and bind a phone to a WeChat account. The inputs are read from the
 * view; in phone mode the account goes to the server as "tel", otherwise as "email".
 */
public class RegisterPresenter extends AccountPresenter<RegisterView> {

    public void sendCode(boolean isPhone) {
        // The attached check comes first, because checkAccount reads the view.
        if (!isViewAttached() || !checkAccount(isPhone)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // getPhone holds the typed account in either mode, so an e-mail address is read from it
        // too.
        params.put(isPhone ? "tel" : "email", getView().getPhone());
        String imageCode = getView().getFragmentCode();
        // A missing image code is sent as an empty string, not left out.
        params.put("img_code", imageCode == null ? "" : imageCode);
        params.put("imei", DeviceUtils.getDeviceId2(context));
        ApiClient.getInstance().sendCode(params, new Observer<HttpResult<Code>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult<Code> result) {
                if (!isViewAttached()) {
                    return;
                }
                // 200000 means the code was sent. 200100 asks the user for an image code through
                // the dialog. Any other code shows the server's message.
                if (result.getCode() == 200000) {
                    getView().onCodeSent();
                } else if (result.getCode() == 200100) {
                    getView().showCodeDialog();
                } else {
                    showMessage(result.getMsg());
                }
            }
        });
    }

    public void register(boolean isPhone) {
        Map<String, String> params = accountParams(isPhone);
        if (params != null) {
            // accountParams returns a map only when a view is attached, so getView() is not null
            // here.
            getView().showLoading(0);
            ApiClient.getInstance().register(params, new RegisterObserver());
        }
    }

    public void resetPassword(boolean isPhone) {
        Map<String, String> params = accountParams(isPhone);
        if (params != null) {
            getView().showLoading(0);
            // A successful reset also goes through RegisterObserver.onSuccess, so the returned
            // account is logged in.
            ApiClient.getInstance().resetPassword(params, new RegisterObserver());
        }
    }

    /**
     * isBind "1" is sent once the user confirmed binding a phone that already has an account.
     */
    public void bindPhone(String openId, String isBind) {
        // Binding always validates the account as a phone number.
        if (!isViewAttached() || !checkAccount(true) || !checkCode()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tel", getView().getPhone());
        params.put("code", getView().getCode());
        params.put("is_bind", isBind);
        params.put("open_id", openId);
        getView().showLoading(0);
        ApiClient.getInstance().bindPhone(params, new RegisterObserver() {
            @Override
            void onFailure(HttpResult<UserProfile> result) {
                // 400111 makes the view ask the user whether to bind anyway, instead of showing an
                // error.
                if (result.getCode() == 400111 && isViewAttached()) {
                    getView().promptBind();
                } else {
                    super.onFailure(result);
                }
            }
        });
    }

    public void wxLogin(Activity activity) {
        authorizeWechat(activity);
    }

    @Override
    protected void onWechatAuthorized(Map<String, String> params) {
        // The WeChat result gets the same handling as register and reset.
        ApiClient.getInstance().wxLogin(params, new RegisterObserver());
    }

    /**
     * Reached directly when there is nothing to sync, or from the view after promptSync.
     */
    public void syncData(UserProfile profile) {
        completeLogin(profile);
        if (isViewAttached()) {
            getView().onLoginSuccess();
        }
    }

    /**
     * The account, code and password of the form, or null after telling the user what is wrong.
     */
    private Map<String, String> accountParams(boolean isPhone) {
        // Every failing check shows its own message, so the caller only has to test for null.
        if (!isViewAttached() || !checkAccount(isPhone) || !checkCode()) {
            return null;
        }
        String password = getView().getPassword();
        if (TextUtils.isEmpty(password)) {
            showMessage("请输入密码");
            return null;
        }
        // A null confirmation fails equals, so it is reported as a mismatch.
        if (!password.equals(getView().getConfirmPassword())) {
            showMessage("两次输入的密码不一致");
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put(isPhone ? "tel" : "email", getView().getPhone());
        params.put("code", getView().getCode());
        params.put("password", password);
        return params;
    }

    private boolean checkAccount(boolean isPhone) {
        String account = getView().getPhone();
        // Phone mode uses the app's Validator. E-mail mode uses Android's built-in
        // Patterns.EMAIL_ADDRESS.
        if (isPhone ? !Validator.isPhoneNumber(account) : !Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            showMessage(isPhone ? "请输入正确的手机号" : "请输入正确的邮箱");
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        // The code field is checked with Validator.isVerifyCode only, and never against the
        // server.
        if (!Validator.isVerifyCode(getView().getCode())) {
            showMessage("请输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * Shared by register, reset, phone binding and WeChat login. Each success either asks about
     * syncing local data or completes the login.
     */
    class RegisterObserver extends AccountObserver {
        @Override
        void onFinished() {
            if (isViewAttached()) {
                getView().hideLoading();
            }
        }

        @Override
        void onSuccess(UserProfile profile) {
            // If the returned account differs from the local data, the user is asked first, and
            // syncData runs later from the view.
            if (hasOtherLocalData(profile)) {
                if (isViewAttached()) {
                    getView().promptSync(profile);
                }
            } else {
                syncData(profile);
            }
        }
    }
}
