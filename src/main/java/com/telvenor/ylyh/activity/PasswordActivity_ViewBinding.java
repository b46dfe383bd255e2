/*
 * Attaches a PasswordActivity to its layout. It stores the password view, the keypad and the
 * forget-password text in the activity's fields, and wires a click on that text to
 * clickForgetPassword. unbind clears the fields, detaches the click listener and drops the target,
 * so it may run only once.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.KeyboardView;
import com.telvenor.ylyh.widget.PasswordView;

public class PasswordActivity_ViewBinding<T extends PasswordActivity> implements Unbinder {
  protected T target;

  private View forgetPasswordView;

  @UiThread
  public PasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.passwordView = Utils.findRequiredViewAsType(source, R.id.view_password, "field 'passwordView'", PasswordView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboardView'", KeyboardView.class);
    View view;
    // A single lookup serves both the forgetPassword field and the click handler, so the error
    // text mentions both.
    view = Utils.findRequiredView(source, R.id.text_forget_password, "field 'forgetPassword' and method 'clickForgetPassword'");
    target.forgetPassword = Utils.castView(view, R.id.text_forget_password, "field 'forgetPassword'", TextView.class);
    // Kept only so unbind can remove the listener from this exact view.
    forgetPasswordView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap starts at most one
    // login screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickForgetPassword();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordView = null;
    target.keyboardView = null;
    target.forgetPassword = null;

    // Removing the listener releases the anonymous class, which holds the final target.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
