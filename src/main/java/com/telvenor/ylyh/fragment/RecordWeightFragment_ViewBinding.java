/*
 * Connects a RecordWeightFragment to its layout. The constructor stores the two wheels and the
 * title in the fragment's fields and routes ok and cancel clicks to clickOk and clickCancel. The
 * buttons are kept so unbind can remove their listeners. Unbind may run once and nulls every field
 * it set.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;

public class RecordWeightFragment_ViewBinding<T extends RecordWeightFragment> implements Unbinder {
  protected T target;

  private View viewBtnOk;

  private View viewBtnCancel;

  @UiThread
  public RecordWeightFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type.
    target.integerWheel = Utils.findRequiredViewAsType(source, R.id.wheel_weight_integer, "field 'integerWheel'", WheelView.class);
    target.floatWheel = Utils.findRequiredViewAsType(source, R.id.wheel_weight_float, "field 'floatWheel'", WheelView.class);
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOk'");
    viewBtnOk = view;
    // The debouncing listener drops a repeat tap while one is still being handled, so the weight
    // is not saved twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.integerWheel = null;
    target.floatWheel = null;
    target.recordTitle = null;

    // Listeners hold target, so they are detached before the references are dropped.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
