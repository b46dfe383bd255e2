// Stand-in for achartengine (not served on Maven Central, and the code's copy was a customized
// one): how one series is drawn: its colour, or one colour per value (setColors with
// setMultipleColorsEnabled), and the value texts.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;
    private int[] colors;
    private boolean multipleColorsEnabled;
    private boolean displayChartValues;
    private float chartValuesTextSize = 10;
    private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setMultipleColorsEnabled(boolean enabled) {
        multipleColorsEnabled = enabled;
    }

    /**
     * The colour of the value at index: its own colour when one colour per value is on and given.
     */
    public int getColorAt(int index) {
        if (multipleColorsEnabled && colors != null && index >= 0 && index < colors.length) {
            return colors[index];
        }
        return color;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setChartValuesTextSize(float size) {
        chartValuesTextSize = size;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        chartValuesTextAlign = align;
    }

    public Paint.Align getChartValuesTextAlign() {
        return chartValuesTextAlign;
    }
}
