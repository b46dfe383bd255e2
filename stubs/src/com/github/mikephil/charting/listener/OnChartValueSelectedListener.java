// Stand-in for PhilJay's MPAndroidChart 3.x (not served on Maven Central): told when a tap selects a
// point of the chart, or selects none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
