/*
 * Draws a horizontal bar split into four coloured segments, each as wide as its share of the four
 * periodLength entries of a MensesPeriod, and places a round marker at the elapsed day. setPeriod
 * derives the day totals and requests a redraw. init converts dp sizes to pixels and builds the
 * paints, and onSizeChanged fixes the bar width. onDraw combines all of these and draws nothing
 * while period is null. Because every segment is a ratio of the same total, the four segments
 * together span exactly barWidth.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.menses.MensesPeriod;
import com.telvenor.ylyh.util.DateUtils;

public class PeriodView extends View {
    float viewWidth;
    float viewHeight;
    /**
     * These starting sizes are replaced by dp-based pixel values in init before anything is drawn.
     */
    float barHeight = 20;
    float indicatorRadius = 10;

    float gapWidth = 10;
    /**
     * Empty margin on each side of the bar; barWidth is the view width minus twice this.
     */
    float horizontalPadding;

    float barWidth;
    /**
     * Pixel x positions of the segment ends, recomputed on every onDraw and also used to pick the
     * marker colour.
     */
    float firstBoundaryX;
    float secondBoundaryX;
    float thirdBoundaryX;
    float fourthBoundaryX;
    /**
     * totalDays is the sum of the four lengths and elapsedDays the count from periodDate[0]; both
     * are set in setPeriod and serve as the ratio terms in onDraw.
     */
    float totalDays;
    float elapsedDays;
    float indicatorOffset;
    MensesPeriod period;
    private Paint primaryPaint;
    private Paint orangePaint;
    private Paint ceruleanPaint;
    private Paint greenPaint;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    private String arrowText = "\u2193";

    public PeriodView(Context context) {
        super(context);
        init(context);
    }

    public PeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PeriodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * setPeriod runs before init here. That is harmless because it only stores values and
     * invalidates, and the paints are not needed until onDraw.
     */
    public PeriodView(Context context, MensesPeriod period) {
        super(context);
        setPeriod(period);
        init(context);
    }

    /**
     * A null period keeps the old totals, but onDraw then skips drawing. Outside the current
     * cycle, elapsedDays equals totalDays, which puts the marker at the right end of the bar.
     */
    public void setPeriod(MensesPeriod period) {
        this.period = period;
        if (period != null) {
            totalDays = period.periodLength[0] + period.periodLength[1] + period.periodLength[2] + period.periodLength[3];
            if (period.inCurrentCycle) {
                elapsedDays = DateUtils.daysBetween(period.periodDate[0], period.currentDate);
            } else {
                elapsedDays = totalDays;
            }
        }
        invalidate();
    }

    private void init(Context context) {
        gapWidth = DisplayUtils.dpToPx(context, 2.0f);
        horizontalPadding = DisplayUtils.dpToPx(context, 15.0f);
        barHeight = DisplayUtils.dpToPx(context, 5.0f);
        // The marker is 17dp across, so its radius is half of that.
        indicatorRadius = DisplayUtils.dpToPx(context, 17.0f) / 2;
        primaryPaint = createPaint(context, R.color.colorPrimary);
        orangePaint = createPaint(context, R.color.bg_orange);
        ceruleanPaint = createPaint(context, R.color.bg_cerulean);
        greenPaint = createPaint(context, R.color.bg_green);
        dividerPaint = createPaint(context, R.color.white);
        indicatorPaint = createPaint(context, R.color.white);
        // The white marker paint casts a shadow shifted down by gapWidth. The coloured inner disc
        // is gapWidth smaller in radius, which leaves a white ring of that width.
        indicatorPaint.setShadowLayer(indicatorRadius + gapWidth/2 , 0.0f, gapWidth, 788529152);
        // Shadow layers on shapes are not rendered by hardware-accelerated drawing on many
        // platform levels, so the view uses a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public Paint createPaint(Context context, int colorId) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(ContextCompat.getColor(context, colorId));
        return paint;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // onDraw depends on this width, so nothing sensible is drawn before the first size change.
        barWidth = viewWidth - (2 * horizontalPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (period != null) {
            float start = viewHeight / 2 - barHeight / 2;
            float end = viewHeight / 2 + barHeight / 2;
            // Example: periodLength {5, 9, 5, 9} gives totalDays 28. With barWidth 280 the
            // boundaries fall at padding + 50, + 140, + 190 and + 280.
            firstBoundaryX = horizontalPadding + barWidth * period.periodLength[0] / totalDays;
            canvas.drawRect(horizontalPadding, start, firstBoundaryX, end, primaryPaint);
            secondBoundaryX = firstBoundaryX + barWidth * period.periodLength[1] / totalDays;
            canvas.drawRect(firstBoundaryX, start, secondBoundaryX, end, orangePaint);
            thirdBoundaryX = secondBoundaryX + barWidth * period.periodLength[2] / totalDays;
            canvas.drawRect(secondBoundaryX, start, thirdBoundaryX, end, ceruleanPaint);
            fourthBoundaryX = thirdBoundaryX + barWidth * period.periodLength[3] / totalDays;
            canvas.drawRect(thirdBoundaryX, start, fourthBoundaryX, end, greenPaint);
            // Drawn after the segments, these white strips are gapWidth wide and 1px taller than
            // the bar at top and bottom, and they show as gaps at the three inner boundaries.
            canvas.drawRect(firstBoundaryX - gapWidth / 2, start - 1, firstBoundaryX + gapWidth / 2, end + 1, dividerPaint);
            canvas.drawRect(secondBoundaryX - gapWidth / 2, start - 1, secondBoundaryX + gapWidth / 2, end + 1, dividerPaint);
            canvas.drawRect(thirdBoundaryX - gapWidth / 2, start - 1, thirdBoundaryX + gapWidth / 2, end + 1, dividerPaint);

            // Continuing the example, 14 elapsed days give an offset of 280 * 14 / 28 = 140, so cx
            // lands exactly on secondBoundaryX.
            indicatorOffset = barWidth * elapsedDays / totalDays;
            float cx = indicatorOffset + horizontalPadding;
            canvas.drawCircle(cx, viewHeight / 2, indicatorRadius , indicatorPaint);
            // The inner disc takes the colour of the segment containing cx. A cx on an inner
            // boundary counts toward the right-hand segment, so the example above is cerulean. The
            // last test includes the bar's right end, so a finished cycle shows green. If cx falls
            // in none of the ranges, only the white disc is drawn.
            if (cx >= 0 && cx < firstBoundaryX) {
                canvas.drawCircle(cx, viewHeight / 2, indicatorRadius - gapWidth, primaryPaint);
            } else if (cx >= firstBoundaryX && cx < secondBoundaryX) {
                canvas.drawCircle(cx, viewHeight / 2, indicatorRadius - gapWidth, orangePaint);
            } else if (cx >= secondBoundaryX && cx < thirdBoundaryX) {
                canvas.drawCircle(cx, viewHeight / 2, indicatorRadius - gapWidth, ceruleanPaint);
            } else if (cx >= thirdBoundaryX && cx <= fourthBoundaryX) {
                canvas.drawCircle(cx, viewHeight / 2, indicatorRadius - gapWidth, greenPaint);
            }

        }

    }
}
