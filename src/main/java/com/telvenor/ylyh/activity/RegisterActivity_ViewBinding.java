/*
 * Binds RegisterActivity's views through Butter Knife. The constructor finds each required id
 * under source and stores nine views in the activity's fields. It attaches debouncing click
 * listeners for eight handlers, each of which forwards the click to the matching activity method.
 * Six of the clickable views have no field and are held only in their viewSource slot. unbind may
 * run once; it nulls the fields, removes all eight listeners and releases the target.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.HFSelectView;
import com.makeramen.roundedimageview.RoundedImageView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, so a second unbind throws.
   */
  protected T target;

  /**
   * The eight clicked views, in the order their listeners are attached, kept so unbind can detach
   * each one.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  /**
   * Must run on the UI thread; any missing id throws IllegalStateException with the quoted
   * description, so the layout needs all fifteen ids used here.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    // rightTextView is both a field and a click target, so it is found once and then cast, and the
    // same View is stored as viewSource.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'rightTextView' and method 'rightLogin'");
    target.rightTextView = Utils.castView(view, R.id.text_right, "field 'rightTextView'", TextView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightLogin();
      }
    });
    // These views are only read or configured by the activity, so they get the typed lookup and no
    // listener.
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImageView'", RoundedImageView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneEditText'", HFSelectView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'codeEditText'", HFSelectView.class);
    target.passwordSelectView1 = Utils.findRequiredViewAsType(source, R.id.edit_password1, "field 'passwordSelectView1'", HFSelectView.class);
    target.passwordSelectView2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'passwordSelectView2'", HFSelectView.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'nextButton' and method 'goNext'");
    target.nextButton = Utils.castView(view, R.id.btn_go, "field 'nextButton'", Button.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    target.agreementLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_register_agreement, "field 'agreementLinearLayout'", LinearLayout.class);
    // Descriptions that name only a method mark views the activity never stores; the listener's
    // captured target is their only link to the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_register_agreement, "method 'registerAgreement'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login, "method 'clickLogin'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_wx_login, "method 'clickWXLogin'");
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWXLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_import_data, "method 'clickImportData'");
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImportData();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_problem, "method 'clickProblem'");
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProblem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.rightTextView = null;
    target.avatarImageView = null;
    target.phoneEditText = null;
    target.codeEditText = null;
    target.passwordSelectView1 = null;
    target.passwordSelectView2 = null;
    target.nextButton = null;
    target.agreementLinearLayout = null;

    // Listeners are removed before their slots are cleared, since each anonymous listener captures
    // target and would otherwise keep the activity reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;

    // Cleared last, so the null check rejects any later unbind call.
    this.target = null;
  }
}
