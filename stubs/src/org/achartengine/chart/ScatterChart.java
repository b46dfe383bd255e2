// Stand-in for achartengine (not served on Maven Central): a chart of points only, in the series'
// point style and size.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ScatterChart extends XYChart {

    public ScatterChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, XYSeries series, SimpleSeriesRenderer seriesRenderer) {
        for (int i = 0; i < series.getItemCount(); i++) {
            double y = series.getY(i);
            if (isNullValue(y)) {
                continue;
            }
            float px = toScreenX(series.getX(i));
            float py = toScreenY(y);
            drawPoint(canvas, seriesRenderer, i, px, py);
            drawValueText(canvas, seriesRenderer, y, px, py - renderer.getPointSize());
        }
    }

    protected void drawPoint(Canvas canvas, SimpleSeriesRenderer seriesRenderer, int index, float x, float y) {
        // A series with no point style is drawn as circles here; achartengine's XYSeriesRenderer
        // defaults to PointStyle.POINT instead. Only CIRCLE and DIAMOND shapes exist in this stub.
        PointStyle style = PointStyle.CIRCLE;
        boolean fill = true;
        if (seriesRenderer instanceof XYSeriesRenderer) {
            XYSeriesRenderer xyRenderer = (XYSeriesRenderer) seriesRenderer;
            if (xyRenderer.getPointStyle() != null) {
                style = xyRenderer.getPointStyle();
            }
            fill = xyRenderer.isFillPoints();
        }
        float size = renderer.getPointSize();
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(seriesRenderer.getColorAt(index));
        if (style == PointStyle.DIAMOND) {
            Path diamond = new Path();
            diamond.moveTo(x, y - size);
            diamond.lineTo(x + size, y);
            diamond.lineTo(x, y + size);
            diamond.lineTo(x - size, y);
            diamond.close();
            canvas.drawPath(diamond, paint);
        } else {
            canvas.drawCircle(x, y, size, paint);
        }
    }
}
