/*
 * Links the reminder dialog's six bound fields to views found by id under the source view, and
 * clears all of them on unbind. The source is the view hierarchy of the inner Dialog that the
 * dialog's constructor passes to ButterKnife.bind.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.R;

public class RemindTimeWheelViewDialog_ViewBinding<T extends RemindTimeWheelViewDialog> implements Unbinder {
  protected T target;

  @UiThread
  public RemindTimeWheelViewDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The dialog layout must
    // therefore contain all six ids, and the wheels must be the app's WheelView class.
    target.textviewSettingPushTimeTitle = Utils.findRequiredViewAsType(source, R.id.textview_setting_push_time_title, "field 'textviewSettingPushTimeTitle'", TextView.class);
    target.checkboxSettingPushTime = Utils.findRequiredViewAsType(source, R.id.checkbox_setting_push_time, "field 'checkboxSettingPushTime'", CheckBox.class);
    target.wheel1 = Utils.findRequiredViewAsType(source, R.id.wheel1, "field 'wheel1'", WheelView.class);
    target.wheel2 = Utils.findRequiredViewAsType(source, R.id.wheel2, "field 'wheel2'", WheelView.class);
    target.linearlayoutWheelview = Utils.findRequiredViewAsType(source, R.id.linearlayout_wheelview, "field 'linearlayoutWheelview'", LinearLayout.class);
    target.ensureRemind = Utils.findRequiredViewAsType(source, R.id.ensure_remind, "field 'ensureRemind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textviewSettingPushTimeTitle = null;
    target.checkboxSettingPushTime = null;
    target.wheel1 = null;
    target.wheel2 = null;
    target.linearlayoutWheelview = null;
    target.ensureRemind = null;

    // Dropping the target reference lets the dialog be collected while this binder lives on.
    this.target = null;
  }
}
