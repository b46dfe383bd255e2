/*
 * Crops each image Glide hands it to a centered circle whose diameter is the source's shorter
 * side, ignoring the requested output size. The source is painted through a clamped, anti-aliased
 * shader onto a square bitmap, taken from Glide's pool when one fits.
 */
package com.telvenor.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // For a 300x200 source: diameter 200, width offset (300-200)/2 = 50 and height offset 0,
        // so the shader shifts 50 pixels left and the circle covers columns 50 to 250.
        int diameter = Math.min(source.getWidth(), source.getHeight());
        final int width = (source.getWidth() - diameter) / 2;
        final int height = (source.getHeight() - diameter) / 2;

        // The pool returns null when it holds no bitmap of this size and config, and a new one is
        // then allocated.
        Bitmap bitmap = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = diameter / 2f;
        canvas.drawCircle(r, r, r, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
