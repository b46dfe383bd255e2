/*
 * Writes a Bitmap as a JPEG to the path PhotoUtils.getImagePath builds from the file name, and
 * reports success as a boolean.
 */
package com.telvenor.ylyh.utils;

import android.graphics.Bitmap;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.util.PhotoUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures as JPEG files in the app's picture folder (PhotoUtils.getImagePath).
 */
public class PhotoSaver {
    private static final String TAG = LogUtils.makeTag(PhotoSaver.class);

    /**
     * False when the file cannot be written.
     */
    public static boolean saveBitmap(String fileName, Bitmap bitmap) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(PhotoUtils.getImagePath(fileName));
            // Returns compress's own result, so a false from the encoder also reaches the caller.
            // The quality is 90 out of 100.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, e.getLocalizedMessage());
                }
            }
        }
    }
}
