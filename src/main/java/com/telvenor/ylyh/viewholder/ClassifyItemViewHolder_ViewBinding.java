package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

/**
 * Fills a ClassifyItemViewHolder's img and nameTextView from the row view by id, failing when a
 * view is missing or of the wrong type. unbind clears both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
public class ClassifyItemViewHolder_ViewBinding<T extends ClassifyItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.nameTextView = null;

    this.target = null;
  }
}
