package com.telvenor.ylyh.util;

import android.content.Context;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.helper.MensesReminder;

/**
 * Work done when the main screen opens: the cycle is brought up to date and the period
 * reminders are set for it.
 */
public class StartupHelper {

    /**
     * force recomputes the cycle even when the day has not changed.
     */
    public static void check(Context context, boolean force) {
        TelvenorApplication application = TelvenorApplication.getInstance();
        if (force) {
            application.recalculateMenses();
        } else {
            application.refresh();
        }
        MensesReminder.updateMensesReminders(context, application.getMenses());
    }
}
