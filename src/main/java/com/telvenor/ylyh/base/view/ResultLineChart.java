package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.model.LatitudeAverageScore;
import com.telvenor.ylyh.model.YMTestResult;

/**
 * Custom view that draws a bar chart of six scores over a grid: a baseline, guide lines every
 * standardHeight dp, a highlight line, six text labels under the bars, one bar per score of the
 * supplied YMTestResult, and a line joining six average-score points. Vertical positions are dp
 * offsets from the top converted with dpToPx, so a score s puts a bar top or a point at
 * lineAllHeight - s dp. Horizontal slots come from calculateAverageWidth.
 */
public class ResultLineChart extends View{
    //图的宽度
    int width = 480;
    //平均数的直方图的宽度
    int averageWidth = 0;
    //图的高度
    int lineAllHeight =150;
    //刻度之间的间隔
    int standardHeight = 30;
    //左边缩进
    int paddingLeft = 30;
    //各个评分之间的空隙
    int graphSpac = 0;

    /**
     * Set only by the two-argument constructor; onDraw skips the bars while it is null.
     */
    YMTestResult ymTestResult;

    Context mContext;
    public ResultLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // width is the display width in pixels, not this view's measured width, so every x
        // position assumes the chart spans the whole screen.
        width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // graphSpac equals the bar width, so bar k starts at paddingLeft + 2 * k * averageWidth.
        graphSpac = calculateAverageWidth();
    }
    public ResultLineChart(Context context,YMTestResult ymTestResult) {
        super(context);
        this.ymTestResult = ymTestResult;
        mContext = context;
        width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        graphSpac = calculateAverageWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Label baseline sits 30 dp below the chart's bottom line.
        int index=lineAllHeight+30;
        Paint paint  = new Paint();
        drawStandardLine(paint, canvas);
        drawGuidesLine(paint, canvas);
        drawHistogramExplain(index, paint, canvas);
        if (ymTestResult != null) {
            drawHistogram(ymTestResult, paint, canvas);
        }
        LatitudeAverageScore score = new LatitudeAverageScore();
        score.coldAverageScore = 30;
        score.weekAverageScore=20;
        score.depressedAverageScore=50;
        score.stasisAverageScore=60;
        score.hotAverageScore=50;
        score.wetAverageScore=20;
        drawAverageLine(score, paint, canvas);
    }

    /*
    * 画范围线
     */
    private void drawStandardLine(Paint paint,Canvas canvas){
        paint.setColor(Color.parseColor("#A1DB00"));
        paint.setStrokeWidth(2);
        canvas.drawLine(0,dpToPx(lineAllHeight-15),width-graphSpac,dpToPx(lineAllHeight-15),paint);
    }
    /*
     * 画基准线
     */
    private void drawGuidesLine(Paint paint,Canvas canvas){
        paint.setColor(Color.parseColor("#F5F5F5"));
        paint.setStrokeWidth(1);
        // Guide lines mark scores 30, 60, 90, 120 and 150, plus the baseline at score 0; with
        // lineAllHeight 150 the top line lands at y = 0.
        canvas.drawLine(0,dpToPx(lineAllHeight-standardHeight),width-graphSpac,dpToPx(lineAllHeight-standardHeight),paint);
        canvas.drawLine(0,dpToPx(lineAllHeight-standardHeight*2),width-graphSpac,dpToPx(lineAllHeight-standardHeight*2),paint);
        canvas.drawLine(0,dpToPx(lineAllHeight-standardHeight*3),width-graphSpac,dpToPx(lineAllHeight-standardHeight*3),paint);
        canvas.drawLine(0,dpToPx(lineAllHeight-standardHeight*4),width-graphSpac,dpToPx(lineAllHeight-standardHeight*4),paint);
        canvas.drawLine(0,dpToPx(lineAllHeight-standardHeight*5),width-graphSpac,dpToPx(lineAllHeight-standardHeight*5),paint);
        canvas.drawLine(0,dpToPx(lineAllHeight),width-graphSpac,dpToPx(lineAllHeight),paint);
    }
    /*
    维度的直方图名字
     */
    private void drawHistogramExplain(int index,Paint paint,Canvas canvas){
        // Label k starts at 2 * k * averageWidth + paddingLeft - 5, which is 5 px left of bar k;
        // paddingLeft is used as raw pixels, not dp.
        int indexchange = paddingLeft-5;
        paint.setColor(Color.GRAY);
        paint.setTextSize(dpToPx(14));
        canvas.drawText("寒", indexchange, dpToPx(index), paint);
        canvas.drawText("热", calculateAverageWidth() * 2 + indexchange, dpToPx(index), paint);
        canvas.drawText("湿", calculateAverageWidth() * 4 + indexchange, dpToPx(index), paint);
        canvas.drawText("郁", calculateAverageWidth() * 6 + indexchange, dpToPx(index), paint);
        canvas.drawText("瘀", calculateAverageWidth() * 8 + indexchange, dpToPx(index), paint);
        canvas.drawText("虚", calculateAverageWidth() * 10 + indexchange, dpToPx(index), paint);
    }
    /**
     * 画直方图
     * @param score
     */
    private void drawHistogram(YMTestResult score,Paint paint,Canvas canvas){
        paint.setColor(Color.parseColor("#77B9FF"));
        paint.setStyle(Paint.Style.FILL);
        // Bar k spans one averageWidth from paddingLeft + k * (averageWidth + graphSpac), from its
        // score height down to the baseline; if dpToPx(60) returns 180 on a 1080 px display,
        // averageWidth = (1080 - 180) / 12 = 75, so bar 2 covers x 330 to 405.
        canvas.drawRect(paddingLeft, dpToPx(lineAllHeight-score.aScore), calculateAverageWidth()+paddingLeft,  dpToPx(lineAllHeight), paint);
        canvas.drawRect(calculateAverageWidth()+graphSpac+paddingLeft, dpToPx(lineAllHeight-score.bScore), calculateAverageWidth()*2+ graphSpac+paddingLeft, dpToPx(lineAllHeight), paint);
        canvas.drawRect(calculateAverageWidth()*2+graphSpac*2+paddingLeft,  dpToPx(lineAllHeight-score.cScore), calculateAverageWidth()*3+ graphSpac*2+paddingLeft, dpToPx(lineAllHeight), paint);
        canvas.drawRect(calculateAverageWidth()*3+graphSpac*3+paddingLeft,  dpToPx(lineAllHeight-score.dScore), calculateAverageWidth()*4+ graphSpac*3+paddingLeft, dpToPx(lineAllHeight), paint);
        canvas.drawRect(calculateAverageWidth()*4+graphSpac*4+paddingLeft,  dpToPx(lineAllHeight-score.eScore), calculateAverageWidth()*5+ graphSpac*4+paddingLeft, dpToPx(lineAllHeight), paint);
        canvas.drawRect(calculateAverageWidth()*5+graphSpac*5+paddingLeft,  dpToPx(lineAllHeight-score.fScore), calculateAverageWidth()*6+ graphSpac*5+paddingLeft, dpToPx(lineAllHeight), paint);
    }
    /*
    平均分所在直线
     */
    private void drawAverageLine(LatitudeAverageScore score,Paint paint,Canvas canvas){
        paint.setColor(Color.parseColor("#FF9300"));
        paint.setStrokeWidth(2);
        // Each point sits at the centre of a bar slot plus 2 px, drawn with radius 8 px, and is
        // joined by a segment to the point before it.
        int a = paddingLeft + 2;
        int b = calculateAverageWidth() / 2 + a;
        int c = dpToPx(lineAllHeight - score.coldAverageScore);
        //实心圆
        canvas.drawCircle(b, c, 8, paint);
        //热
        int g = dpToPx(lineAllHeight - score.hotAverageScore);
        canvas.drawCircle(b + calculateAverageWidth() + graphSpac, g, 8, paint);
        canvas.drawLine(b,c,b+calculateAverageWidth()+graphSpac,g,paint);
        //湿
        int p = dpToPx(lineAllHeight-score.wetAverageScore);
        canvas.drawCircle(b+2*calculateAverageWidth()+2*graphSpac, p,8,paint);
        canvas.drawLine(b+calculateAverageWidth()+graphSpac,g,b+2*calculateAverageWidth()+2*graphSpac,p,paint);
        //郁
        int q = dpToPx(lineAllHeight - score.depressedAverageScore);
        canvas.drawCircle(b + 3 * calculateAverageWidth() + 3 * graphSpac, q, 8, paint);
        canvas.drawLine(b+2*calculateAverageWidth()+2*graphSpac,p,b+3*calculateAverageWidth()+3*graphSpac,q,paint);
        //瘀
        int s = dpToPx(lineAllHeight - score.stasisAverageScore);
        canvas.drawCircle(b + 4 * calculateAverageWidth() + 4 * graphSpac, s, 8, paint);
        canvas.drawLine(b+3*calculateAverageWidth()+3*graphSpac,q,b+4*calculateAverageWidth()+4*graphSpac,s,paint);

        int t = dpToPx(lineAllHeight - score.weekAverageScore);
        canvas.drawCircle(b + 5 * calculateAverageWidth() + 5 * graphSpac, t, 8, paint);
        canvas.drawLine(b+4*calculateAverageWidth()+4*graphSpac,s,b+5*calculateAverageWidth()+5*graphSpac,t,paint);
    }
    //计算平均宽度
    private int calculateAverageWidth(){
        // The width is computed once and cached; since 0 also marks an empty cache, a computed
        // width of 0 is recomputed on each call.
        if(averageWidth==0){
            averageWidth = (width - dpToPx(60)) / 12;
            return averageWidth;
        }else{
            return averageWidth;
        }
    }
    //屏适配
    private int dpToPx(float dpValue){
        return DensityUtil.dpToPx(mContext,dpValue);
    }

}
