package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.RecommendReasonView;

public class SkillRecommendViewHolder_ViewBinding<T extends SkillRecommendViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SkillRecommendViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recommendReasonView = Utils.findRequiredViewAsType(source, R.id.view_recommend, "field 'recommendReasonView'", RecommendReasonView.class);
    // The divider is looked up as a plain View, so only its presence is checked, not its type.
    target.topLine = Utils.findRequiredView(source, R.id.view_line_top, "field 'topLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendReasonView = null;
    target.topLine = null;

    this.target = null;
  }
}
