/*
 * Reads a whole file from the app's assets into a String by copying it in 4096-byte chunks into
 * memory and decoding the bytes as UTF-8. On an IOException it logs the message under this class's
 * tag and returns null.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AssetReader {

    private static final String TAG = AppLogger.getTag(AssetReader.class);

    public static String readAssetText (Context context , String path) {
        String text = null;
        try {
            InputStream is = context.getAssets().open(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // read returns -1 only at end of stream, and n may be smaller than the chunk, so only
            // the first n bytes of each read are copied.
            while ((n = is.read(chunk)) != -1) {
                bos.write(chunk, 0, n);
            }
            is.close();
            byte[] buffer = bos.toByteArray();
            text = EncodingUtils.getString(buffer, "UTF-8");
        } catch (IOException e) {
           AppLogger.logError(TAG, e.getMessage());
        }
        return text;
    }
}
