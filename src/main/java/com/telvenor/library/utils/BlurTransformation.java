/*
 * Blurs each image Glide decodes, using the RenderScript blur intrinsic on a mutable copy. One
 * RenderScript context is created per instance and reused by every transform call, while the
 * allocations and script object are created and destroyed inside each call.
 */
package com.telvenor.library.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private RenderScript renderScript;

    public BlurTransformation(Context context) {
        super(context);
        renderScript = RenderScript.create(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // ARGB_8888 gives four bytes per pixel to match the U8_4 element, and the copy must be
        // mutable because the blurred pixels are written back into it.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        // 分配内存
        Allocation input = Allocation.createFromBitmap(renderScript, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        // 加载一个实例化的ScriptIntrinsicBlur对象
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        // 设置输入，0-25 之间的模糊半径。
        script.setInput(input);
        script.setRadius(10);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // 拷贝到输出
        output.copyTo(blurredBitmap);

        // Releasing the per-call native objects here keeps repeated transforms from piling up
        // RenderScript memory.
        input.destroy();
        output.destroy();
        script.destroy();

        // The source belongs to Glide, which returns it to the pool itself.
        return blurredBitmap;
    }

    @Override
    public String getId() {
        // Glide keys cached results with this id, so it has to change if the blur output changes.
        return "blur";
    }
}
