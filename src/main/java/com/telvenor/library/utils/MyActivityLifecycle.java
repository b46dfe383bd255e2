/*
 * Lifecycle callbacks that report whether an activity is currently resumed and whether any created
 * activity still exists; they only run once registered on the Application. isAlive turns true on a
 * resume and false when creates minus destroys reach zero.
 */
package com.telvenor.library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class MyActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private boolean isForeground = false;
    private boolean isAlive = false;

    /**
     * Two creates then one destroy leave 1, so isAlive stays true until the second destroy.
     */
    private int aliveCount;
    private int count;

    public MyActivityLifecycle() {
    }

    public MyActivityLifecycle(final ScreenShotListenManager.OnScreenShotListener listener) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // paired with the decrement in onActivityDestroyed
        aliveCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

        isForeground = true;
        isAlive = true;

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Between one activity pausing and the next resuming, isForeground briefly reads false.
        isForeground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        aliveCount--;
        if (aliveCount == 0) {
            isAlive = false;
        }
    }

    public boolean isForeground() {
        return isForeground;
    }

    public boolean isAlive() {
        return isAlive;
    }
}
