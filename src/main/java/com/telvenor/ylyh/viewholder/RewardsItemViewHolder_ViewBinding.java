/*
 * Butter Knife view binding that finds the four text views a RewardsItemViewHolder uses and
 * assigns them to its fields. unbind sets them to null. A missing id or a wrong view class throws
 * during construction.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class RewardsItemViewHolder_ViewBinding<T extends RewardsItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RewardsItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.creditTextView = Utils.findRequiredViewAsType(source, R.id.text_credit, "field 'creditTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'descTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.creditTextView = null;
    target.priceTextView = null;
    target.descTextView = null;

    this.target = null;
  }
}
