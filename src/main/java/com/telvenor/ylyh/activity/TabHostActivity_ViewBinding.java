/*
 * Connects TabHostActivity's tab host field to the android.R.id.tabhost view in a given tree and
 * clears it on unbind.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.widget.MyFragmentTabHost;

public class TabHostActivity_ViewBinding<T extends TabHostActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TabHostActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabHost = null;

    this.target = null;
  }
}
