/*
 * Finds the top line, title and content views of a skill detail item by id inside the given root
 * view and stores them in the holder's fields, and unbind clears those fields again.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

/**
 * Holds the binding for one holder instance, and only between construction and the first unbind.
 */
public class SkillDetailViewHolder_ViewBinding<T extends SkillDetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SkillDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The top line is looked up as a plain View with no type check, while the two texts must be
    // TextViews.
    target.topLine = Utils.findRequiredView(source, R.id.view_line_top, "field 'topLine'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLine = null;
    target.titleTextView = null;
    target.contentTextView = null;

    this.target = null;
  }
}
