/*
 * Redraws each image with rounded corners at the source's own size, using a radius of 10 pixels
 * unless one is given. The source is painted through a clamped, anti-aliased shader into an
 * ARGB_8888 bitmap from Glide's pool or a new one, and outWidth and outHeight play no part.
 */
package com.telvenor.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {

    private float radius;

    public RoundedCornerTransformation(Context context) {
        super(context);
        this.radius = 10.0f;
    }

    public RoundedCornerTransformation(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCorners(pool, toTransform);
    }

    private Bitmap roundedCorners(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // Pooled bitmaps are matched on exact width, height and config; a null from the pool means
        // a fresh allocation.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(
                    source.getWidth(),
                    source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Equal x and y radii make circular corners: with radius 10 on a 100x60 image each corner
        // becomes a 10-pixel quarter circle and the middle is copied unchanged.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return bitmap;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
