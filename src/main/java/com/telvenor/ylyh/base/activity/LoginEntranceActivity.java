/*
 * Welcome screen that sends the user to LoginActivity or TestGuideActivity, both started for
 * result. Once either returns RESULT_OK, onActivityResult uses the tizhicode and score extras to
 * pick a result or loading screen, then closes this one. onStart and onDestroy log enter and exit
 * statistics, the exit entry carrying seconds on screen.
 */
package com.telvenor.ylyh.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginEntranceActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {

    private static final int RESULT_LOGIN_ENTRANCE = 1001;// 登录页
    private static final int RESULT_TESTGUIDE = 1002;
    Context mContext;
    /**
     * Holds the onStart time in milliseconds until onDestroy turns it into elapsed seconds.
     */
    long stayTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login_entrance);
        // The splash image is shown only when isPeanutAppName is true.
        if(!CommonUtils.isPeanutAppName(mContext)){
            findViewById(R.id.img_splash).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.welcome_btn_login) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, RESULT_LOGIN_ENTRANCE);
        } else if (id == R.id.welcom_btn_try) {
            Intent testGuide = new Intent(this, TestGuideActivity.class);
            startActivityForResult(testGuide, RESULT_TESTGUIDE);
            // Overwrites the stored uid before the guide runs and logs analytics event "001".
            application.settings.setUid("");// 设置UID
            MobclickAgent.onEvent(this, "001");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            case RESULT_LOGIN_ENTRANCE:
                if (resultCode == Activity.RESULT_OK) {
                    // 得到数据
                    intent = null;
                    if (data != null) {
                        String tizhicode = data.getStringExtra("tizhicode");
                        Double score = data.getDoubleExtra("score", 0);
                        // A result screen needs both a non-empty tizhicode and a non-zero score.
                        // For example, a tizhicode with a missing score reads 0.0 and falls
                        // through to LoadingActivity.
                        if (!TextUtils.isEmpty(tizhicode) && score != 0.0) {
                            intent = new Intent(this, YMFirstResultActivity.class);
                            intent.putExtra("tizhicode", tizhicode);
                            intent.putExtra("score", score);
                        }
                    }
                    if (intent == null) {// 无数据，或数据里没有体质结果
                        intent = new Intent(mContext, LoadingActivity.class);
                        intent.putExtra(LoginActivity.FROM_LOGIN, true);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            case RESULT_TESTGUIDE:
                if (resultCode == Activity.RESULT_OK) {
                    // After the guide the result screen always opens with the extras exactly as
                    // returned.
                    String tizhicode = data.getStringExtra("tizhicode");
                    Double score = data.getDoubleExtra("score", 0);
                    intent = new Intent(this, YMFirstResultActivity.class);
                    intent.putExtra("tizhicode", tizhicode);
                    intent.putExtra("score", score);
                    startActivity(intent);
                    finish();
                }

                break;
            default:
                // Any other request code closes this screen only on RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        // Each onStart resets the start time, so the exit statistic measures from the latest
        // start.
        stayTime = System.currentTimeMillis();
        String value = "";
        if (getIntent().getBooleanExtra("start", false)) {
            value = "";
        } else {
            value = "login";
        }
        application.addAppStatistic("WelcomePage", "enter", value, null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Integer division truncates. For example, 65,500 ms on screen logs "65".
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("WelcomePage", "exit",
                String.valueOf(stayTime), null);
        super.onDestroy();
    }

}
