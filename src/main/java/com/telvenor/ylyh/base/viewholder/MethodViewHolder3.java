/*
 * Fills one method row from a ThingsExtend: the category icon and title color, the star score, the
 * cycle-period tags, the recommended matters and the review count. It then sets the add checkbox
 * by whether the title is among the active thing titles. Those titles are read from ThingsManager
 * at construction and kept in matterTitles. reload must run after the active list changes, or the
 * checkbox follows the old list. Matter names come from MatterTagRepository when app.isPregnant is
 * true and from app.ymTagMap otherwise.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.MatterTagRepository;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.base.util.StarRatingRenderer;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.model.ThingsExtend;

import java.util.ArrayList;
import java.util.List;

public class MethodViewHolder3 {

    private static final String TAG = Logger2.getTag(MethodViewHolder3.class);
    public CheckBox addCheck;
    ImageView methodLogo;
    TextView titleView;
    ImageView scoreIcon;
    TextView scoreText;
    TextView reviewCountView;
    TextView descView;
    LinearLayout periodLayout;
    /**
     * A snapshot of the active thing titles that bind uses for addCheck. Only the constructor and
     * reload refresh it.
     */
    List<String> matterTitles;
    YlyhApplication app;
    /**
     * Shared by every period tag: wrap content with 2 pixel margins on each side.
     */
    LinearLayout.LayoutParams layoutParams;

    public MethodViewHolder3(View contentView, YlyhApplication app) {
        this.methodLogo = (ImageView) contentView.findViewById(R.id.method_logo);
        this.titleView = (TextView) contentView.findViewById(R.id.methodname_title);
        this.scoreIcon = (ImageView) contentView.findViewById(R.id.score_pic);
        this.scoreText = (TextView) contentView.findViewById(R.id.scoreTextview);
        this.reviewCountView = (TextView) contentView.findViewById(R.id.evaluatenumber);
        this.descView = (TextView) contentView.findViewById(R.id.methoddes);
        this.addCheck = (CheckBox) contentView.findViewById(R.id.addmethodcheck);
        this.periodLayout = (LinearLayout) contentView.findViewById(R.id.period_tag);
        this.matterTitles = ThingsManager.getInstance().getActiveThingTitles();
        this.app = app;

        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.setMargins(2, 2, 2, 2);
    }

    public void reload() {
        this.matterTitles = ThingsManager.getInstance().getActiveThingTitles();
    }

    public void bind(Context context, ThingsExtend things, int currentPeriod) {
        this.titleView.setText(things.title);
        if (things.category != null
                && things.category.length > 0) {
            // Only the first category picks the resource names. For example, category 4 looks up
            // the drawable and color named "treatment_category_4". A failed lookup is logged, and
            // the icon and color stay as they were.
            int category = things.category[0];
            try {
                this.methodLogo.setBackgroundResource(ResourceIds.getDrawableId(context, "treatment_category_" + category));
                this.titleView.setTextColor(context.getResources().getColor(ResourceIds.getColorId(context, "treatment_category_" + category)));
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
        String starNum = things.star;
        if (!TextUtils.isEmpty(starNum)) {
            // star must be numeric, or parseFloat throws. An empty star hides both score views.
            this.scoreIcon.setVisibility(View.VISIBLE);
            this.scoreText.setVisibility(View.VISIBLE);
            StarRatingRenderer.setStarRating(context, this.scoreIcon, Float.parseFloat(starNum), 3);
            this.scoreText.setText(context.getString(R.string.scoretemplete, starNum));
        } else {
            this.scoreIcon.setVisibility(View.INVISIBLE);
            this.scoreText.setVisibility(View.INVISIBLE);
            this.scoreText.setText("");
        }
        // Cleared before adding tags, because each bind builds new TextViews.
        this.periodLayout.removeAllViews();
        if (things.availablePeriods != null && things.availablePeriods.length > 0) {
            String[] availablePeriods = things.availablePeriods;
            for (String periodStr : availablePeriods) {
                // Each period string must be numeric, or Integer.valueOf throws
                // NumberFormatException. A value outside 0 to 3 still adds a tag, but with no
                // text.
                int period = Integer.valueOf(periodStr);
                TextView periodTx = new TextView(context);
                periodTx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                periodTx.setHeight(DensityUtil.dip2px(context, 20));
                periodTx.setWidth(DensityUtil.dip2px(context, 32));
                periodTx.setGravity(Gravity.CENTER);
                periodTx.setTextColor(context.getResources().getColor(R.color.themetextcolor));
                switch (period) {
                    case 0:
                        periodTx.setText(R.string.xingjing);
                        break;
                    case 1:
                        periodTx.setText(R.string.jinghou);
                        break;
                    case 2:
                        periodTx.setText(R.string.pailuan);
                        break;
                    case 3:
                        periodTx.setText(R.string.jingqian);
                        break;
                    default:
                        break;
                }
                // Only the tag equal to currentPeriod gets the highlight background and white
                // text. For example, with currentPeriod 2 and periods "1" and "2", only the second
                // tag is highlighted.
                if (period == currentPeriod) {
                    periodTx.setBackgroundResource(R.drawable.listitemaddmethod_period_bg);
                    periodTx.setTextColor(context.getResources().getColor(R.color.white));
                }
                periodTx.setLayoutParams(this.layoutParams);
                this.periodLayout.addView(periodTx);
            }
        }
        if (things.recommendMatters != null && things.recommendMatters.length > 0) {
            this.descView.setVisibility(View.VISIBLE);
            List<String> recommendMatters = new ArrayList<String>();
            if (this.app.isPregnant) {
                recommendMatters = MatterTagRepository.getInstance()
                        .getNamesByCodes(CommonUtils.toList(things.recommendMatters));
            } else {
                for (String ma : things.recommendMatters) {
                    // Each code is parsed as an Integer and looked up in ymTagMap, and whatever
                    // the map returns is added in the same order as the codes.
                    recommendMatters.add(this.app.ymTagMap.get(Integer.valueOf(ma)));
                }

            }
            // At most three names are shown, in the pink font colour. Five names A to E render as
            // "A、B 、C", with a space before the second separator. Outside isPeanutAppName, the
            // text is prefixed with "可改善 ".
            if (CommonUtils.isPeanutAppName(context)){
                if (recommendMatters != null && recommendMatters.size() <= 3) {
                    this.descView.setText(Html.fromHtml("<font color='#E87A90'>" +
                            CommonUtils.joinStrings(recommendMatters, "、") + "</font>"));
                } else if (recommendMatters.size() > 3) {
                    this.descView.setText(Html.fromHtml("<font color='#E87A90'>" +
                            recommendMatters.get(0) + "、" +
                            recommendMatters.get(1) + " 、" +
                            recommendMatters.get(2) + "</font>"));
                }
            }else {
                if (recommendMatters != null && recommendMatters.size() <= 3) {
                    this.descView.setText(Html.fromHtml("可改善 " + "<font color='#E87A90'>" +
                            CommonUtils.joinStrings(recommendMatters, "、") + "</font>"));
                } else if (recommendMatters.size() > 3) {
                    this.descView.setText(Html.fromHtml("可改善 " + "<font color='#E87A90'>" +
                            recommendMatters.get(0) + "、" +
                            recommendMatters.get(1) + " 、" +
                            recommendMatters.get(2) + "</font>"));
                }
            }
        } else {
            this.descView.setVisibility(View.GONE);
        }
        // A review count of 0 shows the fixed "暂无评价" text. Any other count fills the evaluate
        // template with it.
        this.reviewCountView.setText(Integer.valueOf(things.reviewsCount) == 0 ? "暂无评价" : context.getString(R.string.evaluatetemplete, things.reviewsCount));
        // Both branches set the checked state, so the checkbox never keeps an earlier item's
        // value.
        if (this.matterTitles.contains(things.title)) {
            this.addCheck.setChecked(true);
        } else {
            this.addCheck.setChecked(false);
        }
    }

}
