/*
 * Holds the view only through a weak reference, so the presenter alone never keeps it reachable;
 * attach with setView, check isViewAttached before getView, and call detachView when done.
 */
package com.telvenor.library.mvp;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T> {


    protected Reference<T> mViewRef; //View接口类型的弱引用

    public Context context;

    public void setView(T view) {
        mViewRef = new WeakReference<T>(view);
    }


    /**
     * Throws NullPointerException before setView or after detachView, because mViewRef is then
     * null.
     */
    protected T getView() {
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }


}
