/*
 * Binds HomeBanner's topic text and banner fields to views in its inflated layout by id, throwing
 * if either is missing or of the wrong class. unbind nulls both fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.base.R;

public class HomeBanner_ViewBinding<T extends HomeBanner> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBanner_ViewBinding(T target, View source) {
    this.target = target;

    target.topicTextView = Utils.findRequiredViewAsType(source, R.id.text_topic, "field 'topicTextView'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", CusConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicTextView = null;
    target.banner = null;

    this.target = null;
  }
}
