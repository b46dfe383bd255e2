/*
 * Asks a two-choice question in one of two wordings. It reports the answer to mListener under TAG
 * in a new bundle, with "yes" or "no" set to true.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AppLogger;

public class IsTryUserLogin extends FragmentBacic implements View.OnClickListener {
	public static final String TAG = AppLogger.getTag(IsTryUserLogin.class);
	/**
	 * Set before showing; it picks which set of string resources labels the note and both buttons.
	 * The click ids and reported keys stay the same either way.
	 */
	public boolean isShow = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.fragment_istryuserlogin, null);
		Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.btn_ok);
		TextView okBtnText = (TextView) view.findViewById(R.id.btn_ok_text);
		TextView note = (TextView) view.findViewById(R.id.shownotice);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		if(isShow ){
			okBtnText.setText(R.string.registernew);
			note.setText(R.string.registertiptext);
			cancelBtn.setText(R.string.ignoreday);
		}else{
			okBtnText.setText(R.string.yes);
			note.setText(R.string.istrynote);
			cancelBtn.setText(R.string.no);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_ok ){
			// Each click builds a fresh bundle with a single key, so the receiver checks which of
			// "yes" and "no" is present.
			Bundle bundle = new Bundle();
			bundle.putBoolean("yes", true);
			mListener.OnActionTaken(bundle, TAG);
			dismiss(); 
		}else if(id == R.id.btn_cancel){
			Bundle bundle = new Bundle();
			bundle.putBoolean("no", true);
			mListener.OnActionTaken(bundle, TAG);
			
			dismiss();
		}
		
	}
}
