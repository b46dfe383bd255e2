/*
 * Lets the user pick one of four repeat modes, numbered 0 to 3, starting from the label passed as
 * "repeatedlyremindedText". The radio group keeps checkedValue current, and both buttons send it
 * to the listener under TAG. onStart and onDestroy record visits with their duration and which
 * button closed the dialog.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

public class RepeatCustomView extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(RepeatCustomView.class);

	Bundle bundle;
	String repeatedlyremindedText;

	long stayTime = 0;
	String exitWayString;
	@Override
	public void onStart() {
		super.onStart();
		stayTime = System.currentTimeMillis();
		exitWayString = "fromKeycodeBack";
		application.addAppStatistic("RepeatCustomLayer", "enter", null, null);
	}

	@Override
	public void onDestroy() {
		// Turns the start time stored in onStart into whole seconds on screen.
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("RepeatCustomLayer", "exit", ""+stayTime, exitWayString);
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		bundle = getArguments();
		super.onCreate(savedInstanceState);
		repeatedlyremindedText = this.getArguments().getString(
				"repeatedlyremindedText");
	}

	/**
	 * Mode code sent to the listener: 0 no repeat, 1 daily, 2 weekly, 3 monthly. It stays 0 if the
	 * incoming label matches none of the four.
	 */
	int checkedValue = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_repeatcustom, container, false);
		

		// Only an exact match of the label checks a button. An unknown or null label leaves every
		// button unchecked.
		if (TextUtils.equals(repeatedlyremindedText, "不重复")) {
			RadioButton rb = (RadioButton) view
					.findViewById(R.id.repeatcustomradiobutton0);
			checkedValue = 0;
			rb.setChecked(true);
		}
		if (TextUtils.equals(repeatedlyremindedText, "每天")) {
			RadioButton rb = (RadioButton) view
					.findViewById(R.id.repeatcustomradiobutton1);
			checkedValue = 1;
			rb.setChecked(true);
		}
		if (TextUtils.equals(repeatedlyremindedText, "每周")) {
			RadioButton rb = (RadioButton) view
					.findViewById(R.id.repeatcustomradiobutton2);
			checkedValue = 2;
			rb.setChecked(true);
		}
		if (TextUtils.equals(repeatedlyremindedText, "每月")) {
			RadioButton rb = (RadioButton) view
					.findViewById(R.id.repeatcustomradiobutton3);
			checkedValue = 3;
			rb.setChecked(true);
		}

		RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.repeatcustom);
		// Keeps checkedValue in step with the user's choice. An id outside the four buttons leaves
		// the previous value.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.repeatcustomradiobutton0) {
							checkedValue = 0;

						} else if (checkedId == R.id.repeatcustomradiobutton1) {
							checkedValue = 1;

						} else if (checkedId == R.id.repeatcustomradiobutton2) {
							checkedValue = 2;

						} else if (checkedId == R.id.repeatcustomradiobutton3) {
							checkedValue = 3;

						}
					}
				});
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		cancelBtn.setText(R.string.back);
		cancelBtn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Both buttons send the same bundle and differ only in the exit way recorded. Back
		// therefore also hands the current selection to the listener.
		if (i == R.id.btn_ok) {
			exitWayString = "fromBtnOk";
			Bundle bundle = new Bundle();
			bundle.putInt("checkedValue", checkedValue);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		} else if (i == R.id.btn_cancel) {
			exitWayString = "fromBtnCancel";
			Bundle bundle = new Bundle();
			bundle.putInt("checkedValue", checkedValue);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle arg0) {
		
	}
}
