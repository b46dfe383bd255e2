/*
 * Binds YouZanActivity's view fields to views found by id in the given source and sends
 * back-button clicks to onBackButtonPressed; unbind clears all of it.
 */
package com.telvenor.ylyh.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;
import com.youzan.sdk.web.plugin.YouzanBrowser;

public class YouZanActivity_ViewBinding<T extends YouZanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View backButtonView;

  @UiThread
  public YouZanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", YouzanBrowser.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'onBackButtonPressed'");
    target.backButton = Utils.castView(view, R.id.btn_back, "field 'backButton'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonPressed();
      }
    });
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareButton'", ImageButton.class);
    target.serviceTextView = Utils.findRequiredViewAsType(source, R.id.text_service, "field 'serviceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.titleTextView = null;
    target.backButton = null;
    target.shareButton = null;
    target.serviceTextView = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
