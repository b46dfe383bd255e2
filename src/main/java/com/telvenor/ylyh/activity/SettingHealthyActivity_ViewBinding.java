/*
 * Connects SettingHealthyActivity's view fields to an inflated layout and wires the confirm button
 * to clickConfirm. Eight views are looked up by id and cast, each failing if it is missing or of
 * the wrong type. The confirm view is also kept so that unbind can detach its listener. unbind
 * nulls the fields, clears that listener and drops the target, after which a second call throws.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.FlowLayout;

public class SettingHealthyActivity_ViewBinding<T extends SettingHealthyActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public SettingHealthyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.testTips = Utils.findRequiredViewAsType(source, R.id.text_test_tips, "field 'testTips'", TextView.class);
    target.testLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_test, "field 'testLinearLayout'", LinearLayout.class);
    target.coinTextView = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'coinTextView'", TextView.class);
    target.demandLayout = Utils.findRequiredViewAsType(source, R.id.flow_demand, "field 'demandLayout'", FlowLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.noDemandTextView = Utils.findRequiredViewAsType(source, R.id.text_no_demand, "field 'noDemandTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // One lookup serves both the field and the click method, so a failure message names both.
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'confirmButton' and method 'clickConfirm'");
    target.confirmButton = Utils.castView(view, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener drops taps that follow too closely, so rapid taps do not call
    // clickConfirm and send the save several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testTips = null;
    target.testLinearLayout = null;
    target.coinTextView = null;
    target.demandLayout = null;
    target.titleBar = null;
    target.noDemandTextView = null;
    target.scrollView = null;
    target.confirmButton = null;

    // The listener holds target, so detaching it stops a late tap from calling clickConfirm on an
    // activity whose fields were cleared.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
