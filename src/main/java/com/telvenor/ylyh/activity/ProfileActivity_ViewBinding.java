/*
 * Binds ProfileActivity's views from an inflated layout through Butter Knife. The constructor
 * looks up each required view by resource id, casts it to the field's declared type and stores it
 * on the target. For ten of those views it also installs a debouncing click listener that forwards
 * to a target method. Each view that got a listener is kept in its own viewSource field so unbind
 * can detach it. The binding is built on the UI thread, and unbind may run only once: it clears
 * every target field, removes each listener and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.HFSelectView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Views that carry a click listener, kept only so unbind can remove each listener; viewSource
   * through viewSource10 follow the order the listeners are attached in the constructor.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  private View viewSource10;

  /**
   * Every lookup is required: findRequiredView throws IllegalStateException quoting the field or
   * method description when an id is missing, so the layout must contain all fourteen ids used
   * here.
   */
  @UiThread
  public ProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    // A view that both fills a field and takes a click is found once and then cast with castView,
    // so the same View object serves the field, the listener and the viewSource slot.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImageView' and method 'clickAvatar'");
    target.avatarImageView = Utils.castView(view, R.id.img_avatar, "field 'avatarImageView'", RoundedImageView.class);
    viewSource = view;
    // DebouncingOnClickListener passes a click to doClick only while no other debounced click is
    // pending, so a rapid second tap does not call the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_name, "field 'nameSelectView' and method 'clickName'");
    target.nameSelectView = Utils.castView(view, R.id.select_name, "field 'nameSelectView'", HFSelectView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_wx, "field 'wxSelectView' and method 'wxBind'");
    target.wxSelectView = Utils.castView(view, R.id.select_wx, "field 'wxSelectView'", HFSelectView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_phone, "field 'phoneSelectView' and method 'phoneBind'");
    target.phoneSelectView = Utils.castView(view, R.id.select_phone, "field 'phoneSelectView'", HFSelectView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_birthday, "field 'birthdaySelectView' and method 'clickBirthday'");
    target.birthdaySelectView = Utils.castView(view, R.id.select_birthday, "field 'birthdaySelectView'", HFSelectView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_cycle_days, "field 'mensesCycleSelectView' and method 'clickMensesCycle'");
    target.mensesCycleSelectView = Utils.castView(view, R.id.select_cycle_days, "field 'mensesCycleSelectView'", HFSelectView.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMensesCycle();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_menses_days, "field 'mensesDaysSelectView' and method 'clickMensesDays'");
    target.mensesDaysSelectView = Utils.castView(view, R.id.select_menses_days, "field 'mensesDaysSelectView'", HFSelectView.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMensesDays();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'exitButton' and method 'logout'");
    target.exitButton = Utils.castView(view, R.id.btn_exit, "field 'exitButton'", Button.class);
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_import_data, "field 'importTextView' and method 'clickImportData'");
    target.importTextView = Utils.castView(view, R.id.text_import_data, "field 'importTextView'", TextView.class);
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImportData();
      }
    });
    // These three views have no click handler, so they are bound directly with no viewSource slot;
    // spaceView is stored as a plain View with no cast.
    target.contentFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'contentFrameLayout'", FrameLayout.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinearLayout'", LinearLayout.class);
    target.spaceView = Utils.findRequiredView(source, R.id.view_space, "field 'spaceView'");
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginButton' and method 'clickLogin'");
    target.loginButton = Utils.castView(view, R.id.btn_login, "field 'loginButton'", Button.class);
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references once the binding is released.
    target.titleBar = null;
    target.avatarImageView = null;
    target.nameSelectView = null;
    target.wxSelectView = null;
    target.phoneSelectView = null;
    target.birthdaySelectView = null;
    target.mensesCycleSelectView = null;
    target.mensesDaysSelectView = null;
    target.exitButton = null;
    target.importTextView = null;
    target.contentFrameLayout = null;
    target.parentLinearLayout = null;
    target.spaceView = null;
    target.loginButton = null;

    // Each listener is removed before its slot is cleared; the anonymous listeners capture target,
    // so leaving them attached would keep the activity reachable through its views.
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
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;

    // Cleared last, so the null check above rejects any later unbind call.
    this.target = null;
  }
}
