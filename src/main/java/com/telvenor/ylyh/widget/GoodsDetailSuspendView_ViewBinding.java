/*
 * Binds GoodsDetailSuspendView's radioGroup field to the view with that id in source and fails if
 * the view is missing or not a RadioGroup. unbind nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class GoodsDetailSuspendView_ViewBinding<T extends GoodsDetailSuspendView> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailSuspendView_ViewBinding(T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;

    this.target = null;
  }
}
