/*
 * Confirmation dialog: OK tells the listener with a null bundle and closes, and Back only closes.
 * The cancel button's label is replaced with the back string resource.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

public class RemoveYmdView extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(RemoveYmdView.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.removeymd, container, false);
		getArguments();
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		((TextView)view.findViewById(R.id.btn_ok_text)).setText("确定取消");
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCancel.setText(R.string.back);
		btnCancel.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_ok) {
			// The listener gets no data, only the TAG, so it must act from context alone.
			mListener.OnActionTaken(null, TAG);
			dismiss();
		} else if (i == R.id.btn_cancel) {
			dismiss();
		}
	}
}
