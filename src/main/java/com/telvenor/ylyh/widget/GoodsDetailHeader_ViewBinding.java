/*
 * Binds GoodsDetailHeader's fields to views found by id in the given source view, and clears them
 * again in unbind. The constructor sets each field once; unbind nulls the same fields and drops
 * the target. A binding can therefore be released only once, and a second unbind throws
 * IllegalStateException.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telvenor.ylyh.R;

public class GoodsDetailHeader_ViewBinding<T extends GoodsDetailHeader> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailHeader_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has another type, so the layout must contain all fourteen ids with matching view types.
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.banner_goods, "field 'goodsBanner'", ConvenientBanner.class);
    target.goodsNameTextView = Utils.findRequiredViewAsType(source, R.id.text_goods_name, "field 'goodsNameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTextView'", TextView.class);
    target.buyCountTextView = Utils.findRequiredViewAsType(source, R.id.text_buy_count, "field 'buyCountTextView'", TextView.class);
    target.hasTestLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_has_test, "field 'hasTestLinearLayout'", LinearLayout.class);
    target.testTitle1 = Utils.findRequiredViewAsType(source, R.id.text_test_title1, "field 'testTitle1'", TextView.class);
    target.testTime1 = Utils.findRequiredViewAsType(source, R.id.text_test_time1, "field 'testTime1'", TextView.class);
    target.testLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_test, "field 'testLinearLayout'", LinearLayout.class);
    target.testTitle2 = Utils.findRequiredViewAsType(source, R.id.text_test_title, "field 'testTitle2'", TextView.class);
    target.testTime2 = Utils.findRequiredViewAsType(source, R.id.text_test_time, "field 'testTime2'", TextView.class);
    target.testTips = Utils.findRequiredViewAsType(source, R.id.text_test_content, "field 'testTips'", TextView.class);
    target.testButton = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'testButton'", Button.class);
    target.skillsLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_skills, "field 'skillsLinearLayout'", LinearLayout.class);
    target.skillsFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_skills, "field 'skillsFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this rejects a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are nulled, the null checks in GoodsDetailHeader's startAutoTurn and
    // stopAutoTurn make those calls do nothing.
    target.goodsBanner = null;
    target.goodsNameTextView = null;
    target.priceTextView = null;
    target.buyCountTextView = null;
    target.hasTestLinearLayout = null;
    target.testTitle1 = null;
    target.testTime1 = null;
    target.testLinearLayout = null;
    target.testTitle2 = null;
    target.testTime2 = null;
    target.testTips = null;
    target.testButton = null;
    target.skillsLinearLayout = null;
    target.skillsFlowLayout = null;

    this.target = null;
  }
}
