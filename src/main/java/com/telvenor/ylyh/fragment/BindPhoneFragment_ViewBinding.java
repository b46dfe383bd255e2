/*
 * Fills the five view fields of BindPhoneFragment from the inflated layout by resource id, and
 * sets them back to null on unbind. ButterKnife.bind in the fragment's onCreateView creates an
 * instance of this class, which keeps the fragment as its target until unbind clears it.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class BindPhoneFragment_ViewBinding<T extends BindPhoneFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type; the quoted field name labels that error.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneEditText'", EditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'codeEditText'", EditText.class);
    target.getCodeTextView = Utils.findRequiredViewAsType(source, R.id.text_get_code, "field 'getCodeTextView'", TextView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, the fragment's getPhone and getCode return empty strings instead of
    // reading the fields.
    target.phoneEditText = null;
    target.codeEditText = null;
    target.getCodeTextView = null;
    target.okButton = null;
    target.cancelButton = null;

    this.target = null;
  }
}
