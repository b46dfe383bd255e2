/*
 * Binds the goods detail screen's eleven view fields to the views of an inflated layout and clears
 * them again. The constructor assigns every field from source by id and type, so the target's
 * fields are usable once it returns. unbind then sets the same fields to null and drops the
 * target, so the bound views can no longer be reached through the screen. Each instance binds once
 * and unbinds once.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.GoodsDetailSuspendView;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if source has no view with the id, or the view is not of the given
    // class, Butter Knife's Utils throws with the quoted field name in the message, so the layout
    // must contain all eleven ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.suspendView = Utils.findRequiredViewAsType(source, R.id.view_suspend, "field 'suspendView'", GoodsDetailSuspendView.class);
    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.list_goods_detail, "field 'goodsListView'", ListView.class);
    target.titleLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'titleLinearLayout'", LinearLayout.class);
    target.methodRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_goods, "field 'methodRelativeLayout'", RelativeLayout.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'buyButton'", Button.class);
    target.serviceButton = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'serviceButton'", ImageButton.class);
    target.addCartButton = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'addCartButton'", Button.class);
    target.sellOutButton = Utils.findRequiredViewAsType(source, R.id.btn_sell_out, "field 'sellOutButton'", Button.class);
    target.buyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_buy, "field 'buyLinearLayout'", LinearLayout.class);
    target.cartButton = Utils.findRequiredViewAsType(source, R.id.btn_cart, "field 'cartButton'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here and does not pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.suspendView = null;
    target.goodsListView = null;
    target.titleLinearLayout = null;
    target.methodRelativeLayout = null;
    target.buyButton = null;
    target.serviceButton = null;
    target.addCartButton = null;
    target.sellOutButton = null;
    target.buyLinearLayout = null;
    target.cartButton = null;

    // Clearing target last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
