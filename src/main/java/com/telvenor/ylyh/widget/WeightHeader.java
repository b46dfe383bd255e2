/*
 * Shows one weight record (value, date, change since the previous record) above a line chart of
 * all records. setData fills the text from the first record and passes the axis data to ChartUtil.
 * It then registers a selection listener that calls setTitleDate for the record matching the
 * tapped point, so the text follows the chart selection.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.util.ChartUtil;
import com.telvenor.ylyh.util.DateUtils;

import java.util.List;

public class WeightHeader extends LinearLayout {
    @BindView(R.id.text_weight)
    TextView weightTextView;
    @BindView(R.id.text_date)
    TextView dateTextView;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.text_weight_desc)
    TextView weightDescTextView;

    Context context;


    public WeightHeader(Context context) {
        this(context, null);
    }

    public WeightHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // inflate attaches the layout to this view and returns it, so ButterKnife can fill the
        // four annotated fields from its children; they stay null until this runs.
        ButterKnife.bind(this, inflate(context, R.layout.header_weight, this));

    }

    /**
     * weights must not be empty, because its first element is shown at once, and the chart's x
     * values are expected to run from 0 to weights.size() - 1.
     */
    public void setData(final List<UserWeight> weights, SparseArray<String> x, List<Entry> y) {
        setTitleDate(weights.get(0));
        ChartUtil.setupLineChart(context, lineChart, x, y, 1, 5);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Chart x runs opposite to list order: with five records, x = 0 selects
                // weights.get(4) and x = 4 selects weights.get(0).
                setTitleDate(weights.get(weights.size() - 1 - (int) e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    public void setTitleDate(UserWeight userWeight) {
        dateTextView.setText(DateUtils.formatDate(userWeight.getDate()));
        weightTextView.setText(String.format("体重：%s", userWeight.getWeightString()));
        // The sign of getMinusWeight picks the icon and wording; both non-zero branches print
        // Math.abs of it, so -1.5 shows the down icon with 1.5 kg.
        if (userWeight.getMinusWeight() == 0) {
            weightDescTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weight_equal, 0, 0, 0);
            weightDescTextView.setText(String.format("比上次记录（%s天前）无变化", userWeight.getMinusDays()));
        } else if (userWeight.getMinusWeight() > 0) {
            weightDescTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weight_up, 0, 0, 0);
            weightDescTextView.setText(String.format("比上次记录（%s天前）增重%skg", userWeight.getMinusDays(), Math.abs(userWeight.getMinusWeight())));
        } else if (userWeight.getMinusWeight() < 0) {
            weightDescTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_weight_down, 0, 0, 0);
            weightDescTextView.setText(String.format("比上次记录（%s天前）减重%skg", userWeight.getMinusDays(), Math.abs(userWeight.getMinusWeight())));
        }
    }

}
