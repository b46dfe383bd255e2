package com.telvenor.ylyh.mvp.view;

import java.util.Map;

/**
 * Callbacks of the profile editing screen.
 */
public interface ProfileView2 {
    void refreshView();

    void bindWechat(Map<String, String> params, String phone);

    void onWechatBindSuccess();

    void onLoginSuccess();
}
