/*
 * Binds ProfileFragment's views and click handlers to an inflated layout. The constructor looks up
 * each required id in source, stores the view in the target's field and wraps the fragment's click
 * methods in debouncing listeners. Views that receive listeners are also kept in private fields so
 * unbind can detach them. unbind clears every target field, removes each listener and nulls the
 * target, so a second call throws IllegalStateException.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.HFOptionView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  private View testView;

  private View versionView;

  private View creditsView;

  private View skillsView;

  private View feedbackView;

  private View passwordView;

  private View profileView;

  private View orderView;

  private View couponView;

  @UiThread
  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type; the
    // description string names the field or method in that error.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImageView'", RoundedImageView.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.img_profile_point, "field 'pointView'", ImageView.class);
    // For an id that is both a field and a click target, the view is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.option_test, "field 'testOptionView' and method 'clickMensesTest'");
    target.testOptionView = Utils.castView(view, R.id.option_test, "field 'testOptionView'", HFOptionView.class);
    testView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been released on the main thread, so a double tap does not run clickMensesTest twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMensesTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_version, "field 'versionTextView' and method 'clickVersion'");
    target.versionTextView = Utils.castView(view, R.id.text_version, "field 'versionTextView'", TextView.class);
    versionView = view;
    // clickVersion counts only the taps that pass the debounce, so very fast taps may not all
    // count toward its four.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_moon, "field 'creditsOptionView' and method 'clickMyMoonCoin'");
    target.creditsOptionView = Utils.castView(view, R.id.option_moon, "field 'creditsOptionView'", HFOptionView.class);
    creditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMyMoonCoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_skills, "field 'skillsOptionView' and method 'clickMySkills'");
    target.skillsOptionView = Utils.castView(view, R.id.option_skills, "field 'skillsOptionView'", HFOptionView.class);
    skillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMySkills();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_feedback, "field 'feedbackOptionView' and method 'clickFeedback'");
    target.feedbackOptionView = Utils.castView(view, R.id.option_feedback, "field 'feedbackOptionView'", HFOptionView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
    // The VIP option and the password row get no listener here; the VIP click listener is set
    // later in showVip.
    target.miguOptionView = Utils.findRequiredViewAsType(source, R.id.option_migu, "field 'miguOptionView'", HFOptionView.class);
    target.passwordOptionView = Utils.findRequiredViewAsType(source, R.id.option_password, "field 'passwordOptionView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_password, "field 'passwordCheckBox' and method 'clickPassword'");
    target.passwordCheckBox = Utils.castView(view, R.id.check_password, "field 'passwordCheckBox'", CheckBox.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPassword();
      }
    });
    // linear_profile, option_order and option_coupon are click targets with no field, so only
    // their listener holders are kept.
    view = Utils.findRequiredView(source, R.id.linear_profile, "method 'clickProfile'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_order, "method 'clickMyOrder'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_coupon, "method 'clickMyCoupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMyCoupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be released while the fragment lives on; code that
    // touches them after unbind gets a NullPointerException.
    target.nameTextView = null;
    target.avatarImageView = null;
    target.pointView = null;
    target.testOptionView = null;
    target.versionTextView = null;
    target.creditsOptionView = null;
    target.skillsOptionView = null;
    target.feedbackOptionView = null;
    target.miguOptionView = null;
    target.passwordOptionView = null;
    target.passwordCheckBox = null;

    // Listeners are removed through the stored views because the target's fields were just
    // cleared, and three of these views never had a field.
    testView.setOnClickListener(null);
    testView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    creditsView.setOnClickListener(null);
    creditsView = null;
    skillsView.setOnClickListener(null);
    skillsView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    couponView.setOnClickListener(null);
    couponView = null;

    this.target = null;
  }
}
