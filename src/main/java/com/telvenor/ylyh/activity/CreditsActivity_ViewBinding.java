/*
 * Binds CreditsActivity's recyclerView and titleBar fields to views in the source tree and clears
 * them in unbind, without click listeners. A lookup throws when an id is missing from the layout,
 * and a second unbind throws because target is nulled at the end.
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

public class CreditsActivity_ViewBinding<T extends CreditsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreditsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_credits, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.titleBar = null;

    this.target = null;
  }
}
