package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.EvaluationView;

public class SkillEvaluationViewHolder_ViewBinding<T extends SkillEvaluationViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SkillEvaluationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view is not an
    // EvaluationView.
    target.evaluationView = Utils.findRequiredViewAsType(source, R.id.view_evaluation, "field 'evaluationView'", EvaluationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluationView = null;

    this.target = null;
  }
}
