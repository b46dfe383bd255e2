/*
 * Shrinks an image file and re-encodes it as JPEG in two decode passes. The first pass reads only
 * the size. The second decodes at a power-of-two sample size so that the long side is at most
 * MAX_SIDE. The result is written to the destination, and the bitmap is released on every path
 * after it is decoded.
 */
package com.telvenor.ylyh.mall.events;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageUtils {
    /**
     * 长边超过此像素时先按2的倍数缩小
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Compresses srcPath to a JPEG at destPath with the given quality (0-100) and returns destPath.
     * When the source can't be decoded or written, srcPath is returned so the original is used.
     */
    public static String compressImageFile(String srcPath, String destPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read here, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Example: 4000x3000 gives 4000 > 1280, then 2000 > 1280, then 1000, so sample is 4. An
        // unreadable file reports -1 for both sides, so the loop stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // The same options object is reused, so the second decode allocates pixels and applies the
        // sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        File destFile = new File(destPath);
        // Creates any missing parent directories before the stream opens.
        destFile.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            // The finally block also runs when the IOException branch returns, so the bitmap is
            // recycled on both outcomes.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return destPath;
    }
}
