/*
 * Looks up the title bar, tab strip and pager for GoodsCommentListActivity under source and stores
 * them in its fields; unbind nulls them again. A missing view, or one of another type, makes the
 * constructor fail with a message naming the field.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;

public class GoodsCommentListActivity_ViewBinding<T extends GoodsCommentListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_comment, "field 'tabLayout'", SlidingTabLayout.class);
    target.commentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_comment, "field 'commentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tabLayout = null;
    target.commentViewPager = null;

    this.target = null;
  }
}
