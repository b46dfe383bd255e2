/*
 * Lets the user type a numeric privacy password twice on an on-screen keypad and, if both entries
 * match, stores it through privacyStore. When the profile shows the feature has not been bought,
 * it first pays for it with a server exchange. Keypad digits go to the first PasswordView until it
 * reports completion, then to the second. Completing the second view enables OK, and any delete
 * disables it. loadData reads the purchase flag and price from cycleHelper's profile to label the
 * button, clickOk picks a local save or the exchange, and closePage posts a RecordEvent and clears
 * the inputs.
 */
package com.telvenor.ylyh.fragment;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.net.HttpResult;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.widget.KeyboardView;
import com.telvenor.ylyh.widget.PasswordView;

import rx.Observer;

public class SettingPrivacyPasswordFragment extends BaseFragment {
    @BindView(R.id.text_record_title)
    TextView titleTextView;
    @BindView(R.id.btn_ok)
    Button okButton;
    @BindView(R.id.btn_cancel)
    Button cancelButton;
    @BindView(R.id.view_password1)
    PasswordView passwordView1;
    @BindView(R.id.view_password2)
    PasswordView passwordView2;
    @BindView(R.id.keyboard)
    KeyboardView keyboardView;
    /**
     * Set by the completion listeners, compared in clickOk and reset to "" by resetInputs.
     */
    String firstPassword;
    String secondPassword;
    /**
     * True once the first password is complete; it decides which PasswordView receives keypad
     * digits.
     */
    boolean firstEntered = false;
    /**
     * Whether the feature is already bought, from the last profile read in loadData; false until a
     * profile is read.
     */
    boolean buyPrivacy;
    /**
     * Price sent with the exchange request and shown on the button; updated from the profile in
     * loadData or from a 400330 reply.
     */
    int buyCredits=0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting_privacy_password,
                container, false);
    }

    @Override
    protected void initViews() {
        titleTextView.setText("设置隐私密码");
        okButton.setText("对对对兑换");
        cancelButton.setText("取消");
        okButton.setText("开启");
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.btn_text_enable_to_unable);
        okButton.setTextColor(colorStateList);
        // OK stays disabled until the second password is complete.
        okButton.setEnabled(false);
        okButton.setClickable(false);

    }

    @Override
    protected void initListeners() {
        passwordView1.setOnClickKeyboard(new PasswordView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                // From here on the keypad feeds the second view.
                firstEntered = true;
                firstPassword = password;
            }
        });
        passwordView2.setOnClickKeyboard(new PasswordView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                secondPassword = password;
                // Only the second view's completion enables OK.
                okButton.setEnabled(true);
                okButton.setClickable(true);
            }
        });
        keyboardView.setOnClickKeyboard(new KeyboardView.OnKeyboardListener() {
            @Override
            public void onNumberClick(int number) {
                if (firstEntered) {
                    passwordView2.addNumber(number);
                } else {
                    passwordView1.addNumber(number);
                }
            }

            @Override
            public void onDelete() {
                // When the second view is empty, delete goes back into the first and sends later
                // digits to it again. Example: the first view is complete and the second empty, so
                // delete removes the first view's last digit and firstEntered becomes false.
                if (passwordView2.getPassword().length() == 0) {
                    passwordView1.deleteNumber();
                    firstEntered = false;
                } else {
                    passwordView2.deleteNumber();
                }
                // Any delete disables OK until the second view completes again.
                okButton.setEnabled(false);
                okButton.setClickable(false);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // With no profile, buyPrivacy and buyCredits keep their previous values, which start as
        // false and 0.
        if(cycleHelper.getUserProfile()!=null){
            buyPrivacy=cycleHelper.getUserProfile().isBuyPrivacy();
            buyCredits=cycleHelper.getUserProfile().getBuyPrivacyCredits();
        }
        if(buyPrivacy){
            okButton.setText("开启");
        }else{
            okButton.setText(String.format("使用%s月亮币兑换",buyCredits));
        }

    }

    @Override
    protected void onPrepare() {

    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // TextUtils.equals compares the two strings by content.
        if (TextUtils.equals(firstPassword, secondPassword)) {
            // If the feature is already bought, the password is saved at once. Otherwise it is
            // saved only after the server accepts the exchange.
            if(buyPrivacy){
                privacyStore.savePassword(firstPassword);
                showToast("设置成功");
                closePage();
            }else{
                // Each branch of handleResult and onError dismisses this loading indicator.
                showLoading(0);
                submitExchange();
            }
        } else {
            showToast("两次输入的密码不一致");
            // On a mismatch both views are cleared, so entry restarts with the first password.
            resetInputs();
        }
    }

    /**
     * Returns the form to its start: both views empty, digits going to the first view, and OK
     * disabled.
     */
    public void resetInputs() {
        passwordView1.clear();
        passwordView2.clear();
        firstPassword = "";
        secondPassword = "";
        firstEntered = false;
        okButton.setEnabled(false);
        okButton.setClickable(false);
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        closePage();
    }

    /**
     * Cancel, an outer tap and a successful save all come here: it posts RecordEvent(11, false)
     * and clears the inputs so the next show starts empty.
     */
    public void closePage() {
        EventBusHelper.post(new RecordEvent(11, false));
        resetInputs();
    }

    @OnClick(R.id.parent)
    public void close1() {

        closePage();
    }


    public void submitExchange() {
        // The price is sent as a decimal string, so 30 becomes "30".
        ApiClient.getInstance().exchangePrivacy(buyCredits+"", new Observer<HttpResult<UserProfile>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Nothing is saved and the inputs stay, so the user can press OK again.
                showToast("兑换失败，请稍后重试！");
                dismissLoading();
            }

            @Override
            public void onNext(HttpResult<UserProfile> result) {
                handleResult(result);
            }

            private void handleResult(HttpResult<UserProfile> result) {
                // Apart from the already-bought case, this reply code is the only path that saves
                // the password; it also posts a credits update.
                if (result.getCode() == 200000) {
                    if (result.getData() != null) {
                        cycleHelper.setUserProfile(result.getData());
                    }
                    privacyStore.savePassword(firstPassword);
                    EventBusHelper.postCredits(0, true);
                    showToast("设置成功");
                    closePage();

                } else if (result.getCode() == 400330) {
                    if (result.getData() != null) {
                        cycleHelper.setUserProfile(result.getData());
                        buyCredits=result.getData().getBuyPrivacyCredits();
                        okButton.setText(String.format("使用%s月亮币兑换",buyCredits));
                    }
                    showToast(result.getMsg());

                } else {
                    if (result.getData() != null) {
                        cycleHelper.setUserProfile(result.getData());
                    }
                    showToast(result.getMsg());
                }
                // Runs after every reply code, so the loading indicator is removed whichever
                // branch ran.
                dismissLoading();
            }
        });
    }
}
