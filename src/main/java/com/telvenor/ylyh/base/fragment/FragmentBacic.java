/*
 * Base dialog fragment for this package's dialogs. onAttach takes the host activity as the
 * OnActionListener, which subclasses call with a result bundle and a tag. onCreate sets a
 * frameless style and fetches the application. onCreateDialog makes the window transparent and
 * lets an outside touch or the back key close it. Subclasses depend on mListener, mActivity and
 * application being set by these callbacks before their own handlers run.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;

/**
 * Dialog fragment base that takes its action listener from the host activity.
 */
public class FragmentBacic extends DialogFragment {
    OnActionListener mListener;
    public Activity mActivity;
    protected InputMethodManager imm;
    protected YlyhApplication application;

    protected boolean handleBack = false;
    protected LayoutInflater layoutInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mActivity = activity;
            // A host that does not implement the interface only gets an error logged, and
            // mListener then stays null.
            if (activity instanceof OnActionListener) {
                mListener = (OnActionListener) activity;
            } else {
                LogUtils.error(activity.toString(), " should implement OnActionListener");
            }
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = getLayoutInflater(savedInstanceState);
        application = YlyhApplication.getInstance();
        // setStyle is called here because DialogFragment applies the style when it creates the
        // dialog, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FragmentDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        // Subclasses that set handleBack to true before the dialog is created keep the dialog's
        // default back-key handling.
        if (!handleBack) {
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is consumed on both key-down and key-up, and dismiss runs on
                    // the first of these events.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        return dialog;
    }

    public interface OnActionListener {
        public void OnActionTaken(Bundle bundle, String tag);
    }
}
