/*
 * Binds TestActivity's four view fields and the go button in a given tree, wires the button to
 * call target.go(), and undoes all of it on unbind.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  private View goButtonView;

  @UiThread
  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_test, "field 'recyclerView'", RecyclerView.class);
    // The button has no field of its own, so its view is kept here to remove the listener later.
    goButtonView = Utils.findRequiredView(source, R.id.btn_gogo, "method 'go'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls go() once.
    goButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.background = null;
    target.titleBar = null;
    target.lineChart = null;
    target.recyclerView = null;

    // Removing the listener stops later clicks from reaching target.go() once the binding is gone.
    goButtonView.setOnClickListener(null);
    goButtonView = null;

    this.target = null;
  }
}
