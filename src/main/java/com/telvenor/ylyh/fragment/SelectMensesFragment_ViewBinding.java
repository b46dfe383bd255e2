/*
 * Connects SelectMensesFragment's wheel, title and cancel fields to views of its layout. It also
 * routes clicks on the cancel, ok and parent views to clickCancel, clickOk and dissmiss. The
 * constructor looks each view up by id in source and throws if a required view is missing or has
 * the wrong type. unbind clears the fields and listeners, and it may run only once.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;

public class SelectMensesFragment_ViewBinding<T extends SelectMensesFragment> implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Views that get click listeners, kept so unbind can detach them.
   */
  private View view2131296312;

  private View view2131296329;

  private View view2131296611;

  @UiThread
  public SelectMensesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dayWheel = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'dayWheel'", WheelView.class);
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
    // The cancel view is both stored in cancelButton and given the clickCancel listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancelButton' and method 'clickCancel'");
    target.cancelButton = Utils.castView(view, R.id.btn_cancel, "field 'cancelButton'", Button.class);
    view2131296312 = view;
    // The debouncing listener ignores rapid repeated clicks, so the handler runs once per quick
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    // The ok view is not stored in the fragment; it only gets a listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOk'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "method 'dissmiss'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dissmiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayWheel = null;
    target.recordTitle = null;
    target.cancelButton = null;

    // Listeners are removed so later clicks do not reach a fragment whose fields are null.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
