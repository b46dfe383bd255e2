/*
 * Butter Knife view binding that finds seven required child views in a skill list row and stores
 * them in the package-visible fields of a MySkillsItemViewHolder. The constructor fills the
 * fields, and unbind sets them to null again. findRequiredViewAsType throws if an id is missing
 * from the layout or the view has the wrong class, so a mismatched layout fails when the holder is
 * created, not later on first use.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class MySkillsItemViewHolder_ViewBinding<T extends MySkillsItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MySkillsItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.demandTextView = Utils.findRequiredViewAsType(source, R.id.text_demand, "field 'demandTextView'", TextView.class);
    target.checkInLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_check_in, "field 'checkInLinearLayout'", LinearLayout.class);
    target.coinTextView = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'coinTextView'", TextView.class);
    target.checkInTextView = Utils.findRequiredViewAsType(source, R.id.text_check_in, "field 'checkInTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target at the end of unbind makes a second call land here, so each binding can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTextView = null;
    target.titleTextView = null;
    target.demandTextView = null;
    target.checkInLinearLayout = null;
    target.coinTextView = null;
    target.checkInTextView = null;
    target.arrowImageView = null;

    this.target = null;
  }
}
