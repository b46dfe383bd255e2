/*
 * Binds a PhotoViewActivity's title bar, image pager and indicator to its fields, looking each up
 * by id under source. unbind clears the same fields and drops the target, so it can run only once.
 */
package com.telvenor.ylyh.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.CircleIndicator;

public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if source has no view with this id or the view is not of the given
    // class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.imgViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'imgViewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_img, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.imgViewPager = null;
    target.indicator = null;

    this.target = null;
  }
}
