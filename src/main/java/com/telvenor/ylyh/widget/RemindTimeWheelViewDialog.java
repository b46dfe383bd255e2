/*
 * Lets the user switch a reminder on or off and pick its hour and minute on two wheels inside a
 * separate themed Dialog that this class holds. show() sizes the window, fills the wheels from a
 * saved or default "HH:mm" time and wires the listeners, but only toggle() makes the dialog
 * visible or cancels it. The wheel listeners keep hourText and minuteText current, and the confirm
 * button joins them into the time handed to OnRemindTimeSetListener.
 */
package com.telvenor.ylyh.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.base.widget.wheel.NumericWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;

import java.util.Calendar;

public class RemindTimeWheelViewDialog extends AlertDialog {

    public static final String TAG = LogUtils.makeLogTag(RemindTimeWheelViewDialog.class);
    /**
     * This is the window actually shown, and the views are bound from it, not from this
     * AlertDialog.
     */
    private Dialog dialog = null;
    Context context;
    public String pushTime;

    @BindView(R.id.checkbox_setting_push_time)
    CheckBox checkboxSettingPushTime;
    @BindView(R.id.textview_setting_push_time_title)
    TextView textviewSettingPushTimeTitle;
    @BindView(R.id.wheel1)
    WheelView wheel1;
    @BindView(R.id.wheel2)
    WheelView wheel2;
    @BindView(R.id.linearlayout_wheelview)
    LinearLayout linearlayoutWheelview;
    @BindView(R.id.ensure_remind)
    Button ensureRemind;
    int hour;
    int minute;
    /**
     * Holds the two-digit text of the chosen hour and minute. It stays empty until setTime parses
     * a time or a wheel moves, and is reported as "00" if still empty at confirm.
     */
    private String hourText = "";
    private String minuteText = "";
    public boolean pushEnabled = false;

    public interface OnRemindTimeSetListener {
        void onTimeSet(boolean pushEnabled, String pushTime);
    }

    public RemindTimeWheelViewDialog(Context context) {
        super(context);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_setting_remind_time);
        ButterKnife.bind(this, dialog);
    }

    public void show(Context context, String pushTime, String defaultTime,
                     final OnRemindTimeSetListener listener) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();

        // The current clock time is the fallback wheel position, kept only when setTime below
        // cannot split the given time into two parts.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        Window dialogWindow = dialog.getWindow();

        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is 90% of the display width, truncated: a 1080-pixel display gives 972.
        lp.width = (int) (display.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);
        // One-element arrays give the anonymous listeners a writable slot. They shadow the hour
        // and minute fields, which keep the initial wheel positions.
        final int[] hour = new int[1];
        final int[] minute = new int[1];

        // A saved push time turns the reminder on and is shown on the wheels. With none,
        // defaultTime only presets the wheels and the reminder starts off. defaultTime must not be
        // null here, because setTime splits it directly.
        if (!TextUtils.isEmpty(pushTime)) {
            setTime(pushTime);
            pushEnabled = true;
        } else {
            setTime(defaultTime);
            pushEnabled = false;
        }
        setPushEnabled(pushEnabled);


        wheel1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                hour[0] = newValue;
                // Pads single digits, so item 7 becomes "07".
                if (hour[0] < 10) {
                    hourText = String.format("%d%d", 0, hour[0]);
                } else {
                    hourText = String.valueOf(hour[0]);
                }
            }
        });
        wheel2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minute[0] = newValue;
                if (minute[0] < 10) {
                    minuteText = String.format("%d%d", 0, minute[0]);
                } else {
                    minuteText = String.valueOf(minute[0]);
                }
            }
        });
        checkboxSettingPushTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushEnabled = isChecked;
                setPushEnabled(pushEnabled);
            }
        });

        ensureRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(hourText)) {
                    hourText = "00";
                }
                if (TextUtils.isEmpty(minuteText)) {
                    minuteText = "00";
                }
                String time = "";
                // When the reminder is off, the listener receives an empty time string, not the
                // wheel values.
                if (pushEnabled) {
                    time = hourText + ":" + minuteText;
                }
                listener.onTimeSet(pushEnabled, time);
                toggle();
            }
        });

        wheel1.setVisibleItems(3);
        wheel2.setVisibleItems(3);

        NumericWheelAdapter adapter = new NumericWheelAdapter(0, 23, "%02d");
        wheel1.setAdapter(adapter);
        wheel1.setCyclic(true);
        // The hour is passed directly as the item position, which lines up with the adapter range
        // starting at 0.
        wheel1.setCurrentItem(this.hour);

        adapter = new NumericWheelAdapter(0, 59, "%02d");
        wheel2.setAdapter(adapter);
        wheel2.setCyclic(true);
        wheel2.setCurrentItem(this.minute);
    }

    public void toggle() {
        if (!dialog.isShowing()) {
            dialog.show();
        } else {
            dialog.cancel();
        }
    }


    public void setPushEnabled(boolean pushEnabled) {
        checkboxSettingPushTime.setChecked(pushEnabled);
        if (pushEnabled) {
            textviewSettingPushTimeTitle.setText("提醒已开启");
            linearlayoutWheelview.setVisibility(View.VISIBLE);
        } else {
            textviewSettingPushTimeTitle.setText("提醒已关闭");
            linearlayoutWheelview.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts only text with exactly one colon: "08:30" gives hourText "08" and hour 8, and other
     * text changes nothing. A non-numeric part makes Integer.valueOf throw NumberFormatException
     * after hourText and minuteText are already set. The text parts are kept unpadded as given.
     */
    public void setTime(String time) {
        String[] times = time.split(":");
        if (times.length == 2) {
            hourText = times[0];
            minuteText = times[1];
            hour = Integer.valueOf(times[0]);
            minute = Integer.valueOf(times[1]);
        }
    }
}
