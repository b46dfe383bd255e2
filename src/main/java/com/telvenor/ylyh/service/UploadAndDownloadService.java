package com.telvenor.ylyh.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.telvenor.library.utils.DeviceUtils;
import com.telvenor.ylyh.utils.CacheHelper;
import com.telvenor.ylyh.util.SyncManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs two repeating background jobs while the service is started. One uploads through SyncManager
 * every 5 seconds. The other refreshes the cache and then downloads through SyncManager every 60
 * seconds. Both first run 5 seconds after scheduling and are skipped when no active network is
 * available. Each onStartCommand cancels and recreates both timers, and onDestroy cancels them.
 */
public class UploadAndDownloadService extends Service {


    /**
     * Delays and periods are in milliseconds, as Timer.schedule expects.
     */
    private static final int INITIAL_DELAY = 5 * 1000;
    private static final int SHORT_PERIOD = 5 * 1000;
    private static final int LONG_PERIOD = 60 * 1000;
    private ConnectivityManager connectivityManager;

    Timer uploadTimer;
    Timer syncTimer;
    /**
     * Each task runs on its own Timer's background thread, not the main thread.
     */
    private TimerTask uploadTask = new TimerTask() {
        @Override
        public void run() {
            if (isNetworkAvailable()) {
                SyncManager.getInstance().upload();
            }
        }
    };
    private TimerTask syncTask = new TimerTask() {
        @Override
        public void run() {
            if (isNetworkAvailable()) {
                CacheHelper.getInstance().refresh();

                SyncManager.getInstance().download();
            }
        }
    };

    public UploadAndDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start command resets both schedules to a fresh 5-second initial delay instead
        // of adding more timers.
        restartUploadTimer();
        restartSyncTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    public void restartUploadTimer() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
        }
        uploadTimer = new Timer();
        // A TimerTask can be scheduled only once, so each restart schedules a new wrapper around
        // the same task. Scheduling uploadTask itself a second time would throw
        // IllegalStateException.
        uploadTimer.schedule(wrap(uploadTask), INITIAL_DELAY, SHORT_PERIOD);
    }

    public void restartSyncTimer() {
        if (syncTimer != null) {
            syncTimer.cancel();
        }
        syncTimer = new Timer();
        syncTimer.schedule(wrap(syncTask), INITIAL_DELAY, LONG_PERIOD);
    }

    /**
     * The wrapper only forwards run(), so cancelling the Timer that owns it stops further calls to
     * the wrapped task.
     */
    private static TimerTask wrap(final TimerTask task) {
        return new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        };
    }

    @Override
    public void onDestroy() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
        }
        if (syncTimer != null) {
            syncTimer.cancel();
        }
        uploadTask.cancel();
        syncTask.cancel();
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static void start(Context context) {
        // Starts the service only when DeviceUtils reports it is not already running, so this call
        // does not reset timers that are already running.
        if (!DeviceUtils.isServiceRunning(context,
                UploadAndDownloadService.class.getName())) {
            context.startService(new Intent(context, UploadAndDownloadService.class));
        }

    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, UploadAndDownloadService.class));
    }

    public boolean isNetworkAvailable() {
        connectivityManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network means offline. Otherwise the result comes from
        // NetworkInfo.isAvailable, and any exception it throws counts as unavailable.
        if (networkInfo == null)
            return false;
        try {
            return (networkInfo.isAvailable());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
