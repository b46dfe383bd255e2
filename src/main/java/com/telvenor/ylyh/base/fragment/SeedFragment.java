/*
 * Menu dialog with an enter button, a conditional reset-expected-date row, and a back button. Each
 * of the first two sends its own boolean flag to the listener and closes, and back just closes.
 * The reset row appears only for a pregnancy whose stored expected date has passed and that is no
 * longer active.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.data.ExpectTimeUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;

import java.text.ParseException;
import java.util.Date;

public class SeedFragment extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(SeedFragment.class);
	LinearLayout resetExpectTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seed, container,
				false);
		view.findViewById(R.id.enterSeed).setOnClickListener(this);
		resetExpectTime = (LinearLayout) view.findViewById(R.id.resetExpectTime);
		resetExpectTime.setOnClickListener(this);

		view.findViewById(R.id.seedheader_btn_left).setOnClickListener(this);
		try {
			// The checks run in order and stop at the first false, so the date is parsed only when
			// isPregnant is true. The row shows if the parsed date is today or earlier and the
			// pregnancy is not active.
			if(application.isPregnant &&AppConstants.DATE_FORMAT_YYYYMMDD.parse(ExpectTimeUtil.getInstance().getExpectTime()).compareTo(new Date()) <= 0 && (!CommonUtils.isPregnancyActive(application))){
				resetExpectTime.setVisibility(View.VISIBLE);
			}else{
				resetExpectTime.setVisibility(View.GONE);
			}

		} catch (ParseException e) {
			// On a parse failure the error is logged and the row keeps the visibility set in the
			// layout.
			Logger2.logError(TAG,e.getLocalizedMessage());
		}
		return view;

	}

	@Override
	public void onClick(View v) {
		// A bundle is created for every click, but the back button closes without using it.
		Bundle bundle = new Bundle();
		int i = v.getId();
		if (i == R.id.enterSeed) {
			bundle.putBoolean("enterseed", true);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();

		} else if (i == R.id.resetExpectTime) {
			bundle.putBoolean("resetExpectTime", true);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();

		} else if (i == R.id.seedheader_btn_left) {
			dismiss();
		}
	}

}
