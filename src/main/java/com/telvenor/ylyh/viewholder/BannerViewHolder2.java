/*
 * Gives the banner library one prebuilt page view and, on each update, loads the given DataFeed's
 * icon into that page's img_banner ImageView.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;

/**
 * One page of the shop banner (layout item_goods_banner): shows the feed's picture.
 */
public class BannerViewHolder2 implements Holder<DataFeed> {
    private final View itemView;
    private final ImageView imageView;
    private final Context context;

    public BannerViewHolder2(View itemView, Context context) {
        this.itemView = itemView;
        this.context = context;
        this.imageView = (ImageView) itemView.findViewById(R.id.img_banner);
    }

    @Override
    public View createView(Context context) {
        // Returns the view from the constructor instead of inflating one, so each holder instance
        // backs a single page view.
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, int position, DataFeed feed) {
        // A null feed skips loading, and the ImageView keeps whatever it showed before.
        if (feed != null) {
            ImageLoader2.getInstance().loadImage(this.context, imageView, feed.getIcon(), true);
        }
    }
}
