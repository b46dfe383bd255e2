/*
 * Fills RecommendReasonView's prompt text, recommendation container and divider fields from the
 * views with matching ids under a source view, and clears them in unbind.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class RecommendReasonView_ViewBinding<T extends RecommendReasonView> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendReasonView_ViewBinding(T target, View source) {
    this.target = target;

    target.setDemandTextView = Utils.findRequiredViewAsType(source, R.id.text_set_demand, "field 'setDemandTextView'", TextView.class);
    target.recommendLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_recommend, "field 'recommendLinearLayout'", LinearLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setDemandTextView = null;
    target.recommendLinearLayout = null;
    target.lineView = null;

    this.target = null;
  }
}
