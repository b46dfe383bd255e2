/*
 * Looks up EditNameFragment's name field and its OK and cancel buttons in the given view and
 * assigns them to the fragment. unbind nulls those fields and the target, and throws if it is
 * called a second time.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class EditNameFragment_ViewBinding<T extends EditNameFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EditNameFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is missing or has
    // the wrong type.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'nameEditText'", EditText.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEditText = null;
    target.okButton = null;
    target.cancelButton = null;

    this.target = null;
  }
}
