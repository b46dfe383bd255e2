/*
 * Shows a landscape screen of three aligned 35-day charts: a temperature line, a period-day
 * scatter and an ovulation-test scatter, plus an optional reference temperature curve taken from
 * six fixed arrays. Each window is built by getThrityFiveRecord, which starts at a cycle-start
 * record and fills the days that have no record with blank ones; the result is stored in the
 * shared list field. The draw methods read list by position 0 to 34, so list must be filled before
 * any of them runs. The before and next clicks move the lastYmStartRecord and nextYmStartRecord
 * anchors and currentYmcomeday, then rebuild list and redraw all three charts.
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

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Implements OnClickListener for the before, next, reference and explanation views, and
 * OnActionListener to receive the choice made in the ReferenceLine dialog.
 */
public class TemperatureDrawTestActivity extends YlyhBaseFragmentActivity implements View.OnClickListener,FragmentBacic.OnActionListener{
	private static final String TAG = AppLogger.getTag(TemperatureDrawTestActivity.class);
	LinearLayout temperatureLayout;
	LinearLayout eggPointLine;
	LinearLayout pointLine;
	LinearLayout referenceLineLayout;
	public static final int RESULT_HISTORY = 2003;
	RelativeLayout referenceRelativeLayout;
	RelativeLayout remove_referenceRelativeLayout;
	TextView referencetemperatureline;
	ImageView before;
	ImageView next;
	TextView dateTextView;
	String pageFlag;
	/**
	 * Date of the current window's first day in yyyyMMdd form; the next and before handlers search
	 * from it.
	 */
	String currentToday;
	String currentYmcomeday;
	/**
	 * Anchor record that begins the window loaded through the "last" path; it is set on the first
	 * query and replaced on each step back or forward.
	 */
	Record lastYmStartRecord;
	/**
	 * Anchor for the "next" path; onClick sets it before getNextTemperatureList reuses it.
	 */
	Record nextYmStartRecord;
	
	LayoutInflater inflater;
	
	/**
	 * Each reference array holds 35 readings in degrees, one per day of the window;
	 * drawReferenceLine reads indexes 0 to 34, so a shorter array would throw.
	 */
	double[] referenceData_1 ={36.0,36.1,36.05,36.2,36.1,36.25,36.3,36.2,36.4,36.45
										,36.4,36.3,36.45,36.35,36.75,36.9,36.95,36.9,36.85
										,37.0,36.8,36.8,36.75,36.85,36.8,36.82,36.85,36.91,36.1
										,36.0,36.1,36.2,36.2,36.1,36.0};
	double[] referenceData_2 ={36.1,36.18,36.05,36.2,36.12,36.22,36.3,36.2,36.4,36.44
										,36.41,36.3,36.43,36.37,36.8,36.83,36.8,36.82,36.75
										,36.78,36.8,36.82,36.8,36.84,36.85,36.77,36.8,36.78,36.78
										,36.77,36.83,36.8,36.78,36.8,36.82};
	double[] referenceData_3 ={36.1,36.18,36.08,36.2,36.1,36.23,36.3,36.2,36.4,36.42
										,36.4,36.3,36.42,36.38,36.2,36.3,36.38,36.21,36.22
										,36.3,36.32,36.2,36.33,36.11,36.2,36.21,36.29,36.24,36.1
										,36.0,36.1,36.19,36.2,36.1,36.13};
	double[] referenceData_4 ={36.1,36.18,36.05,36.2,36.1,36.25,36.3,36.2,36.4,36.45
										,36.4,36.3,36.43,36.37,36.8,36.85,36.8,36.85,36.76
										,36.79,36.8,36.82,36.8,36.83,36.68,36.6,36.5,36.42,36.41
										,36.25,36.16,36.15,36.17,36.2,36.2};
	double[] referenceData_5 ={36.1,36.17,36.05,36.2,36.1,36.23,36.28,36.2,36.4,36.45
										,36.4,36.3,36.45,36.37,36.85,36.81,36.88,36.8,36.9
										,36.78,36.81,36.83,36.8,36.85,36.8,36.78,36.81,36.8,36.85
										,36.8,36.78,36.9,36.84,36.85,36.2};
	double[] referenceData_6 ={36.1,36.17,36.06,36.2,36.1,36.25,36.29,36.2,36.4,36.47
										,36.4,36.3,36.44,36.37,36.5,36.58,36.63,36.77,36.76
										,36.79,36.8,36.85,36.8,36.86,36.81,36.79,36.83,36.8,36.2
										,36.29,36.16,36.1,36.17,36.2,36.22};
	
	/**
	 * Filled in onCreate in the order 1 to 6, so a dialog position of 0 to 5 selects
	 * referenceData_1 to referenceData_6.
	 */
	List<double[]> reList = new ArrayList<double[]>(6);
	
	List<Record> list;
	/**
	 * Screen size in pixels, read in onCreate; height minus 100 sets the height of the temperature
	 * and reference charts.
	 */
	int width = 0;
	int height = 0;
	TextView bbt_explain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temperaturedraw_test);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		// Today's date in yyyyMMdd form; it is the first search point for the previous cycle
		// start.
		currentToday = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
		inflater = getLayoutInflater();
		
		reList.add(referenceData_1);
		reList.add(referenceData_2);
		reList.add(referenceData_3);
		reList.add(referenceData_4);
		reList.add(referenceData_5);
		reList.add(referenceData_6);
		
		// Must run before any drawing, because the draw methods add their charts to the layouts
		// looked up here.
		initView();
		
		// On this first call lastYmStartRecord is still null, so the window starts at the latest
		// start record before today. If the query fails, the window starts today instead.
		list = getThrityFiveRecord(currentToday,"last");
		currentYmcomeday = list.get(0).date;
		
		// The three charts share list, so each one draws the same 35 days.
		drawMyTemperature();
		drawPointLine();
		drawEggPointLine();
	}
	
	/**
	 * 画我的体温图
	 */
	private void drawMyTemperature() {
		SimpleDateFormat sftT = AppConstants.DATE_FORMAT_YYYY_MM_DD;
		SimpleDateFormat inFormat = AppConstants.DATE_FORMAT_YYYYMMDD;
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset mDataSetTemp = new XYMultipleSeriesDataset();
		CategorySeries temp = new CategorySeries("");
		XYSeriesRenderer mRendererTemp = new XYSeriesRenderer();
		
		// A reading of zero, which includes the blank padding days, or a reading outside 35.5–37.5
		// becomes Double.MAX_VALUE. That value is far above the 37.5 axis maximum, so the day
		// keeps its X slot without a visible point. For example, 36.4 is plotted and 38.0 is not.
		for (Record record : list) {
			if (record.temperature!=0&&!(record.temperature < 35.5)
					&&!(record.temperature > 37.5)) {
				temp.add(record.date, record.temperature);
			} else {
				temp.add(record.date,Double.MAX_VALUE);
			}
		}
		
		// The Y range of 35.5 to 37.5 is the same on every chart, so the vertical positions line
		// up across them.
		setYLimit(mRenderer, 35.5, 37.5);
		setYAxis(mRenderer, 37.5, 35.5, "℃", list, pageFlag);
		mRenderer.setChartTitleTextSize(DensityUtil.dpToPx(this, 18));
		// setXAixe below replaces this minimum with 0.7 whenever list is non-empty.
		mRenderer.setXAxisMin(0);
		mDataSetTemp.addSeries(temp.toXYSeries());
		setRendererStyle(
				mRenderer,
				mRendererTemp,
				PointStyle.CIRCLE,
				false,
				false,
				0,
				true,
				DensityUtil.dpToPx(this, 3.5f),
				true,
				getResources().getColor(R.color.pink),
				getResources().getColor(R.color.white)
				);
		
		// Passing false gives numbered X labels; only this chart shows day numbers, and the
		// scatter charts below it get blank labels.
		setXAixe(false, mRenderer, list);
		
		Date date;
		try {
			// Shows the window's first day in yyyy-MM-dd form. On a parse failure the previous
			// text stays.
			date = inFormat.parse(list.get(0).date);
			dateTextView.setText(sftT.format(date));
		} catch (ParseException e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		
		//设置点的颜色可以有渐变
		int seriesCount = mRenderer.getSeriesRendererCount();
		// Applied to each series renderer; this chart has exactly one series.
		for (int i = 0; i < seriesCount; i++) {
			SimpleSeriesRenderer r = mRenderer.getSeriesRendererAt(i);
			r.setChartValuesTextAlign(Paint.Align.CENTER);
			r.setChartValuesTextSize(16);
			r.setMultipleColorsEnabled(true);
			r.setDisplayChartValues(false);
		}
		//绘制表
		GraphicalView gv = org.achartengine.ChartFactory.getLineChartView(this, mDataSetTemp, mRenderer);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.height = height - 100;
		// Clearing first makes each redraw replace the old chart instead of stacking a new one
		// below it.
		temperatureLayout.removeAllViews();
		temperatureLayout.addView(gv, layoutParams);
	}

	/**画参考线*/
	private void drawReferenceLine(double[] referenceData){
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset mDataSetRef = new XYMultipleSeriesDataset();
		XYSeriesRenderer mRendererRef = new XYSeriesRenderer();
		// OnActionTaken hides this layout again when the dialog returns clear.
		referenceLineLayout.setVisibility(View.VISIBLE);
		CategorySeries ref = new CategorySeries("7月");
		// Pairs day i of the current window with referenceData[i], so the curve is drawn against
		// the same dates as the user's own readings.
		for (int i = 0; i < 35; i++) {
			ref.add(list.get(i).date, referenceData[i]);
		}
		
		setYLimit(mRenderer, 35.5, 37.5);
		mDataSetRef.addSeries(ref.toXYSeries());
		mRenderer.setXAxisMin(0);
		// On API 11 and later the reference chart allows horizontal panning; on older versions it
		// has no panning.
		if (Build.VERSION.SDK_INT >= 11) {
			setRendererStyle(
					mRenderer,
					mRendererRef,
					PointStyle.CIRCLE,
					true,
					false,
					0,
					false,
					DensityUtil.dpToPx(this, 3f),
					true,
					getResources().getColor(R.color.buleLine),
					getResources().getColor(R.color.white)
					);
		} else {
			setRendererStyle(
					mRenderer,
					mRendererRef,
					PointStyle.CIRCLE,
					false,
					false,
					0,
					false,
					DensityUtil.dpToPx(this, 3f),
					true,
					getResources().getColor(R.color.buleLine),
					getResources().getColor(R.color.white)
					);
		}
		
		setXAixe(false, mRenderer, list);
		//绘制表
		GraphicalView gv = org.achartengine.ChartFactory.getLineChartView(this, mDataSetRef, mRenderer);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.height = height - 100;
		referenceLineLayout.removeAllViews();
		referenceLineLayout.addView(gv,layoutParams);
	}
	
	/**
	 * 画经期点图
	 */
	private void drawPointLine() {
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset mDataSet = new XYMultipleSeriesDataset();
		XYSeriesRenderer mRenderer1 = new XYSeriesRenderer();
		
		CategorySeries categorySeries = new CategorySeries("7月");
		// The series gets one entry per day; period days sit at 36 and the other days at
		// Double.MAX_VALUE.
		showYmcomeAndymGo(categorySeries);
		
		setYLimit(mRenderer, 35.5, 37.5);
		mDataSet.addSeries(categorySeries.toXYSeries());
		mRenderer.setXAxisMin(0);
		
		setRendererStyle(
				mRenderer,
				mRenderer1,
				PointStyle.DIAMOND,
				false,
				false,
				0,
				false,
				DensityUtil.dpToPx(this, 3.5f),
				true,
				getResources().getColor(R.color.themecolor),
				getResources().getColor(R.color.white)
				);
		// Blank labels keep the X spacing identical to the temperature chart without repeating the
		// day numbers.
		setXAixe(true, mRenderer, list);
		// A scatter chart draws markers without connecting lines, so each flagged day appears as a
		// single diamond.
		GraphicalView gv = org.achartengine.ChartFactory.getScatterChartView(this, mDataSet, mRenderer);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pointLine.removeAllViews();
		pointLine.addView(gv,layoutParams);
	}
	
	/**
	 * 按经期状态(1开始, 2结束, 3开始并结束)为35天逐日标记经期内的点
	 */
	private void showYmcomeAndymGo(CategorySeries categorySeries){
		SimpleDateFormat sftT = AppConstants.DATE_FORMAT_YYYY_MM_DD;
		SimpleDateFormat inFormat = AppConstants.DATE_FORMAT_YYYYMMDD;
		try {
			String ymstartDate = list.get(0).date;
			// The query window runs from the first day of list to 35 days later, matching the 35
			// days walked below.
			String ymendDate = inFormat.format(inFormat.parse(ymstartDate).getTime() + (35L * AppConstants.MILLIS_PER_DAY));
			List<Record> records = YMStateUtil.queryRecordsInRange(ymstartDate, ymendDate, application);
			int startIndex = 0;
			int recordSize = records.size();
			List<Integer> ymFlag = new ArrayList<Integer>(35);
			// True while inside a period that began with status 1 and has not yet met status 2 or
			// 3.
			boolean contin = false;
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(inFormat.parse(ymstartDate));
			// Walks the 35 days with one index into records, so a record is matched only when its
			// date equals the current day. Dates are compared as yyyyMMdd strings.
			for (int i = 0; i < 35; i++) {
				String currentDateStr = inFormat.format(calendar.getTime());
				// All records are used up. If a period is still open, the last record decides what
				// happens: with status 1, a day is marked only when the earliest record after it
				// ends the period with status 2. This lookup runs once for each remaining day.
				if (startIndex >= recordSize) {
					if (contin) {
						Record record = records.get(recordSize - 1);
						int ymState = record.ymStatus;
						if (ymState == 1) {
							Record endCount = YMStateUtil.findEarliestRecordAfter(record.date, application, true, false);
							if (endCount != null && endCount.ymStatus == 2) {
								ymFlag.add(1);
							}else{
								ymFlag.add(0);
							}
						} else if (ymState == 2) {
							ymFlag.add(0);
						}else{
							ymFlag.add(0);
						}
					} else {
						ymFlag.add(0);
					}
				} else {
					// Status 1 opens a period and marks the day. Status 2 closes it but still
					// marks its own day. Status 3 is a period that starts and ends on one day.
					// Days between a start and an end are marked through contin.
					if (currentDateStr.equals(records.get(startIndex).date) && records.get(startIndex).ymStatus == 1) {
						contin = true;
						ymFlag.add(1);
						startIndex ++;
					} else if (currentDateStr.equals(records.get(startIndex).date) && records.get(startIndex).ymStatus == 2) {
						contin = false;
						ymFlag.add(1);
						startIndex ++;
					} else if (currentDateStr.equals(records.get(startIndex).date) && records.get(startIndex).ymStatus == 3) {
						contin = false;
						startIndex ++;
						ymFlag.add(1);
					} else if(contin){
						ymFlag.add(1);
					}else{
						ymFlag.add(0);
					}
				}
				calendar.add(Calendar.DATE, 1);
			}
			
			// Second pass: puts the flags onto the list dates in yyyy-MM-dd form. For example,
			// flags 1,1,0 give points at 36 on the first two days and no point on the third.
			for (int i = 0; i < 35; i++) {
				if (ymFlag.get(i)==1) {
					categorySeries.add(sftT.format(inFormat.parse(list.get(i).date)), 36);
				} else {
					categorySeries.add(sftT.format(inFormat.parse(list.get(i).date)), Double.MAX_VALUE);
				}
			}
			
		} catch (ParseException e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
	}
	
	/**
	 * 画排卵试纸图
	 */
	private void drawEggPointLine() {
		SimpleDateFormat sftT = AppConstants.DATE_FORMAT_YYYY_MM_DD;
		SimpleDateFormat inFormat = AppConstants.DATE_FORMAT_YYYYMMDD;
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset mDataSet = new XYMultipleSeriesDataset();
		XYSeriesRenderer mRenderer1 = new XYSeriesRenderer();
		
		CategorySeries categorySeries = new CategorySeries("");
		try {
			List<Integer> ovlutionFlags = new ArrayList<Integer>(35);
			String ovulationStartDate = list.get(0).date;
			String ovulationEndDate = inFormat.format(inFormat.parse(ovulationStartDate).getTime() + (35L * AppConstants.MILLIS_PER_DAY));
			List<Record> ovulationRecords = YmEggUtil.queryOvulationRecords(application, ovulationStartDate, ovulationEndDate);
			
			int recordSize = ovulationRecords.size();
			int startRecordIndex = 0;
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(inFormat.parse(ovulationStartDate));
			for (int i = 0; i < 35; i++) {
				String currentDateStr = inFormat.format(calendar.getTime());
				// The calendar moves forward after the day string is taken, so currentDateStr
				// still refers to day i.
				calendar.add(Calendar.DATE, 1);
				// A day is flagged only when the next unused record falls on that day and its
				// recordOvulation is 1; only then does the index move on.
				if (startRecordIndex < recordSize 
						&& currentDateStr.equals(ovulationRecords.get(startRecordIndex).date) 
						&& ovulationRecords.get(startRecordIndex).recordOvulation == 1) {
					ovlutionFlags.add(1);
					startRecordIndex ++;
				}else{
					ovlutionFlags.add(0);
				}
			}
			
			for (int i = 0; i < 35; i++) {
				if (ovlutionFlags.get(i)==1) {
					categorySeries.add(sftT.format(inFormat.parse(list.get(i).date)), 36);
				} else {
					categorySeries.add(sftT.format(inFormat.parse(list.get(i).date)), Double.MAX_VALUE);
				}
			}
		} catch (ParseException e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		// Runs even after a ParseException, so the chart appears with the entries added so far.
		setYLimit(mRenderer, 35.5, 37.5);
		mDataSet.addSeries(categorySeries.toXYSeries());
		mRenderer.setXAxisMin(0);
		
		setRendererStyle(
				mRenderer,
				mRenderer1,
				PointStyle.CIRCLE,
				false,
				false,
				0,
				false,
				DensityUtil.dpToPx(this, 3f),
				true,
				getResources().getColor(R.color.buleLine),
				getResources().getColor(R.color.white)
				);
		setXAixe(true, mRenderer, list);
		GraphicalView gv = org.achartengine.ChartFactory.getScatterChartView(this, mDataSet, mRenderer);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		eggPointLine.removeAllViews();
		eggPointLine.addView(gv, layoutParams);
	}
	
	/**
	 * 设置renderer
	 */
	private void setRendererStyle(XYMultipleSeriesRenderer mRenderer,
			XYSeriesRenderer xySeriesRenderer, PointStyle pointStyle,
			boolean isPanX, boolean isPanY,
			int yNumber, boolean isShowGrid, float pointSize, boolean isFill,final int lineColor,final int marginColor) {
		
		// Shared styling for all four charts. The series renderer is added to mRenderer here, so
		// each chart needs its own new pair of renderers.
		xySeriesRenderer.setColor(lineColor);
		xySeriesRenderer.setLineWidth(DensityUtil.dpToPx(this, 3f));
		xySeriesRenderer.setPointStyle(pointStyle);
		mRenderer.setPointSize(pointSize);
		mRenderer.setChartTitleTextSize(DensityUtil.dpToPx(this, 18));
		xySeriesRenderer.setFillPoints(isFill);
		xySeriesRenderer.setMultipleColorsEnabled(true);
		mRenderer.addSeriesRenderer(xySeriesRenderer);
		
		// Zero turns off the automatic numeric X labels, leaving only the text labels that
		// setXAixe adds.
		mRenderer.setXLabels(0);
		// Every caller passes 0; the temperature chart shows the custom Y text labels from
		// setYAxis instead.
		mRenderer.setYLabels(yNumber);
		mRenderer.setShowGrid(isShowGrid);
		// The 30dp left margin gives space for the right-aligned Y labels.
		mRenderer.setMargins(new int[] { 0, DensityUtil.dpToPx(this, 30), 0, 0 });
		mRenderer.setMarginsColor(marginColor);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setLabelsColor(Color.BLACK);
		mRenderer.setAxisTitleTextSize(DensityUtil.dpToPx(this, 18));
		
		mRenderer.setXLabelsColor(getResources().getColor(R.color.gray));
		mRenderer.setYLabelsColor(0, getResources().getColor(R.color.gray));
		mRenderer.setYLabelsColor(0, getResources().getColor(R.color.gray));
		mRenderer.setLabelsTextSize(DensityUtil.dpToPx(this, 9));
		mRenderer.setShowAxes(false);
		mRenderer.setShowLabels(true);
		mRenderer.setShowLegend(false);
		mRenderer.setShowGridX(true);
		mRenderer.setShowGridY(false);
		mRenderer.setPanEnabled(isPanX, isPanY);
		// Zoom is off in every form, so the 35-day window always fills the chart width.
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setExternalZoomEnabled(false);
		mRenderer.setShowCustomTextGrid(isShowGrid);
	}
	
	/**
	 * 查询上次体温记录
	 */
	private List<Record> getLastTemperatureList(String ymcomeday){
		List<Record> recordList;
		QueryBuilder<Record, String> queryBuilder;
		// On the first call (anchor null) it finds the latest start record before ymcomeday with
		// flag true and fetches every later reading with no upper bound. Later calls search with
		// flag false, replace the anchor, and cap the dates at 35 days. If no anchor is found,
		// reading its date throws; the exception is caught and the method returns null.
		try {
			queryBuilder = application.dbHelper.getRecordDao().queryBuilder();
			if (lastYmStartRecord == null) {
				lastYmStartRecord = YMStateUtil.findLatestStartOrBothBefore(
						ymcomeday, application, true);
				queryBuilder.where().eq("uid", application.user.suid).and()
						.gt("temperature", 0).and()
						.gt("date", lastYmStartRecord.date);
			} else {
				Record ymstartRecord = YMStateUtil.findLatestStartOrBothBefore(
						ymcomeday, application, false);
				lastYmStartRecord = ymstartRecord;
				// The date cap is 35 days after the anchor. gt leaves out the anchor's own date
				// because the anchor itself is added first at the top of the result.
				Date date = new Date(AppConstants.DATE_FORMAT_YYYYMMDD.parse(ymstartRecord.date).getTime() + 35L * AppConstants.MILLIS_PER_DAY); 
				queryBuilder.where().eq("uid", application.user.suid).and()
				.gt("temperature", 0).and()
				.gt("date", ymstartRecord.date).and()
						.le("date",
								AppConstants.DATE_FORMAT_YYYYMMDD.format(date));
			}
			
			// Ascending order is needed, because getThrityFiveRecord matches records to days with
			// a single forward index.
			queryBuilder.orderBy("date", true);
			recordList = new ArrayList<Record>();
			// Putting the anchor at position 0 makes its date the first day of the window.
			recordList.add(lastYmStartRecord);
			recordList.addAll(queryBuilder.query());
			return recordList;
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		return null;
	}
	
	/**
	 * 查询下次体温记录
	 */
	private List<Record> getNextTemperatureList(String ymcomeday){
		List<Record> recordList;
		QueryBuilder<Record, String> queryBuilder;
		try {
			// Same query shape as the "last" path. Only the first call searches for an anchor;
			// later calls use the nextYmStartRecord that onClick has already set.
			queryBuilder = application.dbHelper.getRecordDao().queryBuilder();
			if (nextYmStartRecord == null) {
				nextYmStartRecord = YMStateUtil.findEarliestStartOrBothFrom(
						ymcomeday, application, true);
				queryBuilder.where().eq("uid", application.user.suid).and()
				.gt("temperature", 0).and()
				.gt("date", nextYmStartRecord.date);
			} else {
				Date date = new Date(AppConstants.DATE_FORMAT_YYYYMMDD.parse(nextYmStartRecord.date).getTime() + 35L * AppConstants.MILLIS_PER_DAY); 
				queryBuilder.where().eq("uid", application.user.suid).and()
				.gt("temperature", 0).and()
				.gt("date", nextYmStartRecord.date).and()
						.le("date",
								AppConstants.DATE_FORMAT_YYYYMMDD.format(date));
			}
			
			queryBuilder.orderBy("date", true);
			recordList = new ArrayList<Record>();
			recordList.add(nextYmStartRecord);
			recordList.addAll(queryBuilder.query());
			return recordList;
		} catch (Exception e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		return null;
	}
	
	
	private boolean isNoExistLastYmDate(String ymcomeday){
		// True when no start record is found before ymcomeday; the before handler then disables
		// its button.
		Record lastYmstartRecord = YMStateUtil.findLatestStartOrBothBefore(ymcomeday, application, false);
		if (lastYmstartRecord != null) {
			return false;
		}else{
			return true;
		}
	}
	
	private boolean isNoExistnextYmDate(String ymcomeday){
		// True when no start record is found from ymcomeday on; the next handler then disables its
		// button.
		Record lastYmstartRecord = YMStateUtil.findEarliestStartOrBothFrom(ymcomeday, application, false);
		if (lastYmstartRecord != null) {
			return false;
		}else{
			return true;
		}
	}
	
	
	
	/**
	 * 算35天记录
	 */
	private  List<Record> getThrityFiveRecord(String ymcomeday,String pageflag){
		// Always returns exactly 35 records for consecutive days. A day with a matching record
		// uses that record object; any other day gets a new Record with only its date set. For
		// example, records on days 0, 2 and 3 give r0, blank, r2, r3, then blanks. Records after
		// day 34 are dropped.
		List<Record> mList = new ArrayList<Record>(35);
		List<Record> recordList = null;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat inFormat = AppConstants.DATE_FORMAT_YYYYMMDD;
		// Any flag other than "last" takes the next path.
		if (pageflag.equals("last")) {
			recordList = getLastTemperatureList(ymcomeday);
		}else{
			recordList = getNextTemperatureList(ymcomeday);
		}
		if (recordList == null) {
			recordList = new ArrayList<Record>();
		}
		int recordSize = recordList.size();
		try {
			// If there is no record or the date does not parse, the calendar keeps the current
			// time as the window start.
			if (recordSize > 0) {
				calendar.setTime(inFormat.parse(recordList
						.get(0).date));
			}
		} catch (ParseException e) {
			AppLogger.logError(TAG, e.getLocalizedMessage());
		}
		int startRecordIndex = 0;
		for (int i = 0; i < 35; i++) {
			Date currentDate = calendar.getTime();
			Record record = new Record();
			String currentDateStr = inFormat.format(currentDate);
			if (startRecordIndex < recordSize && currentDateStr
					.equals(recordList.get(startRecordIndex).date)) {
				record = recordList.get(startRecordIndex);
				startRecordIndex++;
			} else {
				record.date = currentDateStr;
			}
			calendar.add(Calendar.DATE, 1);
			mList.add(record);
		}
		
		return mList;
	}
	
	private void initView(){
		temperatureLayout = (LinearLayout) findViewById(R.id.temperaturePic);
		referenceLineLayout = (LinearLayout) findViewById(R.id.referenceLine);
		referenceRelativeLayout = (RelativeLayout) findViewById(R.id.referenceRelativeLayout);
		before = (ImageView) findViewById(R.id.before);
		next = (ImageView) findViewById(R.id.next);
		dateTextView = (TextView) findViewById(R.id.date);
		pointLine = (LinearLayout) findViewById(R.id.pointLine);
		eggPointLine = (LinearLayout) findViewById(R.id.eggpointLine);
		referencetemperatureline = (TextView) findViewById(R.id.referencetemperatureline);
		
		// An alpha of 180 out of 255 makes the reference button's background partly see-through.
		referenceRelativeLayout.getBackground().setAlpha(180);
		referenceRelativeLayout.invalidate();
		bbt_explain = (TextView) findViewById(R.id.bbt_explain);
        bbt_explain.setText(Html.fromHtml("<u>基础体温详解</u>>>"));
	}
	
	/**
	 * 设置x轴
	 * @param isTextShow
	 * @param renderer
	 * @param list
	 */
	private void setXAixe(boolean isTextShow,XYMultipleSeriesRenderer renderer,List<Record> list){
		
		// With 35 entries the X range is 0.7 to 36. The category points at x 1 to 35 all show,
		// with a small gap on the left.
		int size = list.size();
		if (size > 0) {
			renderer.setXAxisMin(0.7);
			renderer.setXAxisMax(size + 1);
		}
			try {
				// Adds labels at positions 0 to size, either numbers or blanks, so all charts get
				// the same number of label slots.
				int n = list.size()+1;
				if (isTextShow) {
					for (int i = 0; i < n; i++) {
						renderer.addXTextLabel(i, "");
					}
				} else {
					for (int i = 0; i < n; i++) {
						renderer.addXTextLabel(i, String.valueOf(i));
					}
				}
			} catch (Exception e) {
				AppLogger.logError(TAG, e.getLocalizedMessage());
			}
	}
	
	
	
	/**
	 * 设置y轴
	 * @param renderer
	 * @param min
	 * @param max
	 * @param yappendString
	 */
	private void setYAxis(XYMultipleSeriesRenderer renderer, double max,
			double min, String yappendString, List<Record> list, String pageFlag) {
		// Adds a label every 0.1 from 35.5 to 37.5. The loop variable is rounded to two decimals
		// each time, so floating drift cannot build up. For example, 35.5 + 0.1 becomes 35.6 and
		// is labelled "35.6℃".
		for (double i = 35.5; i <= 37.5; i +=0.1) {
			BigDecimal bigDecimal = new BigDecimal(i);
			i = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			renderer.addYTextLabel(i, i+yappendString);
		}
		// Zero turns off the automatic Y labels, so only these text labels are drawn.
		renderer.setYLabels(0);
		
	}
	private void setYLimit(XYMultipleSeriesRenderer renderer,
			double min, double max) {
		renderer.setYAxisMin(min);
		renderer.setYAxisMax(max);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.referenceRelativeLayout:
			application.addAppStatistic("TemperatureReferencePage", "clickReferenceButton", "other", null);
			ReferenceLine referenceLine = new ReferenceLine();
			referenceLine.show(getSupportFragmentManager(), ReferenceLine.TAG);
			break;
		case R.id.before:
				application.addAppStatistic("TemperatureReferencePage", "clickBeforeButton", "other", null);
				next.setClickable(true);
				// Moves back from the current anchor's date. If no earlier start exists, a toast
				// is shown and before is disabled. Otherwise the query replaces lastYmStartRecord
				// with the earlier start, and the next line copies its date into currentYmcomeday.
				currentYmcomeday = lastYmStartRecord.date;
				if (isNoExistLastYmDate(currentYmcomeday)) {
					Toast.makeText(getApplicationContext(), "之前没有月经记录了哦", Toast.LENGTH_SHORT).show();
					before.setClickable(false);
				}else{
					list = getThrityFiveRecord(currentYmcomeday, "last");
					currentYmcomeday = lastYmStartRecord.date;
					drawPointLine();
					drawEggPointLine();
					drawMyTemperature();
				}
			break;
		case R.id.next:
			application.addAppStatistic("TemperatureReferencePage", "clickNextButton", "other", null);
			before.setClickable(true);
			if (isNoExistnextYmDate(currentYmcomeday)) {
				Toast.makeText(getApplicationContext(), "之后没有月经记录了哦", Toast.LENGTH_SHORT).show();
				next.setClickable(false);
			}else{
				// Sets both anchors to the next start, so a later before click steps back from
				// this cycle and the "next" query uses it with the 35-day cap.
				nextYmStartRecord = YMStateUtil.findEarliestStartOrBothAfter(
						currentYmcomeday, application, false);
				lastYmStartRecord = nextYmStartRecord;
				currentYmcomeday = nextYmStartRecord.date;
				list = getThrityFiveRecord(currentYmcomeday,"next");
				drawPointLine();
				drawEggPointLine();
				drawMyTemperature();
				
			}
			break;
		
		// Opens the explanation in WebViewActivity, using the online page when a network is
		// connected and the bundled asset page when it is not.
		case R.id.bbt_explain:
            Intent intent1 = new Intent(this, WebViewActivity.class);
            intent1.putExtra("title", getString(R.string.ymknowledge));
            intent1.putExtra("cache", false);
            if (NetworkHelper.isNetworkConnected(this)) {
                intent1.putExtra("url", "http://m.health.example/knowledge/bbt");
            } else {
                intent1.putExtra("url",
                        "file:///android_asset/introduction.html");
            }
            intent1.putExtra("PARENT_PAGE", "HomeActivity");
            intent1.putExtra("CURRENT_PAGE", "KnowledgeActivity");
            startActivity(intent1);
			break;

		default:
			break;
		}
		
	}
	
	
	//记录事件
		@Override
		protected void onStart() {
			// Stores the start time; onDestroy turns it into whole seconds spent on the page. For
			// example, 95,500 ms becomes 95. Each onStart resets the timer.
			stayTime = System.currentTimeMillis();
			application.addAppStatistic("TemperatureReferencePage", "enter", "other", null);
			super.onStart();
		}
		
		long stayTime = 0;

		@Override
		protected void onDestroy() {
			stayTime = System.currentTimeMillis() - stayTime;
			stayTime/=1000;
			application.addAppStatistic("TemperatureReferencePage", "exit", String.valueOf(stayTime), null);
			super.onDestroy();
		}

		@Override
		public void OnActionTaken(Bundle arguments, String tag) {
			// Reacts only to the ReferenceLine dialog. The position picks the reference array from
			// reList. When clear is set, the chart is hidden and the caption text set just above
			// is reset.
			if (tag.equals(ReferenceLine.TAG)) {
				if (arguments != null) {
					int position = arguments.getInt("position");
					String lineName = arguments.getString("lineName");
					referencetemperatureline.setText(lineName+"的参考线");
					if (arguments.getBoolean("clear")) {
						referenceLineLayout.setVisibility(View.GONE);
						referencetemperatureline.setText("参考体温线");
					}else{
						drawReferenceLine(reList.get(position));
					}
				}
			}
		}
}
