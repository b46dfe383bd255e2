/*
 * Binds the three views of an ImageViewHolder from its layout. The constructor looks up the image,
 * frame and delete views by id and writes them into the holder's fields, and unbind clears them
 * again.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class ImageViewHolder_ViewBinding<T extends ImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or if the view found is not of
    // the requested type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.imgFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_img, "field 'imgFrameLayout'", FrameLayout.class);
    target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'deleteImageView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.imgFrameLayout = null;
    target.deleteImageView = null;

    this.target = null;
  }
}
