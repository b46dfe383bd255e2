/*
 * Callbacks to which ApiSubscriber forwards each RxJava event.
 */
package com.telvenor.ylyh.net.retrofit;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);

    void onCompleted();
}
