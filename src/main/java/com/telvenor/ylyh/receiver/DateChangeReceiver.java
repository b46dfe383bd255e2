/*
 * Runs on each broadcast it is registered for and acts only when DateUtils.getCurrentDay() differs
 * from the day saved in AppSettings. In that case it stores the new day, sets it as the
 * application's selected date and posts a date-changed event.
 */
package com.telvenor.ylyh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.util.DateUtils;

/**
 * 监听日期变化的receiver
 */
public class DateChangeReceiver extends BroadcastReceiver {
    public static final String TAG = LogUtils.makeLogTag(DateChangeReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        int currentDayOfYear = DateUtils.getCurrentDay();
        // For example, with 40 saved and 41 now, the state is updated and the event sent once.
        // Later broadcasts on day 41 see equal values and do nothing.
        if (AppSettings.getInstance().getLastDay() != currentDayOfYear) {//日期改变
            AppSettings.getInstance().setLastDay(currentDayOfYear);
            TelvenorApplication.getInstance().setSelectedDate(currentDayOfYear);
            // 通知日期已改变
            EventBusHelper.notifyDateChanged();
        }
    }

}
