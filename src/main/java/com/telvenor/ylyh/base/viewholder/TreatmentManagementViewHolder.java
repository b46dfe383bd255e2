/*
 * Binds a custom task row: the title, the reminder time or a no-reminder marker, and a repeat-rule
 * label. The label is derived from the month, week and is_repeat flags and the start date. The
 * constructor also fetches two DAOs from the application's database helper into static fields. So
 * each new holder overwrites values shared by every instance and by any code that reads them
 * through the class.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.CustomTask;
import com.telvenor.ylyh.datamodel.ThingsRepeat;
import com.telvenor.ylyh.model.TreatmentManagement;
import com.j256.ormlite.dao.Dao;

import java.text.ParseException;
import java.util.Calendar;

public class TreatmentManagementViewHolder {

	public Button deleteButton;
	TextView noRemindText, remindText, titleText, ruleText;
	/**
	 * Static, so there is one shared value for all holders. It is replaced each time a holder is
	 * constructed.
	 */
	public static Dao<CustomTask, Integer> customTaskDao;
	public static Dao<ThingsRepeat, Integer> thingsRepeatDao;
	static YlyhApplication application;
	private static final String logTag = Logger2
			.getTag(TreatmentManagementViewHolder.class);

	public TreatmentManagementViewHolder(Context context, View contentView) {
		super();
		application = YlyhApplication.getInstance();
		try {
			// If fetching either DAO fails, the error is logged and the fields keep their earlier
			// values, or null.
			customTaskDao = application.dbHelper.getCustomTaskDao();
			thingsRepeatDao = application.dbHelper.getThingsRepeatDao();
		} catch (Exception e) {
			Logger2.logError(logTag, e.getLocalizedMessage());
		}
		deleteButton = (Button) contentView.findViewById(R.id.deleteButton);
		noRemindText = (TextView) contentView.findViewById(R.id.isnoremind);
		remindText = (TextView) contentView.findViewById(R.id.isremind);
		titleText = (TextView) contentView.findViewById(R.id.customtitle);
		ruleText = (TextView) contentView.findViewById(R.id.tixingguize);
		}
	
	public void bind(Context context,TreatmentManagement treatmentManagement){
		titleText.setText(treatmentManagement.title);
		if (treatmentManagement.is_remind) {
			remindText.setVisibility(View.VISIBLE);
			noRemindText.setVisibility(View.GONE);
			// The text goes through Html.fromHtml, so any HTML markup in doTime is rendered rather
			// than shown as is.
			remindText.setText(Html.fromHtml("提醒：" + treatmentManagement.doTime));
		}else{
			noRemindText.setVisibility(View.VISIBLE);
			remindText.setVisibility(View.GONE);
		}
		try {
			// Both flags 0 with is_repeat 1 means daily. month 1 shows the start's day of month,
			// and week 1 shows its weekday. Every other mix, including is_repeat not 1, falls to
			// the last branch, which shows the start's month and day.
			if (treatmentManagement.month ==0 && treatmentManagement.week == 0 && treatmentManagement.is_repeat == 1) {
				ruleText.setText("每天：");
			} else if (treatmentManagement.month == 1	&& treatmentManagement.is_repeat == 1 && treatmentManagement.week == 0) {
				ruleText.setText("每月"
						+ DateConfig.DATE_FORMAT_DAY.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(treatmentManagement.start)) + "日：");
			} else if (treatmentManagement.week == 1 && treatmentManagement.is_repeat == 1&& treatmentManagement.month == 0) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(DateConfig.DATE_FORMAT_YYYYMMDD.parse(treatmentManagement.start));
				// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a start date
				// on a Sunday shows "每周日：".
				if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
					ruleText.setText("每周日：");
				} else if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
					ruleText.setText("每周一：");
				} else if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
					ruleText.setText("每周二：");
				} else if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
					ruleText.setText("每周三：");
				} else if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
					ruleText.setText("每周四：");
				} else if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
					ruleText.setText("每周五：");
				} else if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
					ruleText.setText("每周六：");
				}
			} else {
				ruleText.setText(DateConfig.DATE_FORMAT_MONTH_DAY_CN
						.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(treatmentManagement.start))
						+ "：");
			}
		} catch (ParseException e) {
			// A start date that cannot be parsed is logged, and the rule text keeps its previous
			// value.
			Logger2.logError(logTag, e.getLocalizedMessage());
		}
		
	}
	
}
