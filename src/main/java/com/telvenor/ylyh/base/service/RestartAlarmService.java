/*
 * Re-registers the user's reminders whenever it is started and asks Android to restart it sticky.
 * When destroyed, it posts runService, which starts the service again four seconds later. onCreate
 * must set context before that runnable runs.
 */
package com.telvenor.ylyh.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.AppLogger;

public class RestartAlarmService extends Service {

  private static final String TAG = AppLogger.getTag(RestartAlarmService.class);
  private Context context;
  /**
   * Created with the service on the main thread, so the delayed restart runs there.
   */
  private Handler handler = new Handler();
  private Runnable runService = new Runnable() {
    @Override
    public void run() {
      AppLogger.logVerbose(TAG, "restart alarm run");
      try {
        // Android may refuse a background service start with IllegalStateException. That case is
        // only logged, and the service stays stopped.
        startService(new Intent(context, RestartAlarmService.class));
      } catch (IllegalStateException e) {
        AppLogger.logVerbose(TAG, "restart alarm not allowed in background");
      }
    }
  };

  @Override
  public void onCreate() {
    context = this;
    AppLogger.logVerbose(TAG, "restart alarm onCreat");
    super.onCreate();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    AppLogger.logVerbose(TAG, "restart alarm");
    AlarmScheduler.scheduleUserReminders(this, YlyhApplication.getInstance());
    return Service.START_STICKY;
  }

  @Override
  public void onDestroy() {
    handler.postDelayed(runService, 4000);
    super.onDestroy();
  }
}
