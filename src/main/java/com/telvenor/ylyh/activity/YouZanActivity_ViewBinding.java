/*
 * Binds the views of YouZanActivity's layout to the activity's fields by resource id and links the
 * back button to onBackButtonPressed through a debouncing listener. The constructor does the
 * lookups and the wiring. unbind undoes them, setting every bound field to null and removing the
 * click listener. Once target is cleared, a second call to unbind throws IllegalStateException.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.youzan.androidsdk.basic.YouzanBrowser;

public class YouZanActivity_ViewBinding<T extends YouZanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public YouZanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", YouzanBrowser.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.relative_success, "field 'successLayout'", RelativeLayout.class);
    View view;
    // The view is found once and then used both for the backButton field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'onBackButtonPressed'");
    target.backButton = Utils.castView(view, R.id.btn_back, "field 'backButton'", Button.class);
    backView = view;
    // The debouncing listener drops repeated quick taps before they reach onBackButtonPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackButtonPressed();
        }
      });
    target.serviceTextView = Utils.findRequiredViewAsType(source, R.id.text_service, "field 'serviceTextView'", TextView.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is set to null at the end of unbind, so this guard rejects any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.titleBar = null;
    target.successLayout = null;
    target.backButton = null;
    target.serviceTextView = null;
    target.parentLinearLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
