/*
 * Connects PhotoBrowseView's backdrop and photo fields to the inflated layout by ID and nulls them
 * again in unbind. A second unbind throws IllegalStateException.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.telvenor.ylyh.base.R;

public class PhotoBrowseView_ViewBinding<T extends PhotoBrowseView> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoBrowseView_ViewBinding(T target, View source) {
    this.target = target;

    // The backdrop is looked up as a plain View and the photo as a PhotoView; a missing ID or
    // wrong type throws.
    target.bgView = Utils.findRequiredView(source, R.id.view_bg, "field 'bgView'");
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgView = null;
    target.photoView = null;

    this.target = null;
  }
}
