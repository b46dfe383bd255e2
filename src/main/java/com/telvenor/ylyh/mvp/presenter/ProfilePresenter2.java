/*
 * Sends profile edits to the server. Name and avatar changes share ProfileObserver, which stores
 * the returned profile and refreshes the view. WeChat authorization flows into bindWechat. There,
 * a returned uid that differs from the current one means the app has moved to another account, so
 * the login is completed. A matching uid just updates the stored profile.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mvp.view.ProfileView2;
import com.telvenor.ylyh.net.HttpResult;
import com.telvenor.ylyh.net.api.ApiClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observer;

/**
 * Profile edits that go to the server: name, avatar and the WeChat binding.
 */
public class ProfilePresenter2 extends AccountPresenter<ProfileView2> {

    public void updateName(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // A successful reply carries the updated profile, which ProfileObserver stores.
        ApiClient.getInstance().updateProfile(params, new ProfileObserver());
    }

    public void uploadAvatar(String path) {
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("avatar\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        ApiClient.getInstance().uploadAvatar(params, new ProfileObserver());
    }

    @Override
    protected void onWechatAuthorized(Map<String, String> params) {
        // After WeChat authorization, the result is used to bind rather than to log in.
        bindWechat(params);
    }

    /**
     * A WeChat bound to another account is first shown to the user; confirming sends is_bind "1",
     * and the server then logs into that account.
     */
    public void bindWechat(final Map<String, String> params) {
        ApiClient.getInstance().bindWechat(params, new AccountObserver() {
            @Override
            void onSuccess(UserProfile profile) {
                // A different uid means the server answered for the other account, so the login is
                // completed and the view goes through its login path.
                if (profile.getUid() != TelvenorApplication.getInstance().getUid()) {
                    completeLogin(profile);
                    if (isViewAttached()) {
                        getView().onLoginSuccess();
                    }
                } else {
                    TelvenorApplication.getInstance().updateUserProfile(profile);
                    if (isViewAttached()) {
                        getView().onWechatBindSuccess();
                    }
                }
            }

            @Override
            void onFailure(HttpResult<UserProfile> result) {
                // Code 400111 with data passes that account's phone number to the view for
                // confirmation. Any other failure gets the base handling.
                if (result.getCode() == 400111 && result.getData() != null && isViewAttached()) {
                    getView().bindWechat(params, result.getData().getTel());
                } else {
                    super.onFailure(result);
                }
            }
        });
    }

    class ProfileObserver implements Observer<UserProfile> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only shown as a message, and the stored profile is left unchanged.
            showMessage(e.getLocalizedMessage());
        }

        @Override
        public void onNext(UserProfile profile) {
            // The stored profile is updated before the view redraws, so refreshView reads the new
            // values.
            TelvenorApplication.getInstance().updateUserProfile(profile);
            if (isViewAttached()) {
                getView().refreshView();
            }
        }
    }
}
