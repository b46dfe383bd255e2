/*
 * Binds the three views of the history fragment by id; each lookup throws if the id is missing or
 * of the wrong type. unbind nulls these fields, then the target itself, so a second call throws
 * instead of clearing twice.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;

public class MensesHistoryFragment_ViewBinding<T extends MensesHistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MensesHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menses_history, "field 'historyRecyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'emptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyRecyclerView = null;
    target.titleBar = null;
    target.emptyImageView = null;

    this.target = null;
  }
}
