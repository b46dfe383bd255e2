/*
 * Drives the "me" screen. refreshData fills the name, avatar, skill count, feedback badge, profile
 * dot, test option and privacy-password checkbox from userData and accountManager. It also asks
 * the ProfilePresenter for credits, and for demand or VIP status when needed; the answers return
 * through showCredits, showDemand and showVip. Click handlers open other screens, or send
 * unregistered users to the welcome screen. EventBus events, subscribed from onStart, refresh
 * parts of the page when the profile, credits, skill count, feedback or test state change
 * elsewhere. A static counter shared with VersionClickThread turns four quick taps on the version
 * label into a copy of the push registration id.
 */
package com.telvenor.ylyh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.CreditsActivity;
import com.telvenor.ylyh.activity.MySkillsActivity;
import com.telvenor.ylyh.activity.ProfileActivity;
import com.telvenor.ylyh.activity.WebViewActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.VipStatus;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.event.CreditsEvent;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.FeedbackEvent;
import com.telvenor.ylyh.event.ProfileChangedEvent;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.event.SkillCountEvent;
import com.telvenor.ylyh.event.YmTestEvent;
import com.telvenor.ylyh.mvp.presenter.ProfilePresenter;
import com.telvenor.ylyh.mvp.view.ProfileView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.AnalyticsUtils;
import com.telvenor.ylyh.utils.AppInitializer;
import com.telvenor.ylyh.utils.CacheHelper;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.helper.FontManager;
import com.telvenor.ylyh.widget.HFOptionView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我页面。
 */
public class ProfileFragment extends BaseFragment2 implements ProfileView {
    /**
     * Request code shared by the profile page and the test page opened in clickMensesTest; a
     * RESULT_OK under it clears the user cache and posts a user-changed event.
     */
    public static final int REQUEST_PROFILE = 1000; // 个人信息页面标记
    /**
     * Request code for the VIP web page opened from the listener set in showVip; onActivityResult
     * shows the VIP badge on RESULT_OK and hides it on result code 100.
     */
    public static final int REQUEST_VIP = 1001; // 咪咕页面标记

    @BindView(R.id.img_avatar)
    RoundedImageView avatarImageView; // 头像
    @BindView(R.id.text_name)
    TextView nameTextView; // 姓名
    @BindView(R.id.img_profile_point)
    ImageView pointView; // 个人信息未完成圈点
    @BindView(R.id.text_version)
    TextView versionTextView; // 版本号
    @BindView(R.id.option_moon)
    HFOptionView creditsOptionView; // 我的积分
    @BindView(R.id.option_skills)
    HFOptionView skillsOptionView; // 我的小技能
    @BindView(R.id.option_feedback)
    HFOptionView feedbackOptionView; // 反馈
    @BindView(R.id.option_migu)
    HFOptionView miguOptionView; // 咪咕
    @BindView(R.id.option_password)
    LinearLayout passwordOptionView; // 设置隐私密码Layout
    @BindView(R.id.check_password)
    CheckBox passwordCheckBox; // 设置隐私密码状态
    @BindView(R.id.option_test)
    HFOptionView testOptionView; // 测试

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        // newPresenter is public and can be overridden; every later cast of presenter to
        // ProfilePresenter relies on it returning one.
        ProfilePresenter profilePresenter = newPresenter();
        return profilePresenter;
    }

    @Override
    protected void initView() {
        // The second placeholder is filled with an empty string, so the label is the fixed title
        // followed by 1.93.
        versionTextView.setText(String.format("月来越好 %s%s", "1.93", ""));
        creditsOptionView.getDescTextView().setTextColor(ContextCompat.getColor(context, R.color.t_marigold));
        FontManager.getInstance().applyFont(creditsOptionView.getDescTextView());
        // VIP status is requested only on the mobile channel; on other channels nothing here calls
        // showVip, so the VIP option keeps its layout visibility.
        if (AnalyticsUtils.isMobileChannel(context)) {
            ((ProfilePresenter) presenter).loadVipStatus();
        }
    }

    @Override
    protected void refreshData() {
        // Runs on page load and again on ProfileChangedEvent and YmTestEvent; unlike onResume and
        // onPause, it does not check the profile for null.
        final UserProfile userProfile = userData.getUserProfile();
        if (userProfile.isRegister()) {
            nameTextView.setText(userProfile.getName());
            // The privacy-password row is shown only to registered users.
            passwordOptionView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setText(getString(R.string.not_register_name));
            passwordOptionView.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadAvatar(context, avatarImageView, userProfile.getHeadImg());
        // A skill count of 0 clears the text rather than showing 0; refreshSkillCount applies the
        // same rule to later updates.
        skillsOptionView.setDesc(userData.getSkillCount() == 0 ? "" : userData.getSkillCount() + "");
        // A FeedbackEvent with count 0 clears the feedback badge and also recomputes the profile
        // dot and the test option, which may call loadDemand.
        updateFeedback(new FeedbackEvent(0));
        // The box is checked exactly when a non-empty privacy password is stored; clickPassword,
        // the RecordEvent handler and onResume reuse the same expression.
        passwordCheckBox.setChecked(!TextUtils.isEmpty(accountManager.getPrivacyPassword()));
        ((ProfilePresenter) presenter).loadCredits();
    }

    @OnClick(R.id.linear_profile)
    public void clickProfile() { // 打开个人信息页面
        ProfileActivity.start((BaseActivity) getActivity(), REQUEST_PROFILE);
    }

    @OnClick(R.id.option_test)
    public void clickMensesTest() {
        // Passes REQUEST_PROFILE as the request code, so a RESULT_OK that reaches onActivityResult
        // under that code clears the user cache and posts a user-changed event.
        YouZanActivity.startForResult(this, "http://www.company.example/ymtest/?app=ylyh&version=2.0.0",REQUEST_PROFILE);
        ActivityHelper.logMensesTestClick(context);
    }

    @OnClick(R.id.option_skills)
    public void clickMySkills() { // 打开“我的小技能”页面
        MySkillsActivity.start(context);
    }

    @OnClick(R.id.option_moon)
    public void clickMyMoonCoin() { // 打开积分页面
        // The coin count is read back from the text that showCredits or refreshCredits last set.
        // An empty text, before credits load, passes 0; a text of "120" opens the page with 120.
        String desc = creditsOptionView.getDescTextView().getText().toString();
        int numOfMoonCoin = 0;
        if (!TextUtils.isEmpty(desc)) {
            numOfMoonCoin = Integer.valueOf(desc).intValue();
        }
        CreditsActivity.start(context, numOfMoonCoin);
        ActivityHelper.logMoonCoinClick(context);
    }

    @OnClick(R.id.option_order)
    public void clickMyOrder() { // 打开“我的订单”页面
        UserProfile userProfile = userData.getUserProfile();
        if (userProfile.isRegister()) {
            // Unregistered users go to the welcome screen instead of the order list; clickMyCoupon
            // follows the same rule.
            YouZanActivity.start(context, "http://store.example/youzan/orderlist", accountManager.getOrderRegular(), true, 0);
        } else {
            WelcomeActivity.start(context);
        }
    }

    @OnClick(R.id.option_coupon)
    public void clickMyCoupon() { // 打开“我的优惠券”页面
        UserProfile userProfile = userData.getUserProfile();
        if (userProfile.isRegister()) {
            YouZanActivity.start(context, "http://store.example/yz/coupon");
        } else {
            WelcomeActivity.start(context);
        }
    }

    @OnClick(R.id.option_feedback)
    public void clickFeedback() { // 打开反馈页面
        FeedbackAPI.openFeedbackActivity();
    }

    @OnClick(R.id.check_password)
    public void clickPassword() {
        // 点击隐私密码
        if (TextUtils.isEmpty(accountManager.getPrivacyPassword())) { // 设置隐私密码
            // Posts RecordEvent type 11 to start setting a password. This fragment also subscribes
            // to RecordEvent, so its own handler keeps the checkbox matched to the stored password
            // until one is saved.
            EventBusHelper.post(new RecordEvent(11, true));
            // The second argument logs 1 for a set-password click and 0 for a cancel click.
            ActivityHelper.logPasswordClick(context, 1);
        } else { // 取消隐私密码
            DialogUtils.showCancelPasswordDialog(context, new DialogHelper.DialogResultListener() {
                @Override
                public void onDialogResult(Bundle bundle, String reason, int type) {
                    // Only dialog type 1 clears the password; any other result keeps it, and the
                    // next line then undoes the toggle that the click made on the checkbox.
                    if (type == 1) {
                        accountManager.setPrivacyPassword("");
                    }
                    passwordCheckBox.setChecked(!TextUtils.isEmpty(accountManager.getPrivacyPassword()));
                }
            });
            ActivityHelper.logPasswordClick(context, 0);
        }
    }

    @Subscribe
    public void onCloseSettingPrivacyPassword(RecordEvent recordEvent) {
        // Type 11 is the privacy-password type that clickPassword also posts; other RecordEvent
        // types are ignored here.
        if (recordEvent.type == 11) {
            passwordCheckBox.setChecked(!TextUtils.isEmpty(accountManager.getPrivacyPassword()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onPageShow() {

    }

    @Override
    protected void onPageHide() {

    }

    /**
     * Overriding this replaces the presenter that createPresenter hands to the base class.
     */
    public ProfilePresenter newPresenter() {
        return new ProfilePresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(ProfileChangedEvent profileChangedEvent) {
        // Rebuilds the whole page on the main thread whenever the profile changes.
        refreshData();
    }

    /**
     * Subscribers without a thread mode run on the posting thread, so this handler,
     * refreshSkillCount and onRefreshYmTest update views on whatever thread posts their events.
     */
    @Subscribe
    public void refreshCredits(CreditsEvent creditsEvent) {
        // With reload set, the presenter fetches credits and they arrive in showCredits. Otherwise
        // the event's value is shown as is, so credits 50 sets the text to "50", which
        // clickMyMoonCoin later parses.
        if (creditsEvent.reload) {
            ((ProfilePresenter) presenter).loadCredits();
        } else {
            creditsOptionView.setDesc(creditsEvent.credits + "");
        }
    }

    @Subscribe
    public void refreshSkillCount(SkillCountEvent skillCountEvent) {
        if (skillCountEvent.count == 0) {
            skillsOptionView.setDesc("");
        } else {
            skillsOptionView.setDesc(skillCountEvent.count + "");
        }
    }

    @Subscribe
    public void onRefreshYmTest(YmTestEvent event) {
        // A change in test state reruns refreshData, so updateFeedback switches the test option
        // between its tested and untested forms.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePushIn(FeedbackEvent feedbackEvent) {
        // Pushed feedback counts update the badge and also recompute the profile dot and the test
        // option.
        updateFeedback(feedbackEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                // The cached user is cleared before the user-changed event is posted, so handlers
                // of that event do not find the old cache.
                CacheHelper.getInstance().setUserCache(null);
                EventBusHelper.postUserChanged();
            }
        } else if (requestCode == REQUEST_VIP) {
            if (resultCode == Activity.RESULT_OK) {
                miguOptionView.getNotesTextView().setBackgroundResource(R.mipmap.vip);
                miguOptionView.getNotesTextView().setVisibility(View.VISIBLE);
            } else if (resultCode == 100) {
                miguOptionView.getNotesTextView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCredits(Credits credits) {
        // The number is stored as plain text in the description, and clickMyMoonCoin parses it
        // back.
        creditsOptionView.setDesc(credits.getCredits() + "");
    }

    @Override
    public void showDemand(DemandData demandData) {
        // The coin reward decorates the test option only while the test is not done;
        // updateFeedback clears that text once it is.
        if (!TelvenorApplication.getInstance().getUserProfile().isYmTest()) {
            testOptionView.setCreditTextView("+" + demandData.getMoonCoin());
        }
    }

    @Override
    public void showVip(final VipStatus status) {
        // The option appears only when status is non-null and status.status is 1, and isVip then
        // picks the badge. The click listener captures this status, so its url stays in use until
        // showVip runs again.
        if (status != null && status.status == 1) {
            miguOptionView.setVisibility(View.VISIBLE);
            if (status.isVip()) {
                miguOptionView.getNotesTextView().setBackgroundResource(R.mipmap.vip);
                miguOptionView.getNotesTextView().setVisibility(View.VISIBLE);
            } else {
                miguOptionView.getNotesTextView().setVisibility(View.GONE);
            }
            miguOptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startForResult(ProfileFragment.this, status.url, REQUEST_VIP);
                }
            });
        } else {
            miguOptionView.setVisibility(View.GONE);
        }
    }

    public void updateFeedback(FeedbackEvent feedbackEvent) {
        // Counts of 0 or less clear the badge; a count of 3 shows "3".
        if (feedbackEvent.count > 0) {
            feedbackOptionView.setNotes(feedbackEvent.count + "");
        } else {
            feedbackOptionView.setNotes("");
        }
        UserProfile userProfile = userData.getUserProfile();
        // The dot is hidden for unregistered users and for registered users for whom both
        // isWechatBind and isBindPhone are true; a registered user missing either one sees it.
        if ((userProfile.isWechatBind() && userProfile.isBindPhone()) || !userProfile.isRegister()) {
            // 个人信息完善显示
            pointView.setVisibility(View.GONE);
        } else {
            pointView.setVisibility(View.VISIBLE);
        }
        // A completed test clears the notes and texts. An untested state shows the untested label
        // and asks the presenter for demand, whose reply lands in showDemand.
        if(userProfile.isYmTest()){
            testOptionView.setNotesVisibility(View.GONE);
            testOptionView.setDesc("");
            testOptionView.setCreditTextView("");
        }else {
            testOptionView.setNotesVisibility(View.VISIBLE);
            testOptionView.setDesc("未测试");
            ((ProfilePresenter) presenter).loadDemand();
        }

    }

    @OnClick(R.id.text_version)
    public void clickVersion() { // 3 秒内连续点击 4 次时复制推送 regId
        // Each click raises count and starts a thread that lowers it 3 s later, so count tracks
        // recent clicks.
        synchronized (VersionClickThread.class) {
            // With taps at 0 s, 1 s, 2 s and 2.5 s, no decrement has run yet, so the fourth tap
            // sees count 4 and copies the id; a gap of over 3 s lets older taps expire.
            VersionClickThread.count++;
        }
        new VersionClickThread().start();
        // After a copy the counter is reset to 0. Decrements from older threads that are still
        // pending stop at 0, because run only lowers a positive count.
        if (VersionClickThread.count >= 4) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(MiPushClient.getRegId(context).trim());
            synchronized (VersionClickThread.class) {
                VersionClickThread.count = 0;
            }
            // Only the toast text depends on the channel; the id is copied on every channel.
            if (AnalyticsUtils.isMobileChannel(context)) {
                showToast("移动合作");
            } else {
                showToast("已将小米push的regId复制到剪贴板");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppInitializer.ensureInitialized();
        UserProfile userProfile = userData.getUserProfile();
        // Page start and page end are logged only for registered users, with the same label as in
        // onPause so the two calls pair up.
        if (userProfile != null && userProfile.isRegister()) {
            AnalyticsUtils.onPageStart("登录用户打开我的页");
        }
        // Re-syncs the checkbox each time the page resumes, since the stored password can change
        // while the page is away.
        passwordCheckBox.setChecked(!TextUtils.isEmpty(accountManager.getPrivacyPassword()));
    }

    @Override
    public void onPause() {
        super.onPause();
        UserProfile userProfile = userData.getUserProfile();
        if (userProfile != null && userProfile.isRegister()) {
            AnalyticsUtils.onPageEnd("登录用户打开我的页");
        }
    }

    /**
     * Each instance is a one-shot timer: clickVersion starts one per tap, and it lowers the shared
     * count three seconds later.
     */
    static class VersionClickThread extends Thread {
        /**
         * Shared by every instance and changed only under the class lock; volatile lets
         * clickVersion read it without taking the lock.
         */
        public static volatile int count = 0;

        @Override
        public void run() {
            try {
                // If the thread is interrupted, the sleep ends early and the count is still
                // lowered.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (VersionClickThread.class) {
                if (count > 0) {
                    count--;
                }
            }
            super.run();
        }
    }
}
