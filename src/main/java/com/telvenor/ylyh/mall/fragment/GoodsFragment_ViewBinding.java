/*
 * Butter Knife binding for the goods screen that finds its six views by id (tab strip, pager,
 * loading view, title frame, explain text and more button) when constructed and sets them to null
 * on unbind.
 */
package com.telvenor.ylyh.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvenor.library.widget.LoadingView;
import com.telvenor.ylyh.base.R;

public class GoodsFragment_ViewBinding<T extends GoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view class throws during binding, with the
    // field name in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_goods, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_goods, "field 'viewPager'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.titleFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_title, "field 'titleFrameLayout'", FrameLayout.class);
    target.explainTextView = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'explainTextView'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'moreButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is cleared first, so a repeated call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null, so code running after unbind
    // must not use them.
    target.tabLayout = null;
    target.viewPager = null;
    target.loadingView = null;
    target.titleFrameLayout = null;
    target.explainTextView = null;
    target.moreButton = null;
  }
}
