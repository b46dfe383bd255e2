/*
 * Binds the photo view and the selection indicator of a SelectPhotoViewHolder by id, and clears
 * both fields and the target in unbind.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.telvenor.ylyh.base.R;

public class SelectPhotoViewHolder_ViewBinding<T extends SelectPhotoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPhotoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups throw if photo_view is missing or is not a PhotoView, or if img_indicator is
    // missing or is not an ImageView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.img_indicator, "field 'indicator'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoView = null;
    target.indicator = null;

    this.target = null;
  }
}
