/*
 * Binds SymptomView's three labels by id and clears them on unbind; a second unbind throws.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class SymptomView_ViewBinding<T extends SymptomView> implements Unbinder {
  protected T target;

  @UiThread
  public SymptomView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, fails here with the field name in the
    // message.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
    target.moreTextView = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'moreTextView'", TextView.class);
  }

  /**
   * Subclasses that override this must call super; target is nulled last so a repeated call fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.contentTextView = null;
    target.moreTextView = null;

    this.target = null;
  }
}
