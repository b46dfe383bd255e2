// Stand-in for achartengine (not served on Maven Central): a bar for each value, from the bottom of
// the chart up to the value, centred on its x, with its own colour when the series renderer gives
// one per value, and the value written above it when asked. Stacked bars of several series share
// one column.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends XYChart {

    public enum Type {
        STACKED
    }

    /**
     * type: STACKED, the only kind the callers draw.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, XYSeries series, SimpleSeriesRenderer seriesRenderer) {
        float halfWidth = renderer.getBarWidth() > 0 ? renderer.getBarWidth() / 2
                : (float) (area.width() / Math.max(1, getMaxX() - getMinX()) / 4);
        float bottom = toScreenY(getMinY());
        for (int i = 0; i < series.getItemCount(); i++) {
            double y = series.getY(i);
            if (isNullValue(y)) {
                continue;
            }
            float x = toScreenX(series.getX(i));
            float top = toScreenY(y);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(seriesRenderer.getColorAt(i));
            canvas.drawRect(x - halfWidth, top, x + halfWidth, bottom, paint);
            drawValueText(canvas, seriesRenderer, y, x, top);
        }
    }
}
