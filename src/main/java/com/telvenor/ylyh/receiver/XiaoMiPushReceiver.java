/*
 * Handles callbacks from the Xiaomi push SDK. A clicked notification is parsed into a PushBean and
 * either handled in the running session or passed to SplashActivity. A successful registration
 * stores the registration id and subscribes to two topics. The pass-through, arrival and command
 * callbacks are left empty.
 */
package com.telvenor.ylyh.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.library.utils.GsonUtils;
import com.telvenor.ylyh.activity.SplashActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.push.PushBean;
import com.telvenor.ylyh.util.PushHandler;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 小米推送的接收类
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {

    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        PushBean pushBean = null;
        // A null or empty content leaves pushBean null, and that null is passed on to
        // PushHandler.handlePush in the resumed case.
        if (!TextUtils.isEmpty(mMessage)) {
            pushBean = GsonUtils.fromJson(mMessage, PushBean.class);
        }

        // With a resumed session the push is handled in place. Otherwise the app is started from
        // SplashActivity, which receives the bean under "push_bean" only when one was parsed.
        if (TelvenorApplication.getInstance().isSessionResumed()) {
            PushHandler.handlePush(context, pushBean);
        } else {
            // 直接跳转到splash
            Intent appIntent = new Intent(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 注意使用的类名
            appIntent.setClass(context, SplashActivity.class);
            if (pushBean != null) {
                appIntent.putExtra("push_bean", pushBean);
            }
            // NEW_TASK is required because the context here is not an activity.
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(appIntent);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Holds the first command argument, or null when there are none; for a register command it
        // is the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Result code 0 means success; a failed registration stores nothing and subscribes to
            // nothing.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PushHandler.saveRegId(context, mRegId);
                // 注册成功后以版本号和 release 调用推送 SDK
                MiPushClient.subscribe(context, DeviceUtils.getAppVersionName(context), null);
                MiPushClient.subscribe(context, "release", null);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
