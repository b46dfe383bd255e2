/*
 * Shows a string image path as one ConvenientBanner page. createView makes and keeps a
 * center-cropped ImageView, and UpdateUI loads the string into it through ImageLoader2, with no
 * click handling.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telvenor.library.utils.ImageLoader2;

public class ImageBannerHolder implements Holder<String> {
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, String path) {
        loadImage(context, position, path);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * The position argument is not used here. createView must already have run, so that imageView
     * is set.
     */
    public void loadImage(final Context context, int position, final String path) {
        ImageLoader2.getInstance().loadImage(context, imageView, path, true);
    }
}
