/*
 * Builds a filter of three tag checkboxes, for movement, medicinal diet and tea methods, inside a
 * FlowLayout. Each tag is styled in code with sizes converted from dp to pixels. Toggling a tag
 * only writes a verbose log line; no selection is kept or reported.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.FlowLayout;

/**
 * 调理方法筛选
 */
public class TreatmentFilfter extends FragmentBacic implements View.OnClickListener {
	public static final String TAG = Logger2.getTag(TreatmentFilfter.class);

	
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_treatmentfilfter, null);
		FlowLayout layout = (FlowLayout) view.findViewById(R.id.treatmentfilterlayout);

		// The index chooses the label: 0 movement, 1 medicinal diet, 2 tea.
		for (int i = 0; i < 3; i++) {
			CheckBox checkBox = new CheckBox(getActivity());
			// Removing the check mark leaves the selecttag_bg background as the only sign of the
			// checked state.
			checkBox.setButtonDrawable(null);
			checkBox.setBackgroundResource(R.drawable.selecttag_bg);
			checkBox.setPadding(0, 0, 5, 0);
			// 30 dp high, with text of 8 dp converted to pixels and applied in raw pixel units.
			checkBox.setHeight(DensityUtil.toPixels(getActivity(), 30.0F));
			checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPixels(getActivity(), 8.0F));
			String tag = "";
			if (i == 0) {
				tag = "动作方法";
			} else if (i == 1) {
				tag = "药膳方法";
			} else if (i == 2) {
				tag = "茶饮方法";
			}

			checkBox.setText(tag);
			// A final copy lets the anonymous listener capture this tag's label.
			final String texttype = tag;
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Logger2.logVerbose(TAG, texttype + "====" + texttype);
				}
			});

			layout.addView(checkBox);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		

	}
	

}
