/*
 * Writes a picked cycle or period length into an HFSelectView and then runs the caller's
 * OnConfirmListener. The confirm variants first show a dialog with the picked text placed in its
 * message, and they apply the change only on the positive button. Both paths go through
 * updateCycle, so cancelling leaves the row and the listener untouched.
 */
package com.telvenor.ylyh.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.ylyh.widget.HFSelectView;

/**
 * Puts a picked cycle or period length into its row; the confirm variants ask first, since the
 * change makes the predictions be worked out again.
 */
public class SelectDialogUtils {

    /**
     * Called after the new text is already in the row.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * An empty text (the picker was cancelled) changes nothing.
     */
    public static void updateCycle(Context context, HFSelectView selectView, String text, OnConfirmListener listener) {
        // A null or empty text returns before the row or the listener is touched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        selectView.setValueText(text);
        // The listener is optional, so null only updates the row.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Works the same as updateCycle; only the row passed in differs.
     */
    public static void updateMensesDays(Context context, HFSelectView selectView, String text, OnConfirmListener listener) {
        updateCycle(context, selectView, text, listener);
    }

    public static void confirmCycleChange(final Context context, final HFSelectView selectView, final String text,
                                          final OnConfirmListener listener) {
        // The picked text fills the %s of the message, so the user sees the new value before
        // agreeing.
        confirm(context, String.format("修改平均月经周期为%s后，将重新预测你的经期，确定修改吗？", text), selectView, text, listener);
    }

    public static void confirmMensesDaysChange(final Context context, final HFSelectView selectView, final String text,
                                               final OnConfirmListener listener) {
        confirm(context, String.format("修改平均行经期为%s后，将重新预测你的经期，确定修改吗？", text), selectView, text, listener);
    }

    private static void confirm(final Context context, String message, final HFSelectView selectView, final String text,
                                final OnConfirmListener listener) {
        DialogHelper.show(context, "", message, "确定", "取消", true, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(Bundle args, String tag, int result) {
                // Any other result, such as cancel, changes nothing.
                if (result == DialogHelper.RESULT_POSITIVE) {
                    updateCycle(context, selectView, text, listener);
                }
            }
        });
    }
}
