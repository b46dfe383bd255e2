/*
 * Binds HomeItemView's four fields to views in its inflated layout and releases them on unbind.
 * Each lookup throws if the id is missing or the view is not of the field's class, so the layout
 * must hold all four views. unbind nulls the fields and the target, and throws if it is called
 * twice.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class HomeItemView_ViewBinding<T extends HomeItemView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'bgImageView'", ImageView.class);
    target.tagImageView = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'tagImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    // This is the item's FrameLayout container, which setContent uses as the click target.
    target.parentFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_item, "field 'parentFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgImageView = null;
    target.tagImageView = null;
    target.titleTextView = null;
    target.parentFrameLayout = null;

    this.target = null;
  }
}
