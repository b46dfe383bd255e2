package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.user.UserProfile;

/**
 * The register, reset-password and bind-phone screen: the presenter reads the inputs here.
 */
public interface RegisterView {
    String getPhone();

    String getCode();

    String getFragmentCode();

    String getPassword();

    String getConfirmPassword();

    void onLoginSuccess();

    void onCodeSent();

    void showCodeDialog();

    void promptBind();

    void promptSync(UserProfile profile);

    void showLoading(int state);

    void hideLoading();
}
