/*
 * RxJava 1 subscriber that passes each event on to an optional SubscriberOnNextListener. On
 * timeouts and failed connections it also shows a short toast.
 */
package com.telvenor.ylyh.net.retrofit;

import android.content.Context;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ApiSubscriber<T> extends Subscriber<T> {
    private SubscriberOnNextListener listener;
    /**
     * Used only to show the toasts in onError.
     */
    private Context context;

    public ApiSubscriber(SubscriberOnNextListener listener,Context context) {
        this.listener = listener;
        this.context = context;
    }

    private void showProgress() {
    }

    private void dismissProgress() {
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        // The listener is told first; the toast then appears in addition to whatever the caller
        // does.
        if (listener != null) {
            listener.onError(e);
        }

        // Timeouts and connection failures show the same message and other errors show none. Toast
        // needs a thread with a Looper, so errors should be delivered on the main thread.
        if (e instanceof java.net.SocketTimeoutException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof java.net.ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        }
        dismissProgress();
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }


}
