/*
 * Shows toasts whose view is inflated from a custom layout, with the message placed in its text
 * view. Both public methods build the toast through one private helper and show it at once; the
 * two-argument overload always uses the short duration.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;

public class ToastUtil {

    private static Toast makeToast(Context context, String msg, boolean isLong) {
        Toast toast = new Toast(context);
        if (isLong) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // With a null parent the inflated view stands alone until setView attaches it; the layout
        // must contain a TextView with id showcontent for setText to work.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.showcontent);
        textView.setText(msg);
        toast.setView(view);
        return toast;
    }

    public static void showToast(Context context, String msg) {
        Toast toast = makeToast(context, msg, false);
        toast.show();
    }


    public static void showToast(Context context, String msg, boolean isLong) {
        Toast toast = makeToast(context, msg, isLong);
        toast.show();
    }


}
