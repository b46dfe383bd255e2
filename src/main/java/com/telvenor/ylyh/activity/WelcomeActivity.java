/*
 * Landing screen offering WeChat login, register, login, an explanation page and a look-around
 * entry, each wired by click binding. WeChat and visitor logins go through WelcomePresenter. The
 * presenter answers through the WelcomeView methods here, which open the main tabs, ask for
 * missing profile details, open registration with a profile, or ask whether to sync data.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mvp.presenter.WelcomePresenter;
import com.telvenor.ylyh.mvp.view.WelcomeView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.DialogUtils;

public class WelcomeActivity extends HFBaseMVPActivity implements WelcomeView {

    @Override
    public BasePresenter createDelegate() {
        return createPresenter();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void refreshData() {
    }

    @Override
    protected void initViews() {
        setTransparentForImageView(null);
    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.text_wx_login)
    public void wxLogin() {
        // 登录接口
        ((WelcomePresenter) presenter).loginWithWechat(this);
    }

    @OnClick(R.id.btn_register)
    public void register() {
        // 跳到注册
        RegisterActivity.startWithType(activity, 1);
        ActivityHelper.onRegisterClick(activity);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // 跳到登录
        LoginActivity.start(activity);
        ActivityHelper.onLoginClick(activity);
    }

    @OnClick(R.id.text_other)
    public void other() {
        WebViewActivity.start(activity,"https://ali.vendor.example/ylyh/v1/explain/");
    }

    @OnClick(R.id.text_look)
    public void lookAround() {
        // 直接使用
        if (profileHolder.getUserProfile() != null && !profileHolder.getUserProfile().isRegister()) {
            finish();
        } else {
            ((WelcomePresenter) presenter).visitorLogin();
        }
        ActivityHelper.onLookAroundClick(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WelcomeActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void navigateAfterLogin() {
        UserProfile data = profileHolder.getUserProfile();
        // Only a complete profile leads to the main tabs and closes this screen; otherwise the
        // details screen opens and this one stays behind it.
        if (data != null && data.isProfilePerfect()) {
            TabHostActivity.launch(activity);
            finish();
        } else {
            AddInfoActivity.start(activity);
        }
    }

    @Override
    public void openRegisterWithProfile(UserProfile data) {
        RegisterActivity.startWithUser(activity, data);
    }

    @Override
    public void openMain() {
        TabHostActivity.launch(activity);
        finish();
    }

    @Override
    public void showSyncDialog(final UserProfile data) {
        DialogUtils.showSyncDialog(activity, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(Bundle args, String tag, int result) {

                // Result 1 syncs the given profile's data and records that the sync happened; any
                // other result restores the locally stored user instead.
                if (result == 1) {
                    ((WelcomePresenter) presenter).syncUserData(data);
                    settings.markDataSynced();
                } else {
                    profileHolder.setUser(profileHolder.getLocalUser());
                }
            }
        });

    }
    @Override
    public boolean showTitleBar() {
        return false;
    }



}
