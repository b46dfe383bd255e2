// Stand-in for PhilJay's MPAndroidChart 3.x (not served on Maven Central): the legend, one colour
// box and label per data set under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
