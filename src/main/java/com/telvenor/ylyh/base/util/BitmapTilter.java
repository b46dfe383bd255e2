package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapTilter {

    /**
     * Tilt a Drawable object
     *
     * @param context the application context
     * @param drawable the drawable to process
     * @return an image drawable with tilt effect
     */
    public static Drawable tiltDrawable(Context context, Drawable drawable) {
        Bitmap orignalBitmap = ((BitmapDrawable)drawable).getBitmap();
        Bitmap tiltedBitmap = tiltBitmap(context, orignalBitmap);
        Drawable tiltedDrawable = new BitmapDrawable(context.getResources(), tiltedBitmap);
        return tiltedDrawable;
    }

    /**
     * Simply apply a 10 degree of rotation to the Bitmap object
     *
     * @param context the application context
     * @param originalBitmap the bitmap to rotate
     * @return tilted bitmap
     */
    public static Bitmap tiltBitmap(Context context, Bitmap originalBitmap) {
        Bitmap simpleBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
        Matrix matrix = new Matrix();
        int w = simpleBitmap.getWidth();
        int h = simpleBitmap.getHeight();
        // Rotate 10 degree
        matrix.setRotate(10);
        return Bitmap.createBitmap(simpleBitmap, 0, 0, w, h, matrix, true);
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
