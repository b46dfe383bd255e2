/*
 * Screen for phone or email registration, for password reset, and, when launched with a user
 * extra, for binding a phone number to an already known user. The launching intent supplies either
 * type (one of the four TYPE_ constants) or user. readIntentExtras and onNewIntent derive
 * isPhoneMode from type, updateView redraws the title, contact field and agreement row from that
 * state, and the Butter Knife click handlers hand work to RegisterPresenter. The presenter reads
 * input back through the RegisterView getters and reports through onCodeSent, showCodeDialog,
 * onLoginSuccess, promptBind and promptSync. initListeners and showCodeDialog dereference
 * codeFragment, so initView, which creates it, must run first.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.fragment.CodeFragment;
import com.telvenor.ylyh.mvp.presenter.RegisterPresenter;
import com.telvenor.ylyh.mvp.view.RegisterView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.AppInitializer;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.widget.HFSelectView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 忘记密码或注册
 */

public class RegisterActivity extends HFBaseMVPActivity implements RegisterView {
    /**
     * Values of the type extra: odd values are phone flows and even values email flows, while 1
     * and 2 register and 3 and 4 reset; readIntentExtras and goNext rely on exactly these
     * groupings.
     */
    public static final int TYPE_PHONE_REGISTER = 1;
    public static final int TYPE_EMAIL_REGISTER = 2;
    public static final int TYPE_PHONE_FORGET = 3;
    public static final int TYPE_EMAIL_FORGET = 4;
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_right)
    TextView rightTextView;
    @BindView(R.id.img_avatar)
    RoundedImageView avatarImageView;
    @BindView(R.id.edit_phone)
    HFSelectView phoneEditText;
    @BindView(R.id.edit_code)
    HFSelectView codeEditText;
    @BindView(R.id.edit_password1)
    HFSelectView passwordSelectView1;
    @BindView(R.id.edit_password2)
    HFSelectView passwordSelectView2;
    @BindView(R.id.btn_go)
    Button nextButton;
    @BindView(R.id.linear_register_agreement)
    LinearLayout agreementLinearLayout;
    /**
     * Current flow; it starts as phone registration, and rightLogin can flip it between 1 and 2
     * without a new intent.
     */
    int type = TYPE_PHONE_REGISTER;
    /**
     * Kept in step with type: true for TYPE_PHONE_REGISTER and TYPE_PHONE_FORGET and false
     * otherwise; passed to the presenter to choose phone or email handling.
     */
    boolean isPhoneMode = true;
    /**
     * Non-null only when the screen is launched through startWithUser; it then takes precedence
     * over type in updateView and goNext.
     */
    UserProfile userProfile;
    CodeFragment codeFragment;

    @Override
    public BasePresenter createPresenter() {
        // Goes through newPresenter, so the casts to RegisterPresenter elsewhere in this class
        // depend on it returning one.
        return newPresenter();
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        // Yields null when no user extra was put, which is the case for start and startWithType.
        userProfile = (UserProfile) getIntent().getSerializableExtra("user");
        // A missing type defaults to phone registration; for example startWithUser sends no type,
        // so type becomes 1 and isPhoneMode true.
        type = getIntent().getIntExtra("type", TYPE_PHONE_REGISTER);
        if (type == TYPE_PHONE_REGISTER || type == TYPE_PHONE_FORGET) {
            isPhoneMode = true;
        } else {
            isPhoneMode = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same parsing as readIntentExtras for a reused instance; this method does not call
        // updateView itself.
        userProfile = (UserProfile) intent.getSerializableExtra("user");
        type = intent.getIntExtra("type", TYPE_PHONE_REGISTER);
        if (type == TYPE_PHONE_REGISTER || type == TYPE_PHONE_FORGET) {
            isPhoneMode = true;
        } else {
            isPhoneMode = false;
        }
    }

    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        initBaseView();
        // One CodeFragment instance is reused for every code dialog, which is why onCodeSent
        // clears its code before dismissing it.
        codeFragment = new CodeFragment();
    }

    @Override
    public void refreshView() {
        updateView();
    }

    public void updateView() {
        // Bound-user mode greets the user by name, shows the avatar, hides the right link and both
        // password rows, and always configures the contact field for phone, whatever type is.
        if (userProfile != null) {
            avatarImageView.setVisibility(View.VISIBLE);
            titleTextView.setText(String.format("Hi,%s", userProfile.getName()));
            rightTextView.setVisibility(View.GONE);
            imageLoader.loadAvatar(context, avatarImageView, userProfile.getHeadImg());
            phoneEditText.setInputType(2);
            phoneEditText.setNameText(getString(R.string.phone));
            phoneEditText.setTipsText(getString(R.string.get_code));
            agreementLinearLayout.setVisibility(View.VISIBLE);
            passwordSelectView1.setVisibility(View.GONE);
            passwordSelectView2.setVisibility(View.GONE);
        } else {
            avatarImageView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.VISIBLE);
            // Each case sets the title, the right link that offers the other channel, the contact
            // field's input type (2 for phone, 0 for email), its label and code hint, and the
            // agreement row; registration shows the row and reset hides it. A type outside 1 to 4
            // leaves these views as they were.
            switch (type) {
                case TYPE_PHONE_REGISTER:
                    titleTextView.setText(getResources().getString(R.string.phone_register));
                    rightTextView.setText(getString(R.string.email_register));
                    phoneEditText.setInputType(2);
                    phoneEditText.setNameText(getString(R.string.phone));
                    phoneEditText.setTipsText(getString(R.string.get_code));
                    agreementLinearLayout.setVisibility(View.VISIBLE);
                    break;
                case TYPE_EMAIL_REGISTER:
                    titleTextView.setText(getResources().getString(R.string.email_register));
                    rightTextView.setText(getString(R.string.phone_register));
                    phoneEditText.setInputType(0);
                    phoneEditText.setNameText(getString(R.string.email));
                    phoneEditText.setTipsText(getString(R.string.get_email_code));
                    agreementLinearLayout.setVisibility(View.VISIBLE);
                    break;
                case TYPE_PHONE_FORGET:
                    titleTextView.setText(getResources().getString(R.string.forget_password));
                    // In the reset flows the link names login in the other channel, which matches
                    // the !isPhoneMode flag that rightLogin passes.
                    rightTextView.setText(getString(R.string.email_login));
                    phoneEditText.setInputType(2);
                    phoneEditText.setNameText(getString(R.string.phone));
                    phoneEditText.setTipsText(getString(R.string.get_code));
                    agreementLinearLayout.setVisibility(View.GONE);
                    break;
                case TYPE_EMAIL_FORGET:
                    titleTextView.setText(getResources().getString(R.string.forget_password));
                    rightTextView.setText(getString(R.string.phone_login));
                    phoneEditText.setInputType(0);
                    phoneEditText.setNameText(getString(R.string.email));
                    phoneEditText.setTipsText(getString(R.string.get_email_code));
                    agreementLinearLayout.setVisibility(View.VISIBLE);
                    agreementLinearLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void initListeners() {
        // Tapping the tips text on the contact field asks the presenter to send a code by phone or
        // by email according to isPhoneMode; taps on the edit area do nothing.
        phoneEditText.setOnClickHFEditText(new HFSelectView.ClickListener() {
            @Override
            public void onTipsClick() {
                ((RegisterPresenter) presenter).sendCode(isPhoneMode);
            }

            @Override
            public void onEditClick() {

            }
        });
        // OK in the code dialog resends only when the dialog holds a non-empty code; that code is
        // exposed through getFragmentCode rather than passed here.
        codeFragment.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(codeFragment.getCode())) {
                    ((RegisterPresenter) presenter).sendCode(isPhoneMode);
                }
            }
        });
    }

    @OnClick(R.id.btn_go)
    public void goNext() {
        // The network check comes first, so no presenter request starts while offline.
        if (!isNetworkAvailable()) {
            showToast(getResources().getString(R.string.net_error));
            return;
        }
        // Bound-user mode wins over type: it binds the phone for the user's openId with the flag
        // "0", while promptBind later repeats the call with "1".
        if (userProfile != null) {
            ((RegisterPresenter) presenter).bindPhone(userProfile.getOpenId(), "0");
        } else {
            // Types 1 and 2 register; 3, 4 and any other value reset the password.
            if (type == TYPE_PHONE_REGISTER || type == TYPE_EMAIL_REGISTER) {
                //注册
                ((RegisterPresenter) presenter).register(isPhoneMode);
            } else {
                //忘记密码
                ((RegisterPresenter) presenter).resetPassword(isPhoneMode);
            }
        }

    }

    @OnClick(R.id.btn_back)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.text_register_agreement)
    public void registerAgreement() {
        WebViewActivity.start(context, "https://api.example/app/v1/h5/xieyi/");
    }

    @OnClick(R.id.text_right)
    public void rightLogin() {
        // Only the registration flows toggle in place: switching 1 to 2 or back flips isPhoneMode,
        // empties all four inputs so text typed for one channel is not left in the other, and
        // redraws. The reset flows open login in the other channel instead.
        if (type == TYPE_PHONE_REGISTER) {
            isPhoneMode = !isPhoneMode;
            clearInputs();
            type = TYPE_EMAIL_REGISTER;
            updateView();
        } else if (type == TYPE_EMAIL_REGISTER) {
            isPhoneMode = !isPhoneMode;
            clearInputs();
            type = TYPE_PHONE_REGISTER;
            updateView();
        } else {
            LoginActivity.startWithPhoneFlag(context, !isPhoneMode);
        }
    }

    /**
     * 清空输入框内容
     */
    public void clearInputs() {
        phoneEditText.setText("");
        codeEditText.setText("");
        passwordSelectView1.setText("");
        passwordSelectView2.setText("");
    }

    @OnClick(R.id.text_login)
    public void clickLogin() {
        // Opens login in the same channel as the current flow.
        LoginActivity.startWithPhoneFlag(context, isPhoneMode);
    }

    @OnClick(R.id.text_wx_login)
    public void clickWXLogin() {
        ((RegisterPresenter) presenter).wxLogin(this);
        ActivityHelper.onWxLoginClick(this);
    }

    @OnClick(R.id.text_import_data)
    public void clickImportData() {
        WebViewActivity.start(context, "https://api.example/app/v1/explain/");
        ActivityHelper.onImportDataClick(this);
    }

    @OnClick(R.id.text_problem)
    public void clickProblem() {
        AppInitializer.showProblemHelp();
        ActivityHelper.onProblemClick(context);
    }


    /**
     * Launches with no extras, so the screen opens as phone registration.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 微信登录实现绑定手机号
     */
    public static void startWithUser(Context context, UserProfile userProfile) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // The presence of this extra switches the screen into bound-user mode; readIntentExtras
        // reads it back with getSerializableExtra.
        intent.putExtra("user", userProfile);
        context.startActivity(intent);
    }


    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // type should be one of the TYPE_ constants, since updateView sets nothing type-specific
        // for any other value.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public String getPhone() {
        // Returns the trimmed contact text, which is a phone number or an email depending on the
        // mode; for example " abc " becomes "abc".
        return phoneEditText.getText().trim();
    }

    @Override
    public String getCode() {
        return codeEditText.getText().trim();
    }

    @Override
    public String getFragmentCode() {
        return codeFragment.getCode();
    }

    @Override
    public String getPassword() {
        return passwordSelectView1.getText().trim();
    }

    @Override
    public String getConfirmPassword() {
        return passwordSelectView2.getText().trim();
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        // Reads the logged-in profile from the application instance and not from the userProfile
        // field, which is set only in bound-user mode.
        UserProfile userProfile = TelvenorApplication.getInstance().getUserProfile();
        String importCode = settings.getImportCode();
        // A pending import code takes priority: the import screen opens and the stored code is
        // cleared so it is used once, and this activity stays open. Otherwise a complete profile
        // goes to the tab host and an incomplete one to AddInfoActivity, and both of those
        // branches finish this screen.
        if (!TextUtils.isEmpty(importCode)) {
            ImportActivity.start(context, importCode);
            settings.setImportCode("");
        } else if (userProfile.isProfilePerfect()) {
            TabHostActivity.launch(context);
            finish();
        } else {
            AddInfoActivity.start(context);
            finish();
        }
        // Loading is hidden after whichever branch ran.
        hideLoading();
    }

    /**
     * 验证码已发送
     */
    @Override
    public void onCodeSent() {
        // Clears and closes the code dialog only if it is showing, so its next show starts empty;
        // the countdown on the contact field starts with 60 in either case.
        if (codeFragment.isVisible()) {
            codeFragment.clearCode();
            codeFragment.dismiss();
        }
        phoneEditText.startCountdown(60);
    }

    /**
     * 显示验证码对话框
     */
    @Override
    public void showCodeDialog() {
        // The guard keeps the single fragment instance from being shown twice; it is given the
        // current trimmed contact value before display.
        if (!codeFragment.isVisible()) {
            codeFragment.setTel(getPhone());
            codeFragment.show(getSupportFragmentManager(), CodeFragment.TAG);
        }
    }

    /**
     * 提示微信绑定
     */
    @Override
    public void promptBind() {
        DialogUtils.showBindDialog(this, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(Bundle bundle, String tag, int dialogType) {
                // Only dialog result 1 triggers the bind, repeating goNext's bindPhone call with
                // "1" in place of "0".
                if (dialogType == 1) {
                    ((RegisterPresenter) presenter).bindPhone(userProfile.getOpenId(), "1");
                }
            }
        });
    }

    @Override
    public void promptSync(final UserProfile userProfile) {
        DialogUtils.showSyncDialog(context, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(Bundle bundle, String tag, int result) {
                // Result 1 syncs the given profile's data and records the sync in settings; any
                // other result sets the access token to the session id held by the application.
                if (result == 1) {
                    ((RegisterPresenter) presenter).syncData(userProfile);
                    settings.markDataSynced();
                } else {
                    application.setAccessToken(application.getSessionId());
                }
            }
        });
    }

}
