/*
 * Butter Knife view binding that finds the step number text, step content text and step image for
 * a SkillDetailChildViewHolder and assigns them to its fields. unbind sets them to null. Any
 * missing or wrongly typed id throws when the binding is constructed.
 */
package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class SkillDetailChildViewHolder_ViewBinding<T extends SkillDetailChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SkillDetailChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.stepContentTextView = Utils.findRequiredViewAsType(source, R.id.text_step_content, "field 'stepContentTextView'", TextView.class);
    target.stepImageView = Utils.findRequiredViewAsType(source, R.id.img_step, "field 'stepImageView'", ImageView.class);
    target.stepTextView = Utils.findRequiredViewAsType(source, R.id.text_step, "field 'stepTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stepContentTextView = null;
    target.stepImageView = null;
    target.stepTextView = null;

    this.target = null;
  }
}
