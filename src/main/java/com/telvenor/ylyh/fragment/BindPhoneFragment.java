/*
 * A dialog fragment that binds a phone number to the signed-in account. Tapping the get-code label
 * runs sendCode, which posts the phone, an image code and the device id; success starts a
 * 60-second countdown that a Timer feeds through handler to the label, while code 200100 opens
 * CodeFragment, whose OK button calls sendCode again. The OK button runs bindPhone, which posts
 * phone, SMS code and isBind; code 400111 asks for confirmation and retries with isBind set to 1.
 * On success the app's token and profile are updated and the dialog closes.
 */
package com.telvenor.ylyh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.base.BaseDialogFragment;
import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.library.utils.InputMethodUtils;
import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.Code;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.net.HttpResult;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.util.Validator;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

public class BindPhoneFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = LogUtils.makeLogTag(BindPhoneFragment.class);
    /**
     * Created in onCreateView, so setupListeners, sendCode and showCodeDialog all need
     * onCreateView to have run first.
     */
    CodeFragment codeFragment;
    /**
     * Replaced by each startCountdown call; handler cancels it once the countdown message reaches
     * 0.
     */
    Timer timer;
    /**
     * Decremented on the Timer's own thread after each message is built, so each message carries
     * the value from before the decrement.
     */
    int countdownSeconds = 0;
    /**
     * Sent as is_bind; it stays 0 until the user confirms a forced bind and then stays 1 for any
     * later bindPhone call on this instance.
     */
    int isBind = 0;
    @BindView(R.id.edit_phone)
    EditText phoneEditText;
    @BindView(R.id.edit_code)
    EditText codeEditText;
    @BindView(R.id.text_get_code)
    TextView getCodeTextView;
    @BindView(R.id.btn_ok)
    Button okButton;
    @BindView(R.id.btn_cancel)
    Button cancelButton;
    /**
     * A Handler made without a Looper runs on the thread that created the fragment, so the Timer's
     * messages update the label there instead of on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is used; arg1 holds the seconds left. Values above 0 show as "60s",
            // "59s" and so on with the label unclickable, and 0 cancels the timer and restores the
            // clickable label.
            if (msg.what == 0) {
                if (msg.arg1 == 0) {
                    timer.cancel();
                    getCodeTextView.setText("获取验证码");
                    getCodeTextView.setClickable(true);
                } else {
                    getCodeTextView.setText(String.format("%ss", msg.arg1));
                    getCodeTextView.setClickable(false);
                }
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the view fields through BindPhoneFragment_ViewBinding;
        // setupListeners must come after it because it uses those fields.
        View rootView = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        ButterKnife.bind(this, rootView);
        codeFragment = new CodeFragment();
        setupListeners();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // Turning off outside-touch cancel leaves the buttons and the back key as the ways to
            // close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
                        dismiss();
                        // Returning true consumes the back key so the default cancel handling does
                        // not run as well; dismiss closes the dialog instead.
                        return true;
                    }
                    return false;
                }
            });

        }
        return dialog;
    }


    public void setupListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        getCodeTextView.setOnClickListener(this);
        // The image dialog's OK only resends when an image code was typed; with an empty code
        // nothing happens and the dialog stays open.
        codeFragment.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(codeFragment.getCode())) {
                    sendCode();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_get_code:
                sendCode();
                break;
            case R.id.btn_ok:
                bindPhone();
                break;
            case R.id.btn_cancel:
                phoneEditText.setFocusable(false);
                codeEditText.setFocusable(false);
                hideKeyboard();
                dismiss();
                break;
            default:
                break;
        }
    }

    public String getPhone() {
        // Returns an empty string instead of null when the view is not bound, before onCreateView
        // or after unbind.
        if (phoneEditText != null) {
            return phoneEditText.getText().toString().trim();
        } else {
            return "";
        }
    }

    public String getCode() {
        if (codeEditText != null) {
            return codeEditText.getText().toString().trim();
        } else {
            return "";
        }
    }

    public void hideKeyboard() {
        // Hides the keyboard twice: once through InputMethodManager on the phone field's window
        // token, then through InputMethodUtils.
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
        InputMethodUtils.hideSoftInput(getContext());
    }

    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    public void sendCode() {
        String tel = getPhone();
        // Checked before any request, so a bad number costs only a toast.
        if (!Validator.isPhoneNumber(tel)) {
            showToast(context.getString(R.string.toast_fault_phone));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        // The first request carries whatever codeFragment holds; after a 200100 reply the image
        // dialog collects a code and its OK sends this request again.
        map.put("img_code", codeFragment.getCode());
        map.put("imei", DeviceUtils.getDeviceId2(context));
        ApiClient.getInstance().sendCode(map, new Observer<HttpResult<Code>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult<Code> httpResult) {
                // A null result is ignored, with no toast.
                if (httpResult != null) {
                    int code = httpResult.getCode();
                    // 200000 means sent, 200100 asks for an image code, 400200 and 400000 show the
                    // server message, and any other code shows code and message, e.g. code 123
                    // with "x" shows "123:x".
                    if (code == 200000) {
                        // 图片验证码
                        if (codeFragment.isVisible()) {
                            codeFragment.clearCode();
                            codeFragment.dismiss();
                        }
                        // 开始倒计时
                        startCountdown(60);

                    } else if (code == 200100) {
                        // 显示图片验证码
                        showCodeDialog();
                    } else if (code == 400200) {
                        showToast(httpResult.getMsg());
                    } else if (code == 400000) {
                        showToast(httpResult.getMsg());
                    } else {
                        showToast(httpResult.getCode() + ":" + httpResult.getMsg());
                    }
                }
            }
        });
    }


    public void bindPhone() {
        String tel = getPhone();
        String code = getCode();
        if (!Validator.isPhoneNumber(tel)) {
            showToast(context.getString(R.string.toast_fault_phone));
            return;
        }
        // Both inputs are checked locally before any request, the phone first, so only one toast
        // shows.
        if (!Validator.isVerifyCode(code)) {
            showToast(context.getString(R.string.toast_fault_code));
            return;
        }
        // is_bind goes as the string "0" or "1", built from the int field.
        Map map = new HashMap();
        map.put("tel", tel);
        map.put("code", code);
        map.put("is_bind", "" + isBind);

        ApiClient.getInstance().bindPhone(map, new Observer<HttpResult<UserProfile>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getLocalizedMessage());
            }

            @Override
            public void onNext(HttpResult<UserProfile> profileHttpResult) {
                if (profileHttpResult != null) {
                    // 400111 leads to a confirmation dialog showing the server's message; only
                    // confirming sends the request again with is_bind 1.
                    if (profileHttpResult.getCode() == 400111) {
                        showBindConfirmDialog(profileHttpResult.getMsg());
                    } else if (profileHttpResult.getCode() == 200000) {
                        // A confirmed bind (is_bind=1) logs into the phone's account: its session goes on.
                        TelvenorApplication.getInstance().setAccessToken(TelvenorApplication.getInstance().getSessionId());
                        TelvenorApplication.getInstance().updateUserProfile(profileHttpResult.getData());//更新用户信息
                        showToast("绑定成功");
                        // Dismisses only on success; error codes leave the dialog open so the user
                        // can retry.
                        dismiss();
                    } else {
                        showToast(profileHttpResult.getCode() + ":" + profileHttpResult.getMsg());
                    }
                }
            }
        });
    }


    public void showCodeDialog() {
        // Keeps the image dialog from being shown twice. The host activity must be a
        // FragmentActivity, or the cast throws.
        if (!codeFragment.isVisible()) {
            // Passes the current phone so the image dialog works with the same number.
            codeFragment.setTel(getPhone());
            codeFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), CodeFragment.TAG);
        }
    }

    /**
     * 显示确认对话框，确认后以is_bind=1重新绑定
     *
     * @param msg 对话框内容
     */
    public void showBindConfirmDialog(String msg) {
        DialogUtils.showConfirmDialog(((FragmentActivity) activity), msg, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(Bundle bundle, String text, int which) {
                // which 1 is the confirming choice: isBind becomes 1 and bindPhone reruns, with
                // the same validation, so the server receives is_bind "1"; any other value leaves
                // things as they were.
                if (which == 1) {
                    isBind = 1;
                    bindPhone();// 进行强制绑定
                }
            }
        });
    }


    public void startCountdown(int seconds) {
        countdownSeconds = seconds;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = countdownSeconds;
                handler.sendMessage(msg);
                countdownSeconds--;
            }
        };
        // Zero delay and a 1000 ms period: for seconds 60 the first message, 60, goes out at once,
        // then 59 and so on each second, and the message carrying 0, about 60 seconds later, makes
        // handler cancel the timer.
        timer.schedule(timerTask, 0, 1000);
    }
}
