package com.telvenor.ylyh.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels a line chart's x axis with its whole x values (entry indexes).
 */
public class ChartXAxisFormatter implements IAxisValueFormatter {

    public ChartXAxisFormatter(LineChart chart) {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) value);
    }
}
