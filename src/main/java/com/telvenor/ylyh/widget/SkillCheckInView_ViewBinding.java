/*
 * Connects SkillCheckInView's annotated fields to views found by id in its inflated layout, and
 * clears them again on unbind. The constructor runs through ButterKnife.bind, and unbind may be
 * called once; after that this object no longer refers to the view.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

/**
 * The type parameter T lets a subclass of SkillCheckInView reuse the same binder.
 */
public class SkillCheckInView_ViewBinding<T extends SkillCheckInView> implements Unbinder {
  protected T target;

  @UiThread
  public SkillCheckInView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error. Fields are assigned directly, so they must stay non-private in
    // SkillCheckInView.
    target.firstCheckInLayout = Utils.findRequiredViewAsType(source, R.id.linear_first_check_in, "field 'firstCheckInLayout'", LinearLayout.class);
    target.checkInLayout = Utils.findRequiredViewAsType(source, R.id.linear_check_in, "field 'checkInLayout'", LinearLayout.class);
    target.coinTextView = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'coinTextView'", TextView.class);
    // The view at btn_check_in must be an HFIconButton, not just any button.
    target.checkInButton = Utils.findRequiredViewAsType(source, R.id.btn_check_in, "field 'checkInButton'", HFIconButton.class);
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'checkBox1'", CheckBox.class);
    target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'checkBox2'", CheckBox.class);
    target.checkBox3 = Utils.findRequiredViewAsType(source, R.id.check3, "field 'checkBox3'", CheckBox.class);
    target.checkBox4 = Utils.findRequiredViewAsType(source, R.id.check4, "field 'checkBox4'", CheckBox.class);
    target.checkBox5 = Utils.findRequiredViewAsType(source, R.id.check5, "field 'checkBox5'", CheckBox.class);
    target.checkBox6 = Utils.findRequiredViewAsType(source, R.id.check6, "field 'checkBox6'", CheckBox.class);
    target.checkBox7 = Utils.findRequiredViewAsType(source, R.id.check7, "field 'checkBox7'", CheckBox.class);
    target.checkFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_check, "field 'checkFlowLayout'", LinearLayout.class);
    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'contentLinearLayout'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'loadingLayout'", LinearLayout.class);
    target.reloadTextView = Utils.findRequiredViewAsType(source, R.id.text_reload, "field 'reloadTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Subclasses that override this must call super. A second call throws because target was cleared
   * by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the references to the views, so this object no longer holds the
    // view hierarchy.
    target.firstCheckInLayout = null;
    target.checkInLayout = null;
    target.coinTextView = null;
    target.checkInButton = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.checkBox3 = null;
    target.checkBox4 = null;
    target.checkBox5 = null;
    target.checkBox6 = null;
    target.checkBox7 = null;
    target.checkFlowLayout = null;
    target.contentLinearLayout = null;
    target.loadingLayout = null;
    target.reloadTextView = null;
    target.progressBar = null;

    // Clearing target last is what makes a repeated unbind fail fast.
    this.target = null;
  }
}
