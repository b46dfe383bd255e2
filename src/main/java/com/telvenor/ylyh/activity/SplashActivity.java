/*
 * Start screen that stores any push payload from the launch intent on the application object,
 * records the app start and saves the screen size before moving on. When settings ask for it, a
 * start dialog comes first; otherwise, or after the user accepts, it goes straight to
 * requestPermissions. On API 23 and above, missing permissions are requested, and the result
 * callback starts navigation whatever was granted. After a two-second timer it opens the welcome,
 * add-info or main tab screen based on the user profile and finishes; onDestroy cancels a pending
 * timer.
 */
package com.telvenor.ylyh.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.DialogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 开机动画
 */
public class SplashActivity extends HFBaseActivity {
    PushBean pushBean;

    /**
     * Checked as a group: one missing permission triggers a request for all three.
     */
    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's request.
     */
    static final int REQUEST_PERMISSION_CODE = 100;
    Subscription navigateSubscription;

    @Override
    public void readIntentExtras() {
        pushBean = (PushBean) getIntent().getSerializableExtra("push_bean");
        if (pushBean != null) {
            application.setPushBean(pushBean);
        }
    }



    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        setTransparentForImageView(null);
    }

    @Override
    public void loadData() {
        ActivityHelper.onAppStart(context);
        initScreenMetrics();

        if (AppSettings.getInstance().shouldShowStartDialog()) {
            DialogUtils.showStartDialog(this, new DialogHelper.DialogResultListener() {
                @Override
                public void onDialogResult(Bundle bundle, String str, int i) {
                    // Result 0 closes the screen. Result 1 turns the dialog off for later launches
                    // and continues to permissions. Any other value does nothing, leaving the
                    // splash waiting.
                    if (i == 0) {
                        finish();
                    } else if (i == 1) {
                        AppSettings.getInstance().setShowStartDialog(false);
                        requestPermissions();
                    }
                }
            });
        } else {
            requestPermissions();
        }
    }

    public void requestPermissions() {
        // Below API 23 these permissions are granted at install, so navigation starts straight
        // away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasPermissions(permissions)) {
                navigateAfterDelay();
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
            }
        } else {
            navigateAfterDelay();
        }
    }

    @Override
    public void setListeners() {

    }

    public void navigateAfterDelay() {
        // Emits once after two seconds. Without an explicit scheduler, RxJava 1 runs this timer on
        // its computation scheduler.
        navigateSubscription = Observable.timer(2L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // With no profile it goes to welcome. A registered but incomplete profile goes to
                // add-info. Everything else, including an incomplete unregistered profile, goes to
                // the main tabs.
                if (application.getUserProfile() == null) {
                    WelcomeActivity.start(context);
                } else if (!application.getUserProfile().isProfilePerfect() && application.getUserProfile().isRegister()) {
                    AddInfoActivity.start(context);
                } else {
                    TabHostActivity.launch(context);
                }
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back during the splash exits the whole app, and returning true stops the default
                // handling.
                application.exitApp();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves the default display's pixel width and height into settings.
     */
    public void initScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        settings.setScreenWidth(displayMetrics.widthPixels);
        settings.setScreenHeight(displayMetrics.heightPixels);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timer so that a destroyed splash does not navigate or finish later.
        if (navigateSubscription != null) {
            navigateSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private boolean hasPermissions(String[] permissions) {

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected, so denied permissions do not block navigation.
        if (REQUEST_PERMISSION_CODE == requestCode) {
            navigateAfterDelay();
        }
    }
}
