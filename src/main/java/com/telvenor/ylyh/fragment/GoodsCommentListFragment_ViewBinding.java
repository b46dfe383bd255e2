/*
 * Assigns GoodsCommentListFragment's RecyclerView and LoadingView from the inflated view. unbind
 * clears both fields and the target, so the fragment stops holding those views.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.LoadingView;
import com.telvenor.ylyh.R;

public class GoodsCommentListFragment_ViewBinding<T extends GoodsCommentListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_goods_comment_list, "field 'commentRecyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentRecyclerView = null;
    target.loadingView = null;

    this.target = null;
  }
}
