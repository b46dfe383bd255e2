package com.telvenor.ylyh.mvp.presenter;

import android.app.Activity;

import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mvp.view.WelcomeView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.Map;

public class WelcomePresenter extends AccountPresenter<WelcomeView> {

    public void loginWithWechat(Activity activity) {
        authorizeWechat(activity);
    }

    /**
     * A WeChat account without a phone goes to the bind-phone screen first; it is logged in once
     * the phone is bound there.
     */
    @Override
    protected void onWechatAuthorized(Map<String, String> params) {
        ApiClient.getInstance().wxLogin(params, new AccountObserver() {
            @Override
            void onSuccess(UserProfile profile) {
                if (!isViewAttached()) {
                    return;
                }
                if (!profile.isBindPhone()) {
                    getView().openRegisterWithProfile(profile);
                } else if (hasOtherLocalData(profile)) {
                    getView().showSyncDialog(profile);
                } else {
                    completeLogin(profile);
                    getView().navigateAfterLogin();
                }
            }
        });
    }

    public void visitorLogin() {
        ApiClient.getInstance().visitorLogin(DeviceUtils.getDeviceId2(context), new AccountObserver() {
            @Override
            void onSuccess(UserProfile profile) {
                completeLogin(profile);
                if (!isViewAttached()) {
                    return;
                }
                if (profile.isProfilePerfect()) {
                    getView().openMain();
                } else {
                    getView().navigateAfterLogin();
                }
            }
        });
    }

    /**
     * The user chose to keep this device's records: the account is logged in and the records
     * stay, to be uploaded under it by the background sync.
     */
    public void syncUserData(UserProfile profile) {
        completeLogin(profile);
        if (isViewAttached()) {
            getView().navigateAfterLogin();
        }
    }
}
