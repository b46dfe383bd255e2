/*
 * Collects a birth date, the last period's start date, the cycle length and the period length
 * through picker dialogs, then writes them into the shared application user and its period record.
 * Each row click in onClick opens a dialog fragment with a "tag" argument, and OnActionTaken
 * handles results by the same tag strings: it stores the value, updates the row label and
 * re-evaluates the submit button. checkInfo reads birthday and lastYMDay back from the labels, so
 * the labels are what submit uses for those two strings. On submit the fields are copied onto
 * application.user, the period is adjusted by YmCalculateUtil, start and end dates are marked, and
 * the activity finishes with RESULT_OK.
 */
package com.telvenor.ylyh.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.SelectDateView;
import com.telvenor.ylyh.base.fragment.SelectDayView;
import com.telvenor.ylyh.base.fragment.SelectPeriodDaysView;
import com.telvenor.ylyh.base.fragment.SelectYmdView;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.YMPeriod;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class SelectYMUserInfoActivity extends
		YlyhBaseFragmentActivity
		implements FragmentBacic.OnActionListener, View.OnClickListener {

	private static final String TAG = Logger2
			.getTag(SelectYMUserInfoActivity.class);

	/**
	 * Holds the entry time in milliseconds from onStart; onDestroy overwrites it with the elapsed
	 * stay in seconds.
	 */
	long stayTime = 0;
	private TextView textSelectBrith;
	private TextView textSelectLastMenarche;
	private TextView textSelectMenstrualCycle;
	private TextView textSelectMensesDay;
	private RelativeLayout btn_submitLayout;
	private ProgressBar loadingView;
	private TextView okStatus;

	private int yearNow = 0;
	private String birthday;
	private String lastYMDay;
	private int menstrualCycle = 0;
	private int mensesDay = 0;

	private int shortDay;// 最短周期天数，用于计算周期长度
	/**
	 * Longest cycle length in days, set together with shortDay from the "menstrualcycle" result
	 * and passed back into that dialog when it is reopened; both stay 0 until then.
	 */
	private int longDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_yminfo_basicinfo);
		initView();
		initData();
		// initView enabled the button, so with every field still empty this call sees a mismatch
		// and switches it to the disabled background.
		setBtnSubmit(checkInfo());
	}

	private void initView() {
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.addyminfo);
		textSelectBrith = (TextView) findViewById(R.id.text_birthday);
		textSelectLastMenarche = (TextView) findViewById(R.id.text_last_menarche);
		textSelectMenstrualCycle = (TextView) findViewById(R.id.text_menstrual_cycle);
		textSelectMensesDay = (TextView) findViewById(R.id.text_mensesday);
		btn_submitLayout = (RelativeLayout) findViewById(R.id.btn_submit);
		btn_submitLayout.setEnabled(true);
		okStatus = (TextView) findViewById(R.id.btn_status);
		loadingView = (ProgressBar) findViewById(R.id.loadingView);
	}

	private void initData() {
		Calendar calendar = Calendar.getInstance();
		// Only the year is kept; it anchors the birth-year range of the birthday picker.
		yearNow = calendar.get(Calendar.YEAR);
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		int id = v.getId();
		// 返回按钮不做处理
		if (id == R.id.header_btn_left) {
			return;
		}
		if (id == R.id.layout_birthday) {
			SelectYmdView birthView = new SelectYmdView();
			args.putString("title", getString(R.string.selectbirth));
			// Birth years span 55 to 12 years before the current year: with yearNow = Y the picker
			// offers Y-55 through Y-12.
			args.putInt("min", yearNow - 55);
			args.putInt("max", yearNow - 12);
			args.putString("date", textSelectBrith.getText().toString());
			args.putString("tag", "birthday");
			birthView.setArguments(args);
			birthView.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
		} else if (id == R.id.nosure_button) {
			SelectPeriodDaysView spdv = new SelectPeriodDaysView();
			args.putString("title", getString(R.string.menstrualcycle));
			args.putInt("short", shortDay);
			args.putInt("long", longDay);
			args.putString("tag", "menstrualcycle");
			spdv.setArguments(args);
			spdv.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
		} else if (id == R.id.layout_last_menarche) {
			String todayStr = DateConfig.dateFormat.format(new Date());
			// The earliest selectable start is 99 days before now and the latest is today, so a
			// last period older than 99 days cannot be entered.
			String minDate = DateConfig.dateFormat
					.format(new Date().getTime() - 99L * DateConfig.MILLIS_PER_DAY);
			String currentDate = "";
			String temp = textSelectLastMenarche.getText().toString();
			try {
				if (!TextUtils.isEmpty(temp)) {
					// The shown text uses DATE_FORMAT_YYYY_MM_DD and the picker takes dateFormat. If
					// parsing fails, currentDate stays "".
					currentDate = DateConfig.dateFormat.format(DateConfig.DATE_FORMAT_YYYY_MM_DD
							.parse(temp));
				} else {
					currentDate = todayStr;
				}
			} catch (ParseException e) {
				Logger2.logError(TAG, e.getLocalizedMessage());
			}
			SelectDateView dateView = new SelectDateView();
			args.putString("title", getString(R.string.last_menarche));
			args.putString("min", minDate);
			args.putString("max", todayStr);
			args.putString("date", currentDate);
			args.putString("tag", "menarcheday");
			dateView.setArguments(args);
			dateView.show(getSupportFragmentManager(), SelectDateView.TAG);
		} else if (id == R.id.layout_menstrual_cycle) {
			SelectDayView periodView = new SelectDayView();
			args.putString("title", getString(R.string.menstrualcycle));
			args.putString("desc", getString(R.string.howlongymcomeon));
			// Cycle length is limited to 22..99 days with 28 offered by default; current is 0
			// until a value has been chosen.
			args.putInt("min", 22);
			args.putInt("max", 99);
			args.putInt("default", 28);
			args.putInt("current", menstrualCycle);
			args.putString("tag", "mensesday_cycle");
			periodView.setArguments(args);
			periodView.show(getSupportFragmentManager(), SelectDayView.TAG);
		} else if (id == R.id.layout_mensesday) {
			args.putString("title", getString(R.string.mensesday));
			// Period length is limited to 1..14 days, with 5 offered by default.
			args.putInt("min", 1);
			args.putInt("max", 14);
			args.putInt("default", 5);
			args.putInt("current", mensesDay);
			args.putString("tag", "mensesday");
			SelectDayView dayView = new SelectDayView();
			dayView.setArguments(args);
			dayView.show(getSupportFragmentManager(), SelectDayView.TAG);
		} else if (id == R.id.btn_submit) {
			loadingView.setVisibility(View.VISIBLE);
			okStatus.setVisibility(View.GONE);
			// birthday and lastYMDay were refreshed from the labels by checkInfo; the button is
			// enabled only when both are non-empty and both counts are non-zero.
			application.user.birthday = birthday;

			application.user.ymCycle = menstrualCycle;
			application.user.mensesDays = mensesDay;
			application.user.ymPeriod.mensesDays = mensesDay;
			// The stored start date drops the hyphens, so a "yyyy-MM-dd" label becomes "yyyyMMdd".
			application.user.lastYMDateStr = lastYMDay.replace("-", "");
			application.user.hasLocalChange = 1;
			YMPeriod period = application.user.ymPeriod;
			application.user.averageMensDay = mensesDay;
			period.periodDays = application.user.ymCycle;
			application.user.averageYmCycle = application.user.ymCycle;
			period.mensesDays = application.user.mensesDays;
			period.longPeriodDays = longDay;
			period.shortPeriodDays = shortDay;

			// Every period field must be set before this call; the returned object replaces
			// user.ymPeriod, and the end-date marking below reads lastYMEndDate from it.
			period = YmCalculateUtil.adjustPeriod(period,
					period.periodDays);
			application.user.ymPeriod = period;

			if (application.user.mensesDays == 1) {
				YMStateUtil.markBothDate(application.user.lastYMDateStr,
						application);// 只有一个经期日，将结束时间看作同一天；
			} else {
				YMStateUtil.markStartDate(application.user.lastYMDateStr,
						application);// 开始时间
				// The end date comes from the adjusted period, so this step depends on the
				// assignment just above.
				YMStateUtil.markEndDate(
						application.user.ymPeriod.lastYMEndDate, application);// 结束日期
			}

			// Called only after the user, the period and the marked dates are all updated.
			application.updateUser();
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		stayTime = System.currentTimeMillis();
		application.addAppStatistic("SelectYMUserInfo",
				"enter", "other", null);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Integer division truncates: a stay of 4500 ms is reported as "4".
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("SelectYMUserInfo",
				"exit", String.valueOf(stayTime), null);
		super.onDestroy();
	}

	/**
	 * Back presses are swallowed, and onClick ignores the header back button too, so submitting is
	 * the way out of this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void OnActionTaken(Bundle args, String tag) {
		// A null bundle is ignored entirely and does not re-evaluate the submit button.
		if (args != null) {
			if ("birthday".equals(tag)) {
				birthday = args.getString("date");
				textSelectBrith.setText(birthday);
			}

			if ("menarcheday".equals(tag)) {
				lastYMDay = args.getString("date");
				textSelectLastMenarche.setText(lastYMDay);
			}

			if ("menstrualcycle".equals(tag)) {
				shortDay = args.getInt("short");
				longDay = args.getInt("long");
				// Takes the midpoint of the shortest and longest cycle, rounded up: 26 and 30 give
				// 54/2+1 = 28, and 26 and 29 give 54/2+1 = 28 (27.5 rounded up).
				menstrualCycle = (shortDay + longDay - 1) / 2 + 1;
				textSelectMenstrualCycle.setText(menstrualCycle + "天");
			}

			// The two day-count tags change state only when the dialog sets "setcurrent";
			// otherwise the value and the label stay as they were.
			if ("mensesday".equals(tag)
					&& Boolean.valueOf(args.getBoolean("setcurrent", false))) {
				mensesDay = args.getInt("current");
				textSelectMensesDay.setText(mensesDay + "天");
			}

			if ("mensesday_cycle".equals(tag)
					&& Boolean.valueOf(args.getBoolean("setcurrent", false))) {
				menstrualCycle = args.getInt("current");
				textSelectMenstrualCycle.setText(menstrualCycle + "天");
			}
			setBtnSubmit(checkInfo());
		}
	}

	private void setBtnSubmit(boolean btstate) {
		// Acts only when the requested state differs from the current one, so the background is
		// swapped just once per change.
		if (btn_submitLayout.isEnabled() != btstate) {
			if (btstate) {
				btn_submitLayout.setBackgroundResource(R.drawable.finish_bg);
			} else {
				btn_submitLayout
						.setBackgroundResource(R.drawable.button_disabled);
			}
			btn_submitLayout.setEnabled(btstate);
		}
	}

	private boolean checkInfo() {
		// Side effect: overwrites birthday and lastYMDay with the label text, which submit then
		// uses.
		birthday = textSelectBrith.getText().toString();
		lastYMDay = textSelectLastMenarche.getText().toString();
		// Zero means a count has not been chosen yet.
		return !TextUtils.isEmpty(birthday)
				&& !TextUtils.isEmpty(lastYMDay) && menstrualCycle != 0
				&& mensesDay != 0;
	}
}
