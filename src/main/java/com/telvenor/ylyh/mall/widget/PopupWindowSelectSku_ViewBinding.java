/*
 * Connects PopupWindowSelectSku's @BindView fields to views in its inflated layout;
 * ButterKnife.bind in PopupWindowBase's constructor creates this binding with the popup and its
 * content view. Each lookup is required, so a missing id or a view of the wrong class throws
 * IllegalStateException at construction rather than leaving a null field. unbind clears every
 * bound field and the target reference, after which a second call throws.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class PopupWindowSelectSku_ViewBinding<T extends PopupWindowSelectSku> implements Unbinder {
  protected T target;

  @UiThread
  public PopupWindowSelectSku_ViewBinding(T target, View source) {
    this.target = target;

    target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'bgLinearLayout'", LinearLayout.class);
    target.goodsNameTextView = Utils.findRequiredViewAsType(source, R.id.text_goods_name, "field 'goodsNameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTextView'", TextView.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinearLayout'", LinearLayout.class);
    target.skuLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_sku, "field 'skuLinearLayout'", LinearLayout.class);
    target.chooseGoodsCountView = Utils.findRequiredViewAsType(source, R.id.view_choose_count, "field 'chooseGoodsCountView'", ChooseGoodsCountView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.view_message, "field 'messageView'", LeaveMessageView.class);
    target.addCartButton = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'addCartButton'", Button.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'buyButton'", Button.class);
    target.addCartButton1 = Utils.findRequiredViewAsType(source, R.id.btn_add_cart1, "field 'addCartButton1'", Button.class);
    target.buyButton1 = Utils.findRequiredViewAsType(source, R.id.btn_buy1, "field 'buyButton1'", Button.class);
    target.serviceButton = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'serviceButton'", Button.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageTextView'", TextView.class);
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_loading, "field 'loadingFrameLayout'", FrameLayout.class);
    target.buyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_buy, "field 'buyLinearLayout'", LinearLayout.class);
    // lineView is declared as plain View, so only presence is checked, with no type check or cast.
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgLinearLayout = null;
    target.goodsNameTextView = null;
    target.priceTextView = null;
    target.parentLinearLayout = null;
    target.skuLinearLayout = null;
    target.chooseGoodsCountView = null;
    target.messageView = null;
    target.addCartButton = null;
    target.buyButton = null;
    target.addCartButton1 = null;
    target.buyButton1 = null;
    target.serviceButton = null;
    target.messageTextView = null;
    target.loadingFrameLayout = null;
    target.buyLinearLayout = null;
    target.lineView = null;

    // Clearing target last makes the check above fail on any later call and drops this binding's
    // reference to the popup.
    this.target = null;
  }
}
