/*
 * Connects a RecordSexualFragment to its inflated layout. The constructor puts the title and the
 * two check boxes into the fragment's fields and routes clicks on the check boxes and on the ok
 * and cancel buttons to the fragment's handler methods. The clickable views are also kept in this
 * object so that unbind can detach their listeners and drop every reference. Unbind may be called
 * only once per binding.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class RecordSexualFragment_ViewBinding<T extends RecordSexualFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  private View viewCheckProtect;

  private View viewCheckNoProtect;

  private View viewBtnOk;

  private View viewBtnCancel;

  @UiThread
  public RecordSexualFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the exception names the
    // field or method given in the description string.
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'recordTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_protect, "field 'protectCheckBox' and method 'clickProtect'");
    // castView throws the same way when the found view is not a CheckBox.
    target.protectCheckBox = Utils.castView(view, R.id.check_protect, "field 'protectCheckBox'", CheckBox.class);
    viewCheckProtect = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a double tap does not call clickProtect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProtect();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_no_protect, "field 'noProtectCheckBox' and method 'clickNoProtect'");
    target.noProtectCheckBox = Utils.castView(view, R.id.check_no_protect, "field 'noProtectCheckBox'", CheckBox.class);
    viewCheckNoProtect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoProtect();
      }
    });
    // The buttons are not stored on the fragment, so this field is the only reference unbind has
    // to them.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOk'");
    viewBtnOk = view;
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

    target.recordTitle = null;
    target.protectCheckBox = null;
    target.noProtectCheckBox = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment through the captured target.
    viewCheckProtect.setOnClickListener(null);
    viewCheckProtect = null;
    viewCheckNoProtect.setOnClickListener(null);
    viewCheckNoProtect = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
