/*
 * Shows a temperature header: a line chart of readings plus labels with the date and value of one
 * reading. setTemperatures shows the first reading and builds the chart through ChartUtil. Each
 * tap on a point then shows the reading for that point through setTitleDate.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.util.ChartUtil;
import com.telvenor.ylyh.util.DateUtils;

import java.util.List;

/**
 * 体温曲线头
 */

public class TemperatureHeader extends LinearLayout {
    @BindView(R.id.text_temperature)
    TextView temperatureTextView;
    @BindView(R.id.text_date)
    TextView dateTextView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    Context context;

    public TemperatureHeader(Context context) {
        this(context, null);
    }

    public TemperatureHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperatureHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.header_temperature, this);
        ButterKnife.bind(this, view);
    }

    /**
     * temperatures must be non-empty, since get(0) runs first. The chart's x values run opposite
     * to the list order: with 7 readings, x 0 maps to index 6 and x 6 maps to index 0.
     */
    public void setTemperatures(final List<UserTemperature> temperatures, SparseArray<String> xValueArr, List<Entry> yValues) {
        setTitleDate(temperatures.get(0));
        ChartUtil.setupChart(context, lineChart, xValueArr, yValues, 2, 5);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setTitleDate(temperatures.get(temperatures.size() - 1 - (int) e.getX()));
            }

            // Clearing the selection keeps the last reading shown.
            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Fills both labels from one reading, with the date passed through DateUtils.formatDate.
     */
    public void setTitleDate(UserTemperature temperature) {
        dateTextView.setText(DateUtils.formatDate(temperature.getDate()));
        temperatureTextView.setText(String.format("体温：%s", temperature.getTemperatureString()));
    }

}
