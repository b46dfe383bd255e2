/*
 * Connects LoadMoreView's view fields to the children of its inflated layout and later disconnects
 * them. The constructor looks up each child by ID and casts it to the field's type. unbind nulls
 * those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class LoadMoreView_ViewBinding<T extends LoadMoreView> implements Unbinder {
  protected T target;

  @UiThread
  public LoadMoreView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing or the view has
    // another type, so binding fails unless the layout has all six views.
    target.noMoreLayout = Utils.findRequiredViewAsType(source, R.id.frame_no_more, "field 'noMoreLayout'", FrameLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'loadingLayout'", RelativeLayout.class);
    target.failedLayout = Utils.findRequiredViewAsType(source, R.id.frame_failed, "field 'failedLayout'", FrameLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressBar'", ProgressBar.class);
    target.mRotateView = Utils.findRequiredViewAsType(source, R.id.view_rotate, "field 'mRotateView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, LoadMoreView methods that touch these fields would throw a NullPointerException.
    target.noMoreLayout = null;
    target.loadingLayout = null;
    target.failedLayout = null;
    target.titleTextView = null;
    target.progressBar = null;
    target.mRotateView = null;

    this.target = null;
  }
}
