/*
 * Weight-entry dialog with two wheels: one for whole kilograms from 35 to 150 and one for the
 * tenth digit from 0 to 9. A weight passed in the arguments under "weight" sets the starting wheel
 * positions. The OK button reports the chosen pair to the listener under TAG, and Cancel reports 0
 * and 0. onStart and onDestroy record entering and leaving the screen, along with how long it was
 * open.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.WheelView;

import java.math.BigDecimal;

public class RecordWeight extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(RecordWeight.class);

	private WheelView beforedecimalWheelView = null;
	private WheelView afterdecimalWheelView = null;

	/**
	 * Starting wheel values taken from the incoming weight; they stay 0 when no usable weight
	 * arrives.
	 */
	int defbeforedecimal = 0, defafterdecimal = 0;
	Bundle bundle;

	/**
	 * Holds the start time in milliseconds after onStart, then the elapsed time in seconds after
	 * onDestroy.
	 */
	long stayTime = 0;
	String exitWayString;
	@Override
	public void onStart() {
		super.onStart();
		stayTime = System.currentTimeMillis();
		// Nothing in this class changes this value, so every exit is recorded as a back-key exit.
		exitWayString = "fromKeycodeBack";
		application.addAppStatistic("WeightRecordLayer", "enter", null, null);
	}

	@Override
	public void onDestroy() {
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("WeightRecordLayer", "exit", ""+stayTime, exitWayString);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are kept here so onCreateView can read the incoming weight.
		bundle = getArguments();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recordweight, container, false);
		if (bundle != null) {
			double today_weight = bundle.getDouble("weight");	
			// Only weights the wheels can show are used, and 150.9 is the highest.
			if (today_weight >= 35 && today_weight <= 150.9) {
				defbeforedecimal = (int) today_weight;
				// The tenth digit is found by rounding weight×10 and removing the whole kilograms.
				// Example: 62.37 gives 623.7, the int cast gives 623, and 623 − 620 = 3, so the
				// wheels show 62 and 3.
				defafterdecimal = ((int) (new BigDecimal((today_weight * 10)).setScale(1,
						BigDecimal.ROUND_HALF_UP).doubleValue()))
						- (defbeforedecimal * 10);
			}
		}
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);


		this.beforedecimalWheelView = (WheelView) view
				.findViewById(R.id.edit_weight_beforedecimal);

		this.afterdecimalWheelView = (WheelView) view
				.findViewById(R.id.edit_weight_afterdecimal);


		this.beforedecimalWheelView.setVisibleItems(5);
		this.afterdecimalWheelView.setVisibleItems(5);

		this.beforedecimalWheelView
				.setAdapter(new ArrayWheelAdapter<String>(initBeforeWheelView()));
		this.afterdecimalWheelView
				.setAdapter(new ArrayWheelAdapter<String>(initAfterWheelView()));

		// Wheel index 0 is 35 kg, so the index is the weight minus 35. Without a usable weight,
		// index 20 shows 55.0 kg.
		if (defbeforedecimal >= 35 && defbeforedecimal <= 150) {
			this.beforedecimalWheelView.setCurrentItem(defbeforedecimal - 35);
			this.afterdecimalWheelView.setCurrentItem(defafterdecimal);
		} else {
			this.beforedecimalWheelView.setCurrentItem(20);
			this.afterdecimalWheelView.setCurrentItem(0);
		}
		return view;
	}

	private String[] initAfterWheelView() {
		String[] placesString = new String[10];
		for (int i = 0; i < 10; i++) {
			placesString[i] = "" + i;
		}
		return placesString;
	}

	private String[] initBeforeWheelView() {
		// 116 entries hold 35 through 150, stored at index value − 35 to match the offset used in
		// onCreateView and onClick.
		String[] placesString = new String[116];
		for (int i = 35; i < 151; i++) {
			placesString[i - 35] = "" + i;
		}
		return placesString;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_ok) {
			// Reverses the index offset. The OK result is therefore always at least 35, so a
			// listener can tell it apart from Cancel's 0.
			int beforedecimal = this.beforedecimalWheelView.getCurrentItem() + 35;
			int afterdecimal = this.afterdecimalWheelView.getCurrentItem();

			Bundle bundle = new Bundle();
			bundle.putInt("beforedecimal", beforedecimal);
			bundle.putInt("afterdecimal", afterdecimal);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}
		if (i == R.id.btn_cancel) {
			// Cancel still calls the listener, with both parts set to 0, instead of just closing.
			Bundle bundle = new Bundle();
			bundle.putInt("beforedecimal", 0);
			bundle.putInt("afterdecimal", 0);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle arg0) {
		
	}
}
