/*
 * Shows the current user's recorded temperatures or weights, picked by the "title" intent extra,
 * as an AChartEngine line chart above a newest-first list of the same records. onCreate reads the
 * flag, binds views in initView, runs one ORMLite query per sort order, then either builds the
 * chart or shows a prompt that no records exist. createChart feeds the ascending records into one
 * series and hands axis setup to setYLimit, setYAxis and setXAixe, which all write into the same
 * renderer. onStart and onDestroy log enter and exit statistics, the exit carrying the seconds
 * since the last onStart.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.RecordViewHolder;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.stmt.QueryBuilder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 连续体温曲线
 * 
 */
public class TemperatureDrawActivity extends YlyhBaseFragmentActivity implements
		View.OnClickListener {
	private static final String TAG = Logger2
			.getTag(TemperatureDrawActivity.class);

	/**
	 * Extra key for the page flag; code here compares the flag with "temperature" or "weight", and
	 * initView and createChart call equals on it, so the extra must be present.
	 */
	public static final String KEY_TILE = "title";
	LinearLayout temperatureLayout;
	FixedListView temperatureListView;
	/**
	 * Records in ascending date order, used for the chart; replaced by an empty list when the
	 * query fails or finds nothing.
	 */
	List<Record> list;
	/**
	 * The same records newest first, read directly by TemperatureAdaper.
	 */
	List<Record> listDescending;
	String pageFlag;
	LayoutInflater inflater;
	Button butThermometerButton;
	Button refereceLine;
	LinearLayout btn_button_layout;
	ScrollViewExtend scrollView;
	/**
	 * Request code for opening the history screen from the no-record prompt.
	 */
	public static final int RESULT_HISTORY = 2003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temperaturedraw);
		inflater = getLayoutInflater();
		pageFlag = getIntent().getStringExtra(KEY_TILE);

		// Runs after pageFlag is read because initView branches on it.
		initView();

		// Both queries use the same filter and differ only in date order, so the chart and the
		// list show the same records.
		list = getTemperatureList(true);
		listDescending = getTemperatureList(false);
		TemperatureAdaper adaper = new TemperatureAdaper();

		View headerView = inflater.inflate(R.layout.temperature_listheader,
				null);
		TextView headContentTv = (TextView) headerView
				.findViewById(R.id.headTitle2);
		// A failed query returns null, so an empty list stands in, and the header's v_line is
		// shown when there is nothing to list.
		if (list == null || list.size() == 0) {
			list = new ArrayList<Record>();
			headerView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
		}
		// getCount reads listDescending.size(), so this list must be non-null before setAdapter.
		if (listDescending == null) {
			listDescending = new ArrayList<Record>();
		}
		if ("temperature".equals(pageFlag)) {
			headContentTv.setText(R.string.temperaturesympol);
		} else {
			headContentTv.setText(R.string.weightsympol);
		}
		// The header is added before setAdapter, the order older ListView versions require for
		// headers.
		temperatureListView.addHeaderView(headerView);
		temperatureListView.setAdapter(adaper);

		// At least one record is needed here, since createChart calls Collections.min and max,
		// which throw on an empty list.
		if (list != null && list.size() > 0) {
			createChart(list);
		} else {
			TextView norecord = (TextView) findViewById(R.id.norecord);
			norecord.setVisibility(View.VISIBLE);
			if ("temperature".equals(pageFlag)) {
				norecord.setText(Html
						.fromHtml("这里会呈现你的体温变化曲线<br/>目前你尚未记录你的体温<br/>请返回记录页记录"));
				norecord.setBackgroundResource(R.drawable.temperature_bg);
			} else {
				norecord.setText(Html
						.fromHtml("这里会呈现你的体重变化曲线<br/>目前你尚未记录你的体重<br/>请返回记录页记录"));
				norecord.setBackgroundResource(R.drawable.weight_bg);
			}
		}
		scrollView.smoothScrollTo(0, 10);

	}

	/**
	 * Queries the current user's records whose temperature (or, for any other flag, weight) is
	 * above 0, sorted by the date column in the given direction; logs and returns null on any
	 * exception, which callers must handle.
	 */
	private List<Record> getTemperatureList(boolean asc) {
		try {
			QueryBuilder<Record, String> queryBuilder = application.dbHelper
					.getRecordDao().queryBuilder();
			if ("temperature".equals(pageFlag)) {
				queryBuilder.where().eq("uid", application.user.suid).and()
						.gt("temperature", 0);

			} else {
				queryBuilder.where().eq("uid", application.user.suid).and()
						.gt("weight", 0);
			}
			queryBuilder.orderBy("date", asc);
			return queryBuilder.query();

		} catch (Exception e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}
		return null;

	}

	private void initView() {
		
		temperatureLayout = (LinearLayout) findViewById(R.id.temperaturePic);
		temperatureListView = (FixedListView) findViewById(R.id.show_temperatureList);
		TextView tv_title = (TextView) findViewById(R.id.header_title);
		butThermometerButton = (Button) findViewById(R.id.buy_thermometer);
		refereceLine = (Button) findViewById(R.id.refereceline);

		btn_button_layout = (LinearLayout) findViewById(R.id.btn_button_layout);
		// Only the exact flag "weight" hides the button row; every other value shows it with the
		// temperature title.
		if (pageFlag.equals("weight")) {
			btn_button_layout.setVisibility(View.GONE);
			tv_title.setText(R.string.weight_record);
		} else {
			btn_button_layout.setVisibility(View.VISIBLE);
			tv_title.setText(R.string.temperature_record);
		}

		scrollView = (ScrollViewExtend) findViewById(R.id.myscrollview);
		scrollView.isSpring = false;

	}

	/**
	 * Adapter over listDescending; rows are inflated once and reused through the RecordViewHolder
	 * stored in each view's tag.
	 */
	class TemperatureAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			return listDescending.size();
		}

		@Override
		public Object getItem(int position) {
			return listDescending.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.temperature_listitem,
						null);
				holder = new RecordViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}
			// The holder receives the page flag, so one row layout serves both temperature and
			// weight.
			holder.bind(pageFlag, listDescending.get(position));

			return convertView;
		}

	}

	/**
	 * Builds a single-series line chart from records in ascending date order and adds it to
	 * temperatureLayout; the list must not be empty.
	 */
	private void createChart(List<Record> list) {
		List<Double> ys = new ArrayList<Double>();
		List<String> times = new ArrayList<String>();
		CategorySeries category = new CategorySeries("");
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		if (pageFlag.equals("temperature")) {
			// ys is filled newest first, but only its minimum and maximum are read, so its order
			// does not affect the chart.
			for (int i = list.size() - 1; i >= 0; i--) {
				ys.add(list.get(i).temperature);
				times.add(list.get(i).date);
			}
			// Points enter the series oldest first; toXYSeries numbers them 1 to n in that order,
			// the same x positions setXAixe labels.
			for (Record record : list) {
				category.add(record.date, record.temperature);

			}
			// For temperatures 36.5 and 37.2, min is 36.5 and max is 37.2, which setYLimit and
			// setYAxis turn into the axis range and tick labels.
			double min = Collections.min(ys);
			double max = Collections.max(ys);
			setYLimit(renderer, min, max);
			setYAxis(renderer, max, min, "℃", list, pageFlag);
		} else {
			for (int i = list.size() - 1; i >= 0; i--) {
				ys.add(list.get(i).weight);
				times.add(list.get(i).date);

			}

			for (Record record : list) {
				category.add(record.date, record.weight);
			}
			double min = Collections.min(ys);
			double max = Collections.max(ys);
			setYLimit(renderer, min, max);
			setYAxis(renderer, max, min, "kg", list, pageFlag);
		}

		dataset.addSeries(category.toXYSeries());

		XYSeriesRenderer series = new XYSeriesRenderer();
		series.setColor(Color.WHITE);
		series.setLineWidth(DensityUtil.dipToPx(this, 2.0f));
		series.setPointStyle(PointStyle.CIRCLE);
		series.setFillPoints(true);
		series.setMultipleColorsEnabled(true);

		renderer.setPointSize(DensityUtil.dipToPx(this, 2.5f));
		renderer.addSeriesRenderer(series);
		// Disables the automatic numeric x labels so only the date text labels from setXAixe
		// appear.
		renderer.setXLabels(0);

		renderer.setShowGrid(true);
		// AChartEngine margins are top, left, bottom, right; only the left one is set, leaving
		// room for the right-aligned y labels.
		renderer.setMargins(new int[] { 0, DensityUtil.dipToPx(this, 30.0f), 0, 0 });
		renderer.setMarginsColor(getResources().getColor(R.color.themecolor));
		renderer.setLabelsColor(Color.BLACK);
		renderer.setAxesColor(getResources().getColor(R.color.pink_white));
		renderer.setAxisTitleTextSize(40);
		renderer.setXLabelsColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.WHITE);
		renderer.setLabelsTextSize(DensityUtil.dipToPx(this, 9.0f));
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowAxes(false);
		renderer.setShowLabels(true);
		renderer.setShowLegend(false);
		renderer.setShowGridX(true);
		renderer.setShowGridY(false);
		// Allows horizontal panning only and no zoom, so a long history can be scrolled sideways
		// at a fixed scale.
		renderer.setPanEnabled(true, false);
		renderer.setZoomEnabled(false, false);
		renderer.setExternalZoomEnabled(false);
		setXAixe(renderer, list);
		// Draws grid lines at the custom text label positions added by setXAixe and setYAxis.
		renderer.setShowCustomTextGrid(true);
		int count = renderer.getSeriesRendererCount();
		for (int i = 0; i < count; i++) {
			SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i);
			r.setChartValuesTextAlign(Paint.Align.CENTER);
			r.setChartValuesTextSize(16);
			r.setMultipleColorsEnabled(true);
			r.setDisplayChartValues(false);
		}
		GraphicalView graphicalView = org.achartengine.ChartFactory.getLineChartView(this, dataset, renderer);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// onCreate calls createChart once, so the layout holds one chart view.
		temperatureLayout.addView(graphicalView, layoutParams);
	}

	/**
	 * The x axis runs 0..n+1, leaving one empty slot on each side of the n points. Label density
	 * depends on n. For 16–59 records every 5th point is labelled (1, 6, 11…). For more than 60,
	 * every 10th. Otherwise every point, including exactly 60. Dates are parsed with DATE_FORMAT_YYYYMMDD
	 * and shown with DATE_FORMAT_DASH_MONTH_DAY. Any exception stops labelling there, and earlier labels stay.
	 */
	private void setXAixe(XYMultipleSeriesRenderer renderer, List<Record> list) {
		SimpleDateFormat sdf2 = AppConstants.DATE_FORMAT_DASH_MONTH_DAY;
		SimpleDateFormat sdf = AppConstants.DATE_FORMAT_YYYYMMDD;
		int day = list.size();
		if (day > 0) {
			renderer.setXAxisMin(0);
			renderer.setXAxisMax(day + 1);
		}

		try {
			int length = list.size() + 1;
			if ((list.size() > 15) && (list.size() < 60)) {
				for (int i = 1; i < length + 1; i++) {
					if ((i - 1) % 5 == 0) {
						// The label at x = i comes from record i - 1, matching the 1-based x
						// positions from toXYSeries; the date string is parsed, and its
						// millisecond value is passed to format as a Number, which DateFormat
						// accepts.
						renderer.addXTextLabel(
								i,
								sdf2.format(sdf.parse(list.get(i - 1).date)
										.getTime()));
					}

				}
			} else if (list.size() > 60) {

				for (int i = 1; i < length + 1; i++) {
					if ((i - 1) % 10 == 0) {

						renderer.addXTextLabel(
								i,
								sdf2.format(sdf.parse(list.get(i - 1).date)
										.getTime()));
					}
				}

			} else {
				// For 10 records, i runs from 1 to 10 and every x position gets its own date
				// label.
				for (int i = 1; i < length; i++) {

					renderer.addXTextLabel(
							i,
							sdf2.format(sdf.parse(list.get(i - 1).date)
									.getTime()));
				}

			}
		} catch (Exception e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}

	}

	private void setYAxis(XYMultipleSeriesRenderer renderer, double max,
			double min, String unit, List<Record> recordList, String pageFlag) {
		// range is the value span rounded half up to two decimals (mode 4 is ROUND_HALF_UP) and
		// decides the tick step below; range_top is a tenth of the raw span.
		double range = new BigDecimal(max - min).setScale(2, 4).doubleValue();
		double range_top = (max - min) * 0.1;
		// When every value is equal the span is 0, so both are set to 1, and a range of 1 then
		// picks the 0.5 step below.
		if (range_top == 0) {
			range_top = 1;
			range = 1;
		}

		double range_top_b = new BigDecimal(range_top).setScale(2, 4)
				.doubleValue();

		// Step choice: a span above 10 gives ticks every 5 units, above 1 up to 10 every 1, and
		// above 0 up to 1 every 0.5; a 15 kg span gives 5, a 0.7 ℃ span gives 0.5.
		if (10 < range) {
			range = 5;
		} else if (1 < range && range <= 10) {
			range = 1;
		} else if (0 < range && range <= 1) {
			range = 0.5;
		}

		// Labels run from the truncated min - 1 to max + 1; for min 36.5, max 37.2 and step 0.5
		// that is 35.0℃ up to 38.0℃, seven labels, written with a decimal because i is a double.
		int start = (int) (min - 1);
		double end = max + 1;
		for (double i = start; i <= end; i = i + range) {
			renderer.addYTextLabel(i, i + unit);
		}
		// Turns off automatic y labels so only the custom ones above are drawn.
		renderer.setYLabels(0);

	}

	private void setYLimit(XYMultipleSeriesRenderer renderer, double min,
			double max) {
		// The int cast truncates before 1 is subtracted or added: min 36.5 and max 37.2 give an
		// axis from 35 to 38.
		renderer.setYAxisMin((int) min - 1);// 最小值
		renderer.setYAxisMax((int) max + 1);// 最大值
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.header_btn_left) {
			finish();

		} else if (id == R.id.norecord) {
			// Tapping the no-record prompt opens the history screen for a result under
			// RESULT_HISTORY.
			Intent intent = new Intent(TemperatureDrawActivity.this,
					HistoryNoteActivity.class);
			startActivityForResult(intent, RESULT_HISTORY);

		} else if (id == R.id.refereceline) {
			application.addAppStatistic("TemperatureChartPage",
					"clickTemperatureReferencePage", "enter", null);
			Intent intent = new Intent();
			intent.setClass(this, TemperatureDrawHorizontalActivity.class);
			intent.putExtra("test", "test");
			startActivity(intent);
		} else if (id == R.id.buy_thermometer) {
			application.addAppStatistic("stat", "url",
					"open_temperature_taobao_url", "temperature_record_chart");
			Intent intent = new Intent(TemperatureDrawActivity.this,
					WebViewActivity.class);
			intent.putExtra("title", getString(R.string.buy_thermometer));
			intent.putExtra("cache", false);
			intent.putExtra("noTitle", true);
			// With no network connection the web view is given a bundled error page from assets
			// instead of the remote search URL.
			if (NetworkHelper.isNetworkConnected(TemperatureDrawActivity.this)) {
				intent.putExtra(
						"url",
						"http://ai.m.taobao.com/list.htm?view_type=item&key=%E7%94%B5%E5%AD%90%E4%BD%93%E6%B8%A9%E8%AE%A1%20%E6%8E%92%E5%8D%B5&pid=YOUR_PID&startprice=40");

			} else {
				intent.putExtra("url",
						"file:///android_asset/errorPage.html");

			}
			startActivity(intent);
		}

	}

	/**
	 * Holds the onStart timestamp in milliseconds until onDestroy overwrites it with the elapsed
	 * whole seconds.
	 */
	long stayTime = 0;

	@Override
	protected void onStart() {
		stayTime = System.currentTimeMillis();
		if ("temperature".equals(pageFlag)) {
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
		// Integer division truncates: 95,400 ms after the latest onStart is reported as 95.
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		if ("temperature".equals(pageFlag)) {
			application.addAppStatistic("TemperatureChartPage", "exit",
					String.valueOf(stayTime), null);
		} else {
			application.addAppStatistic("BodyWeightChartPage", "exit",
					String.valueOf(stayTime), null);
		}
		super.onDestroy();
	}

}
