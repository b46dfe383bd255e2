// Stand-in for achartengine (not served on Maven Central): draws an XY chart into a rectangle:
// margins, labels (numbered and text labels), grid, axes, then the series through the subclass.
// Missing values (Double.MAX_VALUE) are skipped. The visible range comes from the renderer, else
// from the data; pan moves it.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

public abstract class XYChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF area = new RectF();
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;
    private double panX;
    private double panY;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    public static boolean isNullValue(double value) {
        return value == Double.MAX_VALUE || Double.isNaN(value);
    }

    private void computeRange() {
        double dataMinX = Double.MAX_VALUE;
        double dataMaxX = -Double.MAX_VALUE;
        double dataMinY = Double.MAX_VALUE;
        double dataMaxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double y = series.getY(i);
                if (isNullValue(y)) {
                    continue;
                }
                dataMinX = Math.min(dataMinX, series.getX(i));
                dataMaxX = Math.max(dataMaxX, series.getX(i));
                dataMinY = Math.min(dataMinY, y);
                dataMaxY = Math.max(dataMaxY, y);
            }
        }
        if (dataMinX > dataMaxX) {
            dataMinX = 0;
            dataMaxX = 1;
            dataMinY = 0;
            dataMaxY = 1;
        }
        minX = Double.isNaN(renderer.getXAxisMin()) ? dataMinX : renderer.getXAxisMin();
        maxX = Double.isNaN(renderer.getXAxisMax()) ? dataMaxX : renderer.getXAxisMax();
        minY = Double.isNaN(renderer.getYAxisMin()) ? dataMinY : renderer.getYAxisMin();
        maxY = Double.isNaN(renderer.getYAxisMax()) ? dataMaxY : renderer.getYAxisMax();
        if (maxX == minX) {
            maxX = minX + 1;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
        // The pan offset lives in this chart and is added on every draw; achartengine's pan writes
        // the new range into the renderer instead, so here getXAxisMin and the other range getters
        // never reflect a drag.
        minX += panX;
        maxX += panX;
        minY += panY;
        maxY += panY;
    }

    /**
     * Moves the visible range by a drag of dx, dy pixels, on the axes the renderer lets pan.
     */
    public void pan(float dx, float dy) {
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (renderer.isPanXEnabled()) {
            panX -= dx / area.width() * (maxX - minX);
        }
        if (renderer.isPanYEnabled()) {
            panY += dy / area.height() * (maxY - minY);
        }
    }

    protected float toScreenX(double x) {
        return (float) (area.left + (x - minX) / (maxX - minX) * area.width());
    }

    protected float toScreenY(double y) {
        return (float) (area.bottom - (y - minY) / (maxY - minY) * area.height());
    }

    protected double getMinY() {
        return minY;
    }

    protected double getMinX() {
        return minX;
    }

    protected double getMaxX() {
        return maxX;
    }

    /**
     * Draws no chart title, axis titles or legend, which achartengine's XYChart does draw;
     * isShowLegend and the title text sizes have no effect here.
     */
    public void draw(Canvas canvas, int left, int top, int width, int height) {
        computeRange();
        int[] margins = renderer.getMargins();
        area.set(left + margins[1], top + margins[0], left + width - margins[3], top + height - margins[2]);
        paint.setStyle(Paint.Style.FILL);
        if (Color.alpha(renderer.getMarginsColor()) != 0) {
            paint.setColor(renderer.getMarginsColor());
            canvas.drawRect(left, top, left + width, area.top, paint);
            canvas.drawRect(left, area.bottom, left + width, top + height, paint);
            canvas.drawRect(left, area.top, area.left, area.bottom, paint);
            canvas.drawRect(area.right, area.top, left + width, area.bottom, paint);
        }
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        drawXLabels(canvas);
        drawYLabels(canvas);
        if (renderer.isShowAxes()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }
        canvas.save();
        canvas.clipRect(area);
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            drawSeries(canvas, dataset.getSeriesAt(s), renderer.getSeriesRendererAt(s));
        }
        canvas.restore();
    }

    private void drawGridLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        // A fixed grid colour; achartengine takes it from the renderer's grid colour setting.
        paint.setColor(0x66999999);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawXLabels(Canvas canvas) {
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = area.bottom + renderer.getLabelsTextSize() + 4;
        DecimalFormat format = new DecimalFormat("0.##");
        int count = renderer.getXLabels();
        for (int i = 0; i < count; i++) {
            // Numbered labels are evenly spaced from minX to maxX: 0 to 10 with 5 labels gives 0,
            // 2.5, 5, 7.5, 10. Achartengine rounds them to tidy steps instead.
            double value = count == 1 ? minX : minX + (maxX - minX) * i / (count - 1);
            float x = toScreenX(value);
            if (renderer.isShowGridX()) {
                drawGridLine(canvas, x, area.top, x, area.bottom);
            }
            if (renderer.isShowLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(renderer.getXLabelsColor());
                canvas.drawText(format.format(value), x, textY, paint);
            }
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            if (label.getKey() < minX || label.getKey() > maxX) {
                continue;
            }
            float x = toScreenX(label.getKey());
            if (renderer.isShowGridX() && renderer.isShowCustomTextGrid()) {
                drawGridLine(canvas, x, area.top, x, area.bottom);
            }
            if (renderer.isShowLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(renderer.getXLabelsColor());
                canvas.drawText(label.getValue(), x, textY, paint);
            }
        }
    }

    private void drawYLabels(Canvas canvas) {
        paint.setTextSize(renderer.getLabelsTextSize());
        Paint.Align align = renderer.getYLabelsAlign();
        paint.setTextAlign(align);
        float textX = align == Paint.Align.RIGHT ? area.left - 4 : align == Paint.Align.LEFT ? area.left + 4 : area.left;
        DecimalFormat format = new DecimalFormat("0.##");
        int count = renderer.getYLabels();
        for (int i = 0; i < count; i++) {
            double value = count == 1 ? minY : minY + (maxY - minY) * i / (count - 1);
            drawYLabel(canvas, format.format(value), toScreenY(value), textX, renderer.isShowGridY());
        }
        for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
            if (label.getKey() < minY || label.getKey() > maxY) {
                continue;
            }
            drawYLabel(canvas, label.getValue(), toScreenY(label.getKey()), textX,
                    renderer.isShowGridY() && renderer.isShowCustomTextGrid());
        }
    }

    private void drawYLabel(Canvas canvas, String text, float y, float textX, boolean grid) {
        if (grid) {
            drawGridLine(canvas, area.left, y, area.right, y);
        }
        if (renderer.isShowLabels()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getYLabelsColor());
            canvas.drawText(text, textX, y + renderer.getLabelsTextSize() / 3, paint);
        }
    }

    protected void drawValueText(Canvas canvas, SimpleSeriesRenderer seriesRenderer, double value, float x, float y) {
        if (!seriesRenderer.isDisplayChartValues()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(seriesRenderer.getChartValuesTextSize());
        paint.setTextAlign(seriesRenderer.getChartValuesTextAlign());
        paint.setColor(seriesRenderer.getColor());
        canvas.drawText(new DecimalFormat("0.##").format(value), x, y - 4, paint);
    }

    protected abstract void drawSeries(Canvas canvas, XYSeries series, SimpleSeriesRenderer seriesRenderer);
}
