/*
 * Presents five ovulation test results as radio buttons and returns the chosen one through
 * mListener as a number from 1 to 5, with 0 meaning none chosen or cancelled. onCreateView gives
 * each button a styled label and checks the button matching any recordOvulation argument. It then
 * attaches a change listener that keeps checkedValue in step with the selection and logs each
 * pick. onClick refuses to confirm while checkedValue is 0; otherwise it sends the value and
 * dismisses. onStart and onDestroy log enter and exit statistics with the seconds spent.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;

public class RecordOvulation extends FragmentBacic implements OnClickListener {
	public static final String TAG = Logger2.getTag(RecordOvulation.class);
	RadioGroup ovulationRadioGroup;
	/**
	 * 0 means nothing chosen; 1 to 5 follow the five radio buttons in order, and the same numbers
	 * are used for the argument key and for the value sent back.
	 */
	int checkedValue = 0;
	long stayTime = 0;
	String exitWayString;

	@Override
	public void onStart() {
		super.onStart();
		stayTime = System.currentTimeMillis();
		exitWayString = "fromKeycodeBack";
		application.addAppStatistic("OvulationRecordLayer", "enter", null, null);
	};

	@Override
	public void onDestroy() {
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("OvulationRecordLayer", "exit", String.valueOf(stayTime), exitWayString);
		super.onDestroy();		
		
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recordovulation,
				container, false);
		RadioButton radioButton1 = (RadioButton) view
				.findViewById(R.id.ovulationradiobutton1);
		// Labels are built as HTML font markup with a size from DensityUtil.convertFontSize and
		// rendered by Html.fromHtml; a br tag puts the grey second line beneath the first.
		String size1 = "<font size='"
				+ DensityUtil.convertFontSize(this.getActivity(), 17.0F) + "'>";
		radioButton1.setText(Html
				.fromHtml(size1
						+ "强阳：测试线比对照线深</font><br/><font color=\"#BBBBBB\">24小时内排卵，怀孕几率最高</font>"));
		RadioButton radioButton2 = (RadioButton) view
				.findViewById(R.id.ovulationradiobutton2);
		String size2 = "<font size='"
				+ DensityUtil.convertFontSize(this.getActivity(), 17.0F) + "'>";
		radioButton2.setText(Html
				.fromHtml(size2
						+ "阳性：测试线与对照线一样</font><br/><font color=\"#BBBBBB\">可继续监测强阳，怀孕几率高</font>"));
		RadioButton radioButton3 = (RadioButton) view
				.findViewById(R.id.ovulationradiobutton3);
		// The third button sets its label at size 30 and the grey note at size 14 on one line,
		// separated by four non-breaking spaces rather than a line break.
		String size3 = "<font size=\"'"
				+ DensityUtil.convertFontSize(this.getActivity(), 30.0F) + "'\">";
		String size33 = "<font size='"
				+ DensityUtil.convertFontSize(this.getActivity(), 14.0F)
				+ "' color=\"#BBBBBB\">";
		radioButton3.setText(Html.fromHtml(size3 + "弱阳</font>"
				+ "&#160;&#160;&#160;&#160;" + size33 + "属于阴性</font>"));
		RadioButton radioButton4 = (RadioButton) view
				.findViewById(R.id.ovulationradiobutton4);
		String size4 = "<font size='"
				+ DensityUtil.convertFontSize(this.getActivity(), 17.0F) + "'>";
		radioButton4.setText(Html.fromHtml(size4 + "阴性</font>"));
		RadioButton radioButton5 = (RadioButton) view
				.findViewById(R.id.ovulationradiobutton5);
		String size5 = "<font size='"
				+ DensityUtil.convertFontSize(this.getActivity(), 17.0F) + "'>";
		radioButton5.setText(Html.fromHtml(size5 + "无效</font>"));
		// Buttons are checked before the group listener is attached, so restoring a value fires no
		// clickOvulation statistic. A value outside 1 to 5 leaves every button unchecked but stays
		// in checkedValue.
		Bundle bundle = getArguments();
		if (bundle != null) {
			checkedValue = bundle.getInt("recordOvulation");
			if (checkedValue == 1) {
				radioButton1.setChecked(true);
			} else if (checkedValue == 2) {
				radioButton2.setChecked(true);
			} else if (checkedValue == 3) {
				radioButton3.setChecked(true);
			} else if (checkedValue == 4) {
				radioButton4.setChecked(true);
			} else if (checkedValue == 5) {
				radioButton5.setChecked(true);
			}
		}
		ovulationRadioGroup = (RadioGroup) view
				.findViewById(R.id.ovulationRadioGroup);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		ovulationRadioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Ids other than the five buttons leave checkedValue unchanged and log
						// nothing.
						if (checkedId == R.id.ovulationradiobutton1) {
							checkedValue = 1;
							application.addAppStatistic("OvulationRecordLayer", "clickOvulation", "strong_positive", null);
						} else if (checkedId == R.id.ovulationradiobutton2) {
							checkedValue = 2;
							application.addAppStatistic("OvulationRecordLayer", "clickOvulation", "positive", null);
						} else if (checkedId == R.id.ovulationradiobutton3) {
							checkedValue = 3;
							application.addAppStatistic("OvulationRecordLayer", "clickOvulation", "negative_possible", null);
						} else if (checkedId == R.id.ovulationradiobutton4) {
							checkedValue = 4;
							application.addAppStatistic("OvulationRecordLayer", "clickOvulation", "negative", null);
						} else if (checkedId == R.id.ovulationradiobutton5) {
							checkedValue = 5;
							application.addAppStatistic("OvulationRecordLayer", "clickOvulation", "invalid", null);
						}
					}
				});

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			// Blocks confirm with a toast until a result is chosen, for example when the layer
			// opens without arguments and OK is tapped at once.
			if (checkedValue == 0) {
				Toast.makeText(getActivity(), R.string.no_ovulation,
						Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("checkedValue", checkedValue);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}
		// Cancel sends 0, the same value that means no choice.
		if (id == R.id.btn_cancel) {
			Bundle bundle = new Bundle();
			bundle.putInt("checkedValue", 0);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}

	}

}
