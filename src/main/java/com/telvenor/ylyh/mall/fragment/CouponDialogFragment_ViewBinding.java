/*
 * Butter Knife binding that assigns the coupon dialog's five view fields from the inflated layout
 * and clears them again on unbind.
 */
package com.telvenor.ylyh.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class CouponDialogFragment_ViewBinding<T extends CouponDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has a
    // different class, so a layout mismatch surfaces at bind time.
    target.moneyTextView = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'moneyTextView'", TextView.class);
    target.goButton = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'goButton'", Button.class);
    target.closeImageView = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'closeImageView'", ImageView.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.text_type2, "field 'type2'", TextView.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.linear_type1, "field 'type1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be unbound only once: target is cleared before the fields, so a second call
    // throws instead of nulling them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTextView = null;
    target.goButton = null;
    target.closeImageView = null;
    target.type2 = null;
    target.type1 = null;
  }
}
