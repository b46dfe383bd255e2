package com.telvenor.ylyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvenor.library.mvp.BasePresenter;

/**
 * BaseFragment with a presenter, made by whichever of createPresenter / initPresenter the
 * fragment overrides, attached to the fragment as its view.
 */
public abstract class BaseFragment2<P extends BasePresenter> extends BaseFragment {
    P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = initPresenter();
            presenter.setView(this);
            presenter.setContext(context);
        }
    }

    public P initPresenter() {
        return createPresenter();
    }

    public P createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
