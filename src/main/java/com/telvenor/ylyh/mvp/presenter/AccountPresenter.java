package com.telvenor.ylyh.mvp.presenter;

import android.app.Activity;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.net.HttpResult;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * What the login, register, welcome and profile presenters share: the WeChat authorization, the
 * replies of the account calls and the switch of the app to the account that logged in.
 */
public abstract class AccountPresenter<V> extends BasePresenter<V> {

    /**
     * Asks WeChat for the user's identity; the answer goes to onWechatAuthorized as the form
     * fields of the account calls.
     */
    public void authorizeWechat(Activity activity) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Map<String, String> params = new HashMap<>();
                params.put("open_id", data.get("openid"));
                params.put("union_id", data.get("unionid"));
                params.put("name", data.get("name"));
                params.put("headimg", data.get("iconurl"));
                params.put("imei", DeviceUtils.getDeviceId2(context));
                onWechatAuthorized(params);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showMessage("微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showMessage("已取消微信授权");
            }
        });
    }

    protected abstract void onWechatAuthorized(Map<String, String> params);

    /**
     * True when this device holds period records of another user than the one who logged in: the
     * user is then asked whether to keep them in the account.
     */
    protected boolean hasOtherLocalData(UserProfile profile) {
        UserProfile local = TelvenorApplication.getInstance().getLocalUserProfile();
        return local != null && local.getUid() != profile.getUid()
                && MensesRecordManager.getInstance().getRecordCount() > 0;
    }

    /**
     * Makes the account that logged in the app's user: its token is sent from now on.
     */
    protected void completeLogin(UserProfile profile) {
        TelvenorApplication application = TelvenorApplication.getInstance();
        application.setAccessToken(application.getSessionId());
        application.updateUserProfile(profile);
    }

    protected void showMessage(String msg) {
        if (context != null && msg != null) {
            ToastUtils.showToast(context, msg);
        }
    }

    /**
     * Reply of an account call: 200000 goes to onSuccess, any other code to onFailure, which shows
     * the server's message unless overridden.
     */
    abstract class AccountObserver implements Observer<HttpResult<UserProfile>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showMessage(e.getLocalizedMessage());
            onFinished();
        }

        @Override
        public void onNext(HttpResult<UserProfile> result) {
            onFinished();
            if (result.getCode() == 200000 && result.getData() != null) {
                onSuccess(result.getData());
            } else {
                onFailure(result);
            }
        }

        void onFinished() {
        }

        abstract void onSuccess(UserProfile profile);

        void onFailure(HttpResult<UserProfile> result) {
            showMessage(result.getMsg());
        }
    }
}
