/*
 * Tells the user how many days have passed since their last record, using the "delay" argument,
 * and asks them to go and record. The host activity must implement FragmentBacic.OnActionListener,
 * which is enforced in onAttach. Each button reports to that listener under TAG with a boolean
 * "go", true for going to record and false for cancel, then dismisses. The dialog is frameless,
 * has a transparent background and ignores taps outside it.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

/**
 * 多日未做记录的提醒
 */
public class ShowRemindDelay extends DialogFragment implements View.OnClickListener {
	public static final String TAG = Logger2.getTag(ShowRemindDelay.class);
	public Activity mActivity;
	FragmentBacic.OnActionListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			this.mActivity = activity;
			// A host that does not implement the listener fails here, with a message naming the
			// activity.
			mListener = (FragmentBacic.OnActionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnActionListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the layout's root parameters are not applied.
		View view = inflater.inflate(R.layout.fragment_reminddelay, null);
		TextView btn_ok_text = (TextView) view.findViewById(R.id.btn_ok_text);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_ok_text.setText("去记录");
		btn_cancel.setText("取消");
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);

		Bundle b = getArguments();
		// getLong yields 0 when "delay" is absent, but the arguments bundle itself must exist.
		long delayDays = b.getLong("delay");
		TextView shownotice = (TextView) view.findViewById(R.id.shownotice);

		shownotice.setText("你已经" + delayDays + "天没做记录了，" + "为帮助准确预测你的月经周期，" + "请立刻去日历做记录吧。");
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run in onCreate: the style has to be set before onCreateDialog builds the dialog.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FragmentDialog);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// A fully transparent window background, so only the layout's own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Outside taps are ignored, but the back key can still cancel the dialog, and then the
		// listener is not called.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onClick(View v) {

		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.btn_ok:
			b.putBoolean("go", true);
			mListener.OnActionTaken(b, TAG);
			dismiss();
			break;
		case R.id.btn_cancel:
			b.putBoolean("go", false);
			mListener.OnActionTaken(b, TAG);
			dismiss();
			break;
		default:
			break;
		}

	}

}
