package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.user.UserProfile;

/**
 * Callbacks of the welcome screen after a WeChat or visitor login.
 */
public interface WelcomeView {
    void navigateAfterLogin();

    void openRegisterWithProfile(UserProfile profile);

    void openMain();

    void showSyncDialog(UserProfile profile);
}
