/*
 * Shows one skill's detail screen for the skill id taken from the launching intent. It swaps the
 * bottom area between a buy panel, a check-in view, a goods-buy label and a hidden state,
 * depending on whether the skill is redeemed and available. Whenever the screen becomes visible it
 * asks the presenter for the detail and demand data, and the presenter answers through the view
 * callbacks. A loaded detail is passed through a Handler, which stores it in the skillDetail
 * field; showCredits, showCheckInBrief and the buy and check-in clicks read that field, so they
 * depend on a detail having arrived first. Buying, checking in and changing the reminder go back
 * to the presenter and post events through EventBusHelper.
 */
package com.telvenor.ylyh.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.SkillDetailAdapter;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.entity.credits.CheckInBrief;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.credits.NewCredits;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.skill.BuyInfo;
import com.telvenor.ylyh.entity.skill.ReminderBean;
import com.telvenor.ylyh.entity.skill.SkillDetail;
import com.telvenor.ylyh.mvp.presenter.SkillDetailPresenter;
import com.telvenor.ylyh.mvp.view.SkillDetailView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.helper.CreditsHelper;
import com.telvenor.ylyh.helper.FontManager;
import com.telvenor.ylyh.helper.MensesReminder;
import com.telvenor.ylyh.widget.CustomVideoView;
import com.telvenor.ylyh.widget.PopupWindowBuySkill;
import com.telvenor.ylyh.widget.RemindTimeWheelViewDialog;
import com.telvenor.ylyh.widget.SkillCheckInView;
import com.telvenor.ylyh.widget.SkillVideoHeader;

/**
 * 技能详细界面
 */
public class SkillDetailActivity extends HFBaseMVPActivity implements SkillDetailView, RemindTimeWheelViewDialog.OnRemindTimeSetListener, SkillVideoHeader.VideoCallback {
    /**
     * Extra key that start() writes and readIntentExtras() reads the skill id under.
     */
    public static final String SKILL_ID_KEY = "skillId";
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.skill_detail)
    ExpandableListView skillDetailListView;
    @BindView(R.id.linear_buy)
    LinearLayout buyLinearLayout;
    @BindView(R.id.Linear_skill)
    LinearLayout skillLinearLayout;
    @BindView(R.id.view_skill_check_in)
    SkillCheckInView skillCheckInView;

    @BindView(R.id.video_view)
    CustomVideoView videoView;
    @BindView(R.id.text_coin)
    TextView coinTextView;
    @BindView(R.id.text_remind_time)
    TextView remindTimeTextView;
    @BindView(R.id.frame_setting_tips)
    FrameLayout settingTipsFrameLayout;
    @BindView(R.id.text_buy_goods)
    TextView buyGoodsTextView;
    /**
     * Header added to the list in initView; each loaded detail is bound to it together with the
     * full-screen videoView, and it calls back through onPlay and onComplete.
     */
    SkillVideoHeader videoHeader;
    /**
     * Read once from the intent and passed to every skill-specific presenter call; it stays null
     * if the extra is absent.
     */
    private String skillId;
    SkillDetailAdapter skillDetailAdapter;
    /**
     * Latest detail stored by the handler; it is null until the first load arrives.
     */
    SkillDetail skillDetail;
    /**
     * Built by showCredits and handed to the popup in clickBuy, so it is null until credits have
     * loaded.
     */
    BuyInfo buyInfo;
    PopupWindowBuySkill buySkillPopup;
    /**
     * Kept from the detail so that onTimeSet can change and redisplay it locally; it stays null
     * when the detail has no reminder.
     */
    ReminderBean reminder;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the concrete presenter type, which every presenter call in this class casts back to;
     * createPresenter delegates here.
     */
    public SkillDetailPresenter newPresenter() {
        return new SkillDetailPresenter();
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        skillId = getIntent().getStringExtra(SKILL_ID_KEY);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_skill_detail);
    }

    @Override
    protected void initView() {
        setStatusBar();
        videoHeader = new SkillVideoHeader(context);
        skillDetailAdapter = new SkillDetailAdapter(context, null);
        // Header and footer are added before setAdapter, the order that ListView-based views have
        // required on older Android versions. The adapter starts with no data until a detail is
        // set.
        skillDetailListView.addHeaderView(videoHeader);
        View footer = LayoutInflater.from(context).inflate(R.layout.footer_empty, null);
        skillDetailListView.addFooterView(footer);
        skillDetailListView.setAdapter(skillDetailAdapter);
        FontManager.getInstance().setFont(coinTextView);
        buySkillPopup = new PopupWindowBuySkill(context);
    }

    @Override
    public void setListeners() {
        titleBar.setOnLeftClickListener(this);
        // Returning true consumes every group click, so the user cannot collapse groups and they
        // stay as expandAllGroups leaves them.
        skillDetailListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        skillCheckInView.setCheckInClickListener(this);
        remindTimeTextView.setOnClickListener(this);
    }

    @Override
    public void onVisible() {
        // Reloads both the detail and the demand data whenever the base class reports the screen
        // visible, not only on first creation.
        super.onVisible();
        loadData();
    }

    @Override
    public void loadData() {
        ((SkillDetailPresenter) presenter).loadSkillDetail(skillId);
        ((SkillDetailPresenter) presenter).loadDemand();
    }

    /**
     * The Handler is created with the activity on its thread, so messages sent from
     * showSkillDetail update views there whatever thread the presenter calls from.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SkillDetail skillDetail = (SkillDetail) msg.obj;
            // A null detail is ignored, so whatever was shown before stays on screen.
            if (skillDetail == null) {
                return;
            }
            SkillDetailActivity.this.skillDetail = skillDetail;
            titleBar.setTitle(skillDetail.getTitle());
            videoHeader.bindDetail(skillDetail, videoView, SkillDetailActivity.this);
            skillDetailAdapter.setSkillDetail(skillDetail);
            // Groups are expanded again after new data because setSkillDetail can change the group
            // count.
            expandAllGroups();

            coinTextView.setText(skillDetail.getNeedCredits() + "");

            skillCheckInView.setListener(SkillDetailActivity.this);
            // If the skill is redeemed and its current period is available, the check-in brief is
            // requested. If it is redeemed but not available, both the buy panel and the check-in
            // view are hidden. If it is not redeemed, a goods skill shows only the goods-buy
            // label, and any other skill requests credits so that showCredits can build the buy
            // panel. The reminder label is visible only for redeemed skills.
            if (skillDetail.isRedeemed()) {
                if (skillDetail.currentPeriodAvailable()) {
                    ((SkillDetailPresenter) presenter).loadCheckInBrief(skillId);
                } else {
                    buyLinearLayout.setVisibility(View.GONE);
                    skillCheckInView.setVisibility(View.GONE);
                }
                remindTimeTextView.setVisibility(View.VISIBLE);
                buyGoodsTextView.setVisibility(View.GONE);
            } else {
                if (skillDetail.isGoodsSkill()) {
                    buyGoodsTextView.setVisibility(View.VISIBLE);
                } else {
                    ((SkillDetailPresenter) presenter).loadCredits();
                    buyGoodsTextView.setVisibility(View.GONE);
                }
                remindTimeTextView.setVisibility(View.GONE);
            }
            // The reminder text and the tip are only changed when the detail carries a reminder.
            // The tip appears only while the settings flag is still set and the skill is redeemed;
            // tapping the reminder text clears that flag.
            if (skillDetail.getReminder() != null) {
                reminder = skillDetail.getReminder();
                showReminder(reminder);
                if (settings.isShowRemindTips() && skillDetail.isRedeemed()) {
                    settingTipsFrameLayout.setVisibility(View.VISIBLE);
                } else {
                    settingTipsFrameLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void showSkillDetail(SkillDetail skillDetail) {
        // Updates go through the handler rather than touching views directly in this method.
        Message msg = new Message();
        msg.obj = skillDetail;
        handler.sendMessage(msg);
    }

    /**
     * Shows the stored time followed by a label when the reminder is opened, and a set-reminder
     * prompt otherwise. The reminder must not be null.
     */
    public void showReminder(ReminderBean reminder) {
        if (reminder.isOpened()) {
            remindTimeTextView.setText(reminder.getTime() + " 提醒");
        } else {
            remindTimeTextView.setText("设置提醒");
        }
    }

    @Override
    public void showBuyPanel() {
        buyLinearLayout.setVisibility(View.VISIBLE);
        skillCheckInView.setVisibility(View.GONE);
        ((SkillDetailPresenter) presenter).loadSkillDetail(skillId);
        ((SkillDetailPresenter) presenter).loadCheckInBrief(skillId);
        EventBusHelper.postSkillChanged();
        EventBusHelper.postCredits(0, true);
        EventBusHelper.postSkillBought(skillId);
    }

    @Override
    public void showCredits(Credits credits) {
        buyLinearLayout.setVisibility(View.VISIBLE);
        skillCheckInView.setVisibility(View.GONE);
        buyInfo = new BuyInfo();
        buyInfo.setCanBuy(credits.getCredits() >= skillDetail.getNeedCredits());
        buyInfo.setPrice(skillDetail.getNeedCredits() + "");
        buyInfo.setListener(this);
        buyInfo.setTitle(skillDetail.getTitle());
        EventBusHelper.postCredits(credits.getCredits(), false);
    }

    @Override
    public void showCheckInBrief(CheckInBrief checkInBrief) {
        buyLinearLayout.setVisibility(View.GONE);
        skillCheckInView.setVisibility(View.VISIBLE);
        skillCheckInView.setLoadStyle(0);
        skillCheckInView.bindCheckIn(checkInBrief, skillDetail.getCheckinCredits());
    }

    @Override
    public void showCheckInLoading() {
        buyLinearLayout.setVisibility(View.GONE);
        skillCheckInView.setVisibility(View.VISIBLE);
        skillCheckInView.setLoadStyle(1);
    }

    @Override
    public void onCheckInSuccess(NewCredits newCredits) {
        ((SkillDetailPresenter) presenter).loadCheckInBrief(skillId);
        if (newCredits != null) {
            CreditsHelper.showNewCredits(context, newCredits);
            EventBusHelper.postCredits(newCredits.getCredits(), false);
        }
        EventBusHelper.postSkillChanged();
    }

    @Override
    public void showDemand(DemandData demand) {
        // Demand and detail are requested together and can arrive in either order, so the groups
        // are expanded here as well.
        skillDetailAdapter.setHasDemand(demand.hasSet());
        expandAllGroups();
    }

    @OnClick(R.id.linear_buy)
    public void clickBuy() {
        // Uses the buyInfo from the latest showCredits and positions the popup at the top of its
        // own convertView.
        buySkillPopup.setInfo(buyInfo);
        buySkillPopup.showAtLocation(buySkillPopup.convertView, Gravity.TOP, 0, 0);
        buySkillPopup.starAnimation();
        buySkillPopup.update();
    }


    @Override
    public void onClick(View v) {
        // Base handling runs first, for example the title bar's left button. The ids below come
        // from views that were given this activity as their listener: the check-in view, the
        // reminder text and buyInfo.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_check_in:
                ((SkillDetailPresenter) presenter).checkIn(skillId);
                // The tracking call follows the check-in request immediately, not its result, and
                // reads the title, so skillDetail must be loaded.
                ActivityHelper.onSkillCheckIn(context, skillId, "100", skillDetail.getTitle());
                break;
            case R.id.btn_buy:
                // The popup closes before the purchase request is sent.
                buySkillPopup.dismiss();
                ((SkillDetailPresenter) presenter).buySkill(skillId);
                ActivityHelper.onSkillBuy(context, skillId, "100", skillDetail.getTitle());
                break;
            case R.id.text_reload:
                ((SkillDetailPresenter) presenter).loadCheckInBrief(skillId);
                break;
            case R.id.text_remind_time:
                // The tip flag is cleared on any tap, even when the null checks below stop the
                // dialog from opening.
                settings.setShowRemindTips(false);
                settingTipsFrameLayout.setVisibility(View.GONE);
                if (skillDetail == null || skillDetail.getReminder() == null) {
                    return;
                }
                RemindTimeWheelViewDialog remindDialog = new RemindTimeWheelViewDialog(this);
                // The initial time shown is empty when the reminder is off, but the stored time is
                // still passed as the second argument.
                remindDialog.show(context, skillDetail.getReminder().isOpened() ? skillDetail.getReminder().getTime() : "", skillDetail.getReminder().getTime(), this);
                remindDialog.toggle();
                break;
            default:
        }
    }

    /**
     * Both overloads launch for a result. The Fragment variant delivers the result to that
     * fragment rather than to its activity.
     */
    public static void start(FragmentActivity context, String skillId, int requestCode) {
        Intent starter = new Intent(context, SkillDetailActivity.class);
        starter.putExtra(SKILL_ID_KEY, skillId);
        context.startActivityForResult(starter, requestCode);
    }

    public static void start(Fragment fragment, String skillId, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), SkillDetailActivity.class);
        starter.putExtra(SKILL_ID_KEY, skillId);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the requested orientation is landscape, back stops the video and restores the
        // content layout instead of finishing the screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoView.setVisibility(View.GONE);
            skillLinearLayout.setVisibility(View.VISIBLE);
            videoHeader.stopVideo();
            setStatusBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlay() {
        // Video callbacks swap the full-screen video view and the content layout; on completion
        // the status bar is reapplied.
        videoView.setVisibility(View.VISIBLE);
        skillLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        videoView.setVisibility(View.GONE);
        skillLinearLayout.setVisibility(View.VISIBLE);
        setStatusBar();
    }

    /**
     * Uses the adapter's current group count; with zero groups nothing is expanded.
     */
    public void expandAllGroups() {
        for (int i = 0; i < skillDetailAdapter.getGroupCount(); i++) {
            skillDetailListView.expandGroup(i);
        }
    }

    @Override
    public void onTimeSet(boolean isOpen, String time) {
        ((SkillDetailPresenter) presenter).setReminder(skillId, time, isOpen ? 1 : 0);
        if (reminder != null) {
            reminder.setStatus(isOpen ? 1 : 0);
            reminder.setTime(time);
            showReminder(reminder);
            MensesReminder.updateSkillReminder(reminder, skillId);
        }
    }
}
