/*
 * Connects PercentView's three view fields to the views with ids progress, text_percent and
 * text_name under a source view, and clears them again in unbind.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.telvenor.ylyh.R;

public class PercentView_ViewBinding<T extends PercentView> implements Unbinder {
  protected T target;

  @UiThread
  public PercentView_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", RoundCornerProgressBar.class);
    target.percentTextView = Utils.findRequiredViewAsType(source, R.id.text_percent, "field 'percentTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.percentTextView = null;
    target.nameTextView = null;

    this.target = null;
  }
}
