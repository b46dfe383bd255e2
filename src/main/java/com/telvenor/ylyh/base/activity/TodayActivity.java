/*
 * Shows a "today" screen for a cycle-tracking user. It finds which of four cycle phases (行经期, 经后期,
 * 排卵期, 经前期) today falls in and on which day of it. It then fills labels with the phase name, the
 * next phase with its start date and countdown, focus and improvement tips, and a pregnancy-chance
 * label. It also places a marker image along the phase and draws an eight-bar chart with one bar
 * highlighted. onCreate binds views and sets fixed text, then calls refreshData; onResume calls
 * refreshData again only when the calendar day has changed. refreshData stores the bar index in
 * yunState, which createChart then reads.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.util.FocusHelper;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TodayActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = AppLogger.getTag(TodayActivity.class);
    private TextView textToday;
    private TextView textCurrentPeriod;
    private TextView textNextPeriod;
    private TextView textDateNext;
    private TextView textDateCurrent;
    private TextView textPeriod;
    private TextView textYunRate;
    private TextView isfocus;
    private TextView isimprove;
    private ImageView imgPoint;
    private LinearLayout barchart;
    private TextView improveText;
    private TextView focusText;
    private LinearLayout allemphasis;
    /**
     * yyyyMMdd string of the day the screen was last computed; onResume compares the current date
     * against it.
     */
    String todayDate;
    /**
     * Pair of [phase index 0–3, 1-based day within that phase]; the initial {-1, -1} is replaced
     * on the first refreshData.
     */
    int[] periodState = {-1, -1};
    /**
     * Phase lengths in days, indexed by the same phase number as periodState[0]; the code reads at
     * least indices 0 to 3.
     */
    int[] periodStateLength;
    String nextPeriod = "";
    String period = "";
    /**
     * Bar index 0–7 for the chart: two bars per phase, the even one for the earlier days of a
     * phase and the odd one for the later days.
     */
    int yunState;
    Context mContext;
    /**
     * Days from today until the next phase begins, counted so that 1 means tomorrow.
     */
    int nextDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        mContext = this;

        textToday = (TextView) findViewById(R.id.text_date);
        textYunRate = (TextView) findViewById(R.id.text_yunrate);
        focusText = (TextView) findViewById(R.id.isfocus_text_info);
        isfocus = (TextView) findViewById(R.id.isfocus_text);
        isimprove = (TextView) findViewById(R.id.isimprove_text);
        textDateNext = (TextView) findViewById(R.id.text_dateNext);
        improveText = (TextView) findViewById(R.id.isimprove_text_info);
        imgPoint = (ImageView) findViewById(R.id.img_point);
        textPeriod = (TextView) findViewById(R.id.text_period);
        textCurrentPeriod = (TextView) findViewById(R.id.text_currentperiod);
        textNextPeriod = (TextView) findViewById(R.id.text_nextperiod);
        textDateCurrent = (TextView) findViewById(R.id.text_dateCurrent);
        allemphasis = (LinearLayout) findViewById(R.id.allemphasis);
        findViewById(R.id.layout_today);
        findViewById(R.id.layout_main);
        // Only on API level 11 and above is the custom scroll view flagged with changeColor and
        // nudged 10 px down.
        if (Build.VERSION.SDK_INT > 10) {
            ScrollViewExtend scrollView = (ScrollViewExtend) this.findViewById(R.id.scrollview);
            scrollView.changeColor = true;
            scrollView.smoothScrollTo(0, 10);
        }
        TextView keyPointText = (TextView) this.findViewById(R.id.text_keypoint);
        // The caution text depends on which app variant CommonUtils reports.
        if (CommonUtils.isPeanutAppName(mContext)) {
            keyPointText.setText("排卵期和排卵日无法精确预测，请以排卵试纸实际检测结果为准。");
        } else {
            keyPointText.setText("安全期的叫法完全不精确，切不可轻信！请做好各种准备。\n经期的「精确预测」是不可能的，请认真记录你的每一次月经来了，程序会努力帮你预测的越来越接近实际情况。");
        }

        // The emphasis block is hidden for female users and shown for all others.
        if (CommonUtils.isFemaleUser()) {
            allemphasis.setVisibility(View.GONE);

        } else {
            allemphasis.setVisibility(View.VISIBLE);

        }
        refreshData();
    }

    private void refreshData() {
        todayDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
        long todayTime = 0;
        try {
            // Formatting and then parsing with DATE_FORMAT_YYYYMMDD keeps only the fields that format
            // holds. If parsing fails, todayTime stays 0, and the dates derived from it are
            // counted from the epoch.
            todayTime = AppConstants.DATE_FORMAT_YYYYMMDD.parse(todayDate).getTime();
        } catch (ParseException e) {

        }
        textToday.setText(AppConstants.DATE_FORMAT_DATE_CN.format(new Date()));
        // Phase and day are derived from the user's stored cycle data for today's date string.
        periodState = YmCalculateUtil.locatePeriodStateOn(todayDate, application.user.ymPeriod);
        periodStateLength = YmCalculateUtil.adjustedStateLengths(todayDate, application.user.ymPeriod);
        // With a running delay, today is forced into phase 3, and its length is stretched to match
        // the current day. Example: base length 7 and a 3-day delay give day 10, length 10, and so
        // nextDay 1 (the next period shows as tomorrow) and yunState 7.
        if (application.user.currentYMDelayDays > 0) {
            periodState[0] = 3;
            periodState[1] = application.user.ymPeriod.periodStateLength[3] + application.user.currentYMDelayDays;
            periodStateLength[3] = periodState[1];

        }
        // When the focus text is empty, both the heading and the body are hidden, so no empty
        // section shows.
        String text = FocusHelper.getFocusText(application, periodState[0]);
        if (TextUtils.isEmpty(text)) {
            isfocus.setVisibility(View.GONE);
            focusText.setVisibility(View.GONE);
        } else {
            isfocus.setVisibility(View.VISIBLE);
            focusText.setVisibility(View.VISIBLE);
            focusText.setText(text);
        }
        StringBuffer sb = new StringBuffer();
        String[] improvetags = null;
        // Each case sets the phase names and the pregnancy-chance label. nextDay is the phase
        // length minus the day plus 1. Example: day 2 of a 5-day phase gives 4, and 4 > 2 picks
        // the even bar. Day 3 gives 3, which is not greater than 3, so the odd bar is picked.
        switch (periodState[0]) {
            case 0:
                improvetags = application.user.periodTag0;
                period = "行经期";
                // If the post-menstrual phase has zero length, the next phase shown skips straight
                // to ovulation.
                if (periodStateLength[1] > 0) {
                    nextPeriod = "经后期";
                } else {
                    nextPeriod = "排卵期";
                }
                nextDay = periodStateLength[0] - periodState[1] + 1;
                textYunRate.setText(Html.fromHtml("今日怀孕几率：<font color=\"#89CBEB\">低</font>"));
                if (nextDay > periodState[1]) {

                    yunState = 0;
                } else {
                    yunState = 1;
                }
                break;
            case 1:
                improvetags = application.user.periodTag1;
                period = "经后期";
                nextPeriod = "排卵期";
                nextDay = periodStateLength[1] - periodState[1] + 1;
                textYunRate.setText(Html.fromHtml("今日怀孕几率：<font color=\"#89CBEB\">低</font>"));
                if (nextDay > periodState[1]) {
                    yunState = 2;
                } else {
                    yunState = 3;
                }
                break;
            case 2:
                improvetags = application.user.periodTag2;
                period = "排卵期";
                nextPeriod = "经前期";
                nextDay = periodStateLength[2] - periodState[1] + 1;
                textYunRate.setText(Html.fromHtml("今日怀孕几率：<font color=\"#FF4D4D\">高</font>"));
                if (nextDay > periodState[1]) {
                    yunState = 4;
                } else {
                    yunState = 5;
                }
                break;
            case 3:
                improvetags = application.user.periodTag3;
                period = "经前期";
                nextPeriod = "行经期";
                nextDay = periodStateLength[3] - periodState[1] + 1;
                textYunRate.setText(Html.fromHtml("今日怀孕几率：<font color=\"#89CBEB\">低</font>"));
                if (nextDay > periodState[1]) {
                    yunState = 6;
                } else {
                    yunState = 7;
                }
                break;
            // No match leaves period, nextPeriod, nextDay and yunState as they were after the
            // previous call, and improvetags stays null.
            default:
                break;
        }
        isfocus.setText(getString(R.string.isfocus_text, period));
        isimprove.setText(getString(R.string.isimprove_text, period));
        // Produces text such as "行经期第2天".
        textPeriod.setText(String.format("%s第%d天", period, periodState[1]));
        textCurrentPeriod.setText(period);
        textNextPeriod.setText(nextPeriod);
        // Start date of the current phase: today minus (day − 1) days, so on day 1 it is today's
        // date.
        textDateCurrent.setText(AppConstants.DATE_FORMAT_MONTH_DAY_CN.format(new Date(todayTime - (periodState[1] - 1) * DateUtils.DAY_IN_MILLIS)));
        barchart = (LinearLayout) findViewById(R.id.barchart);
        // Joins at most the first three tags with 、. For example, {"a","b","c","d"} becomes
        // "a、b、c". sb is created fresh on each refresh, so old tags never carry over.
        if (improvetags != null && improvetags.length > 0) {
            int length = Math.min(3, improvetags.length);
            for (int i = 0; i < length; i++) {
                if (i == length - 1) {
                    sb.append(improvetags[i]);
                } else {
                    sb.append(improvetags[i]).append("、");
                }
            }
            isimprove.setVisibility(View.VISIBLE);
            improveText.setVisibility(View.VISIBLE);
            improveText.setText(sb.toString());
        } else {
            isimprove.setVisibility(View.GONE);
            improveText.setVisibility(View.GONE);
        }
        // A countdown of zero or less shows only today's date, with no next-phase line.
        if (nextDay > 0) {

            long time = todayTime + nextDay * DateUtils.DAY_IN_MILLIS;
            // Wording depends on the countdown: 2 gives 后天, 1 gives 明天, and anything larger gives
            // "N天后".
            if (nextDay == 2) {
                textDateNext.setText(Html.fromHtml(String.format("<font color=\"#999999\" size=\"20\">%s</font><br>"
                        + "<font color=\"#FF7272\" size=\"18\">后天%s</font>", AppConstants.DATE_FORMAT_MONTH_DAY_CN.format(new Date(time)), nextPeriod
                )));
            } else if (nextDay == 1) {
                textDateNext.setText(Html.fromHtml(String.format("<font color=\"#999999\" size=\"20\">%s</font><br>"
                        + "<font color=\"#FF7272\" size=\"18\">明天%s</font>", AppConstants.DATE_FORMAT_MONTH_DAY_CN.format(new Date(time)), nextPeriod
                )));
            } else {
                textDateNext.setText(Html.fromHtml(String.format("<font color=\"#999999\" size=\"20\">%s</font><br>"
                        + "<font color=\"#FF7272\" size=\"18\">%d天后%s</font>", AppConstants.DATE_FORMAT_MONTH_DAY_CN.format(new Date(time)), nextDay, nextPeriod
                )));
            }
        } else {
            textDateNext.setText(Html.fromHtml(String.format("<font color=\"#999999\" size=\"20\">%s</font>", AppConstants.DATE_FORMAT_MONTH_DAY_CN.format(new Date()))));
        }
        // The marker's left margin is half of a 100 dp width plus the elapsed share of the phase
        // times twice that width, minus 10 px. The middle term uses integer division. Example: a
        // width of 200 px and day 2 of a 3-day phase give 100 + 400·1/3 (133) − 10 = 223 px.
        LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int wdith = DensityUtil.dipToPx(this, 100.0F);
        pointLp.leftMargin = (int) (wdith * 0.5 + wdith * 2 * (periodState[1] - 1) / periodStateLength[periodState[0]] - 10);
        imgPoint.setLayoutParams(pointLp);
        // The old chart is cleared before createChart adds a new one, so repeated refreshes do not
        // stack charts.
        barchart.removeAllViews();
        createChart(yunState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_btn_left) {
            finish();
        }
    }

    /**
     * Builds a fixed eight-bar chart in which the bar at yunState is pink and the rest are blue,
     * then adds it to the barchart container.
     */
    private void createChart(int yunlevel) {


        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();//描述整个图的各种属性
        XYMultipleSeriesDataset multipleSeriesDataset = new XYMultipleSeriesDataset();
        CategorySeries categorySeries = new CategorySeries("");
        // The eight heights are constants, one per yunState value, and do not depend on user data.
        categorySeries.add(10);
        categorySeries.add(10);
        categorySeries.add(20);
        categorySeries.add(30);
        categorySeries.add(80);
        categorySeries.add(90);
        categorySeries.add(40);
        categorySeries.add(30);
        multipleSeriesDataset.addSeries(categorySeries.toXYSeries());

        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        int blueColor = Color.parseColor("#97CCE9");
        int[] colors = {blueColor, blueColor, blueColor, blueColor, blueColor, blueColor, blueColor, blueColor};
        // The highlighted bar is indexed by the yunState field, which is the same value
        // refreshData passes in. A value outside 0–7 would throw ArrayIndexOutOfBoundsException.
        colors[yunState] = Color.parseColor("#E87A90");
        xySeriesRenderer.setColors(colors);
        // Per-point colours must be enabled, or the renderer would paint all bars in a single
        // colour.
        xySeriesRenderer.setMultipleColorsEnabled(true);

        multipleSeriesRenderer.addSeriesRenderer(xySeriesRenderer);//将单个序列添加到图中
        // An x range of 0.5–8.5 centres the eight bars on x = 1..8; a y range of 1–100 leaves
        // headroom above the tallest value, 90.
        multipleSeriesRenderer.setRange(new double[]{0.5, 8.5, 1, 100});//设置图表渲染时的最大值与最小值
        multipleSeriesRenderer.setXLabels(8);//X 轴大致所划分的区域个数

        multipleSeriesRenderer.setShowGrid(false);
        multipleSeriesRenderer.setMargins(new int[]{0, 0, 0, 0});
        multipleSeriesRenderer.setBarWidth(36);
        multipleSeriesRenderer.setShowAxes(false);
        multipleSeriesRenderer.setShowLabels(false);
        multipleSeriesRenderer.setShowLegend(false);
        //不允许拖动屏幕
        multipleSeriesRenderer.setPanEnabled(false, false);
        //不允许缩放屏幕
        multipleSeriesRenderer.setZoomEnabled(false, false);
        multipleSeriesRenderer.setExternalZoomEnabled(false);

        // Applies centred value labels to every series renderer; only one is added above, so the
        // loop body runs once.
        int length = multipleSeriesRenderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            SimpleSeriesRenderer seriesRenderer = multipleSeriesRenderer.getSeriesRendererAt(i);
            seriesRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
            seriesRenderer.setChartValuesTextSize(16);
            if (i == yunlevel) {
                seriesRenderer.setMultipleColorsEnabled(true);
            }
            seriesRenderer.setDisplayChartValues(true);
        }

        // With a single series, the stacked bar type draws ordinary bars.
        GraphicalView graphicalView = ChartFactory.getBarChartView(this,
                multipleSeriesDataset, multipleSeriesRenderer, BarChart.Type.STACKED);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The chart fills the container, which refreshData clears just before calling this method.
        barchart.addView(graphicalView, lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The screen is recomputed only when the day has changed since the last refresh, for
        // example after resuming past midnight.
        String dateString = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
        if (!dateString.equals(todayDate)) {
            refreshData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng session call is paired with the one in onResume, so time on this screen is
        // counted between the two.
        MobclickAgent.onPause(this);
    }
}
