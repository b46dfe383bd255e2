/*
 * Builds each of the app's confirmation and notice dialogs by passing DialogHelper.show a fixed
 * title, message and button labels, and hands the caller's listener through unchanged. Messages
 * that carry a value, such as a phone number, a credit price or a day count, are filled in through
 * String.format's %s. The delete dialog works through its fragment's FragmentManager and context,
 * while every other method takes a plain Context. The last three methods show a single
 * acknowledgement button and pass no listener.
 */
package com.telvenor.ylyh.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.ylyh.entity.credits.Rewards;

/**
 * The app's confirmation dialogs. Each reports 1 for the confirming button and 0 for the other;
 * context is the showing FragmentActivity.
 */
public class DialogUtils {

    /**
     * First-run consent: 1 accepts, 0 declines (the caller closes the app).
     */
    public static void showStartDialog(Context context, DialogHelper.DialogResultListener listener) {
        // The message says recorded period and symptom information is collected under the user
        // agreement and privacy policy. Per the class rule, 1 is the agree button and 0 the
        // decline.
        DialogHelper.show(context, "用户协议与隐私政策",
                "欢迎使用月来越好！我们会按照用户协议和隐私政策收集和使用你记录的经期、症状等健康信息，"
                        + "仅用于为你预测周期和提供个性化建议。点击“同意”即表示你已阅读并同意上述内容。",
                "同意", "不同意", false, listener);
    }

    public static void showSyncDialog(Context context, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "同步数据", "是否将本机记录的数据同步到当前账号？", "同步", "不同步", false, listener);
    }

    public static void showBindDialog(Context context, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "绑定微信", "该手机号已注册，是否将微信绑定到该账号？", "绑定", "取消", true, listener);
    }

    /**
     * phone fills the %s slot; String.format prints a null phone as the text "null".
     */
    public static void showBindWechatDialog(Context context, String phone, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "绑定微信", String.format("该微信已绑定手机号%s，是否改为绑定到当前账号？", phone),
                "绑定", "取消", true, listener);
    }

    /**
     * The confirming button keeps the local data and the other keeps the account data, so a
     * listener that reads 1 gets the local choice.
     */
    public static void showConflictDialog(Context context, String message, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "数据冲突", message, "使用本机数据", "使用账户数据", false, listener);
    }

    public static void showConfirmDialog(Context context, String message, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "", message, "确定", "取消", true, listener);
    }

    public static void showLogoutDialog(Context context, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "", "确定要退出当前账号吗？", "退出", "取消", true, listener);
    }

    /**
     * getNeedCredits() fills %s through its string form. rewards must not be null, since its title
     * and price are read before the dialog is shown.
     */
    public static void showRewardDialog(Context context, Rewards rewards, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, rewards.getTitle(), String.format("确定使用%s月亮币兑换吗？", rewards.getNeedCredits()),
                "兑换", "取消", true, listener);
    }

    public static void showCancelPasswordDialog(Context context, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "", "确定要取消隐私密码吗？", "确定", "取消", false, listener);
    }

    /**
     * Uses the DialogHelper overload that takes a FragmentManager and a context. Both come from
     * the fragment, so the fragment should be attached when this is called.
     */
    public static void showDeleteConfirmDialog(Fragment fragment, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(fragment.getFragmentManager(), fragment.getContext(), "", "确定删除这条心情记录吗？",
                "删除", "取消", true, listener);
    }

    public static void showMensesConfirmDialog(Context context, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "", "距离上次月经时间较近，确定月经来了吗？", "确定", "取消", false, listener);
    }

    public static void showEditMensesDialog(Context context, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "", "确定要删除本次月经记录吗？", "删除", "取消", false, listener);
    }

    /**
     * days fills %s, so 5 yields a message saying this period has lasted 5 days.
     */
    public static void showMensesIntervalDialog(Context context, int days, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "", String.format("本次经期已持续%s天，确定月经今天结束吗？", days), "确定", "取消", false, listener);
    }

    public static void showMobileDataDialog(Context context, DialogHelper.DialogResultListener listener) {
        DialogHelper.show(context, "", "当前为非Wi-Fi网络，播放视频将消耗流量，是否继续？", "继续播放", "取消", true, listener);
    }

    /**
     * No listener is passed here or in the two methods below, so no result reaches any caller.
     */
    public static void showTip(Context context) {
        DialogHelper.show(context, "", "操作未完成，请检查后重试", "知道了", "", true, null);
    }

    public static void showLimitWarning(Context context) {
        DialogHelper.show(context, "", "最近一次月经开始日期不能早于一个半周期之前", "知道了", "", true, null);
    }

    public static void showLimitDialog(Context context) {
        DialogHelper.show(context, "", "最多只能选择5个健康需求", "知道了", "", true, null);
    }
}
