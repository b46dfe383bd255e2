/*
 * A menu of record-history entries: clicking each TextView opens its own history screen.
 * Temperature and weight share TemperatureDrawActivity and are told apart by the "title" extra.
 * Time on the page is reported as enter and exit statistics.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;

public class MyRecordActivity extends YlyhBaseFragmentActivity implements View.OnClickListener{
	TextView historyMenstruation;
	TextView historySymptom;
	TextView historytemperature;
	TextView historytizhi;
	TextView historyweight;
	TextView headTitleTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myrecord);
		initView();
	}
	
	/**
	 * Registers this activity as the click listener for each history entry, so every entry is
	 * routed through onClick by view id.
	 */
	private void initView() {
		headTitleTextView = (TextView)findViewById(R.id.header_title);
        headTitleTextView.setText(R.string.myrecord);
		
		historySymptom = (TextView)findViewById(R.id.historySymptom);
		historySymptom.setOnClickListener(this);
		historytemperature = (TextView)findViewById(R.id.historytemperature);
		historytemperature.setOnClickListener(this);
		historyMenstruation = (TextView)findViewById(R.id.historyMenstruation);
		historyMenstruation.setOnClickListener(this);
		historytizhi = (TextView)findViewById(R.id.historytizhi);
		historytizhi.setOnClickListener(this);
		historyweight = (TextView)findViewById(R.id.historyweight);
		historyweight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		if (id == R.id.header_btn_left) {
			finish();
		} else if (id == R.id.historySymptom) {
			startActivity(new Intent(this, HistorySymptomActivity.class));
		} else if (id == R.id.historytemperature) {  //体温
			intent = new Intent();
			intent.setClass(this, TemperatureDrawActivity.class);
			// TemperatureDrawActivity chooses what to draw from this extra; the weight branch
			// below passes "weight" instead.
			intent.putExtra("title", "temperature");
			startActivity(intent);
		} else if (id == R.id.historyMenstruation) {
			startActivity(new Intent(MyRecordActivity.this, MensesLogActivity.class));
		} else if (id == R.id.historytizhi) {
			// On API 11 and above the full history screen opens. On older devices YMResultActivity
			// is opened with the user's stored ymType as the result and "goneresult" set to true.
			if (Build.VERSION.SDK_INT >= 11) {
				startActivity(new Intent(this, TizhiHistotyActivity.class));
			} else {
				Intent intent1 = new Intent(MyRecordActivity.this, YMResultActivity.class);
				intent1.putExtra("goneresult", true);
				intent1.putExtra("result", application.user.ymType);
				startActivity(intent1);
			}
		} else if (id == R.id.historyweight) {       // 体重
			intent = new Intent();
			intent.setClass(this, TemperatureDrawActivity.class);
			intent.putExtra("title", "weight");
			startActivity(intent);
		}
	}
	
	/**
	 * onDestroy reports whole seconds since the most recent onStart, since each start overwrites
	 * this timestamp.
	 */
	long stayTime = 0l;
	@Override
	protected void onStart() {
		stayTime = System.currentTimeMillis();
		application.addAppStatistic("RecordCatalogPage", "enter", "other", null);
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("RecordCatalogPage", "exit", String.valueOf(stayTime), null);
		super.onDestroy();
	}

}
