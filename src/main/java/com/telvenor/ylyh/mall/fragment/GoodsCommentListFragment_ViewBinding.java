/*
 * Butter Knife binding that looks up the comment list's RecyclerView and LoadingView by id when
 * constructed and sets both fields back to null on unbind.
 */
package com.telvenor.ylyh.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.LoadingView;
import com.telvenor.ylyh.base.R;

public class GoodsCommentListFragment_ViewBinding<T extends GoodsCommentListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a mistyped view makes binding throw here, with the field name in the
    // message.
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_goods_comment_list, "field 'commentRecyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding rejects a second unbind with IllegalStateException, because target is
    // nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRecyclerView = null;
    target.loadingView = null;
  }
}
