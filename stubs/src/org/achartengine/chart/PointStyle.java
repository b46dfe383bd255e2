// Stand-in for achartengine (not served on Maven Central): the shape of a series' points.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, DIAMOND
}
