package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class SymptomChildViewHolder_ViewBinding<T extends SymptomChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SymptomChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under its id, or it fails with an exception
    // naming the field.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.linear_option, "field 'optionLayout'", LinearLayout.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.optionLayout = null;
    target.parentLinearLayout = null;

    // With target null, this binding no longer holds a reference to the holder.
    this.target = null;
  }
}
