/*
 * Fills the fragment's four view fields by looking up each required view by id in the given root
 * and casting it to the field's type. unbind sets those fields and the stored target back to null.
 */
package com.telvenor.ylyh.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GoodsListFragment_ViewBinding<T extends GoodsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.list_goods, "field 'goodsListView'", RecyclerView.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'upButton'", ImageButton.class);
    target.cartButton = Utils.findRequiredViewAsType(source, R.id.btn_cart, "field 'cartButton'", ImageButton.class);
    target.refreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'refreshFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsListView = null;
    target.upButton = null;
    target.cartButton = null;
    target.refreshFrame = null;

    this.target = null;
  }
}
