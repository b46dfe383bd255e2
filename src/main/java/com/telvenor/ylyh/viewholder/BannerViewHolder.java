/*
 * Gives the banner library one prebuilt page view and, on each update, loads a picture address
 * into that page's img_banner ImageView.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.ylyh.R;

/**
 * One page of the goods image banner (layout item_goods_banner): shows the image at its address.
 */
public class BannerViewHolder implements Holder<String> {
    private final View itemView;
    private final ImageView imageView;
    private final Context context;

    public BannerViewHolder(View itemView, Context context) {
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
    public void UpdateUI(Context context, int position, String url) {
        // Loads with the constructor's context rather than the one passed in; the url goes to
        // ImageLoader2 as it is.
        ImageLoader2.getInstance().loadImage(this.context, imageView, url, true);
    }
}
