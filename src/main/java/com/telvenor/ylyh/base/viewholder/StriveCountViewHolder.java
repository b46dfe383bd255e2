/*
 * Shows a header for one dimension, the accumulated effort count for it, and a bar whose width
 * grows with that count. ReviewUpdater sums review counts per dimension. It works on tag records
 * when the user is not pregnant and no pregnancy is active, and on matter records otherwise. The
 * app field is static, so every holder shares the instance set by the latest constructor call.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.pregnant.util.PregnantTextUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ReviewUpdater;

import java.util.Map;

public class StriveCountViewHolder {
    static YlyhApplication app;
    private static final String logTag = Logger2.getTag(StriveCountViewHolder.class);
    int barWidth;
    int dayLength;
    TextView headerText;
    TextView matterCountText;
    TextView barText;

    public StriveCountViewHolder(Context context, View view, int day) {
        // dayLength scales the bar: it is the bar width for a count of 10000.
        this.dayLength = day;
        app = YlyhApplication.getInstance();

        headerText = (TextView) view.findViewById(R.id.headerTextview);
        matterCountText = (TextView) view.findViewById(R.id.matterscountnumber);
        barText = (TextView) view.findViewById(R.id.showtextviewred);
    }

    public void bindStriveCount(Context context, int dimension) {
        String title = PregnantTextUtil.getTargetContent(dimension, context).title;
        headerText.setText(title);


        YbRecordUtil.getInstance().getInfo();
        Map<Integer, Integer> mattersReview = null;
        if (!app.isPregnant && !CommonUtils.isPregnancyActive(app)) {
            mattersReview = ReviewUpdater.sumReviewCountsByDimension(app, "tag");
        } else {
            mattersReview = ReviewUpdater.sumReviewCountsByDimension(app, "matter");
        }

        // The count is used only when the map holds a non-null value for this dimension. Otherwise
        // 0 is shown and the bar width is 0.
        if (mattersReview != null && mattersReview.size() > 0 && mattersReview.containsKey(dimension) && mattersReview.get(dimension) != null) {
            matterCountText.setText(Html.fromHtml("累计努力：<font color=\"#E87A90\">" + mattersReview.get(dimension) + "</font>"));
            // Integer arithmetic multiplies before dividing. Example: dayLength 600 and count 250
            // give 600 * 250 / 10000 = 15 pixels. A count above 10000 gives a bar wider than
            // dayLength.
            barWidth = dayLength * (mattersReview.get(dimension)) / 10000;
        } else {
            matterCountText.setText(Html.fromHtml("累计努力：<font color=\"#E87A90\">0</font>"));
            barWidth = 0;
        }
        barText.setWidth(barWidth);
    }
}
