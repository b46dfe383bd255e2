/*
 * Creates the presenter in onCreate and attaches this fragment as its view along with the context.
 * It detaches the presenter after the base onDestroy.
 */
package com.telvenor.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvenor.library.mvp.BasePresenter;

public abstract class BaseMvpFragment<V, T extends BasePresenter<V>> extends BaseFragment {
    protected T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null guard keeps an existing presenter if onCreate runs again on the same instance.
        if (presenter == null) {
            presenter = initPresenter();
            presenter.setView((V) this);
            presenter.setContext(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public abstract T initPresenter();
}
