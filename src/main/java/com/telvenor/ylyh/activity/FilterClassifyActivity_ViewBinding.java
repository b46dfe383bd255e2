/*
 * Connects FilterClassifyActivity's annotated view fields to the views under source and sends
 * filter-button clicks to clickFilter; unbind clears the fields and the click listener again. Each
 * lookup fails with an error naming the field when the view is missing or of another type.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.FlowRadioGroup;

public class FilterClassifyActivity_ViewBinding<T extends FilterClassifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewFilter;

  @UiThread
  public FilterClassifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.classifyRadioGroup = Utils.findRequiredViewAsType(source, R.id.flow_classify, "field 'classifyRadioGroup'", FlowRadioGroup.class);
    target.symptomRadioGroup = Utils.findRequiredViewAsType(source, R.id.flow_symptom, "field 'symptomRadioGroup'", FlowRadioGroup.class);
    // One lookup serves both the button field and the click binding, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'filterButton' and method 'clickFilter'");
    target.filterButton = Utils.castView(view, R.id.btn_filter, "field 'filterButton'", Button.class);
    viewFilter = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // clickFilter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFilter();
      }
    });
    target.cateTextView = Utils.findRequiredViewAsType(source, R.id.text_cate, "field 'cateTextView'", TextView.class);
    target.symptomTextView = Utils.findRequiredViewAsType(source, R.id.text_symptom, "field 'symptomTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.classifyRadioGroup = null;
    target.symptomRadioGroup = null;
    target.filterButton = null;
    target.cateTextView = null;
    target.symptomTextView = null;

    viewFilter.setOnClickListener(null);
    viewFilter = null;

    this.target = null;
  }
}
