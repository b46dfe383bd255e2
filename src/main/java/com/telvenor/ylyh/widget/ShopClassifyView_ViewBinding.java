/*
 * Links ShopClassifyView's radio group, three tabs, filter layout and colon text to views by id
 * under the source view, and clears them on unbind.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class ShopClassifyView_ViewBinding<T extends ShopClassifyView> implements Unbinder {
  protected T target;

  @UiThread
  public ShopClassifyView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has a different type, so the
    // inflated layout must hold all six ids. Note that radio_recommend is stored in the field
    // named sellRadioButton.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.sellRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_recommend, "field 'sellRadioButton'", RadioButton.class);
    target.skillRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_skill, "field 'skillRadioButton'", RadioButton.class);
    target.customRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_custom, "field 'customRadioButton'", RadioButton.class);
    target.filterLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_filter, "field 'filterLinearLayout'", LinearLayout.class);
    target.colonTextView = Utils.findRequiredViewAsType(source, R.id.text_colon, "field 'colonTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the view's fields are null, so a later setCustomText or setCurrentItem call on it
    // would fail.
    target.radioGroup = null;
    target.sellRadioButton = null;
    target.skillRadioButton = null;
    target.customRadioButton = null;
    target.filterLinearLayout = null;
    target.colonTextView = null;

    this.target = null;
  }
}
