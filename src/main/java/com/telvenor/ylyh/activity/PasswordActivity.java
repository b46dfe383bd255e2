/*
 * Privacy lock screen that asks for a numeric password before the user may continue. loadData
 * reads the stored password from AppSettings and raises the static isActive flag, which onDestroy
 * lowers again. setListeners feeds keypad digits and deletions into the PasswordView. When that
 * view reports a complete entry, it is compared with the stored value: a match finishes the
 * screen, and a mismatch shows a toast and clears the entry. Back never closes the lock; it sends
 * the user to the home screen.
 */
package com.telvenor.ylyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.widget.KeyboardView;
import com.telvenor.ylyh.widget.PasswordView;

public class PasswordActivity extends HFBaseActivity {

    @BindView(R.id.view_password)
    PasswordView passwordView;
    @BindView(R.id.keyboard)
    KeyboardView keyboardView;
    @BindView(R.id.text_forget_password)
    TextView forgetPassword;
    /**
     * Public static flag, true from loadData until onDestroy, readable without a reference to the
     * activity.
     */
    public static boolean isActive = false;

    String password;

    @Override
    public void refreshView() {

    }

    @Override
    public void loadData() {
        isActive = true;
        password = AppSettings.getInstance().getPrivacyPassword();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_password);
    }

    @Override
    protected void initViews() {
        setStatusBar();
    }

    @Override
    public void setListeners() {
        keyboardView.setOnClickKeyboard(new KeyboardView.OnKeyboardListener() {
            @Override
            public void onNumberClick(int number) {
                passwordView.addNumber(number);
            }

            @Override
            public void onDelete() {
                passwordView.deleteNumber();
            }
        });
        passwordView.setOnClickKeyboard(new PasswordView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                // TextUtils.equals treats two nulls as equal. If no password is stored (null), a
                // non-null entry never matches and the screen stays.
                if (TextUtils.equals(PasswordActivity.this.password, password)) {
                    finish();
                } else {
                    showToast("隐私密码错误");
                    passwordView.clear();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        hideInputMethod();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @OnClick(R.id.text_forget_password)
    public void clickForgetPassword() {
        LoginActivity.start(context);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        activity.startActivity(intent);
        // Passing 0, 0 disables the enter animation; finish does the same for the exit.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getMaxLength() {
        return 4;
    }

}
