/*
 * Binds and releases the four view fields of a WeightHeader. The constructor looks up each id in
 * the source view and casts it to the field's type, throwing if a view is missing or has the wrong
 * type. unbind nulls those fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.telvenor.ylyh.R;

public class WeightHeader_ViewBinding<T extends WeightHeader> implements Unbinder {
  protected T target;

  /**
   * source must already contain the inflated header layout, since every lookup here is required.
   */
  @UiThread
  public WeightHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.text_weight, "field 'weightTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.weightDescTextView = Utils.findRequiredViewAsType(source, R.id.text_weight_desc, "field 'weightDescTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weightTextView = null;
    target.dateTextView = null;
    target.lineChart = null;
    target.weightDescTextView = null;

    this.target = null;
  }
}
