/*
 * Connects LoginActivity to its layout. The constructor looks up seven views by id and stores them
 * in the activity's fields, and it attaches debouncing click listeners to seven more views that
 * forward to the activity's click methods. It keeps each clickable view so unbind can remove that
 * view's listener later. unbind nulls the activity fields, detaches the listeners and drops its
 * own target, so a second call throws IllegalStateException.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.HFSelectView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * A null target marks this binding as already released, and unbind checks that.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener attached to this view, and the six fields below
   * serve the same purpose.
   */
  private View viewWXLogin;

  private View viewImportData;

  private View viewProblem;

  private View viewBack;

  private View viewRegister;

  private View viewForgetPassword;

  private View viewLogin;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is absent or the
    // view has another type, so the layout must contain every one of these ids.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'rightTextView'", TextView.class);
    target.accountSelectView = Utils.findRequiredViewAsType(source, R.id.select_account, "field 'accountSelectView'", HFSelectView.class);
    target.passwordSelectView = Utils.findRequiredViewAsType(source, R.id.select_password, "field 'passwordSelectView'", HFSelectView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.group_login, "field 'radioGroup'", RadioGroup.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.radio_phone_login, "field 'phoneLogin'", RadioButton.class);
    target.emailLogin = Utils.findRequiredViewAsType(source, R.id.radio_email_login, "field 'emailLogin'", RadioButton.class);
    // The view is looked up by id only so a listener can be attached to it, and it is kept here
    // rather than in an activity field.
    view = Utils.findRequiredView(source, R.id.text_wx_login, "method 'clickWXLogin'");
    viewWXLogin = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap on a button forwards only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWXLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_import_data, "method 'clickImportData'");
    viewImportData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImportData();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_problem, "method 'clickProblem'");
    viewProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProblem();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_register, "method 'clickRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forget_password, "method 'clickForgetPassword'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.rightTextView = null;
    target.accountSelectView = null;
    target.passwordSelectView = null;
    target.radioGroup = null;
    target.phoneLogin = null;
    target.emailLogin = null;

    // Each listener is an inner class that holds the activity, so removing it lets the activity be
    // released together with its views.
    viewWXLogin.setOnClickListener(null);
    viewWXLogin = null;
    viewImportData.setOnClickListener(null);
    viewImportData = null;
    viewProblem.setOnClickListener(null);
    viewProblem = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    this.target = null;
  }
}
