/*
 * Crops a bitmap to a circle through the library's CircleCropTransformation, using Glide's shared
 * bitmap pool; toCircleBitmap is another name for circleCrop.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.telvenor.library.utils.CircleCropTransformation;

/**
 * Round avatars, cut by the library's CircleCropTransformation.
 */
public class AvatarBitmapUtil {

    public static Bitmap circleCrop(Bitmap bitmap, Context context) {
        // The bitmap is wrapped as a pooled resource and transformed at its own width and height,
        // so the result has the input's size.
        return new CircleCropTransformation(context).transform(
                BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool()),
                bitmap.getWidth(), bitmap.getHeight()).get();
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap, Context context) {
        return circleCrop(bitmap, context);
    }
}
