/*
 * Binds TemperatureHeader's two labels and its LineChart by id and clears them on unbind, which
 * throws if run twice.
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

public class TemperatureHeader_ViewBinding<T extends TemperatureHeader> implements Unbinder {
  protected T target;

  @UiThread
  public TemperatureHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.temperatureTextView = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'temperatureTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
    // The view at line_chart must be a LineChart, or binding fails with this field name in the
    // error.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  /**
   * Subclasses that override this must call super; target is nulled last so a repeated call fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.temperatureTextView = null;
    target.dateTextView = null;
    target.lineChart = null;

    this.target = null;
  }
}
