/*
 * Shows a one- or two-button notice dialog. The caller assigns the text, title and button labels
 * to the public fields before showing it. Pressing OK reports to mListener with a bundle built
 * from the arguments. The tag field turns on a day-count flow: OK may chain a second single-button
 * notice for unusual lengths, and Cancel opens a SelectDayView to pick the count again.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AppLogger;

public class GeneralNote extends FragmentBacic implements View.OnClickListener {

	public static final String KEY_BUNDLE = "General_Key";

	public static final String TAG = AppLogger.getTag(GeneralNote.class);

	public String noticeContent;
	public String title;
	public String okButtonText;
	public String cancleButtonText;
	/**
	 * Picks the layout in onCreateView; when true, the cancel button is never looked up or wired.
	 */
	public boolean sigleButton = false;
	Bundle bundle;

	/**
	 * Empty by default so the equals checks in onClick have a value; "mensesday" and
	 * "mensesday_cycle" turn on the day-count handling.
	 */
	public String tag = "";

	public int dayCurrent = 0;

	/**
	 * Only the first note in the chain has this true. The follow-up sets it false, so its OK
	 * reports the value instead of chaining again.
	 */
	public Boolean isshowgen = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		bundle = getArguments();
		View view;
		if (sigleButton) {
			view = inflater.inflate(R.layout.wish_note_fragment, null);
		} else {
			view = inflater.inflate(R.layout.fragment_noteuserlogin, null);
			Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
			cancelBtn.setOnClickListener(this);
			if (!TextUtils.isEmpty(cancleButtonText)) {
				cancelBtn.setText(cancleButtonText);
			} else {
				cancelBtn.setText(R.string.back);
			}
		}
		TextView contentView = (TextView) view.findViewById(R.id.shownotice);
		if (!TextUtils.isEmpty(noticeContent)) {
			contentView.setText(noticeContent);
		}
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		TextView okButton = (TextView) view.findViewById(R.id.btn_ok_text);

		TextView titleView = (TextView) view.findViewById(R.id.text_title);

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(okButtonText)) {
			okButton.setText(okButtonText);
		}
		return view;

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			// A note shown without arguments, such as the chained follow-up, starts with a fresh
			// bundle.
			if (bundle == null) {
				bundle = new Bundle();
			}
			// Example: tag "mensesday", dayCurrent 2. This note shows a follow-up, and OK there
			// skips this branch because isshowgen is false, then reports tag "mensesday", current
			// 2 and setcurrent true. For 3 to 7, or outside both ranges, nothing is reported and
			// the dialog just closes.
			if (tag.equals("mensesday") && isshowgen) {

				if (dayCurrent >= 1 && dayCurrent <= 2) {
					GeneralNote generalNote = new GeneralNote();
					generalNote.sigleButton = true;
					generalNote.tag = "mensesday";
					generalNote.dayCurrent = dayCurrent;
					generalNote.isshowgen = false;
					generalNote.noticeContent = "你的行经期过短，建议就医调理，本软件会提供一些生活指导建议。";
					generalNote.show(getActivity().getSupportFragmentManager(),
							TAG);
				} else if (dayCurrent >= 8 && dayCurrent <= 14) {
					GeneralNote generalNote = new GeneralNote();
					generalNote.sigleButton = true;
					generalNote.tag = "mensesday";
					generalNote.isshowgen = false;
					generalNote.dayCurrent = dayCurrent;
					generalNote.noticeContent = "你的行经期过长，建议加强调理，若经期出血一直较多，则应及时就医。本软件会提供一些生活指导建议。";
					generalNote.show(getActivity().getSupportFragmentManager(),
							TAG);
				}
			} else if (tag.equals("mensesday") || tag.equals("mensesday_cycle")) {
				if (tag.equals("mensesday")) {
					bundle.putString("tag", "mensesday");
				}
				if (tag.equals("mensesday_cycle")) {
					bundle.putString("tag", "mensesday_cycle");
				}
				bundle.putInt("current", dayCurrent);
				bundle.putBoolean("setcurrent", true);
				// Reports under the instance tag rather than TAG, so the receiver can tell a
				// period length from a cycle length.
				mListener.OnActionTaken(bundle, tag);
			} else {
				mListener.OnActionTaken(bundle, TAG);
			}
			dismiss();
		} else if (id == R.id.btn_cancel) {
			if (bundle == null) {
				bundle = new Bundle();
			}
			// The picker reuses this same bundle, so its title, range and default keys are written
			// into the arguments object; period length is limited to 1 to 14.
			if (tag.equals("mensesday")) {
				SelectDayView selectDay = new SelectDayView();
				bundle.putString("title", getString(R.string.mensesday));

				bundle.putInt("min", 1);
				bundle.putInt("max", 14);
				bundle.putInt("default", dayCurrent);
				bundle.putString("tag", "mensesday");
				selectDay.setArguments(bundle);
				selectDay.show(getActivity().getSupportFragmentManager(),
						SelectDayView.TAG);
			}
			// Cycle length uses a 22 to 99 range plus a description line. With any other tag,
			// Cancel only dismisses and the listener hears nothing.
			if (tag.equals("mensesday_cycle")) {
				SelectDayView selectDay = new SelectDayView();
				bundle.putString("title", getString(R.string.menstrualcycle));
				bundle.putString("desc", getString(R.string.howlongymcomeon));
				bundle.putInt("min", 22);
				bundle.putInt("max", 99);
				bundle.putInt("default", dayCurrent);
				bundle.putString("tag", "mensesday_cycle");
				selectDay.setArguments(bundle);
				selectDay.show(getActivity().getSupportFragmentManager(),
						SelectDayView.TAG);
			}

			dismiss();
		}
	}

}
