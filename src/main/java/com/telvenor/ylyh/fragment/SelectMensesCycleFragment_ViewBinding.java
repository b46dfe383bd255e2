/*
 * Connects SelectMensesCycleFragment's view fields and click handlers to the views of its inflated
 * layout, and undoes that in unbind. The constructor looks each view up by id in source and throws
 * if a required view is missing or has the wrong type. It wires the cancel, ok and parent views to
 * clickCancel, clickOk and dissmiss through debouncing listeners. The three clicked views are kept
 * in fields so that unbind can detach their listeners; unbind works only once.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;

public class SelectMensesCycleFragment_ViewBinding<T extends SelectMensesCycleFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Views that get click listeners, held only so unbind can remove them.
   */
  private View view2131296312;

  private View view2131296329;

  private View view2131296611;

  @UiThread
  public SelectMensesCycleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.minWheel = Utils.findRequiredViewAsType(source, R.id.wheel_min, "field 'minWheel'", WheelView.class);
    target.maxWheel = Utils.findRequiredViewAsType(source, R.id.wheel_max, "field 'maxWheel'", WheelView.class);
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
    // One lookup serves both the cancelButton field and the clickCancel listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancelButton' and method 'clickCancel'");
    target.cancelButton = Utils.castView(view, R.id.btn_cancel, "field 'cancelButton'", Button.class);
    view2131296312 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.subLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_sub, "field 'subLinearLayout'", LinearLayout.class);
    target.minLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_min, "field 'minLinearLayout'", LinearLayout.class);
    target.maxLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_max, "field 'maxLinearLayout'", LinearLayout.class);
    // The ok view has no field in the fragment, so only its listener is attached.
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
    // A second call fails here rather than working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minWheel = null;
    target.maxWheel = null;
    target.recordTitle = null;
    target.cancelButton = null;
    target.subLinearLayout = null;
    target.minLinearLayout = null;
    target.maxLinearLayout = null;

    // Removing the listeners stops clicks from reaching the fragment once its fields are null.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
