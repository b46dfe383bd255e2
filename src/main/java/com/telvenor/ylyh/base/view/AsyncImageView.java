/*
 * Hands the URL and this view to the shared ImageLoader with the single shared PlainImageOptions.
 * The loader fetches, caches and sets the picture.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvenor.ylyh.base.util.PlainImageOptions;

/**
 * An ImageView that loads its picture from a URL.
 */
public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Universal Image Loader must be initialised with ImageLoader.init before this is first
     * called.
     */
    public void setUrl(String url) {
        ImageLoader.getInstance().displayImage(url, this, PlainImageOptions.getInstance().getDisplayOptions());
    }
}
