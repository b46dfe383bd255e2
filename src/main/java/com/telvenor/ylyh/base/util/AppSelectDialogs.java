/*
 * Opens a new SelectApp dialog fragment on the given activity's support fragment manager under
 * SelectApp.TAG, creating a fresh instance on each call whichever way the last flag is set.
 */
package com.telvenor.ylyh.base.util;

import android.support.v4.app.FragmentActivity;

import com.telvenor.ylyh.base.fragment.SelectApp;

public class AppSelectDialogs {

    public static void showAppSelector(boolean last, FragmentActivity activity, String typeCode, String habitTypeId, String habitName) {
        if (last) {
            SelectApp dialog = new SelectApp();
            dialog.show(activity.getSupportFragmentManager(), SelectApp.TAG);
        } else {
            SelectApp dialog = new SelectApp();
            dialog.show(activity.getSupportFragmentManager(), SelectApp.TAG);
        }
    }
}
