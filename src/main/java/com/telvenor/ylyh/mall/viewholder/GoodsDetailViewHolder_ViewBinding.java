/*
 * Finds the WebView of a GoodsDetailViewHolder by id, with a type check, and stores it in the
 * holder. unbind later clears that field and the target.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class GoodsDetailViewHolder_ViewBinding<T extends GoodsDetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsWebView = Utils.findRequiredViewAsType(source, R.id.web_goods_detail, "field 'goodsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsWebView = null;

    this.target = null;
  }
}
