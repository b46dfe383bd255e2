/*
 * Shows a landscape chart of 35 consecutive days that begins on a period-start record. The chart
 * has a basal temperature line, a strip of period-day markers, a strip of ovulation-day markers
 * and, on request, one of six fixed reference curves. getThrityFiveRecord turns the records from
 * getLastTemperatureList or getNextTemperatureList into the shared list field, one Record per day,
 * and the draw methods read that list by position, so it must be rebuilt before any redraw.
 * lastYmStartRecord, nextYmStartRecord and currentYmcomeday carry the window's anchor between
 * calls, and onClick steps them backward or forward and then redraws the three charts. Each chart
 * is an AChartEngine view that replaces its container's contents, and all use the 35.5–37.5 Y
 * range and the X range from setXAixe, so the days line up.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.ReferenceLine;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.base.util.YmEggUtil;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.stmt.QueryBuilder;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Acts as its own click listener and as the FragmentBacic.OnActionListener that receives the
 * ReferenceLine dialog's choice through OnActionTaken.
 */
public class TemperatureDrawHorizontalActivity extends YlyhBaseFragmentActivity implements View.OnClickListener,FragmentBacic.OnActionListener {
    private static final String TAG = AppLogger.getTag(TemperatureDrawHorizontalActivity.class);
    public static final int RESULT_HISTORY = 2003;
    LinearLayout temperatureLayout, pointLine, referenceLineLayout, eggPointLine;
    TextView dateTextView, referencetemperatureline, bbt_explain;
    ImageView before, next;
    RelativeLayout referenceRelativeLayout, remove_referenceRelativeLayout;
    /**
     * The current 35-day window with one Record per calendar day, starting at the anchor date, as
     * built by getThrityFiveRecord.
     */
    List<Record> list;
    /**
     * Today's date in AppConstants.DATE_FORMAT_YYYYMMDD, set once in onCreate and used as the
     * starting anchor for the first load.
     */
    String currentToday;
    /**
     * onStart and onDestroy compare it with "test" to choose which page name is sent to
     * addAppStatistic.
     */
    String pageFlag;
    /**
     * Date string of the period start that anchors the window now shown; onClick reads it as the
     * point to step back or forward from.
     */
    String currentYmcomeday;
    LayoutInflater inflater;
    /**
     * The period-start record at day 0 of a window loaded with "last". getLastTemperatureList
     * checks whether it is null to choose between the first-load query and the query for an
     * earlier period.
     */
    Record lastYmStartRecord;
    /**
     * The period-start record used by getNextTemperatureList; whether it is null selects that
     * method's query branch, and onClick sets it before stepping forward.
     */
    Record nextYmStartRecord;
    /**
     * Each of the six reference arrays holds exactly 35 values, one per window day, all inside the
     * 35.5–37.5 Y range; drawReferenceLine reads indices 0 to 34, so a shorter array would throw.
     */
    double[] referenceData_1 = new double[]{
            36.0, 36.1, 36.05, 36.2, 36.1, 36.25, 36.3, 36.2, 36.4, 36.45, 36.4, 36.3, 36.45, 36.35, 36.75, 36.9,
            36.95, 36.9, 36.85, 37.0, 36.8, 36.8, 36.75, 36.85, 36.8, 36.82, 36.85, 36.91, 36.1, 36.0, 36.1, 36.2, 36.2, 36.1, 36.0};
    //基础体温1
    double[] referenceData_2 = new double[]{
            36.1, 36.18, 36.05, 36.2, 36.12, 36.22, 36.3, 36.2, 36.4, 36.44, 36.41, 36.30, 36.43,
            36.37, 36.8, 36.83, 36.8, 36.82, 36.75, 36.78, 36.8, 36.82, 36.8, 36.84, 36.85, 36.77,
            36.8, 36.78, 36.78, 36.77, 36.83, 36.8, 36.78, 36.8, 36.82};
    //基础体温2
    double[] referenceData_3 = new double[]{
            36.1, 36.18, 36.08, 36.2, 36.1, 36.23, 36.30, 36.2, 36.4, 36.42, 36.4, 36.30, 36.42, 36.38,
            36.2, 36.3, 36.38, 36.21, 36.22, 36.3, 36.32, 36.2, 36.33, 36.11, 36.2, 36.21, 36.29, 36.24,
            36.1, 36.0, 36.1, 36.19, 36.2, 36.1, 36.13};
    //基础体温3
    double[] referenceData_4 = new double[]{
            36.1, 36.18, 36.05, 36.2, 36.1, 36.25, 36.3, 36.2, 36.4, 36.45, 36.4, 36.3, 36.43, 36.37, 36.8, 36.85,
            36.8, 36.85, 36.76, 36.79, 36.8, 36.82, 36.8, 36.83, 36.68, 36.6, 36.5, 36.42, 36.41, 36.25, 36.16,
            36.15, 36.17, 36.2, 36.2};
    //基础体温4
    double[] referenceData_5 = new double[]{
            36.1, 36.17, 36.05, 36.2, 36.1, 36.23, 36.28, 36.2, 36.4, 36.45, 36.4, 36.3, 36.45,
            36.37, 36.85, 36.81, 36.88, 36.8, 36.90, 36.78, 36.81, 36.83, 36.8, 36.85, 36.8,
            36.78, 36.81, 36.8, 36.85, 36.8, 36.78, 36.9, 36.84, 36.85, 36.2};
    //基础体温5
    double[] referenceData_6 = new double[]{
            36.1, 36.17, 36.06, 36.2, 36.10, 36.25, 36.29, 36.2, 36.4, 36.47, 36.4,
            36.30, 36.44, 36.37, 36.5, 36.58, 36.63, 36.77, 36.76, 36.79, 36.8,
            36.85, 36.8, 36.86, 36.81, 36.79, 36.83, 36.8, 36.2, 36.29, 36.16, 36.1, 36.17, 36.2, 36.22};
    //基础体温6
    List<double[]> reList = new ArrayList<double[]>(6);
    /**
     * Screen size in pixels, read in onCreate; height sizes the temperature and reference chart
     * views as height - 100.
     */
    int width = 0;
    int height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_temperaturedraw_test);
        // Requests landscape only after the layout is set; the display metrics are read right
        // after this call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 获取屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        // Formatted with the same pattern as Record.date, so string equality between dates works
        // in the day-by-day walks below.
        currentToday = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
        inflater = getLayoutInflater();
        // The order of adds fixes the mapping used by OnActionTaken: bundle position 0 selects
        // referenceData_1, and so on up to position 5 for referenceData_6.
        reList.add(referenceData_1);
        reList.add(referenceData_2);
        reList.add(referenceData_3);
        reList.add(referenceData_4);
        reList.add(referenceData_5);
        reList.add(referenceData_6);

        // Must come before any draw call, because the draw methods add their charts into the
        // containers looked up here.
        initView();
        // lastYmStartRecord is still null here, so getLastTemperatureList takes its first-load
        // branch and stores the anchor it finds. If no anchor is found, that method returns null
        // and the window becomes 35 empty days starting today.
        list = getThrityFiveRecord(currentToday, "last");
        // Falls back to today when no anchor record could be loaded, so a later "next" click still
        // has a date to search from.
        currentYmcomeday = lastYmStartRecord != null ? lastYmStartRecord.date : currentToday;
        // All three draws read the list built above; each one only replaces the contents of its
        // own container.
        drawMyTemperature();
        drawPointLine();//体温曲线图上的月经曲线
        drawEggPointLine();//排卵曲线图
    }

    /**
     * 画出体温曲线
     */
    private void drawMyTemperature() {
        SimpleDateFormat format1 = AppConstants.DATE_FORMAT_YYYY_MM_DD;
        SimpleDateFormat sdf = AppConstants.DATE_FORMAT_YYYYMMDD;
        XYMultipleSeriesRenderer showTemperatureRenderer = new XYMultipleSeriesRenderer();
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeriesRenderer temperatureRenderer = new XYSeriesRenderer();
        CategorySeries temperature = new CategorySeries("");
        // A reading of 0 or one outside 35.5–37.5 is plotted as Double.MAX_VALUE, which
        // AChartEngine treats as a null value, so that day has no point. For example, 38.0 is
        // hidden and 36.4 is drawn.
        for (Record record : list) {
            if (record.temperature == 0 || record.temperature < 35.5 || record.temperature > 37.5) {
                temperature.add(record.date, Double.MAX_VALUE);
            } else {
                temperature.add(record.date, record.temperature);
            }
        }

        // Both bounds match the fixed label range that setYAxis builds, so labels 35.5 to 37.5
        // span the full height.
        setYLimit(showTemperatureRenderer, 35.5, 37.5);
        setYAxis(showTemperatureRenderer, 37.5, 35.5, "℃", list, pageFlag);
        showTemperatureRenderer.setChartTitleTextSize(DensityUtil.dpToPx(this, 18));
        // setXAixe below raises this to 0.7 whenever list is non-empty, which it always is after
        // getThrityFiveRecord.
        showTemperatureRenderer.setXAxisMin(0);
        dataset.addSeries(temperature.toXYSeries());
        // Arguments: pan off on both axes, no automatic Y labels, grid and custom-text grid on,
        // 3.5dp filled pink points, and white margins.
        setRendererStyle(showTemperatureRenderer, temperatureRenderer, PointStyle.CIRCLE, false, false, 0, true, DensityUtil.dpToPx(this, 3.5f), true, getResources().getColor(R.color.pink), getResources().getColor(R.color.white));
        // Numbered labels 0 to 35 under the days; the two marker strips call this with blank
        // labels but get the same X range.
        setXAixe(false, showTemperatureRenderer, list);
        try {
            // The title shows the first day of the window, parsed from DATE_FORMAT_YYYYMMDD and shown in
            // DATE_FORMAT_YYYY_MM_DD.
            dateTextView.setText(format1.format(sdf.parse(list.get(0).date)));
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        // setRendererStyle added exactly one series renderer, so this loop configures only that
        // one and keeps values from being printed beside the points.
        int len = showTemperatureRenderer.getSeriesRendererCount();
        for (int i = 0; i < len; i++) {
            SimpleSeriesRenderer sRenderer = showTemperatureRenderer.getSeriesRendererAt(i);
            sRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
            sRenderer.setChartValuesTextSize(16);
            sRenderer.setMultipleColorsEnabled(true);
            sRenderer.setDisplayChartValues(false);
        }
        GraphicalView chartView = ChartFactory.getLineChartView(this, dataset, showTemperatureRenderer);
        // Fixed pixel height from the screen metrics, leaving 100px of the landscape height for
        // the rest of the layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - 100);
        // Clears the previous chart first, so repeated navigation replaces the view instead of
        // stacking a new one below it.
        temperatureLayout.removeAllViews();
        temperatureLayout.addView(chartView, lp);
    }

    /**
     * 画出参考体温线
     */

    private void drawReferenceLine(double[] referenceData) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeriesRenderer mRenderer = new XYSeriesRenderer();
        // Shown on every draw; OnActionTaken sets it to GONE when the user clears the reference
        // line.
        referenceLineLayout.setVisibility(View.VISIBLE);

        CategorySeries good_temperature = new CategorySeries("7月");
        // Pairs day i of the current window with reference value i, so both list and referenceData
        // need at least 35 entries.
        for (int i = 0; i < 35; i++) {
            good_temperature.add(list.get(i).date, referenceData[i]);

        }
        setYLimit(renderer, 35.5, 37.5);
        dataset.addSeries(good_temperature.toXYSeries());

        renderer.setXAxisMin(0);
        // API level 11 and above get horizontal panning on this overlay; older levels get none.
        // Both branches are otherwise identical.
        if (Build.VERSION.SDK_INT >= 11) {
            setRendererStyle(renderer, mRenderer, PointStyle.CIRCLE, true, false, 0, false, DensityUtil.dpToPx(this, 3), true, getResources().getColor(R.color.buleLine), getResources().getColor(R.color.white));
        } else {
            setRendererStyle(renderer, mRenderer, PointStyle.CIRCLE, false, false, 0, false, DensityUtil.dpToPx(this, 3), true, getResources().getColor(R.color.buleLine), getResources().getColor(R.color.white));
        }
        // Uses the same X range as the temperature chart, so reference day i lines up with window
        // day i.
        setXAixe(false, renderer, list);
        GraphicalView chartview = ChartFactory.getLineChartView(this, dataset, renderer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - 100);
        referenceLineLayout.removeAllViews();
        referenceLineLayout.addView(chartview, lp);
    }

    /**
     * 画出体温曲线图上面的颜色
     */
    private void drawPointLine() {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeriesRenderer mRenderer = new XYSeriesRenderer();

        CategorySeries good_temperature = new CategorySeries("7月");

        // Fills the series with 36 for each period day and Double.MAX_VALUE for the others, 35
        // values in all.
        showYmcomeAndymGo(good_temperature);
        setYLimit(renderer, 35.5, 37.5);
        dataset.addSeries(good_temperature.toXYSeries());

        renderer.setXAxisMin(0);
        // With the Y range fixed at 35.5–37.5, every period marker at value 36 sits at the same
        // height, forming a row of diamonds.
        setRendererStyle(renderer, mRenderer, PointStyle.DIAMOND, false, false, 0, false, DensityUtil.dpToPx(this, 3.5f), true, getResources().getColor(R.color.pink), getResources().getColor(R.color.white));
        // Blank labels but the same X range as the temperature chart, which keeps each marker
        // above its day.
        setXAixe(true, renderer, list);
        GraphicalView chartview = ChartFactory.getScatterChartView(this, dataset, renderer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pointLine.removeAllViews();
        pointLine.addView(chartview, lp);

    }

    /**
     * 查询这35天的月经日期
     *
     * @param good_temperature
     */

    private void showYmcomeAndymGo(CategorySeries good_temperature) {
        SimpleDateFormat format1 = AppConstants.DATE_FORMAT_YYYY_MM_DD;
        SimpleDateFormat sdf = AppConstants.DATE_FORMAT_YYYYMMDD;
        try {
            String startDate = list.get(0).date;
            // End bound is the start plus 35 days of milliseconds, one day past the last window
            // day.
            String endDate = sdf.format(sdf.parse(startDate).getTime() + 35L * AppConstants.MILLIS_PER_DAY);
            // The walk below only moves forward, so it relies on listYm being sorted by date
            // ascending with dates in the same format as the window.
            List<Record> listYm = YMStateUtil.queryRecordsInRange(startDate, endDate, application);
            int ymLen = listYm.size();
            List<Integer> ymList = new ArrayList<Integer>(35);
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(startDate));
            String date;
            int ymPosition = 0;
            // 1 while inside a period, meaning after a status-1 day and before a status-2 or
            // status-3 day; 0 otherwise. Days between records inherit this state.
            int currentState = 0;
            for (int i = 0; i < 35; i++) {
                date = sdf.format(cal.getTime());
                // All records in range are used up. If a period is still open and the last record
                // in range is a status-1 start, the remaining days count as period only if the
                // first record after it has status 2. When listYm is empty, currentState stays 0,
                // so the get(ymLen - 1) lookup is never reached.
                if (ymPosition >= ymLen) {
                    if (currentState != 0) {
                        Record dbRecord = listYm.get(ymLen - 1);
                        if (dbRecord.ymStatus == 1) {
                            Record record = YMStateUtil.findEarliestRecordAfter(dbRecord.date, application,
                                    true, false);
                            if (record != null && record.ymStatus == 2) {
                                ymList.add(1);
                            } else {
                                ymList.add(0);
                            }
                        } else {
                            ymList.add(0);
                        }
                    } else {
                        ymList.add(0);
                    }
                } else if (date.equals(listYm.get(ymPosition).date) && listYm.get(ymPosition).ymStatus == 1) {
                    ymList.add(1);
                    currentState = 1;
                    ymPosition++;
                } else if (date.equals(listYm.get(ymPosition).date) && listYm.get(ymPosition).ymStatus == 2) {
                    ymList.add(1);
                    currentState = 0;
                    ymPosition++;
                } else if (date.equals(listYm.get(ymPosition).date) && listYm.get(ymPosition).ymStatus == 3) {
                    currentState = 0;
                    ymPosition++;
                    ymList.add(1);
                } else {
                    // No record falls on this day, so it takes the state left by the latest
                    // record.
                    if (currentState != 0) {
                        ymList.add(1);
                    } else {
                        ymList.add(0);
                    }
                }
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }
            // list holds the same 35 consecutive dates as the walk above, so ymList.get(i) and
            // list.get(i) refer to the same day.
            for (int i = 0; i < 35; i++) {
                if (ymList.get(i) == 1) {
                    good_temperature.add(format1.format(sdf.parse(list.get(i).date)), 36);
                } else {
                    good_temperature.add(format1.format(sdf.parse(list.get(i).date)), Double.MAX_VALUE);
                }
            }
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }

    }

    /**
     * 画出排卵日坐标点
     */
    private void drawEggPointLine() {
        SimpleDateFormat format1 = AppConstants.DATE_FORMAT_YYYY_MM_DD;
        SimpleDateFormat sdf = AppConstants.DATE_FORMAT_YYYYMMDD;
        XYMultipleSeriesRenderer eggThrityFiveLineRenderer = new XYMultipleSeriesRenderer();
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeriesRenderer mRenderer = new XYSeriesRenderer();
        CategorySeries eggRecord = new CategorySeries("");
        try {
            List<Integer> ymLisit = new ArrayList<Integer>(35);
            String startDate = list.get(0).date;
            // Same window bounds as showYmcomeAndymGo: from day 0 up to one day past the last
            // window day.
            String endDate = sdf.format(sdf.parse(startDate).getTime() + 35L * AppConstants.MILLIS_PER_DAY);
            List<Record> eggYmList = YmEggUtil.queryOvulationRecords(application, startDate, endDate);
            int eggYmLen = eggYmList.size();
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(startDate));
            String date;
            // Forward pointer into eggYmList, which is read as sorted by date ascending.
            int liP = 0;
            for (int i = 0; i < 35; i++) {
                date = sdf.format(cal.getTime());
                // The date was captured before this increment, so the comparison below still uses
                // day i.
                cal.add(Calendar.DAY_OF_YEAR, 1);
                // A day is marked only when the next unconsumed record has that date and
                // recordOvulation equal to 1; only then does the pointer move on.
                if (liP < eggYmLen && date.equals(eggYmList.get(liP).date) && eggYmList.get(liP).recordOvulation == 1) {
                    ymLisit.add(1);
                    liP++;
                } else {
                    ymLisit.add(0);
                }
            }
            for (int i = 0; i < 35; i++) {

                if (ymLisit.get(i) == 1) {
                    eggRecord.add(format1.format(sdf.parse(list.get(i).date)), 36);
                } else {
                    eggRecord.add(format1.format(sdf.parse(list.get(i).date)), Double.MAX_VALUE);
                }
            }
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        // Same 35.5–37.5 range as the other charts, so the value 36 used for ovulation days shows
        // as a visible marker, and Double.MAX_VALUE days show nothing.
        setYLimit(eggThrityFiveLineRenderer, 35.5, 37.5);
        dataset.addSeries(eggRecord.toXYSeries());
        eggThrityFiveLineRenderer.setXAxisMin(0);
        setRendererStyle(eggThrityFiveLineRenderer, mRenderer, PointStyle.CIRCLE, false, false, 0, false, DensityUtil.dpToPx(this, 3), true, getResources().getColor(R.color.buleLine), getResources().getColor(R.color.white));
        // Blank labels, with the same X range as the temperature chart, keep each ovulation marker
        // aligned with its day.
        setXAixe(true, eggThrityFiveLineRenderer, list);
        GraphicalView chart = ChartFactory.getScatterChartView(this, dataset, eggThrityFiveLineRenderer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        eggPointLine.removeAllViews();
        eggPointLine.addView(chart, lp);
    }

    /**
     * Shared styling for all four charts. kanxian and xkongbai enable X and Y panning, panduan is
     * the count of automatic Y labels, isBox turns both grids on, pointw is the point size,
     * isBoxPoint fills the points, culse is the series colour and bagculse the margin colour. Each
     * call adds the series renderer to the multiple renderer, so every caller passes fresh
     * renderer objects.
     */
    private void setRendererStyle(XYMultipleSeriesRenderer TemperatureRenderer, XYSeriesRenderer temperatureRenderer, PointStyle style, boolean kanxian, boolean xkongbai, int panduan, boolean isBox, float pointw, boolean isBoxPoint, int culse, int bagculse) {
        temperatureRenderer.setColor(culse);
        temperatureRenderer.setLineWidth(DensityUtil.dpToPx(this, 3));
        temperatureRenderer.setPointStyle(style);
        TemperatureRenderer.setPointSize(pointw);
        TemperatureRenderer.setChartTitleTextSize(DensityUtil.dpToPx(this, 18));
        temperatureRenderer.setFillPoints(isBoxPoint);
        temperatureRenderer.setMultipleColorsEnabled(true);
        TemperatureRenderer.addSeriesRenderer(temperatureRenderer);
        // Zero automatic X labels, so only the text labels added by setXAixe appear.
        TemperatureRenderer.setXLabels(0);
        // Every caller passes 0, so the temperature chart's Y labels come only from the text
        // labels that setYAxis adds.
        TemperatureRenderer.setYLabels(panduan);
        //y轴的个数
        TemperatureRenderer.setShowGrid(isBox);
        //纵向线
        TemperatureRenderer.setMargins(new int[]{0, DensityUtil.dpToPx(this, 30), 0,
                0});
        TemperatureRenderer.setMarginsColor(bagculse);
        TemperatureRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        TemperatureRenderer.setLabelsColor(Color.BLACK);
        TemperatureRenderer.setAxisTitleTextSize(DensityUtil.dpToPx(this, 18));
        TemperatureRenderer.setXLabelsColor(getResources().getColor(R.color.gray));
        TemperatureRenderer.setYLabelsColor(0, getResources().getColor(R.color.gray));
        TemperatureRenderer.setYLabelsColor(0, getResources().getColor(R.color.gray));
        TemperatureRenderer.setLabelsTextSize(DensityUtil.dpToPx(this, 9));
        TemperatureRenderer.setShowAxes(false);
        // TemperatureRenderer.setShowAxes(boolean)是否显示坐标点(x、y轴)的线  (x、y轴以上坐标点)。
        TemperatureRenderer.setShowLabels(true);
        //TemperatureRenderer.setShowLabels(boolean)是否显示坐标点(x、y轴)的值
        TemperatureRenderer.setShowLegend(false);
        TemperatureRenderer.setShowGridX(true);
        TemperatureRenderer.setShowGridY(false);
        // Panning follows the caller's flags, and zoom is turned off in the next two calls, so the
        // 35-day layout stays fixed.
        TemperatureRenderer.setPanEnabled(kanxian, xkongbai);
        TemperatureRenderer.setZoomEnabled(false, false);
        TemperatureRenderer.setExternalZoomEnabled(false);
        TemperatureRenderer.setShowCustomTextGrid(isBox);
    }

    /**
     * Returns the anchor period-start record followed by that user's records with temperature
     * above 0, sorted by date. With no anchor yet, it finds the latest start on or before the
     * given date and takes every later reading. Otherwise it steps to the previous start and
     * limits readings to 35 days after it. The gt/le filters compare yyyyMMdd strings, which sort
     * the same as the dates.
     */
    private List<Record> getLastTemperatureList(String currentYmcomeday) {
        try {
            QueryBuilder<Record, String> queryBuilder = application.dbHelper.getRecordDao().queryBuilder();
            if (lastYmStartRecord == null) {
                // 获取当前的月经记录
                lastYmStartRecord = YMStateUtil.findLatestStartOrBothBefore(currentYmcomeday, application, true);
                // gt, not ge, leaves out the anchor's own date, so day 0 is not added twice when
                // the anchor is put first below.
                queryBuilder.where().eq("uid", application.user.suid)
                        .and().gt("temperature", 0).and()
                        .gt("date", lastYmStartRecord.date);
            } else {
                // 查询前面的记录
                lastYmStartRecord = YMStateUtil.findLatestStartOrBothBefore(currentYmcomeday, application, false);

                // Inclusive upper bound of anchor + 35 days; records beyond the 35-day window are
                // then dropped by getThrityFiveRecord.
                Date afterBeforeDate = new Date(AppConstants.DATE_FORMAT_YYYYMMDD
                        .parse(lastYmStartRecord.date).getTime()
                        + 35L * AppConstants.MILLIS_PER_DAY);

                queryBuilder.where().eq("uid", application.user.suid)
                        .and().gt("temperature", 0).and()
                        .gt("date", lastYmStartRecord.date).and()
                        .le("date", AppConstants.DATE_FORMAT_YYYYMMDD.format(afterBeforeDate));
            }
            queryBuilder.orderBy("date", true);
            List<Record> tempRecords = new ArrayList<Record>();
            // The anchor goes first and becomes day 0 of the window, even when its temperature is
            // 0.
            tempRecords.add(lastYmStartRecord);
            List<Record> tempRecords1 = queryBuilder.query();
            tempRecords.addAll(tempRecords1);
            return tempRecords;
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 获取下一次月经开始后的体温记录
     *
     * @param currentYmcomeday
     * @return
     */
    private List<Record> getNextTemperatureList(String currentYmcomeday) {
        try {
            QueryBuilder<Record, String> queryBuilder = application.dbHelper.getRecordDao().queryBuilder();
            if (nextYmStartRecord == null) {
                // 获取当前的月经记录
                nextYmStartRecord = YMStateUtil.findEarliestStartOrBothAfter(currentYmcomeday, application, true);
                queryBuilder.where().eq("uid", application.user.suid).
                        and().gt("temperature", 0).
                        and().gt("date", nextYmStartRecord.date);
            } else {
                // 获取35天内的体温记录
                Date afterNextDate = new Date(AppConstants.DATE_FORMAT_YYYYMMDD.parse(nextYmStartRecord.date).getTime() + 35L * AppConstants.MILLIS_PER_DAY);
                // Same filters as the first branch plus an inclusive end at anchor + 35 days; the
                // gt bound keeps the anchor's date from appearing twice.
                queryBuilder.where().eq("uid", application.user.suid).and().gt("temperature", 0).and().gt("date", nextYmStartRecord.date).and().le("date", AppConstants.DATE_FORMAT_YYYYMMDD.format(afterNextDate));
            }
            queryBuilder.orderBy("date", true);
            List<Record> tempRecords = new ArrayList<>();
            // The anchor is placed first so that getThrityFiveRecord starts the window on its
            // date.
            tempRecords.add(nextYmStartRecord);
            List<Record> tempRecords1 = queryBuilder.query();
            tempRecords.addAll(tempRecords1);
            return tempRecords;

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        return null;
    }


    /**
     * 判断上一次月经是否存在
     *
     * @param date
     * @return
     */
    private boolean isNoExistLastYmDate(String date) {
        // True when YMStateUtil finds no earlier period-start record for the date. The same lookup
        // with the same flag drives the "before" step in getLastTemperatureList.
        Record Lastrecord = YMStateUtil.findLatestStartOrBothBefore(date, application, false);
        if (Lastrecord == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断下一次月经是否存在
     *
     * @param date
     * @return
     */
    private boolean isNoExistnextYmDate(String date) {

        // True when no later period-start record is found; onClick disables the next button in
        // that case.
        Record Lastrecord = YMStateUtil.findEarliestStartOrBothAfter(date, application, false);
        if (Lastrecord == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 求出35天的日期与体温记录
     */
    private List<Record> getThrityFiveRecord(String ymcomeday, String forward) {
        // 存放温度+时间 集合的集合
        List<Record> eventualLists = new ArrayList<Record>(35);
        // Returns exactly 35 Records for consecutive days from the first fetched record's date.
        // Example: for an anchor on day D with readings on D+2 and D+5, slots 0, 2 and 5 hold
        // those records and the rest are new Records carrying only a date.
        List<Record> recordList = new ArrayList<Record>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = AppConstants.DATE_FORMAT_YYYYMMDD;
        List<Record> rdlist;
        // Any value other than "last" takes the forward path through getNextTemperatureList.
        if (forward.equals("last")) {
            rdlist = getLastTemperatureList(ymcomeday);
        } else {
            rdlist = getNextTemperatureList(ymcomeday);//从本地存储的数据找
        }

        // A null result from the query methods is treated as no records, giving 35 dated empty
        // days from the calendar's start.
        int len = rdlist == null ? 0 : rdlist.size();
        try {
            // The window starts on the first record's date, which is the period start prepended by
            // the query methods. If there is no record or that date fails to parse, the calendar
            // stays at the current time.
            if (len > 0) {
                cal.setTime(sdf.parse(rdlist.get(0).date));
            }
        } catch (ParseException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
        int ymPosition = 0;
        for (int i = 0; i < 35; ++i) {
            Date today = cal.getTime();

            Record record = new Record();
            String todayStr = sdf.format(today);
            // rdlist is ordered by date ascending, so one forward pointer is enough. Dates must be
            // in DATE_FORMAT_YYYYMMDD to compare equal. A day with no record gets a fresh Record holding
            // only its date. Records past the 35th day are dropped.
            if (ymPosition < len
                    && todayStr.equals(rdlist.get(ymPosition).date)) {// 体温存在
                record = rdlist.get(ymPosition);
                ++ymPosition;
            } else {// 体温不存在
                record.date = todayStr;
            }
            // Calendar steps by DAY_OF_YEAR, so month and year boundaries roll over correctly.
            cal.add(Calendar.DAY_OF_YEAR, 1);
            eventualLists.add(record);
        }
        return eventualLists;
    }

    private void initView() {
        temperatureLayout = (LinearLayout) findViewById(R.id.temperaturePic);
        referenceLineLayout = (LinearLayout) findViewById(R.id.referenceLine);
        referenceRelativeLayout = (RelativeLayout) findViewById(R.id.referenceRelativeLayout);
        before = (ImageView) findViewById(R.id.before);
        next = (ImageView) findViewById(R.id.next);
        dateTextView = (TextView) findViewById(R.id.date);
        pointLine = (LinearLayout) findViewById(R.id.pointLine);
        eggPointLine = (LinearLayout) findViewById(R.id.eggpointLine);
        referencetemperatureline = (TextView) findViewById(R.id.referencetemperatureline);
        // Alpha 180 out of 255 makes the background of the reference-line button partly
        // transparent; invalidate redraws it at once.
        referenceRelativeLayout.getBackground().setAlpha(180);
        referenceRelativeLayout.invalidate();
        //这不是图片控制背景图片的透明度
        bbt_explain= (TextView) findViewById(R.id.bbt_explain);
        // Html.fromHtml renders the <u> tag, so the link text appears underlined.
        bbt_explain.setText(Html.fromHtml("<u>基础体温详解</u>>>"));

    }

    /**
     * 构建x轴的标注(天)
     *
     * @param renderer
     * @param record
     */
    private void setXAixe(boolean bz, XYMultipleSeriesRenderer renderer,
                          List<Record> record) {
        // toXYSeries places the i-th value at x = i + 1, so days sit at x 1 to 35. A range from
        // 0.7 to len + 1 keeps the first and last points clear of the edges.
        int len = record.size();
        if (len > 0) {
            renderer.setXAxisMin(0.7);
            renderer.setXAxisMax(len + 1);
        }
        try {
            // One more label than days: with 35 records, labels sit at x 0 through 35, so label i
            // falls under day i.
            len = record.size() + 1;
            // bz true writes empty labels, used by the marker strips so they keep the same X
            // positions without repeating the day numbers.
            if (bz) {
                for (int i = 0; i < len; i++) {
                    renderer.addXTextLabel(i, "");
                }
            } else {
                for (int i = 0; i < len; i++) {
                    renderer.addXTextLabel(i, String.valueOf(i));
                }
            }

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * @param renderer
     * @param min
     * @param max
     * @param textString
     */
    private void setYAxis(XYMultipleSeriesRenderer renderer, double min,
                          double max, String textString, List<Record> record2, String pageFlag) {
        double startValue = 35.5;
        BigDecimal b1 = null;
        // Adds a label every 0.1 from 35.5 for as long as the value stays at or below 37.5.
        // Rounding each step to two decimals with BigDecimal stops the +0.1 drift from building
        // up, so 35.6 is labelled "35.6℃" rather than a long fraction.
        while (startValue <= 37.5) {
            b1 = new BigDecimal(startValue);
            startValue = b1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            renderer.addYTextLabel(startValue, (startValue + textString));
            startValue = startValue + 0.1;
        }

        // Turns off the automatic Y labels so only the text labels added above are drawn.
        renderer.setYLabels(0);
    }

    private void setYLimit(XYMultipleSeriesRenderer renderer, double min,
                           double max) {
        renderer.setYAxisMin(min);
        renderer.setYAxisMax(max);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the reference-curve picker; the choice comes back through OnActionTaken.
        if (id == R.id.referenceRelativeLayout) {
            new ReferenceLine().show(getSupportFragmentManager(), ReferenceLine.TAG);

        } else if (id == R.id.before) {//点击上月
            // Stepping back means a later period exists again, so next is re-enabled.
            next.setClickable(true);
            // Searches back from the start of the window now shown.
            currentYmcomeday = lastYmStartRecord.date;//当前月经月开始日期

            if (isNoExistLastYmDate(currentYmcomeday)) {
                Toast.makeText(getApplicationContext(), "之前没有月经记录了哦", Toast.LENGTH_SHORT).show();
                before.setClickable(false);

            } else {
                // lastYmStartRecord is non-null here, so getLastTemperatureList finds the previous
                // start, replaces lastYmStartRecord and limits readings to 35 days after it.
                list = getThrityFiveRecord(currentYmcomeday, "last");
                // Moves the anchor to the new window's start, so the next click steps from there.
                currentYmcomeday = lastYmStartRecord.date;
                drawPointLine();
                drawEggPointLine();
                drawMyTemperature();
            }

        } else if (id == R.id.next) {//点击下月
            // Stepping forward means an earlier period exists, so before is re-enabled.
            before.setClickable(true);
            if (isNoExistnextYmDate(currentYmcomeday)) {
                Toast.makeText(getApplicationContext(), "之后没有月经记录了哦", Toast.LENGTH_SHORT).show();
                next.setClickable(false);
            } else {
                // Both anchor fields now point at the new start, so a following "before" click
                // steps back from this window.
                nextYmStartRecord = YMStateUtil.findEarliestStartOrBothFrom(currentYmcomeday, application, false);
                lastYmStartRecord = nextYmStartRecord;
                currentYmcomeday = nextYmStartRecord.date;
                // nextYmStartRecord was set just above, so getNextTemperatureList takes its
                // bounded 35-day branch.
                list = getThrityFiveRecord(currentYmcomeday, "next");//获得与35天日期相符合的数据
                drawPointLine();
                drawEggPointLine();
                drawMyTemperature();

            }


        } else if (id == R.id.bbt_explain) {
            Intent detailIntent = new Intent(this, WebViewActivity.class);
            detailIntent.putExtra("title",
                    getString(R.string.ymknowledge));
            detailIntent.putExtra("cache", false);
            // Loads the online page when a network connection is present, and the page bundled in
            // the app's assets otherwise.
            if (NetworkHelper.isNetworkConnected(this)) {
                detailIntent.putExtra("url", "http://m.app.example/knowledge/bbt");
            } else {
                detailIntent.putExtra("url", "file:///android_asset/introduction.html");
            }
            detailIntent.putExtra("PARENT_PAGE", "HomeActivity");
            detailIntent.putExtra("CURRENT_PAGE", "KnowledgeActivity");
            startActivity(detailIntent);

        }

    }

    /**
     * Holds the start time in milliseconds from onStart; onDestroy turns it into seconds spent.
     * onStart runs each time the activity becomes visible again and resets it.
     */
    long stayTime = 0;

    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        if ("test".equals(pageFlag)) {
            application.addAppStatistic("TemperatureChartPage", "enter",
                    "other", null);
        } else {
            application.addAppStatistic("BodyWeightChartPage", "enter",
                    "other", null);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Integer division drops the fraction: a start of 1,000,000 ms and a destroy at 1,125,900
        // ms report 125 seconds.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        if ("test".equals(pageFlag)) {
            application.addAppStatistic("TemperatureChartPage", "exit",
                    String.valueOf(stayTime), null);
        } else {
            application.addAppStatistic("BodyWeightChartPage", "exit",
                    String.valueOf(stayTime), null);
        }
        super.onDestroy();
    }

    @Override
    public void OnActionTaken(Bundle bundle, String tag) {
        // Only the ReferenceLine dialog's tag is handled, and a null bundle is ignored.
        if (tag.equals(ReferenceLine.TAG)) {
            if (bundle != null) {
                // Index into reList, expected to be 0 to 5; any other value makes reList.get
                // throw.
                int position = bundle.getInt("position");
                String lineName = bundle.getString("lineName");
                referencetemperatureline.setText(lineName + "的参考线");
                // When clearing, the label set just above is replaced with the default text and
                // the overlay is hidden without being redrawn.
                if (bundle.getBoolean("clear")) {
                    referenceLineLayout.setVisibility(View.GONE);
                    referencetemperatureline.setText("参考体温线");
                } else {
                    drawReferenceLine(reList.get(position));

                }
            }

        }
    }
}
