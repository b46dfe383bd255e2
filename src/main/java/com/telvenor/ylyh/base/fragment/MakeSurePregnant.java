/*
 * Confirmation dialog in which only btn_pregnanted reports to mListener, with BUNDLE_KEY set to
 * true under TAG.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AppLogger;

public class MakeSurePregnant extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = AppLogger.getTag(MakeSurePregnant.class);

	public static final String BUNDLE_KEY = "bundle_key";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_makesurepregnant,
				container, false);
		view.findViewById(R.id.pregnanted_btn_left_bg).setOnClickListener(this);
		view.findViewById(R.id.pregnanted_btn_left).setOnClickListener(this);
		view.findViewById(R.id.btn_pregnanted).setOnClickListener(this);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		return view;
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// These three ids all close the dialog without notifying the listener, so the receiver
		// sees nothing on decline.
		if (id == R.id.pregnanted_btn_left_bg
				|| id == R.id.pregnanted_btn_left || id == R.id.btn_back) {
			dismiss();
		} else if (id == R.id.btn_pregnanted) {
			Bundle bundle = new Bundle();
			// The new bundle holds only BUNDLE_KEY, which the receiver reads as the confirmation.
			bundle.putBoolean(BUNDLE_KEY, true);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}
	}


}
