/*
 * Shows a dialog with year, month and day wheels for picking a date inside a year range given in
 * the arguments, and reports the pick to the listener under the caller's tag. onCreateView fills
 * the year wheel and selects either a default position or the passed date. It then attaches
 * listeners: a year change rebuilds the month list, and a month change rebuilds the day list.
 * initMonthWheel and initDaysWheel drop months before today in the current year and days before
 * today in the current month.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.DateWheelData;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class SelectAfterYmdView extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(SelectAfterYmdView.class);

	private String dateString;
	private String tag;
	/**
	 * Today's year, 1-based month and day of month, taken once in onCreateView; they decide where
	 * the month and day lists are trimmed.
	 */
	private int yearNow, monthNow, dayNow;
	private WheelView yearWheelView = null;
	private WheelView monthWheelView = null;
	private WheelView dayWheelView = null;

	/**
	 * Years on the year wheel, indexed by wheel position; initDaysWheel turns a year-wheel index
	 * back into a year through it.
	 */
	private int[] yearData;
	private int[] oneYearMonthData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.selectymd, container, false);
		Bundle bundle = getArguments();

		int minYear = bundle.getInt("min");
		int maxYear = bundle.getInt("max");
		tag = bundle.getString("tag");
		dateString = bundle.getString("date");
		TextView title = (TextView) view.findViewById(R.id.text_title);
		title.setText(bundle.getString("title"));
		yearWheelView = (WheelView) view.findViewById(R.id.year);
		monthWheelView = (WheelView) view.findViewById(R.id.month);
		dayWheelView = (WheelView) view.findViewById(R.id.day);
		yearWheelView.setVisibleItems(5);
		monthWheelView.setVisibleItems(5);
		dayWheelView.setVisibleItems(5);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);
		cancel.setText(R.string.back);
		cancel.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		yearNow = calendar.get(Calendar.YEAR);
		monthNow = calendar.get(Calendar.MONTH) + 1;
		dayNow = calendar.get(Calendar.DAY_OF_MONTH);
		yearData = DateWheelData.getYearRange(minYear, maxYear);
		oneYearMonthData = DateWheelData.getOneYearMonthData();
		String[] yearStringArray = DateWheelData.toStringArray(yearData);
		yearWheelView.setAdapter(new ArrayWheelAdapter<String>(yearStringArray));
		yearWheelView.setLabel("年");

		try {
			// The default positions are used when no date was passed, the date has no dash, or it
			// parses to a moment not after now. A dashed string that does not parse throws
			// ParseException, which is only logged below, so the month and day wheels get no
			// adapters.
			if (dateString == null || !dateString.contains("-") || AppConstants.DATE_FORMAT_YYYY_MM_DD.parse(dateString).compareTo(new Date()) <= 0) {// 未选择有效日期
				if (yearNow > maxYear)
					yearWheelView.setCurrentItem(yearStringArray.length - 16);
				else
					yearWheelView.setCurrentItem(yearStringArray.length - 1);// 从最大年哪里开始
				// The month list starts at the current month only when the top year of the range
				// is this year; otherwise it lists all twelve months.
				String[] monthStrings = initMonthWheel(maxYear == yearNow ? monthNow : 1);
				monthWheelView.setAdapter(new ArrayWheelAdapter<String>(monthStrings));
				monthWheelView.setLabel("月");
				// Moves the calendar back 15 days; that day of month is later used as the day
				// wheel's selected index.
				calendar.add(Calendar.DAY_OF_YEAR, -15);
				monthWheelView.setCurrentItem(1);
				// The month number is read from the month wheel's label, so the month adapter has
				// to be set before this call.
				String[] day = initDaysWheel(yearStringArray.length - 1, Integer.valueOf(monthWheelView.getTextItem(monthWheelView.getCurrentItem())));
				dayWheelView.setAdapter(new ArrayWheelAdapter<String>(day));
				dayWheelView.setLabel("日");
				dayWheelView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				// Removing the dashes lets fixed offsets split the string as yyyyMMdd, e.g.
				// 2030-05-07 becomes 20300507, which gives year 2030, month 5, day 7.
				dateString = dateString.replace("-", "");
				if (!dateString.equals("0")) {
					int firstYear = 0;
					int firstMonth = 0;
					int firstDay = 0;
					firstYear = Integer.parseInt(dateString.substring(0, 4));
					firstMonth = Integer.parseInt(dateString.substring(4, 6));
					firstDay = Integer.parseInt(dateString.substring(6, 8));

					// Treats the year list as starting at minYear with one entry per year, so 2030
					// with minYear 2020 is position 10.
					yearWheelView.setCurrentItem(firstYear - minYear);
					String[] monthStrings = initMonthWheel(firstYear == yearNow ? monthNow : 1);
					monthWheelView.setAdapter(new ArrayWheelAdapter<String>(monthStrings));
					monthWheelView.setLabel("月");
					// In the current year the month list starts at monthNow, so the position is
					// offset: monthNow 4 and month 6 give position 2. Other years start at 1.
					if (firstYear != yearNow)
						monthWheelView.setCurrentItem(firstMonth - 1);
					else
						monthWheelView.setCurrentItem(firstMonth - monthNow);
					String[] day = initDaysWheel(firstYear - minYear, firstMonth);
					dayWheelView.setAdapter(new ArrayWheelAdapter<String>(day));
					dayWheelView.setLabel("日");
					// The current month's day list starts at today, so firstDay 20 with dayNow 15
					// is position 5.
					if (firstYear == yearNow && firstMonth <= monthNow)
						dayWheelView.setCurrentItem(firstDay - dayNow);
					else
						dayWheelView.setCurrentItem(firstDay - 1);
				}
			}
		} catch (ParseException e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}
		// For the current year, months restart at this month with the first one selected. Other
		// years get all twelve months and keep the month number shown before. The day list is then
		// rebuilt for that month.
		yearWheelView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int index = yearWheelView.getCurrentItem();
				// The month number is read from the label before the adapter is replaced, so the
				// same month can be selected again in the full-year list.
				int monthIndex = Integer.valueOf(monthWheelView.getTextItem(monthWheelView.getCurrentItem()));
				if (yearData[index] == yearNow) {

					String month[] = initMonthWheel(monthNow);
					monthWheelView.setAdapter(new ArrayWheelAdapter<String>(month));
					monthIndex = monthNow;
					monthWheelView.setCurrentItem(0);
				} else {
					monthWheelView.setAdapter(new ArrayWheelAdapter<String>(DateWheelData.toStringArray(oneYearMonthData)));
					monthWheelView.setCurrentItem(monthIndex - 1);
				}
				String[] day = initDaysWheel(index, monthIndex);
				dayWheelView.setAdapter(new ArrayWheelAdapter<String>(day));
			}
		});
		// Rebuilds the day list for the selected year and month and selects the first day.
		monthWheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int yearIndex = yearWheelView.getCurrentItem();
				int monthIndex = Integer.valueOf(monthWheelView.getTextItem(monthWheelView.getCurrentItem()));
				int dayIndex = Integer.valueOf(dayWheelView.getTextItem(dayWheelView.getCurrentItem()));
				String[] day = initDaysWheel(yearIndex, monthIndex);
				ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(day);
				dayWheelView.setAdapter(arrayWheelAdapter);
				dayWheelView.setCurrentItem(0);
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			int year = Integer.valueOf(yearWheelView.getTextItem(yearWheelView.getCurrentItem()));
			int month = Integer.valueOf(monthWheelView.getTextItem(monthWheelView.getCurrentItem()));
			int day = Integer.valueOf(dayWheelView.getTextItem(dayWheelView.getCurrentItem()));
			// Joins the numbers without zero padding, e.g. 2030-5-7, and passes them to the
			// listener under the key date with the tag from the arguments, then closes the dialog.
			dateString = year + "-" + month + "-" + day;
			Bundle bundle = new Bundle();
			bundle.putString("date", dateString);

			mListener.OnActionTaken(bundle, tag);
			this.dismiss();
		} else if (id == R.id.btn_cancel) {
			this.dismiss();
		}
	}

	/**
	 * Lists month numbers from firstMonth up to 12 as strings; firstMonth 4 gives 9 entries, 4
	 * through 12.
	 */
	private String[] initMonthWheel(int firstMonth) {
		String[] monthStrings = new String[13 - firstMonth];
		for (int i = firstMonth; i <= 12; i++) {
			monthStrings[i - firstMonth] = i + "";
		}
		return monthStrings;
	}

	/**
	 * yearIndex is a position in yearData and currentIndex is a month number from 1 to 12.
	 * February follows the Gregorian leap rule: 2024 and 2000 get 29 days, 1900 gets 28.
	 */
	private String[] initDaysWheel(int yearIndex, int currentIndex) {
		int year = yearData[yearIndex];
		int currentMonth = oneYearMonthData[currentIndex - 1];
		String days[];
		int dayLength = 0;
		if (currentMonth == 2) {
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				days = DateWheelData.toStringArray(DateWheelData.DAYS_29);
				dayLength = DateWheelData.DAYS_29.length;
			} else {
				days = DateWheelData.toStringArray(DateWheelData.DAYS_28);
				dayLength = DateWheelData.DAYS_28.length;
			}
		} else {
			if (currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7 || currentMonth == 8 || currentMonth == 10
					|| currentMonth == 12) {
				days = DateWheelData.toStringArray(DateWheelData.DAYS_31);
				dayLength = DateWheelData.DAYS_31.length;
			} else {
				days = DateWheelData.toStringArray(DateWheelData.DAYS_30);
				dayLength = DateWheelData.DAYS_30.length;
			}
		}
		// In the current month only today and later days can be chosen
		if (year == yearNow && currentMonth == monthNow) {
			// Keeps the entries from position dayNow-1 to the end: with dayNow 10 in a 31-entry
			// month, 22 entries remain.
			String[] stringList = new String[dayLength + 1 - dayNow];
			int j = 0;
			for (int i = dayNow; i <= dayLength; i++) {
				stringList[j] = days[i - 1];
				j++;
			}
			return stringList;
		} else {
			return days;
		}

	}
}
