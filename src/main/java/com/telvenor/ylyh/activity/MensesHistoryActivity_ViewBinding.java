/*
 * Looks up the history recycler and the title bar by id and stores them in MensesHistoryActivity's
 * fields. unbind nulls both fields and drops its target, and a second call throws
 * IllegalStateException.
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

public class MensesHistoryActivity_ViewBinding<T extends MensesHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MensesHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has a different type, so the layout must
    // define both views.
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menses_history, "field 'historyRecyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyRecyclerView = null;
    target.titleBar = null;

    this.target = null;
  }
}
