package com.telvenor.ylyh.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.telvenor.ylyh.receiver.DateChangeReceiver;

/**
 * Keeps a DateChangeReceiver registered for ACTION_TIME_TICK, which Android sends once a minute
 * and only to receivers registered in code. The date check therefore runs every minute while this
 * service lives. The service is started, not bound.
 */
public class TimeService extends Service {


    DateChangeReceiver dateChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        dateChangeReceiver = new DateChangeReceiver();
        registerReceiver(dateChangeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(dateChangeReceiver);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, TimeService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
