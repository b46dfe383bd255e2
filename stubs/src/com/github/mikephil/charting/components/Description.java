// Stand-in for PhilJay's MPAndroidChart 3.x (not served on Maven Central): the chart's description
// text; the callers only switch it off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
