/*
 * Configures an MPAndroidChart LineChart from dated entries. Every public method ends in show,
 * which builds one coloured data set and labels the x axis by looking each x value up in the
 * labels SparseArray. It then turns off the grids, the right axis, the legend, vertical zoom and
 * double-tap zoom, sets the data and redraws. drawLineChart takes its colour from the caller,
 * while setupLineChart and setupChart use the app's primary colour.
 */
package com.telvenor.ylyh.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.telvenor.ylyh.R;

import java.util.List;

/**
 * Sets up the history line charts: entries at x 0, 1, ... labelled with the given dates, one line
 * in the given colour, no grid, legend or right axis.
 */
public class ChartUtil {

    /**
     * The symptom chart: levels 1 to maxLevel in the symptom's colour.
     */
    public static void drawLineChart(Context context, LineChart chart, SparseArray<String> labels, List<Entry> entries,
                                     int maxLevel, int color) {
        show(chart, labels, entries, color);
    }

    /**
     * The weight and temperature charts, in the app's main colour.
     */
    public static void setupLineChart(Context context, LineChart chart, SparseArray<String> labels, List<Entry> entries,
                                      int decimals, int labelCount) {
        show(chart, labels, entries, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Delegates straight to setupLineChart with the same arguments.
     */
    public static void setupChart(Context context, LineChart chart, SparseArray<String> labels, List<Entry> entries,
                                  int decimals, int labelCount) {
        setupLineChart(context, chart, labels, entries, decimals, labelCount);
    }

    private static void show(LineChart chart, final SparseArray<String> labels, List<Entry> entries, int color) {
        // The empty label is never seen, because the legend is disabled below.
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is cast down to an int key, so 2.0 reads label 2 and a fractional
                // axis step such as 1.5 truncates to 1. A missing key or a null map gives an empty
                // label.
                String label = labels == null ? null : labels.get((int) value);
                return label == null ? "" : label;
            }
        });
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setData(new LineData(dataSet));
        // invalidate redraws, so a chart that already had data shows the new set.
        chart.invalidate();
    }
}
