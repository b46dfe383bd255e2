/*
 * Assigns SymptomActivity's title bar and recycler view fields from views found by id, failing if
 * either is missing or has the wrong type. unbind nulls both fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;

/**
 * SymptomActivity ButterKnife binding
 */

public class SymptomActivity_ViewBinding<T extends SymptomActivity> implements Unbinder {

    protected T target;

    @UiThread
    public SymptomActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_symptom, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.recyclerView = null;

        this.target = null;
    }
}
