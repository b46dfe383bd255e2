package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

/**
 * Constructing this object fills the holder's fields, and unbind is the only step that releases
 * them.
 */
public class SkillPeriodSuitViewHolder_ViewBinding<T extends SkillPeriodSuitViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SkillPeriodSuitViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find an ImageView under its id, or it fails with an exception naming the
    // field; img_period1 through img_period4 map in order to period1ImageView through
    // period4ImageView.
    target.period1ImageView = Utils.findRequiredViewAsType(source, R.id.img_period1, "field 'period1ImageView'", ImageView.class);
    target.period2ImageView = Utils.findRequiredViewAsType(source, R.id.img_period2, "field 'period2ImageView'", ImageView.class);
    target.period3ImageView = Utils.findRequiredViewAsType(source, R.id.img_period3, "field 'period3ImageView'", ImageView.class);
    target.period4ImageView = Utils.findRequiredViewAsType(source, R.id.img_period4, "field 'period4ImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.period1ImageView = null;
    target.period2ImageView = null;
    target.period3ImageView = null;
    target.period4ImageView = null;

    // Clearing target lets a repeated call be detected and drops the reference to the holder.
    this.target = null;
  }
}
