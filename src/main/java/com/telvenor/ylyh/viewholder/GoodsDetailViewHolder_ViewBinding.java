/*
 * Connects the single WebView field of GoodsDetailViewHolder by id and nulls it on unbind. The
 * target is dropped afterwards, so a second unbind throws.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class GoodsDetailViewHolder_ViewBinding<T extends GoodsDetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws, naming the quoted field, if the view is absent or is not a WebView.
    target.goodsWebView = Utils.findRequiredViewAsType(source, R.id.web_goods_detail, "field 'goodsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran and cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsWebView = null;

    this.target = null;
  }
}
