package com.telvenor.ylyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.util.AnalyticsUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * Base for plain activities. It keeps the activity registered with the application while it lives,
 * reports resume and pause to analytics, and passes activity results to the share SDK.
 */
public abstract class HFBaseActivity extends BaseActivity {
    TelvenorApplication application;
    AppSettings settings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // application and settings are set before super.onCreate, so they are non-null for
        // anything that call triggers.
        application = TelvenorApplication.getInstance();
        settings = AppSettings.getInstance();
        application.registerActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerActivity in onCreate.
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
        // Every result reaches UMShareAPI, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
