/*
 * Base DialogFragment with a frameless style and a transparent window background. Two switches
 * control the dialog: outSide decides whether an outside touch cancels it, and handleBack decides
 * whether back dismisses it. It also keeps the host activity, a LayoutInflater and an
 * InputMethodManager for subclasses.
 */
package com.telvenor.library.fragment;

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

import com.telvenor.library.R;

public class FragmentBasic extends DialogFragment {

    /**
     * When true, the back key is consumed and the dialog stays open.
     */
    protected boolean handleBack = false;

    protected boolean outSide = true;

    protected LayoutInflater layoutInflater;

    protected Context mContext;

    protected InputMethodManager imm; // InputMethodManager for showing soft input

    public Activity mActivity;

    public interface OnActionListener {
        void OnActionTaken(Bundle data, String from);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mActivity = activity;
            // The host and imm are captured here, before onCreate, so subclasses can use them from
            // then on.
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement OnActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        layoutInflater = getLayoutInflater(savedInstanceState);
        // The frameless FragmentDialog style is set in onCreate, before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (outSide) {
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is always consumed and dismisses only when handleBack is false; other keys
                // pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!handleBack) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * handleBack is read on each key press, so it can change while the dialog is showing.
     */
    public void setHandleBack(boolean handleBack) {
        this.handleBack = handleBack;
    }

    /**
     * outSide is read once in onCreateDialog, so set it before the dialog is shown.
     */
    public void setOutSide(boolean outSide) {
        this.outSide = outSide;
    }

}
