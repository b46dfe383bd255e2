// Stand-in for achartengine (not served on Maven Central): a line through each series' points, a
// missing value breaking the line, with the points drawn on it when the series has a point style.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Extends ScatterChart here, whereas achartengine's LineChart extends XYChart and draws its points
 * through a separate ScatterChart it holds.
 */
public class LineChart extends ScatterChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, XYSeries series, SimpleSeriesRenderer seriesRenderer) {
        Path line = new Path();
        boolean open = false;
        for (int i = 0; i < series.getItemCount(); i++) {
            double y = series.getY(i);
            if (isNullValue(y)) {
                open = false;
                continue;
            }
            float px = toScreenX(series.getX(i));
            float py = toScreenY(y);
            if (open) {
                line.lineTo(px, py);
            } else {
                line.moveTo(px, py);
                open = true;
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(seriesRenderer instanceof XYSeriesRenderer ? ((XYSeriesRenderer) seriesRenderer).getLineWidth() : 1);
        paint.setColor(seriesRenderer.getColor());
        canvas.drawPath(line, paint);
        if (seriesRenderer instanceof XYSeriesRenderer && ((XYSeriesRenderer) seriesRenderer).getPointStyle() != null) {
            super.drawSeries(canvas, series, seriesRenderer);
        }
    }
}
