/*
 * Lets the user pick a height on three digit wheels: a hundreds wheel limited to 1 and 2, plus
 * tens and units wheels from 0 to 9. onCreate keeps the arguments bundle, and onCreateView splits
 * any height passed in into digits to preset the wheels. onClick returns the three digits
 * separately through mListener and then dismisses. onStart and onDestroy log enter and exit
 * statistics with the seconds spent.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.WheelView;

public class RecordHeight extends FragmentBacic implements OnClickListener {
	public static final String TAG = Logger2.getTag(RecordHeight.class);

	private WheelView edit_height_hundredWheelView = null;
	private WheelView edit_height_tenWheelView = null;
	private WheelView edit_height_bitsWheelView = null;

	int hundred = 0;
	int ten = 0;
	int bits = 0;
	Bundle bundle;
	long stayTime = 0;
	/**
	 * Nothing in this class reassigns it after onStart, so the exit statistic carries
	 * fromKeycodeBack however the layer closes.
	 */
	String exitWayString;

	@Override
	public void onStart() {
		super.onStart();
		stayTime = System.currentTimeMillis();
		exitWayString = "fromKeycodeBack";
		application.addAppStatistic("HeightRecordLayer", "enter", null, null);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Captured here and read in onCreateView to preset the wheels.
		bundle = getArguments();
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("HeightRecordLayer", "exit", String.valueOf(stayTime), exitWayString);
		super.onDestroy();		
		
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recordheight, container,
				false);
		if (bundle != null) {
			// The double is truncated, and only values of 100 or more are split: 172.6 becomes
			// 172, giving hundred 1, ten 7 and bits 2. Below 100, all three stay 0 and the
			// defaults apply.
			int height = (int) bundle.getDouble("height");
			if (height >= 100) {
				hundred = height % 1000 / 100;
				ten = height % 100 / 10;
				bits = height % 10;
			}
		}

		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		edit_height_hundredWheelView = (WheelView) view
				.findViewById(R.id.edit_height_hundred);
		edit_height_tenWheelView = (WheelView) view
				.findViewById(R.id.edit_height_ten);
		edit_height_bitsWheelView = (WheelView) view
				.findViewById(R.id.edit_height_bits);
		edit_height_hundredWheelView.setVisibleItems(5);
		edit_height_tenWheelView.setVisibleItems(5);
		edit_height_bitsWheelView.setVisibleItems(5);
		edit_height_hundredWheelView
				.setAdapter(new ArrayWheelAdapter<String>(
						inithundredWheelView()));
		edit_height_tenWheelView.setAdapter(new ArrayWheelAdapter<String>(
				initWheelView()));
		edit_height_bitsWheelView.setAdapter(new ArrayWheelAdapter<String>(
				initWheelView()));
		// The hundreds wheel holds 1 and 2, so its index is hundred minus 1; with no usable height
		// the wheels start at indexes 0, 6 and 5, which shows 165.
		if (hundred >= 1) {
			edit_height_hundredWheelView.setCurrentItem(hundred - 1);
			edit_height_tenWheelView.setCurrentItem(ten);
			edit_height_bitsWheelView.setCurrentItem(bits);
		} else {
			edit_height_hundredWheelView.setCurrentItem(0);
			edit_height_tenWheelView.setCurrentItem(6);
			edit_height_bitsWheelView.setCurrentItem(5);
		}

		return view;
	}

	/**
	 * @Description: 初始化十位和个位的数字0-9
	 * @return String[]
	 */
	private String[] initWheelView() {
		// Each call builds a new array, so the tens and units wheels get separate adapters over
		// their own digits 0 to 9.
		String[] heightString = new String[10];
		for (int k = 0; k < 10; k++) {
			heightString[k] = "" + k;
		}
		return heightString;
	}

	private String[] inithundredWheelView() {
		String[] heightString = { "1", "2" };
		return heightString;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_ok) {
			// Adding 1 turns the index back into the digit: indexes 0, 7 and 2 send 1, 7 and 2, so
			// a confirmed height always lies between 100 and 299.
			int hundreds = edit_height_hundredWheelView.getCurrentItem() + 1;
			int tens = edit_height_tenWheelView.getCurrentItem();
			int bitss = edit_height_bitsWheelView.getCurrentItem();
			Bundle bundle = new Bundle();
			bundle.putInt("hundred", hundreds);
			bundle.putInt("ten", tens);
			bundle.putInt("bits", bitss);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		} else if (id == R.id.btn_cancel) {
			// All zeros mark a cancel; a confirm always sends a hundred of at least 1, so the
			// receiver can tell the two apart.
			Bundle bundle = new Bundle();
			bundle.putInt("hundred", 0);
			bundle.putInt("ten", 0);
			bundle.putInt("bits", 0);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}

	}

}
