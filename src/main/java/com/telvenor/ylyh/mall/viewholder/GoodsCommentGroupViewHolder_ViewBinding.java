/*
 * Binds the comment-count and "more" text views of a GoodsCommentGroupViewHolder out of a source
 * view, then clears them again. The constructor must run before unbind. Unbind nulls both fields
 * and the target, so the holder no longer points at those views.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class GoodsCommentGroupViewHolder_ViewBinding<T extends GoodsCommentGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.countTextView = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'countTextView'", TextView.class);
    target.lookMoreTextView = Utils.findRequiredViewAsType(source, R.id.text_more, "field 'lookMoreTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countTextView = null;
    target.lookMoreTextView = null;

    this.target = null;
  }
}
