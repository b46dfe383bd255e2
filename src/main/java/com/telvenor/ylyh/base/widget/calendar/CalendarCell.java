/*
 * Holds the views of one day cell in the month grid and paints its states. reset blanks a recycled
 * cell, setDate shows the day number, setSelected swaps the highlight, and setRecordTags fills the
 * small icon row from a bit mask. CalendarGridView's adapter builds one per inflated cell and
 * keeps it in the view's tag. It calls reset before every repaint and also writes the public
 * fields (periodBg, ymState, ymStateVisibility, isToday) directly. The date field doubles as the
 * cell's identity for taps and stays empty for blank cells.
 */
package com.telvenor.ylyh.base.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.YMStateUtil.YMSTATE;

public class CalendarCell {

    Context context;
    public TextView dayText;                  //日历日期
    public TextView periodBg;                //日历文字背景颜色
    public ImageView dayBg;                 //日历日期背景颜色
    public boolean isToday;                   //是否是今日
    public String date;                    // 日期
    /**
     * Written only by reset. setSelected and the grid set text colours on dayText directly without
     * updating this field.
     */
    public int textColor;

    Typeface normalTypeface;
    Typeface focusTypeface;

    public View rootView;
    LinearLayout recordTagLayout;
    /**
     * One 8dp square LayoutParams, shared by every tag icon this cell adds.
     */
    LinearLayout.LayoutParams tagLayoutParams;

    /**
     * Filled by CalendarGridView for days of the shown month: slot 0 is the phase index (-1 for
     * none) and slot 1 the day within that phase. The same array is handed to the drill-down
     * listener on tap.
     */
    public int[] ymState;                     //周期阶段及第几天
    /**
     * reset does not touch this field, so a recycled cell keeps its last value until the grid
     * assigns it again for an in-month day.
     */
    public YMSTATE ymStateVisibility = YMSTATE.OUTSIDE; //月经起止状态

    /**
     * Looks up the four child views by id, so the view must come from a layout holding text_day,
     * period_bg, text_day_bg and layout_recordtag. Otherwise the fields are null and later calls
     * throw.
     */
    public CalendarCell(Context context, View view, Typeface nom, Typeface focus) {
        this.context = context;
        this.dayText = (TextView) view.findViewById(R.id.text_day);
        this.periodBg = (TextView) view.findViewById(R.id.period_bg);
        this.dayBg = (ImageView) view.findViewById(R.id.text_day_bg);
        this.recordTagLayout = ((LinearLayout) view.findViewById(R.id.layout_recordtag));
        this.rootView = view;
        this.normalTypeface = nom;
        this.focusTypeface = focus;
        int i = DensityUtil.dp2px(context, 8.0f);
        this.tagLayoutParams = new LinearLayout.LayoutParams(i, i);
    }

    /**
     * 初始化
     */
    public void reset() {
        // The grid reuses cell views. Without this step a reused view would keep the previous
        // day's number, period strip, dots, highlight and tag icons.
        periodBg.setVisibility(View.GONE);
        // Restores the padding because the ovulation branch of the grid sets it to (0, 0, 10, 0)
        // when it adds its dot.
        periodBg.setPadding(2, 0, 2, 0);
        periodBg.setCompoundDrawables(null, null, null, null);
        // Same literal that setSelected uses for a day that is neither selected nor today.
        textColor = Color.parseColor("#63000000");
        dayText.setTextColor(textColor);
        dayText.setTypeface(normalTypeface);
        dayText.setText("");
        isToday = false;
        // An empty date marks a blank cell. The grid's click listener skips cells whose date is
        // empty, so out-of-month cells cannot be selected.
        date = "";
        rootView.setBackgroundColor(Color.WHITE);
        dayBg.setBackgroundResource(0);
        recordTagLayout.removeAllViews();
    }


    /**
     * Unlike reset, this only hides the strip and drops its dots. Padding, background colour and
     * gravity stay as they were.
     */
    public void hidePeriod() {
        periodBg.setVisibility(View.GONE);
        periodBg.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 日期
     *
     * @param time
     */
    public void setDate(String time) {
        date = time;
        // Reads characters 6 and 7 of a yyyyMMdd string, the day part, and strips a leading zero,
        // so a day part of "05" shows as "5". A string shorter than 8 characters makes substring
        // throw.
        String week = time.substring(6, 8);
        if (week.startsWith("0")) {
            dayText.setText(week.substring(1));
        } else {
            dayText.setText(week);
        }

    }

    /**
     * Selecting gives the focus background, white text and the focus typeface. Deselecting clears
     * the background and puts back the colour and typeface the grid gives an unselected day.
     */
    public void setSelected(boolean selected) {
        if (selected) {
            dayBg.setBackgroundResource(R.drawable.calendar_daybg_focus);
            dayText.setTextColor(Color.WHITE);
            this.dayText.setTypeface(focusTypeface);
        } else {
            dayText.setTypeface(normalTypeface);

            dayBg.setBackgroundResource(0);
            // Today keeps its theme colour and focus typeface after losing the highlight, so the
            // today marker survives deselection.
            if (isToday) {
                dayText.setTextColor(context.getResources().getColor(R.color.themelightcolor));
                dayText.setTypeface(focusTypeface);
            } else {
                dayText.setTextColor(Color.parseColor("#63000000"));
            }
        }

    }

    /**
     * Selects this cell as a tap on it does: its grid reports the day again.
     */
    public void performSelect() {
        // Assumes the cell's view sits directly inside an AdapterView such as the month grid.
        // performItemClick then runs that grid's OnItemClickListener with this view and its
        // position, just as a real tap would.
        AdapterView<?> grid = (AdapterView<?>) rootView.getParent();
        int position = grid.getPositionForView(rootView);
        grid.performItemClick(rootView, position, grid.getItemIdAtPosition(position));
    }

    public void playSelectAnimation() {
        // Two-stage pop around the centre of dayBg: it grows from 90% to 110% over 200 ms. The
        // listener below then starts a 100 ms shrink from 110% back to 100%.
        ScaleAnimation animation1 = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setDuration(200);
        final ScaleAnimation animation2 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(100);
        dayBg.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the second stage so the background settles at its normal size after the
                // overshoot.
                dayBg.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 按记录的标记位显示图标，显示满三个后再有标记则显示“更多”图标
     */
    public void setRecordTags(int mask) {
        // Icons are added in a fixed flag order, not bit order: 4, 0x80, 0x100, 0x200, 0x400,
        // 0x800, 8, 0x40, 0x20, 0x10, then 0x1000. Once three icons are shown, the next set flag
        // adds the calendar_icons_gengduo icon and returns. A row therefore holds at most four
        // icons. For example, mask 4|8|0x20|0x40 shows three icons for 4, 8 and 0x40, then the
        // 0x20 flag adds calendar_icons_gengduo and stops.
        recordTagLayout.removeAllViews();
        ImageView newImageView;
        int imageCount = 0;
        // The first flag needs no count check because imageCount is still 0 here. A mask of 0
        // leaves the row empty.
        if ((mask & 4) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            newImageView.setImageResource(R.drawable.calendar_icons_zhengzhuang);
            recordTagLayout.addView(newImageView, tagLayoutParams);
            imageCount++;
        }
        if ((mask & 0x80) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // This count check is repeated for each later flag, so whichever set flag comes fourth
            // in order becomes the overflow icon.
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_ovulation_strong_positive);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }
        }
        if ((mask & 0x100) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_ovulation_positive);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 0x200) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_ovulation_negative_possible);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 0x400) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_ovulation_negative);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 0x800) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_ovulation_invalid);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 8) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_fangshi);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 0x40) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_tiwen);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 0x20) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_tizhong);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 0x10) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }
        if ((mask & 0x1000) > 0) {
            newImageView = new ImageView(context);
            newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageCount == 3) {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                return;
            } else {
                newImageView.setImageResource(R.drawable.calendar_icons_gengduo);
                recordTagLayout.addView(newImageView, tagLayoutParams);
                imageCount++;
            }

        }

    }

}
