/*
 * Lets the login presenter report success, ask whether to sync the local data, and switch the
 * loading state.
 */
package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.user.UserProfile;

/**
 * Callbacks of the login screen.
 */
public interface LoginView {
    void promptSync(UserProfile profile);

    void onLoginSuccess();

    void showLoading(int state);

    void hideLoading();
}
