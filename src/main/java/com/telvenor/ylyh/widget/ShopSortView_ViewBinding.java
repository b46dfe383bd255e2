/*
 * Links ShopSortView's radio group and four sort buttons to views found by id under the source
 * view, and clears them on unbind.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class ShopSortView_ViewBinding<T extends ShopSortView> implements Unbinder {
  protected T target;

  @UiThread
  public ShopSortView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view is not of the given type,
    // naming the field in the message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.sellRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_sell, "field 'sellRadioButton'", RadioButton.class);
    target.newRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_new, "field 'newRadioButton'", RadioButton.class);
    target.goodRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_good, "field 'goodRadioButton'", RadioButton.class);
    target.sortRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_sort, "field 'sortRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.sellRadioButton = null;
    target.newRadioButton = null;
    target.goodRadioButton = null;
    target.sortRadioButton = null;

    // Clearing target ends this binder's hold on the view.
    this.target = null;
  }
}
