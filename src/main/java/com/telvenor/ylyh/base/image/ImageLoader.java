/*
 * Adapts Universal Image Loader's shared instance to a three-step callback: start, failure with
 * its cause, or a finished Drawable. loadImage passes the URL along with the display options from
 * PlainImageOptions. It turns each library event into the matching callback call and hands this
 * wrapper back with it.
 */
package com.telvenor.ylyh.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telvenor.ylyh.base.util.PlainImageOptions;

/**
 * Loads one image from a URL and hands it to a callback on the main thread.
 */
public class ImageLoader {

    public interface ImageLoaderCallback {
        void onImageLoadingStarted(ImageLoader imageLoader);

        void onImageLoadingFailed(ImageLoader imageLoader, Throwable imageLoadingException);

        void onImageLoadingEnded(ImageLoader imageLoader, Drawable image);
    }

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String url, final ImageLoaderCallback callback) {
        // Captured because inside the anonymous listener, this refers to the listener, not to the
        // wrapper.
        final ImageLoader loader = this;
        // The library singleton must be initialized with a configuration before this call.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url,
                PlainImageOptions.getInstance().getDisplayOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        callback.onImageLoadingStarted(loader);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        callback.onImageLoadingFailed(loader, failReason.getCause());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Passing the resources lets the drawable use the screen's density instead
                        // of the default one.
                        callback.onImageLoadingEnded(loader, new BitmapDrawable(context.getResources(), loadedImage));
                    }
                });
    }
}
