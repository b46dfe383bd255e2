// Stand-in for PhilJay's MPAndroidChart 3.x (not served on Maven Central): a line chart view. It
// draws its data sets on a Canvas: grid, axis labels (through the axis formatters), each line with
// its filled area and point circles, the legend and the selected point. A tap selects the nearest
// point and tells the listener; animateX reveals the lines from left to right.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * This chart draws and handles less than the library's: there is no drag or zoom, no description
 * text and no value labels by the points, and the y-axis labels sit at equal steps of the padded
 * range instead of rounded intervals.
 */
public class LineChart extends View {
    private static final int LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean autoScaleMinMaxEnabled;
    private float phaseX = 1f;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private final GestureDetector tapDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectNearest(e.getX());
                return true;
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is stored but never drawn, whereas the library draws its text in the chart's
     * bottom-right corner.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * This setter and the next two only store flags that nothing reads, since the stub has no
     * zoom; in the library they govern y pinch zoom, double-tap zoom and refitting y to the
     * visible points.
     */
    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMaxEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float px(float dp) {
        return dp * density;
    }

    private float textPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getValues().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void computeRanges() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMax == xMin) {
            xMax = xMin + 1f;
        }
        float space = (yMax - yMin) * 0.1f;
        if (space == 0f) {
            space = Math.abs(yMax) * 0.1f + 1f;
        }
        yMax += space;
        yMin -= space;
    }

    private float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF7BD22);
            paint.setTextSize(textPx(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        float labelHeight = textPx(xAxis.getTextSize()) + px(6);
        float legendHeight = legend.isEnabled() ? textPx(legend.getTextSize()) + px(8) : 0f;
        content.set(getPaddingLeft() + px(10), getPaddingTop() + px(10),
                getWidth() - getPaddingRight() - px(10), getHeight() - getPaddingBottom() - px(10) - legendHeight);
        if (axisLeft.isEnabled()) {
            content.left += px(32);
        }
        if (axisRight.isEnabled()) {
            content.right -= px(32);
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= labelHeight;
            } else {
                content.top += labelHeight;
            }
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, content.left - px(4));
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, content.right + px(4));
        drawXAxis(canvas);
        List<LineDataSet> sets = data.getDataSets();
        for (LineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        drawHighlight(canvas);
        drawLegend(canvas, sets);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align, float textX) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextSize(textPx(axis.getTextSize()));
        paint.setTextAlign(align);
        for (int i = 0; i < LABEL_COUNT; i++) {
            // The labels come at equal fifths of the range; for example, 0 to 50 gives 0, 10, 20,
            // 30, 40 and 50. The library rounds its interval to a tidy value, so its labels can
            // differ.
            float value = yMin + (yMax - yMin) * i / (LABEL_COUNT - 1);
            float y = toPixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(px(0.5f));
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), textX, y + paint.getTextSize() / 3, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(1));
        paint.setColor(axis.getAxisLineColor());
        canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        paint.setTextSize(textPx(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = bottom ? content.bottom + paint.getTextSize() + px(3) : content.top - px(4);
        // Labels fall only on whole x values at a whole-number step; for example, x from 0 to 12
        // gives a step of ceil(12/5) = 3 and labels at 0, 3, 6, 9 and 12. The library can also
        // label fractional x values.
        float step = Math.max(1f, (float) Math.ceil((xMax - xMin) / (LABEL_COUNT - 1)));
        for (float value = (float) Math.ceil(xMin); value <= xMax; value += step) {
            float x = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(px(0.5f));
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value, xAxis), x, textY, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(1));
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(content.left, lineY, content.right, lineY, paint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getValues();
        if (entries.isEmpty()) {
            return;
        }
        float lastX = xMin + (xMax - xMin) * phaseX;
        Path line = new Path();
        int shown = 0;
        for (Entry e : entries) {
            if (e.getX() > lastX) {
                break;
            }
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            if (shown == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            shown++;
        }
        if (shown == 0) {
            return;
        }
        float firstX = toPixelX(entries.get(0).getX());
        float endX = toPixelX(entries.get(shown - 1).getX());
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(endX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor((set.getFillColor() & 0x00FFFFFF) | 0x55000000);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(1));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (int i = 0; i < shown; i++) {
            Entry e = entries.get(i);
            canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), px(3), paint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        float x = toPixelX(highlight.getX());
        float y = toPixelY(highlight.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(1));
        paint.setColor(0xFFBBBBBB);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        canvas.drawLine(content.left, y, content.right, y, paint);
    }

    private void drawLegend(Canvas canvas, List<LineDataSet> sets) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setTextSize(textPx(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float box = paint.getTextSize() * 0.8f;
        float x = getPaddingLeft() + px(10);
        float baseline = getHeight() - getPaddingBottom() - px(6);
        for (LineDataSet set : sets) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + px(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + px(10);
        }
    }

    /**
     * Selects the point whose x is nearest to the tap, among the data sets that allow highlighting.
     */
    private void selectNearest(float touchX) {
        if (!hasEntries() || content.width() <= 0) {
            return;
        }
        float value = xMin + (touchX - content.left) / content.width() * (xMax - xMin);
        Entry best = null;
        int bestSet = -1;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) {
                continue;
            }
            for (Entry e : sets.get(i).getValues()) {
                if (best == null || Math.abs(e.getX() - value) < Math.abs(best.getX() - value)) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        if (best == null) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            // A tap on the point already selected selects it again, whereas in the library that
            // tap clears the selection and calls onNothingSelected.
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (selectionListener != null) {
                selectionListener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only single taps are handled here, whereas the library chart by default also drags and
        // zooms by pinch or double tap.
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
