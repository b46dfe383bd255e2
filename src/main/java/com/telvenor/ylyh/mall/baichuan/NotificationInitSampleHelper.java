/*
 * Supplies the IM kit's notification settings: whether to stay quiet, vibrate or ring, the icon
 * and sound, and the intent a tapped notification opens. The three flags are static, so init() and
 * the instance setters change the values every instance's need* callbacks return. Without a kit,
 * init() leaves the defaults: quiet off, vibration and sound on. getNotificationTips and getTicker
 * return null, and getAppName returns an empty string.
 */
package com.telvenor.ylyh.mall.baichuan;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.LoadingActivity;
import com.telvenor.ylyh.mall.entity.push.PushBean;

public class NotificationInitSampleHelper extends IMNotification {
    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Static although the setters are instance methods, so setting a flag on one instance changes
     * it for all of them.
     */
    private static boolean mNeedQuiet;
    private static boolean mNeedVibrator = true;
    private static boolean mNeedSound = true;

    /**
     * init方法：用来根据用户设置的选项来设置默认的通知提醒方式。
     */
    public static void init() {
        YWIMKit mIMKit = BaichuanManager.getIMKit();
        if (mIMKit != null) {
            // Enables kit notifications, then copies the user's settings. Only a value of exactly
            // 1 enables sound or vibration, e.g. isSoundEnabled() returning 0 sets mNeedSound to
            // false.
            mIMKit.setEnableNotification(true);
            //设置是否需要声音
            mNeedSound = NotifySettings.isSoundEnabled() == 1;
            //设置是否需要震动
            mNeedVibrator = NotifySettings.isVibrationEnabled() == 1;
        }
    }

    public void setNeedQuiet(boolean needQuiet) {
        mNeedQuiet = needQuiet;
    }

    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }

    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    /***
     * 是否需要静默处理本次消息(静默：不声音不震动)
     *
     * @param conversation 会话对象
     * @param message      消息对象
     * @return true: 不响铃不震动
     */
    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        // The conversation and message are ignored, so one setting covers every message; the
        // vibration and sound callbacks below work the same way.
        return mNeedQuiet;
    }

    /**
     * 是否需要震动来告知用户本次消息。
     *
     * @param conversation 会话对象
     * @param message      消息对象
     * @return true:震动
     */
    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }

    /**
     * 是否需要声音来告知用户本次消息。
     *
     * @param conversation 会话对象
     * @param message      本次响铃的会话内最新消息对象
     * @return true:响铃
     */
    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    /**
     * 获取通知栏的文本.
     */
    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount, IMSmilyCache imSmilyHelper) {
        return null;
    }


    /**
     * 用来管理点击通知栏中消息，进入的页面
     *
     * @param conversation 会话对象
     * @param message      本次在通知栏显示的消息
     * @param unReadCount  未读消息数
     * @return 自定义的通知intent
     */
    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int unReadCount) {

        Intent intent = null;
        // An intent is built only when the application reports it is not alive; otherwise null is
        // returned.
        if (!YlyhApplication.getInstance().isAlive()) {
            // A launcher-style MAIN intent aimed at LoadingActivity. NEW_TASK lets it start from
            // the application's base context, and CLEAR_TOP removes activities above an existing
            // LoadingActivity.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(YlyhApplication.getInstance().getBaseContext(), LoadingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The "push_bean" extra carries the chat kind: P2P maps to "typeFeedback" and shop to
            // "typeService". Other conversation types leave the type unset.
            PushBean pushBean = new PushBean();
            if (conversation.getConversationType() == YWConversationType.P2P) {
                pushBean.setType("typeFeedback");
            } else if (conversation.getConversationType() == YWConversationType.SHOP) {
                pushBean.setType("typeService");
            }
            intent.putExtra("push_bean", pushBean);
        }
        return intent;
    }


    /**
     * 获取横幅(通知栏）icon
     *
     * @return 通知icon
     */
    @Override
    public int getNotificationIconResID() {
        return R.drawable.ic_launcher;
    }

    /**
     * @param conversation 会话对象
     * @param message      本次在通知栏显示的消息
     * @param unReadCount  当前会话中的未读消息数
     */
    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int unReadCount) {
        return null;
    }

    @Override
    public String getAppName() {
        return "";
    }

    /**
     * 通知音
     */
    @Override
    public int getNotificationSoundResId() {
        return R.raw.sound;
    }
}
