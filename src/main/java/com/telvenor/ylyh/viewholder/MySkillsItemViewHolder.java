/*
 * Shows one Skill row: reminder time, title, optional demand text, and either an arrow or a
 * check-in button. bind always uses the arrow form, and callers that need the button call
 * bindSkill with checkIn true. Row taps wrap the skill id in a new category 100 DataFeed for
 * onFeedClick on a HomeFragmentCallback listener. Check-in taps go to onCheckIn on a
 * CheckInListener listener, so one listener object must implement both interfaces to receive both
 * kinds of tap.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.listener.HomeFragmentCallback;

public class MySkillsItemViewHolder extends BaseViewHolder<Skill> {

    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_demand)
    TextView demandTextView;
    @BindView(R.id.text_time)
    TextView timeTextView;
    @BindView(R.id.img_arrow)
    ImageView arrowImageView;
    @BindView(R.id.linear_check_in)
    LinearLayout checkInLinearLayout;
    @BindView(R.id.text_check_in)
    TextView checkInTextView;
    @BindView(R.id.text_coin)
    TextView coinTextView;

    public MySkillsItemViewHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
    }

    /**
     * Always the arrow form. The check-in button only appears through a direct bindSkill(skill,
     * true) call.
     */
    @Override
    public void bind(final Skill skill) {
        bindSkill(skill, false);
    }

    /**
     * The constructor's listener is tested against this interface with instanceof. If the listener
     * does not implement it, the check-in button does nothing when tapped.
     */
    public interface CheckInListener {
        void onCheckIn(Skill skill);
    }

    /**
     * A null skill leaves every view as it was last bound.
     */
    public void bindSkill(final Skill skill, boolean checkIn) {
        if (skill != null) {
            // The time appears only when a reminder exists, its time is non-empty and it is
            // opened. A missing reminder, an empty time or a closed reminder all show "--:--".
            if (skill.getReminderBean() != null) {
                if (!TextUtils.isEmpty(skill.getReminderBean().getTime()) && skill.getReminderBean().isOpened()) {
                    timeTextView.setText(skill.getReminderBean().getTime());
                } else {
                    timeTextView.setText("--:--");
                }
            } else {
                timeTextView.setText("--:--");
            }
            titleTextView.setText(skill.getTitle());
            String demand = skill.getDemandString();
            if (!TextUtils.isEmpty(demand)) {
                demandTextView.setVisibility(View.VISIBLE);
                demandTextView.setText(demand);
            } else {
                demandTextView.setVisibility(View.GONE);
            }
            // Builds a DataFeed with only the category (100) and the server id set, so onFeedClick
            // receives no title, price or other fields for this tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener instanceof HomeFragmentCallback) {
                        DataFeed feed = new DataFeed();
                        feed.setCate(100);
                        feed.setServerId(skill.getSkillId());
                        ((HomeFragmentCallback) listener).onFeedClick(feed);
                    }
                }
            });
            // Check-in form: shows the button and hides the arrow, and the button's state follows
            // isCheckedIn.
            if (checkIn) {
                checkInLinearLayout.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.GONE);
                // Already checked in: grey label, coin hidden, button not clickable, disabled
                // background. No new click listener is attached in this branch.
                if (skill.isCheckedIn()) {
                    checkInTextView.setText("已打卡");
                    checkInTextView.setTextColor(ContextCompat.getColor(context, R.color.t_black_99));
                    coinTextView.setVisibility(View.GONE);
                    checkInLinearLayout.setClickable(false);
                    checkInLinearLayout.setBackgroundResource(R.drawable.btn_check_in_disable);
                } else {
                    checkInTextView.setText("打卡");
                    checkInTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    // Not yet checked in: the coin text comes from getCheckInCredit, and a new
                    // listener captures this bind's skill.
                    coinTextView.setVisibility(View.VISIBLE);
                    coinTextView.setText(skill.getCheckInCredit());
                    checkInLinearLayout.setClickable(true);
                    checkInLinearLayout.setBackgroundResource(R.drawable.btn_corner_primary_bg);
                    checkInLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag and the click lock are applied only when the listener is a
                            // CheckInListener; otherwise a tap changes nothing.
                            if (listener != null && listener instanceof CheckInListener) {
                                ((CheckInListener) listener).onCheckIn(skill);
                                // The callback runs before the flag is set. The button stops taking
                                // taps here, and its look updates on the next bind.
                                skill.setIsChecked(1);
                                v.setClickable(false);
                            }
                        }
                    });
                }
            } else {
                // Arrow form hides the check-in button, so a recycled check-in row does not keep
                // it visible.
                checkInLinearLayout.setVisibility(View.GONE);
                arrowImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
