/*
 * Connects SettingPrivacyPasswordFragment's title, button, password and keypad fields to views of
 * its layout. The constructor looks each view up by id in source and throws if a required view is
 * missing or has the wrong type. It routes the ok, cancel and parent clicks to clickOk,
 * clickCancel and close1 through debouncing listeners. unbind clears every field and listener and
 * throws if it is called again.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.KeyboardView;
import com.telvenor.ylyh.widget.PasswordView;

public class SettingPrivacyPasswordFragment_ViewBinding<T extends SettingPrivacyPasswordFragment> implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that get click listeners, kept only so unbind can detach them.
   */
  private View view2131296611;

  private View view2131296329;

  private View view2131296312;

  @UiThread
  public SettingPrivacyPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'titleTextView'", TextView.class);
    // The ok view is both stored in okButton, which the fragment enables and relabels, and wired
    // to clickOk.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okButton' and method 'clickOk'");
    target.okButton = Utils.castView(view, R.id.btn_ok, "field 'okButton'", Button.class);
    view2131296329 = view;
    // The debouncing listener ignores rapid repeated clicks, so one quick double tap sends at most
    // one exchange request through clickOk.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'cancelButton' and method 'clickCancel'");
    target.cancelButton = Utils.castView(view, R.id.btn_cancel, "field 'cancelButton'", Button.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    // The two password views and the keypad have no click handlers here; the fragment attaches its
    // own listeners to them in initListeners.
    target.passwordView1 = Utils.findRequiredViewAsType(source, R.id.view_password1, "field 'passwordView1'", PasswordView.class);
    target.passwordView2 = Utils.findRequiredViewAsType(source, R.id.view_password2, "field 'passwordView2'", PasswordView.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboardView'", KeyboardView.class);
    // The parent view is found only for its close1 listener and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.parent, "method 'close1'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.okButton = null;
    target.cancelButton = null;
    target.passwordView1 = null;
    target.passwordView2 = null;
    target.keyboardView = null;

    // Detaching the listeners stops clicks from calling into the fragment after its fields are
    // null.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
