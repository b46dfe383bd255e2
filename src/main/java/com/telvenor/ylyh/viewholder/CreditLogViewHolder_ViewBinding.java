package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

/**
 * Assigns the five view fields of a CreditLogViewHolder from the row view by id. The three text
 * views are checked to be TextView, and the two lines are plain Views. Any missing id makes its
 * lookup throw.
 */
public class CreditLogViewHolder_ViewBinding<T extends CreditLogViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreditLogViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentTextView'", TextView.class);
    target.creditTextView = Utils.findRequiredViewAsType(source, R.id.text_credit, "field 'creditTextView'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'line2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind nulls every bound field and the target; calling it again finds target null and throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTextView = null;
    target.contentTextView = null;
    target.creditTextView = null;
    target.line1 = null;
    target.line2 = null;

    this.target = null;
  }
}
