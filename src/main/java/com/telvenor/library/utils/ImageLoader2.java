/*
 * Gives a single lazily created instance that wraps Glide request chains: plain, thumbnail,
 * resized, blurred, circular, rounded, bitmap and GIF loads, plus pausing, resuming and cache
 * clearing. Each load method first asks isActivityAlive and drops the request if the context is a
 * finishing activity, then builds one Glide chain; most add the shared placeholder resource,
 * normal priority and caching of both source and result on disk. Blur and shape effects come from
 * BlurTransformation, CircleCropTransformation, RoundedCornerTransformation and the library
 * RoundedCornersTransformation.
 */
package com.telvenor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvenor.library.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Desc：图片加载功能
 */

public class ImageLoader2 {
    /**
     * Set once by the first getInstance call and shared afterward.
     */
    private static ImageLoader2 instance;

    /**
     * A color resource id handed to Glide as both placeholder and error resource; being static, it
     * is assigned when the single instance is constructed.
     */
    private static int placeholderColor;

    private ImageLoader2() {
        placeholderColor = R.color.gray_E5;
    }

    public static ImageLoader2 getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Descri: Load normal image
     *
     * @param context Activity context
     * @param view    ImageView
     * @param url     image url
     * @param crop    whether to apply priority and disk cache options
     */
    public void loadImage(final Context context, final ImageView view, final String url, final boolean crop) {
        // When the context is a finishing activity the method returns without starting a request,
        // and the view keeps whatever it already showed; the other load methods follow the same
        // pattern.
        if (isActivityAlive(context)) {
            // crop adds center cropping, normal priority and caching of both source and result on
            // disk; without it only the placeholder and error resource are set and Glide's
            // defaults apply.
            if (crop) {
                Glide.with(context)
                        .load(url)
                        .placeholder(placeholderColor)
                        .error(placeholderColor)
                        .centerCrop()
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(view);
            } else {
                Glide.with(context)
                        .load(url)
                        .placeholder(placeholderColor)
                        .error(placeholderColor)
                        .into(view);
            }
        }
    }

    /**
     * Same as loadImage; load and display are the names other callers use.
     */
    public void load(Context context, ImageView view, String url, boolean crop) {
        loadImage(context, view, url, crop);
    }

    public void display(Context context, ImageView view, String url, boolean crop) {
        loadImage(context, view, url, crop);
    }

    /**
     * Avatars are shown as circles.
     */
    public void loadAvatar(Context context, ImageView view, String url) {
        // Goes through loadImageCircle, so avatars get the circle crop and no separate error
        // resource.
        loadImageCircle(context, view, url);
    }

    /**
     * Load image into a target.
     *
     * @param context
     * @param url
     * @param target
     */
    public void loadImageInto(final Context context, final String url, final GlideDrawableImageViewTarget target) {
        if (isActivityAlive(context)) {
            // Only disk caching is configured; no placeholder, error resource or priority is set,
            // so the caller's target decides what shows during and after loading.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        }
    }

    /**
     * Load image in thumbnail.
     *
     * @param context
     * @param view
     * @param url
     */
    public void loadImageThumbnail(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // thumbnail(0.5f) has Glide first load the same image at half the view's size and show
            // it until the full-size request completes.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(Constants.thumbnailScale)
                    .into(view);
        }
    }


    /**
     * Load image resized
     *
     * @param context
     * @param view
     * @param url
     */
    public void loadImageResized(final Context context, final ImageView view, final String url, final int width, final int height) {
        if (isActivityAlive(context)) {
            // override fixes the decode size at width by height pixels instead of measuring the
            // view; with centerCrop, asking for 200 by 100 yields a 200x100 bitmap cropped from
            // the image's center.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(width, height)
                    .into(view);
        }
    }

    /**
     * Load blur image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param url     image url
     */
    public void loadImageBlur(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // Each call constructs a new BlurTransformation and with it a new RenderScript
            // context; full disk caching stores the blurred result as well as the source.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new BlurTransformation(context))
                    .into(view);
        }
    }

    /**
     * Load blur image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param resourceId     resourceId
     */
    public void loadResourceBlur(final Context context, final ImageView view, Integer resourceId) {
        if (isActivityAlive(context)) {
            // Same chain as loadImageBlur, except the Integer argument selects Glide's resource-id
            // load rather than a URL string.
            Glide.with(context)
                    .load(resourceId)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new BlurTransformation(context))
                    .into(view);
        }
    }

    /**
     * Load circle image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param url     image url
     */
    public void loadImageCircle(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // No error resource is set, so a failed load keeps showing the placeholder, which
            // Glide uses when no error drawable exists.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CircleCropTransformation(context))
                    .into(view);
        }
    }

    /**
     * Load circle image.
     *
     * @param context    Activity context
     * @param view       ImageView
     * @param resourceId resourceId
     */
    public void loadResourceCircle(final Context context, final ImageView view, final int resourceId) {
        if (isActivityAlive(context)) {
            // Loads a drawable resource id with the same circular chain, so the same
            // placeholder-only failure behavior applies.
            Glide.with(context)
                    .load(resourceId)
                    .placeholder(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CircleCropTransformation(context))
                    .into(view);
        }
    }

    /**
     * Load blur circle image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param url     image url
     */
    public void loadImageBlurCircle(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // The transformations apply in the order given: the image is blurred first and the
            // circle is then cut from the blurred bitmap.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new BlurTransformation(context), new CircleCropTransformation(context))
                    .into(view);
        }
    }

    /**
     * Load rounded corner image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param url     image url
     */
    public void loadImageRounded(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // Rounds all four corners by Constants.defaultRadius pixels with a margin of 0, using
            // the library's RoundedCornersTransformation rather than the local class.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundedCornersTransformation(context, Constants.defaultRadius, 0))
                    .into(view);
        }
    }

    /**
     * Load rounded  image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param resourceId     resourceId
     */
    public void loadResourceRounded(final Context context, final ImageView view, final int resourceId) {
        if (isActivityAlive(context)) {
            // Resource-id counterpart of loadImageRounded with the same radius and margin.
            Glide.with(context)
                    .load(resourceId)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundedCornersTransformation(context, Constants.defaultRadius, 0))
                    .into(view);
        }
    }

    /**
     * Load rounded corner image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param url     image url
     * @param radius  radius corner
     */
    public void loadImageTopRounded(final Context context, final ImageView view, final String url, int radius) {
        if (isActivityAlive(context)) {
            // CornerType.TOP rounds only the two top corners by the given radius, leaving the
            // bottom corners square; like the circle loads it sets no error resource.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(view);
        }
    }


    /**
     * Load rounded corner blur image.
     *
     * @param context Activity context
     * @param view    ImageView
     * @param url     image url
     */
    public void loadImageBlurRounded(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // Uses the local RoundedCornerTransformation at defaultRadius, applied after the blur
            // so the corners are cut from the blurred image.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new BlurTransformation(context), new RoundedCornerTransformation(context, Constants.defaultRadius))
                    .into(view);
        }
    }

    /**
     * Load bitmap.
     *
     * @param context
     * @param url
     * @param target
     */
    public void loadBitmap(final Context context, final String url, final SimpleTarget<Bitmap> target) {
        if (isActivityAlive(context)) {
            // asBitmap delivers a decoded Bitmap to the target; for an animated GIF source that is
            // a single frame.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        }
    }

    /**
     * Load Gif.
     *
     * @param context
     * @param view
     * @param url
     */
    public void loadGif(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // asGif makes the request fail, showing the error resource, when the source does not
            // decode as a GIF.
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .into(view);
        }
    }

    /**
     * Load Gif thumbnail.
     *
     * @param context
     * @param view
     * @param url
     */
    public void loadGifThumbnail(final Context context, final ImageView view, final String url) {
        if (isActivityAlive(context)) {
            // Adds a half-size thumbnail GIF request that displays until the full GIF is ready.
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .centerCrop()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholderColor)
                    .error(placeholderColor)
                    .thumbnail(Constants.thumbnailScale)
                    .into(view);
        }
    }

    /**
     * Resume all image requests.
     *
     * @param context
     */
    public void resumeRequests(Context context) {
        // Restarts requests held by pauseRequests on the request manager tied to this context; it
        // skips the finishing check the load methods make.
        Glide.with(context).resumeRequests();
    }

    /**
     * Pause all image requests. Works together with resumeRequests(context).
     *
     * @param context
     */
    public void pauseRequests(Context context) {
        // Pausing reaches only requests of the manager bound to this context, so resumeRequests
        // must be given a context bound to the same manager.
        Glide.with(context).pauseRequests();
    }

    public void clearDiskCache(final Context context) {
        // Glide requires disk cache clearing off the main thread, so it runs on a new thread and
        // this method returns before the cache is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    public void clearMemory(final Context context) {
        // Glide requires clearing the memory cache on the main thread, unlike the disk cache.
        Glide.get(context).clearMemory();
    }

    static class Constants {
        /**
         * Size multiplier for thumbnail requests: 0.5 means half the target dimensions.
         */
        public static final float thumbnailScale = 0.5f;
        /**
         * Corner radius in pixels for loadImageRounded, loadResourceRounded and
         * loadImageBlurRounded.
         */
        public static final int defaultRadius = 20;
        public static final int defaultMargin = 20;
    }

    /**
     * Returns false only for an Activity, including a FragmentActivity, that is finishing; any
     * other context, such as an application context, counts as alive.
     */
    public boolean isActivityAlive(Context context) {
        if ((context instanceof FragmentActivity) && (((FragmentActivity) context).isFinishing())) {
            return false;
        } else if ((context instanceof Activity) && (((Activity) context).isFinishing())) {
            return false;
        }
        return true;
    }
}
