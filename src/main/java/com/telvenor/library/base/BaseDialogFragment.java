package com.telvenor.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telvenor.library.fragment.FragmentBasic;
import com.telvenor.library.utils.ToastUtils;

/**
 * FragmentBasic with the host under the names the dialogs use (context, activity) and a toast.
 */
public class BaseDialogFragment extends FragmentBasic {
    protected Context context;
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext;
        activity = mActivity;
    }

    public void showToast(String message) {
        ToastUtils.show(context, message);
    }
}
