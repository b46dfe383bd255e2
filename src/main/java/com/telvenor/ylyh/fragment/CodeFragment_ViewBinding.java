/*
 * Binds CodeFragment's code input, code image and OK button from an inflated view, and routes taps
 * on the image to clickImageCode through a debouncing listener. The constructor fills the target's
 * fields. unbind clears those fields, detaches the click listener and drops the target, so a
 * second unbind throws.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class CodeFragment_ViewBinding<T extends CodeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener this binding installed.
   */
  private View imageCodeView;

  @UiThread
  public CodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'codeEditText'", EditText.class);
    // One lookup serves both the field and the click handler, so its error text names both.
    View imageCodeView = Utils.findRequiredView(source, R.id.img_code, "field 'codeImageView' and method 'clickImageCode'");
    target.codeImageView = Utils.castView(imageCodeView, R.id.img_code, "field 'codeImageView'", ImageView.class);
    this.imageCodeView = imageCodeView;
    imageCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickImageCode();
      }
    });
    target.okButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.codeEditText = null;
    target.codeImageView = null;
    target.okButton = null;

    imageCodeView.setOnClickListener(null);
    imageCodeView = null;

    this.target = null;
  }
}
