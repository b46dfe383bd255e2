/*
 * Shows a DataFeed as one page of a ConvenientBanner. createView builds a center-cropped ImageView
 * and keeps it, and UpdateUI loads the feed's icon into it. UpdateUI also sets a click that opens
 * the feed through FeedRouter and then records the click with EventTracker. createView must run
 * before UpdateUI, because the image view field is only assigned there.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.events.EventTracker;
import com.telvenor.ylyh.mall.events.FeedRouter;

public class DataFeedBannerHolder implements Holder<DataFeed> {
    /**
     * Assigned by createView, and used by every later loadFeed call on this holder.
     */
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, DataFeed data) {
        loadFeed(context, position, data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void loadFeed(final Context context, int position, final DataFeed feed) {

        ImageLoader2.getInstance().loadImage(context, imageView, feed.getIcon(), true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs an Activity context, or the click throws ClassCastException. The
                // category is turned into a string by concatenation for the tracking call.
                FeedRouter.open((Activity) context, feed, 0);
                EventTracker.trackArticleClick(context, feed.getServerId(), "" + feed.getCate());
            }
        });
    }


}
