/*
 * Shows course check-in progress as a card and switches it among content, loading and error
 * panels. Callers attach click listeners with setListener and setCheckInClickListener, pick a
 * panel with setLoadStyle, and fill the content with bindCheckIn. bindCheckIn shows either a
 * single first-time reward or a seven-day strip with today's slot and a check-in button. All child
 * views come from view_skill_check_in and are bound in the constructor, so every other method
 * relies on construction having finished.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.credits.CheckInBrief;
import com.telvenor.ylyh.entity.skill.SkillDetail;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.helper.FontManager;

/**
 * 技能课程签到
 */

public class SkillCheckInView extends LinearLayout {
    /**
     * These are the values setLoadStyle accepts; any other value leaves visibility unchanged.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOADING = 2;
    @BindView(R.id.linear_first_check_in)
    LinearLayout firstCheckInLayout;
    @BindView(R.id.linear_check_in)
    LinearLayout checkInLayout;
    @BindView(R.id.text_coin)
    TextView coinTextView;
    @BindView(R.id.btn_check_in)
    HFIconButton checkInButton;
    @BindView(R.id.check1)
    CheckBox checkBox1;
    @BindView(R.id.check2)
    CheckBox checkBox2;
    @BindView(R.id.check3)
    CheckBox checkBox3;
    @BindView(R.id.check4)
    CheckBox checkBox4;
    @BindView(R.id.check5)
    CheckBox checkBox5;
    @BindView(R.id.check6)
    CheckBox checkBox6;
    @BindView(R.id.check7)
    CheckBox checkBox7;
    @BindView(R.id.flow_check)
    LinearLayout checkFlowLayout;
    @BindView(R.id.linear_content)
    LinearLayout contentLinearLayout;
    @BindView(R.id.linear_loading)
    LinearLayout loadingLayout;
    @BindView(R.id.text_reload)
    TextView reloadTextView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    Context context;

    public SkillCheckInView(Context context) {
        this(context, null);
    }

    public SkillCheckInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillCheckInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated into this view itself, and binding must happen before any field
        // is touched, including reloadTextView on the next line.
        View view = inflate(context, R.layout.view_skill_check_in, this);
        ButterKnife.bind(this, view);
        // The retry prompt is styled HTML with a bold, colored tail; clicks on it go to the
        // listener given to setListener.
        reloadTextView.setText(Html.fromHtml("网络连接失败了 <b><font color='#ff7d96'>再试试</font></b>"));
    }

    public void setListener(OnClickListener listener) {
        reloadTextView.setOnClickListener(listener);
    }

    /**
     * Both arguments must be non-null. A count of zero means no check-in yet, so only the first
     * reward (value1) is shown, in the app font. Otherwise the seven boxes get the seven reward
     * values and are marked from the streak.
     */
    public void bindCheckIn(CheckInBrief checkInBrief, SkillDetail.CheckinCreditsBean credits) {
        if (checkInBrief.getCount() == 0) {
            firstCheckInLayout.setVisibility(View.VISIBLE);
            checkInLayout.setVisibility(View.GONE);
            coinTextView.setText(credits.getValue1());
            FontManager.getInstance().applyFont(coinTextView);
        } else {
            firstCheckInLayout.setVisibility(View.GONE);
            checkInLayout.setVisibility(View.VISIBLE);
            checkBox1.setText(credits.getValue1());
            checkBox2.setText(credits.getValue2());
            checkBox3.setText(credits.getValue3());
            checkBox4.setText(credits.getValue4());
            checkBox5.setText(credits.getValue5());
            checkBox6.setText(credits.getValue6());
            checkBox7.setText(credits.getValue7());
            // This is the position in the seven-day cycle: a streak of 9 gives 2, so boxes 0 and 1
            // are checked and box 2 is today's slot.
            int todayIndex = checkInBrief.getConsecutiveCheckinCount() % 7;
            boolean isCheckedToday = checkInBrief.getLastCheckinTime() == DateUtils.today();
            // The loop walks the children of checkFlowLayout rather than the named fields, so
            // every child must be a CheckBox or the cast fails.
            for (int i = 0; i < checkFlowLayout.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) checkFlowLayout.getChildAt(i);
                checkBox.setChecked(i < todayIndex);
                // Today's slot gets the enabled background only while today's check-in is still
                // open; every other box uses the selector.
                if (i == todayIndex && !isCheckedToday) {
                    checkBox.setBackgroundResource(R.drawable.check_credits_enable);
                } else {
                    checkBox.setBackgroundResource(R.drawable.check_credits_selector);
                }
            }
            // Once the user has checked in today the button is disabled and greyed; otherwise it
            // is enabled with white text.
            if (isCheckedToday) {
                checkInButton.setEnabled(false);
                checkInButton.setTextColor(ContextCompat.getColor(context, R.color.t_black_99));
                checkInButton.setText("已打卡");
            } else {
                checkInButton.setEnabled(true);
                checkInButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                checkInButton.setText("打卡");
            }
        }
    }

    public void setCheckInClickListener(OnClickListener onClickListener) {
        checkInButton.setOnClickListener(onClickListener);
    }

    /**
     * Loading and error both show loadingLayout and differ only in showing the progress bar or the
     * retry text. Content hides loadingLayout and leaves the progress bar and retry text as they
     * were.
     */
    public void setLoadStyle(int status) {
        switch (status) {
            case STATE_LOADING:
                contentLinearLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                reloadTextView.setVisibility(GONE);
                break;
            case STATE_ERROR:
                contentLinearLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                reloadTextView.setVisibility(VISIBLE);
                break;
            case STATE_CONTENT:
                contentLinearLayout.setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
                break;
        }
    }

}
