/*
 * Connects ArticleListActivity's two @BindView fields to its layout. The constructor finds each
 * required view by id inside the source view and stores it on the target, and unbind() nulls those
 * fields and then the target reference. A second unbind() call therefore finds no target and
 * throws IllegalStateException.
 */
package com.telvenor.ylyh.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.base.R;

public class ArticleListActivity_ViewBinding<T extends ArticleListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ArticleListActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_article, "field 'articleRecyclerView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.articleRecyclerView = null;
        target.titleBar = null;
        this.target = null;
    }
}
