/*
 * Binds SkillDetailActivity's view fields to views found by id under the source view and connects
 * the buy layout's click to clickBuy. The constructor fails with an exception if a required view
 * is missing or has the wrong type. unbind nulls the same fields, removes the click listener and
 * drops the target, so unbind can run only once per binding.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.CustomVideoView;
import com.telvenor.ylyh.widget.SkillCheckInView;

/**
 * SkillDetailActivity butterknife binding
 */
public class SkillDetailActivity_ViewBinding<T extends SkillDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View buyView;

    @UiThread
    public SkillDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CustomVideoView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
        target.skillDetailListView = Utils.findRequiredViewAsType(source, R.id.skill_detail, "field 'skillDetailListView'", ExpandableListView.class);
        target.skillLinearLayout = Utils.findRequiredViewAsType(source, R.id.Linear_skill, "field 'skillLinearLayout'", LinearLayout.class);
        target.skillCheckInView = Utils.findRequiredViewAsType(source, R.id.view_skill_check_in, "field 'skillCheckInView'", SkillCheckInView.class);
        View view;
        // Looked up once and used for both the field and the click; the description names both in
        // any missing-view error.
        view = Utils.findRequiredView(source, R.id.linear_buy, "field 'buyLinearLayout' and method 'clickBuy'");
        target.buyLinearLayout = Utils.castView(view, R.id.linear_buy, "field 'buyLinearLayout'", LinearLayout.class);
        buyView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after one it has
        // handled, so rapid taps do not open the buy popup repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBuy();
            }
        });
        target.coinTextView = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'coinTextView'", TextView.class);
        target.remindTimeTextView = Utils.findRequiredViewAsType(source, R.id.text_remind_time, "field 'remindTimeTextView'", TextView.class);
        target.settingTipsFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_setting_tips, "field 'settingTipsFrameLayout'", FrameLayout.class);
        target.buyGoodsTextView = Utils.findRequiredViewAsType(source, R.id.text_buy_goods, "field 'buyGoodsTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, and a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoView = null;
        target.titleBar = null;
        target.skillDetailListView = null;
        target.skillLinearLayout = null;
        target.skillCheckInView = null;
        target.buyLinearLayout = null;
        target.coinTextView = null;
        target.remindTimeTextView = null;
        target.settingTipsFrameLayout = null;
        target.buyGoodsTextView = null;

        // The listener is removed so the view no longer holds a reference to the activity through
        // clickBuy.
        buyView.setOnClickListener(null);
        buyView = null;

        this.target = null;
    }
}
