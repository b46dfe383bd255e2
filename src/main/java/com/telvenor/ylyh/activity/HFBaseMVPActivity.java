package com.telvenor.ylyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvenor.library.activity.BaseMvpActivity;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.util.AnalyticsUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * MVP counterpart of HFBaseActivity with the same lifecycle duties. Changes to one usually belong
 * in the other.
 */
public abstract class HFBaseMVPActivity<V, T extends BasePresenter<V>> extends BaseMvpActivity<V, T> {
    TelvenorApplication application;
    AppSettings settings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        application = TelvenorApplication.getInstance();
        // Registration happens before settings is set here, unlike HFBaseActivity. Both still
        // finish before super.onCreate.
        application.registerActivity(this);
        settings = AppSettings.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.onActivityPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
