/*
 * Finds the five clickable views of WelcomeActivity by id and routes their clicks to wxLogin,
 * register, login, other and lookAround. Each listener is a DebouncingOnClickListener, so a second
 * tap arriving right after the first is ignored. A missing view makes construction fail with a
 * message naming the method it was meant for.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  /**
   * The views are kept in fields so that unbind can detach their listeners, which otherwise keep a
   * reference to the activity.
   */
  private View wxLoginView;

  private View registerView;

  private View loginView;

  private View otherView;

  private View lookAroundView;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_wx_login, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_other, "method 'other'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.other();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_look, "method 'lookAround'");
    lookAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.lookAround();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its view reference is dropped, after which clicks on these
    // views no longer reach the activity.
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    lookAroundView.setOnClickListener(null);
    lookAroundView = null;

    this.target = null;
  }
}
