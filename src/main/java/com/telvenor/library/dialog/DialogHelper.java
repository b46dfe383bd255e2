/*
 * Builds a GeneralDialog from the given texts and cancel flag, shows it under GeneralDialog.TAG
 * and forwards each button click to the caller's listener. The Context overload only fetches the
 * support FragmentManager from the activity and delegates to the FragmentManager overload, which
 * does all the work. The button codes are the two constants below, so the listener receives 1 for
 * the positive button and 0 for the negative one.
 */
package com.telvenor.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.telvenor.library.fragment.GeneralDialog;

/**
 * Shows a GeneralDialog and reports the button pressed to a DialogResultListener: the positive
 * button gives 1, the negative one 0.
 */
public class DialogHelper {
    public static final int RESULT_NEGATIVE = 0;
    public static final int RESULT_POSITIVE = 1;

    public interface DialogResultListener {
        void onDialogResult(Bundle args, String tag, int result);
    }

    /**
     * context must be a FragmentActivity. An empty button text leaves that button out.
     */
    public static GeneralDialog show(Context context, String title, String message, String positiveText,
                                     String negativeText, boolean cancelable, DialogResultListener listener) {
        // The cast throws ClassCastException when context is not a FragmentActivity, before any
        // dialog is built.
        return show(((FragmentActivity) context).getSupportFragmentManager(), context, title, message,
                positiveText, negativeText, cancelable, listener);
    }

    public static GeneralDialog show(FragmentManager fragmentManager, Context context, String title, String message,
                                     String positiveText, String negativeText, boolean cancelable,
                                     final DialogResultListener listener) {
        // The single cancelable flag drives both back-press and outside-touch cancelling, so
        // callers cannot set the two apart through this helper.
        GeneralDialog dialog = new GeneralDialog.DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, RESULT_POSITIVE)
                .setNegativeButton(negativeText, RESULT_NEGATIVE)
                .setCancelOnBack(cancelable)
                .setCancelOnTouchOutside(cancelable)
                .setClickListener(new GeneralDialog.OnGeneralDialogClickListener() {
                    @Override
                    public void onGeneralDialogClick(Bundle extras, String from, int code) {
                        // A null listener is allowed; the click is then reported to no one.
                        if (listener != null) {
                            listener.onDialogResult(extras, from, code);
                        }
                    }
                })
                .create();
        // The shown dialog is returned so the caller can keep a handle on it.
        dialog.show(fragmentManager, GeneralDialog.TAG);
        return dialog;
    }
}
