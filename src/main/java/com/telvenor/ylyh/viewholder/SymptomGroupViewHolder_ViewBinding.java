package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class SymptomGroupViewHolder_ViewBinding<T extends SymptomGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SymptomGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The title must be a TextView and the arrow an ImageView, or the lookup fails with an
    // exception naming the field.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.arrowImageView = null;

    // Dropping target releases the holder.
    this.target = null;
  }
}
