/*
 * Connects the reasons view and the evaluation view of GoodsDetailRecommendViewHolder by id, and
 * clears them again on unbind. After unbind the target is dropped, so a second call throws.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.EvaluationView;
import com.telvenor.ylyh.widget.RecommendReasonView;

public class GoodsDetailRecommendViewHolder_ViewBinding<T extends GoodsDetailRecommendViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailRecommendViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
    // another type.
    target.recommendReasonView = Utils.findRequiredViewAsType(source, R.id.view_recommend_reason, "field 'recommendReasonView'", RecommendReasonView.class);
    target.evaluationView = Utils.findRequiredViewAsType(source, R.id.view_evaluation, "field 'evaluationView'", EvaluationView.class);
  }

  /**
   * Any subclass that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendReasonView = null;
    target.evaluationView = null;

    this.target = null;
  }
}
