/*
 * Assigns the title bar, list and empty image of the inflated layout to a WeightFragment, and
 * clears them in unbind. Each lookup throws if its id is missing or has the wrong type, and
 * because unbind nulls target, a second call throws.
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

public class WeightFragment_ViewBinding<T extends WeightFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WeightFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_weight, "field 'recyclerView'", RecyclerView.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'emptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;
    target.emptyImageView = null;

    this.target = null;
  }
}
