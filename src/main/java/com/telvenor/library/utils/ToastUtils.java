package com.telvenor.library.utils;

import android.content.Context;

import com.telvenor.ylyh.base.util.ToastUtil;

/**
 * The app's toast (base.util.ToastUtil) under the names library and live callers use:
 * showToast, and show for the same.
 */
public class ToastUtils extends ToastUtil {

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
