/*
 * Links a ShopFragment to its inflated layout. The constructor looks up three views into the
 * fragment's fields and attaches click handlers to four more, and unbind undoes all of it. Each
 * lookup throws if the id is missing or has the wrong type, and the error message names the field
 * or method. unbind may run once; a second call finds target null and throws.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.MyViewPager;
import com.telvenor.ylyh.widget.ShopClassifyView;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  /**
   * Non-null only until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The four clickable views are kept so unbind can remove their listeners later.
   */
  private View view2131296313;

  private View view2131296862;

  private View view2131296858;

  private View view2131296525;

  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    target.shopBanner = Utils.findRequiredViewAsType(source, R.id.banner_shop, "field 'shopBanner'", ConvenientBanner.class);
    target.shopClassifyView = Utils.findRequiredViewAsType(source, R.id.view_classify, "field 'shopClassifyView'", ShopClassifyView.class);
    view = Utils.findRequiredView(source, R.id.btn_cart, "method 'clickCart'");
    view2131296313 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_set_demand, "method 'clickSetDemand'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetDemand();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_search, "method 'clickSearch'");
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_filter, "method 'clickFilter'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields and listeners are cleared so the fragment and the old views stop holding each other.
    target.viewPager = null;
    target.shopBanner = null;
    target.shopClassifyView = null;

    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;

    this.target = null;
  }
}
