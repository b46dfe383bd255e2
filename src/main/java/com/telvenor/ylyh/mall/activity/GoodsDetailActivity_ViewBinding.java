/*
 * Connects the eleven view fields of GoodsDetailActivity to the views with matching ids under a
 * root view, and nulls them all on unbind so the activity stops holding them. The type parameter
 * lets the same binding serve a subclass of the activity.
 */
package com.telvenor.ylyh.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.base.R;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout or the view has another class, with
    // the field name in the message. A layout change that drops or retypes one of these views
    // therefore fails when binding rather than later on a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.list_goods_detail, "field 'goodsListView'", ExpandableListView.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'titleLinearLayout'", LinearLayout.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'upButton'", ImageButton.class);
    target.cartButton = Utils.findRequiredViewAsType(source, R.id.btn_cart, "field 'cartButton'", ImageButton.class);
    target.methodRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_goods, "field 'methodRelativeLayout'", RelativeLayout.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'buyButton'", Button.class);
    target.addCartButton = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'addCartButton'", Button.class);
    target.sellOutButton = Utils.findRequiredViewAsType(source, R.id.btn_sell_out, "field 'sellOutButton'", Button.class);
    target.buyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_buy, "field 'buyLinearLayout'", LinearLayout.class);
    target.serviceButton = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'serviceButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.goodsListView = null;
    target.titleLinearLayout = null;
    target.upButton = null;
    target.cartButton = null;
    target.methodRelativeLayout = null;
    target.buyButton = null;
    target.addCartButton = null;
    target.sellOutButton = null;
    target.buyLinearLayout = null;
    target.serviceButton = null;

    // Cleared last so that the null check above catches a second call.
    this.target = null;
  }
}
