/*
 * Binds the header's annotated fields to views in its inflated layout and clears them again on
 * unbind. The constructor looks up each view by id, and each required lookup throws if the view is
 * missing or, for typed fields, of the wrong class. unbind nulls every field and the stored
 * target, so a second unbind throws.
 */
package com.telvenor.ylyh.mall.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telvenor.ylyh.base.R;

public class GoodsListHeader_ViewBinding<T extends GoodsListHeader> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListHeader_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when the lookup fails.
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.banner_goods, "field 'goodsBanner'", ConvenientBanner.class);
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
    target.lineView2 = Utils.findRequiredView(source, R.id.view_line2, "field 'lineView2'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group1, "field 'radioGroup'", RadioGroup.class);
    target.fitRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_fit1, "field 'fitRadioButton'", RadioButton.class);
    target.hotRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_hot1, "field 'hotRadioButton'", RadioButton.class);
    target.newRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_new1, "field 'newRadioButton'", RadioButton.class);
    target.sortRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_sort1, "field 'sortRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsBanner = null;
    target.lineView = null;
    target.lineView2 = null;
    target.radioGroup = null;
    target.fitRadioButton = null;
    target.hotRadioButton = null;
    target.newRadioButton = null;
    target.sortRadioButton = null;

    this.target = null;
  }
}
