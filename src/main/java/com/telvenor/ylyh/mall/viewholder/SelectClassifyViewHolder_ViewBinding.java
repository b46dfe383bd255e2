/*
 * Binds the four category TextViews of a SelectClassifyViewHolder. The constructor looks each one
 * up by id in source and stores it in the matching holder field, and unbind sets those fields and
 * the stored target back to null.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class SelectClassifyViewHolder_ViewBinding<T extends SelectClassifyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectClassifyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a TextView, so the layout must
    // contain all four.
    target.classifyTextView1 = Utils.findRequiredViewAsType(source, R.id.text_classify1, "field 'classifyTextView1'", TextView.class);
    target.classifyTextView2 = Utils.findRequiredViewAsType(source, R.id.text_classify2, "field 'classifyTextView2'", TextView.class);
    target.classifyTextView3 = Utils.findRequiredViewAsType(source, R.id.text_classify3, "field 'classifyTextView3'", TextView.class);
    target.classifyTextView4 = Utils.findRequiredViewAsType(source, R.id.text_classify4, "field 'classifyTextView4'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifyTextView1 = null;
    target.classifyTextView2 = null;
    target.classifyTextView3 = null;
    target.classifyTextView4 = null;

    this.target = null;
  }
}
