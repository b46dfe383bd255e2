/*
 * Runs the login screen, where the user switches between phone and email login and then submits an
 * account and password. The chosen mode lives in phoneLoginSelected, which comes from the
 * "isPhone" intent extra when the screen starts and again in onNewIntent. Checking the matching
 * radio button fires the group listener, which restyles both buttons, clears the inputs and
 * relabels the account field. Login passes the trimmed fields and the mode flag to LoginPresenter.
 * The presenter answers through promptSync or onLoginSuccess, and onLoginSuccess sends the user
 * either to AddInfoActivity or to TabHostActivity.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mvp.presenter.LoginPresenter;
import com.telvenor.ylyh.mvp.view.LoginView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.AppInitializer;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.widget.HFSelectView;

public class LoginActivity extends HFBaseMVPActivity implements LoginView {


    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_right)
    TextView rightTextView;
    @BindView(R.id.select_account)
    HFSelectView accountSelectView;
    @BindView(R.id.select_password)
    HFSelectView passwordSelectView;
    @BindView(R.id.group_login)
    RadioGroup radioGroup;
    @BindView(R.id.radio_phone_login)
    RadioButton phoneLogin;
    @BindView(R.id.radio_email_login)
    RadioButton emailLogin;
    /**
     * Starts as phone mode, and a missing extra also means phone mode. Register, forget password
     * and login all read this flag to pick phone or email behaviour.
     */
    private boolean phoneLoginSelected = true;

    @Override
    public BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        // The default of true means that start(), which sets no extra, opens in phone mode.
        phoneLoginSelected = getIntent().getBooleanExtra("isPhone", true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new mode here and clears text typed for the old one. If the
        // chosen button is already checked, RadioGroup reports no change, so the listener does not
        // restyle or relabel.
        phoneLoginSelected = intent.getBooleanExtra("isPhone", true);
        clearInputs();
        if (phoneLoginSelected) {
            phoneLogin.setChecked(true);
        } else {
            emailLogin.setChecked(true);
        }
    }

    public LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        setupViews();
        titleTextView.setText("");
        rightTextView.setText("");
        // With state saving off, Android does not restore typed account or password text into
        // these fields when the activity is recreated.
        accountSelectView.getEditText().setSaveEnabled(false);
        passwordSelectView.getEditText().setSaveEnabled(false);
    }

    @Override
    public void initListeners() {
        // Every switch clears both fields. The selected button gets 16sp text and the primary oval
        // background, and the other gets 14sp and a transparent background. The flag is then
        // updated and the click is reported to ActivityHelper before updateAccountHint runs.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                clearInputs();
                if (checkedId == phoneLogin.getId()) {
                    phoneLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    phoneLogin.setBackgroundResource(R.drawable.check_oval_primary);
                    emailLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    emailLogin.setBackgroundResource(R.drawable.check_transparent);
                    phoneLoginSelected = true;
                    ActivityHelper.clickPhoneLogin(context);
                } else {
                    emailLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    emailLogin.setBackgroundResource(R.drawable.check_oval_primary);
                    phoneLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    phoneLogin.setBackgroundResource(R.drawable.check_transparent);
                    phoneLoginSelected = false;
                    ActivityHelper.clickEmailLogin(context);
                }
                updateAccountHint();
            }
        });
    }

    /**
     * The first styling of the buttons depends on this check reaching the listener from
     * initListeners, so that listener must already be attached when this runs.
     */
    @Override
    public void refreshData() {
        if (phoneLoginSelected) {
            phoneLogin.setChecked(true);
        } else {
            emailLogin.setChecked(true);
        }
    }

    /**
     * Phone mode passes 2 to setInputType and email mode passes 0, along with the matching label
     * string. The title texts are blanked in both branches.
     */
    public void updateAccountHint() {
        if (phoneLoginSelected) {
            titleTextView.setText("");
            rightTextView.setText("");
            accountSelectView.setNameText(getString(R.string.phone));
            accountSelectView.setInputType(2);
        } else {
            titleTextView.setText("");
            rightTextView.setText("");
            accountSelectView.setNameText(getString(R.string.email));
            accountSelectView.setInputType(0);
        }
    }

    public void clearInputs() {
        accountSelectView.setText("");
        passwordSelectView.setText("");
    }

    @OnClick(R.id.text_wx_login)
    public void clickWXLogin() {
        ((LoginPresenter) presenter).wxLogin(LoginActivity.this);
        ActivityHelper.clickWXLogin(this);
    }

    @OnClick(R.id.text_import_data)
    public void clickImportData() {
        WebViewActivity.start(context, "https://app.example/v1/explain/");
        ActivityHelper.clickImportData(LoginActivity.this);
    }

    @OnClick(R.id.text_problem)
    public void clickProblem() {
        ActivityHelper.clickProblem(context);
        AppInitializer.showProblemHelp();
    }

    @OnClick(R.id.btn_back)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.text_register)
    public void clickRegister() {
        // Phone mode opens RegisterActivity with type 1 and email mode with type 2. Forget
        // password uses 3 and 4 in the same order.
        if (phoneLoginSelected) {
            RegisterActivity.startWithType(context, 1);
        } else {
            RegisterActivity.startWithType(context, 2);
        }
    }

    @OnClick(R.id.text_forget_password)
    public void clickForgetPassword() {
        if (phoneLoginSelected) {
            RegisterActivity.startWithType(context, 3);
        } else {
            RegisterActivity.startWithType(context, 4);
        }
    }

    /**
     * Leading and trailing spaces are stripped from both fields before they reach
     * LoginPresenter.login, together with the current mode flag.
     */
    @OnClick(R.id.btn_login)
    public void login() {
        ((LoginPresenter) presenter).login(accountSelectView.getText().trim(), passwordSelectView.getText().trim(), phoneLoginSelected);
        ActivityHelper.clickLogin(context);
    }

    @Override
    public void promptSync(final UserProfile profile) {
        // A dialog result of 1 syncs the given profile through the presenter and marks settings as
        // synced. Any other result replaces the app's current profile with the locally stored one.
        DialogUtils.showSyncDialog(context, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(Bundle bundle, String s, int result) {
                if (result == 1) {
                    ((LoginPresenter) presenter).syncUserProfile(profile);
                    settings.markSynced();
                } else {
                    app.setUserProfile(app.getLocalUserProfile());
                }
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        UserProfile profile = app.getUserProfile();
        // A null profile goes to TabHostActivity, and only a non-null profile that is not perfect
        // goes to AddInfoActivity. Both branches finish this screen before afterFinish.
        if (profile != null && !profile.isProfilePerfect()) {
            AddInfoActivity.start(context);
            finish();
        } else {
            TabHostActivity.launch(context);
            finish();
        }
        afterFinish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes the flag under "isPhone", the same key that readIntentExtras and onNewIntent read.
     */
    public static void startWithPhoneFlag(Context context, boolean phoneLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isPhone", phoneLogin);
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

}
