/*
 * Creates the presenter in initIntent, which runs before super.onCreate, and attaches this
 * activity as its view along with the context. onDestroy detaches it before the base teardown.
 */
package com.telvenor.library.activity;

import com.telvenor.library.mvp.BasePresenter;

public abstract class BaseMvpActivity<V, T extends BasePresenter<V>> extends BaseActivity {
    public T presenter;

    @Override
    public void initIntent() {
        presenter = initPresenter();
        presenter.setView((V) this);
        presenter.setContext(context);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public abstract T initPresenter();
}
