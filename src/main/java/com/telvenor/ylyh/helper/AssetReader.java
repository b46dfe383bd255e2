/*
 * Loads an asset file's whole content into memory and decodes it as UTF-8; readText does the work
 * and read only forwards to it. Read errors are logged under TAG and reach the caller as null.
 */
package com.telvenor.ylyh.helper;

import android.content.Context;

import com.telvenor.library.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets.
 */
public class AssetReader {
    private static final String TAG = LogUtils.makeTag(AssetReader.class);

    /**
     * The file's UTF-8 text, or null when it cannot be read.
     */
    public static String readText(Context context, String fileName) {
        InputStream input = null;
        try {
            input = context.getAssets().open(fileName);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1 at end of stream. A read can return
            // fewer bytes than the buffer holds, so only count bytes are written each time.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            // Decoding once, after all bytes are collected, keeps a multi-byte UTF-8 character
            // intact when it straddles two chunks.
            return output.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.error(TAG, e.getLocalizedMessage());
            return null;
        } finally {
            // Runs on success and on failure alike. input stays null when open itself threw, and
            // then there is nothing to close.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, e.getLocalizedMessage());
                }
            }
        }
    }

    public static String read(Context context, String fileName) {
        return readText(context, fileName);
    }
}
