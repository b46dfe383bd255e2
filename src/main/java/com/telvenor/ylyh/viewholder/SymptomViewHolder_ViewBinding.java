package com.telvenor.ylyh.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.telvenor.ylyh.R;

/**
 * One instance belongs to one holder and stays valid until its single unbind call.
 */
public class SymptomViewHolder_ViewBinding<T extends SymptomViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SymptomViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The three dividers are looked up as plain Views, so only their presence is checked.
    target.lineView1 = Utils.findRequiredView(source, R.id.view_line1, "field 'lineView1'");
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
    target.lineView2 = Utils.findRequiredView(source, R.id.view_line2, "field 'lineView2'");
    // Each typed lookup fails with an exception naming the field if the id is missing or the view
    // is of another class. The layout must therefore contain every one of these ids, including
    // those the holder rarely touches.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.groupLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_group, "field 'groupLinearLayout'", LinearLayout.class);
    target.symptomTextView = Utils.findRequiredViewAsType(source, R.id.text_symptom, "field 'symptomTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImageView'", ImageView.class);
    target.childLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_child, "field 'childLinearLayout'", LinearLayout.class);
    // The chart must be the charting library's LineChart, because the holder passes it to
    // ChartUtil.drawLineChart and sets a value-selection listener on it.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'contentLinearLayout'", LinearLayout.class);
    target.explainTextView = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'explainTextView'", TextView.class);
    target.adviceTextView = Utils.findRequiredViewAsType(source, R.id.text_advice, "field 'adviceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field that the constructor assigns is cleared here, so the holder holds no views after
    // unbind.
    target.lineView1 = null;
    target.lineView = null;
    target.lineView2 = null;
    target.titleTextView = null;
    target.groupLinearLayout = null;
    target.symptomTextView = null;
    target.dateTextView = null;
    target.arrowImageView = null;
    target.childLinearLayout = null;
    target.lineChart = null;
    target.contentLinearLayout = null;
    target.explainTextView = null;
    target.adviceTextView = null;

    // Nulling target releases the holder and makes any later unbind call fail fast.
    this.target = null;
  }
}
