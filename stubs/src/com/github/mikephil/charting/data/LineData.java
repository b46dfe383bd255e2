// Stand-in for PhilJay's MPAndroidChart 3.x (not served on Maven Central): the data sets of a line
// chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<LineDataSet>();

    public LineData() {
    }

    public LineData(LineDataSet... sets) {
        for (LineDataSet set : sets) {
            addDataSet(set);
        }
    }

    public void addDataSet(LineDataSet set) {
        if (set != null) {
            dataSets.add(set);
        }
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
