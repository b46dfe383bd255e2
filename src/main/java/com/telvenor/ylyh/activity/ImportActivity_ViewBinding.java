/*
 * Binds the import screen's ten view fields by id and type, and wires the two buttons' clicks to
 * clickImportButton and clickOtherButton. The constructor fills every field and keeps both button
 * views so unbind can detach their listeners. unbind nulls the fields, removes both listeners and
 * drops the target, and a second unbind throws.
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

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.HFSelectView;

public class ImportActivity_ViewBinding<T extends ImportActivity> implements Unbinder {
  protected T target;

  private View importButtonView;
  private View otherButtonView;

  @UiThread
  public ImportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    View view;
    // The view is found once, then cast for the field and kept for its listener; a missing id, or
    // a view that is not a Button, throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_import, "field 'importButton' and method 'clickImportButton'");
    target.importButton = Utils.castView(view, R.id.btn_import, "field 'importButton'", Button.class);
    importButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after each click, so a quick double tap reaches clickImportButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickImportButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'otherButton' and method 'clickOtherButton'");
    target.otherButton = Utils.castView(view, R.id.btn_other, "field 'otherButton'", Button.class);
    otherButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOtherButton();
      }
    });
    target.emailSelectView = Utils.findRequiredViewAsType(source, R.id.select_mail, "field 'emailSelectView'", HFSelectView.class);
    target.passwordSelectView = Utils.findRequiredViewAsType(source, R.id.select_password, "field 'passwordSelectView'", HFSelectView.class);
    target.codeSelectView = Utils.findRequiredViewAsType(source, R.id.select_import_code, "field 'codeSelectView'", HFSelectView.class);
    target.importTextView = Utils.findRequiredViewAsType(source, R.id.text_import, "field 'importTextView'", TextView.class);
    target.importDescLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_import_desc, "field 'importDescLinearLayout'", LinearLayout.class);
    target.importFailedLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_import_failed, "field 'importFailedLinearLayout'", LinearLayout.class);
    target.importCodeTextView = Utils.findRequiredViewAsType(source, R.id.text_import_code, "field 'importCodeTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.importButton = null;
    target.otherButton = null;
    target.emailSelectView = null;
    target.passwordSelectView = null;
    target.codeSelectView = null;
    target.importTextView = null;
    target.importDescLinearLayout = null;
    target.importFailedLinearLayout = null;
    target.importCodeTextView = null;

    // The listeners hold the target, so they are removed here along with the view references, and
    // the button views can no longer reach the screen through them.
    importButtonView.setOnClickListener(null);
    importButtonView = null;
    otherButtonView.setOnClickListener(null);
    otherButtonView = null;

    this.target = null;
  }
}
