/*
 * Fills PopupWindowBuySkill's five view fields from the views with matching ids under a source
 * view, and sets them back to null in unbind. The popup's setInfo and getAnimationView read these
 * fields.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class PopupWindowBuySkill_ViewBinding<T extends PopupWindowBuySkill> implements Unbinder {
  protected T target;

  @UiThread
  public PopupWindowBuySkill_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'contentLinearLayout'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.coinTextView = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'coinTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'buyButton'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLinearLayout = null;
    target.titleTextView = null;
    target.coinTextView = null;
    target.contentTextView = null;
    target.buyButton = null;

    this.target = null;
  }
}
