package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

/**
 * Looks up the title TextView and the option LinearLayout of a FeedBackQuestionViewHolder by id,
 * throwing when either is missing or of the wrong type. unbind nulls both fields and drops the
 * target, so a second call throws IllegalStateException.
 */
public class FeedBackQuestionViewHolder_ViewBinding<T extends FeedBackQuestionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackQuestionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.optionGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_option, "field 'optionGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.optionGroup = null;

    this.target = null;
  }
}
