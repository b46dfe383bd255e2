/*
 * Lets the user pick a reminder time on two wheels: hours 00 to 23, and minutes in steps of five.
 * Callers may set the public hour and minute strings before the view is built so that the wheels
 * start at that time. On OK, the chosen time becomes an AlarmTime, which is put in a Bundle with
 * myTask and passed to mListener under TAG. Cancel only dismisses.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.model.AlarmTime;

/**
 * 设置提醒
 */
public class SettingRemind extends FragmentBacic implements View.OnClickListener {
	public static final String TAG = Logger2.getTag(SettingRemind.class);
	public WheelView hourWV = null;
	public WheelView minuteWV = null;
	public AlarmTime alarmTime = null;
	public Things myTask;
	public static SettingRemind newInstance(Context ctx) {
		
		return new SettingRemind();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settingremind, container,false);
		
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		((Button)view.findViewById(R.id.btn_cancel)).setText("取消");
		hourWV = (WheelView)view.findViewById(R.id.time_hour);
		minuteWV = (WheelView)view.findViewById(R.id.time_minute);
		hourWV.setVisibleItems(5);
		minuteWV.setVisibleItems(5);
		
		hourWV.setLabel(getResources().getText(R.string.hour).toString());
		minuteWV.setLabel(getResources().getText(R.string.minute).toString());
		
		
		String[] hourarrays = getHourArray();
		String[] minutearrays = getMinuteArray();
		hourWV.setAdapter(new ArrayWheelAdapter<String>(hourarrays));
		minuteWV.setAdapter(new ArrayWheelAdapter<String>(minutearrays));
		// Preselects only when both strings are set, and parseInt throws on a non-numeric value.
		// The minute index is minute/5, so "35" selects index 7. "37" also lands on index 7
		// because of integer division.
		if (!TextUtils.isEmpty(hour)&&!TextUtils.isEmpty(minute)) {
			hourWV.setCurrentItem(Integer.parseInt(hour));
			minuteWV.setCurrentItem(Integer.parseInt(minute)/5);
		}
		
		return view;
	}
	@Override
	public void onClick(View v) {
		// Wheel indexes map back to values: hour index equals the hour, and minute index 7 gives
		// 35. The AlarmTime is built before the switch, so Cancel builds one too but never sends
		// it.
		int hour = hourWV.getCurrentItem();
		int minute = minuteWV.getCurrentItem()*5;
		alarmTime = new AlarmTime();
		alarmTime.hour = hour;
		alarmTime.minute = minute;
		Bundle b = new Bundle();
		switch (v.getId()) {
			case R.id.btn_ok:
				
				b.putSerializable("alarmTime", alarmTime);
				// The task travels under the key "mytreatment", next to the time under
				// "alarmTime".
				b.putSerializable("mytreatment", myTask);
				mListener.OnActionTaken(b, TAG);
				dismiss();
				break;
			case R.id.btn_cancel:
				dismiss();
				break;
		}
	}
	
	public String[] getHourArray() {
		String[] hours = new String[24];

		for (int i = 0; i < 24; i++) {
			// Zero-pads single digits, so 7 becomes "07" and all 24 labels have two digits.
			if (i < 10)
				hours[i] = "0" + i;
			else
				hours[i] = "" + i;
		}
		return  hours;
	}

	public String[] getMinuteArray() {
		String[] minutes = new String[12];

		for (int i = 0; i < 12; i++) {
			// Only indexes 0 and 1 (0 and 5 minutes) need a leading zero, giving "00" and "05".
			// From index 2 on, the values run 10 to 55.
			if (i < 2)
				minutes[i] = "0" + i*5;
			else
				minutes[i] = i*5 + "";
		}
		return  minutes;
	}
	/**
	 * Strings such as "08" and "35", read once in onCreateView to preselect the wheels.
	 */
	public String hour;
	public String minute;
	
}
