/*
 * Shows a GoodsBanner as one page of a ConvenientBanner. createView makes and keeps a
 * center-cropped ImageView, and UpdateUI loads the banner icon into it and sets a click handler. A
 * click copies the banner's category, server id and icon into a new DataFeed so that it can be
 * opened through FeedRouter.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.mall.entity.goods.GoodsBanner;
import com.telvenor.ylyh.mall.events.FeedRouter;

public class GoodsBannerHolder implements Holder<GoodsBanner> {
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, GoodsBanner data) {
        loadBanner(context, position, data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void loadBanner(final Context context, int position, final GoodsBanner goodsBanner) {
        ImageLoader2.getInstance().loadImage(context, imageView, goodsBanner.getIcon(), true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banners with a null or empty server id still show their image, but a click on
                // them does nothing.
                if (!TextUtils.isEmpty(goodsBanner.getServerId())) {
                    DataFeed feed = new DataFeed();
                    feed.setCate(goodsBanner.getCate());
                    feed.setServerId(goodsBanner.getServerId());
                    feed.setIcon(goodsBanner.getIcon());
                    // Unlike the feed banner, this passes 1000 rather than 0 and records no
                    // tracking event. The context must be an Activity for the cast to succeed.
                    FeedRouter.open((Activity) context, feed, 1000);
                }

            }
        });
    }
}
