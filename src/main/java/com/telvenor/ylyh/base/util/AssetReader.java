package com.telvenor.ylyh.base.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AssetReader {

    private static final String TAG = AppLogger.getTag(AssetReader.class);

    public static String readAssetText (Context context , String path) {
        String text = null;
        try {
            InputStream is = context.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = EncodingUtils.getString(buffer, "UTF-8");
        } catch (IOException e) {
           AppLogger.logError(TAG, e.getMessage());
        }
        return text;
    }
}
