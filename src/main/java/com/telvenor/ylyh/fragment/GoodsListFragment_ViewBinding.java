/*
 * Assigns GoodsListFragment's goods RecyclerView and ShopSortView from the inflated view. unbind
 * nulls both fields and the target, and a second call throws IllegalStateException.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.ShopSortView;

public class GoodsListFragment_ViewBinding<T extends GoodsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the field if the id is missing or has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recyclerView'", RecyclerView.class);
    target.sortView = Utils.findRequiredViewAsType(source, R.id.view_sort, "field 'sortView'", ShopSortView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.sortView = null;

    this.target = null;
  }
}
