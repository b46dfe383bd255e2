/*
 * Shows a diary editor with a six-option mood picker, restores any mood key and text passed in the
 * arguments, and hands the result back through mListener. onCreate copies the arguments into mood
 * and diary. onCreateView fills the views from those fields and opens the soft keyboard. onClick
 * either toggles the picker panel, applies a chosen mood through setMood, or sends a bundle and
 * dismisses. The mood field holds a key such as mood_3_20dp, and that same key is used to restore
 * the selection and is the value sent back. onStart and onDestroy log enter and exit statistics;
 * the exit entry carries the seconds spent and how the layer was left.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;

public class RecordDiary extends FragmentBacic implements
		OnClickListener {
	public static final String TAG = Logger2.getTag(RecordDiary.class);
	private String mood;
	private String diary;
	private View layoutMood;
	private EditText editDiary;
	private TextView textMood;
	private ImageView imgMood;
	private LinearLayout moodPickerButton;
	/**
	 * True after the mood panel has been hidden by setMood or by a picker tap; the picker button
	 * reads it to decide whether its next tap shows or hides the panel.
	 */
	boolean isClick = false;
	/**
	 * Holds the start time in milliseconds from onStart until onDestroy overwrites it with the
	 * elapsed seconds.
	 */
	long stayTime = 0;
	/**
	 * Reset to fromKeycodeBack on each start; the confirm and cancel branches overwrite it just
	 * before dismiss, so onDestroy reports how the layer closed.
	 */
	String exitWayString;

	@Override
	public void onStart() {
		super.onStart();
		stayTime = System.currentTimeMillis();
		exitWayString = "fromKeycodeBack";
		application.addAppStatistic("DiaryRecordLayer", "enter", null, null);
	};

	@Override
	public void onDestroy() {
		// Integer division truncates to whole seconds: a start at 10,000 ms and a destroy at
		// 25,500 ms logs 15.
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("DiaryRecordLayer", "exit", String.valueOf(stayTime), exitWayString);
		super.onDestroy();		
		
	};
	/**
	 * Sets no arguments, so onCreate leaves mood and diary null unless the caller supplies them.
	 */
	public static RecordDiary newInstance() {
		RecordDiary fragment = new RecordDiary();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mood = bundle.getString("mood");
			diary = bundle.getString("diary");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recorddiary, container,
				false);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.img_mood1).setOnClickListener(this);
		view.findViewById(R.id.img_mood2).setOnClickListener(this);
		view.findViewById(R.id.img_mood3).setOnClickListener(this);
		view.findViewById(R.id.img_mood4).setOnClickListener(this);
		view.findViewById(R.id.img_mood5).setOnClickListener(this);
		view.findViewById(R.id.img_mood6).setOnClickListener(this);
		layoutMood = view.findViewById(R.id.layout_mood);

		editDiary = (EditText) view.findViewById(R.id.edit_diary);
		if (!TextUtils.isEmpty(diary)) {
			editDiary.append(diary);
		}
		
		moodPickerButton = (LinearLayout)view.findViewById(R.id.mood_picker_button);
		moodPickerButton.setOnClickListener(this);
		textMood = (TextView) view.findViewById(R.id.text_mood);
		imgMood = (ImageView) view.findViewById(R.id.img_mood);
		// Maps a stored key back to its picker image so that setMood restores the label and icon;
		// a null or unknown key leaves the picker untouched and isClick false.
		if ("mood_1_20dp".equals(mood)) {
			setMood(R.id.img_mood1);
		} else if ("mood_2_20dp".equals(mood)) {
			setMood(R.id.img_mood2);
		} else if ("mood_3_20dp".equals(mood)) {
			setMood(R.id.img_mood3);
		} else if ("mood_4_20dp".equals(mood)) {
			setMood(R.id.img_mood4);
		} else if ("mood_5_20dp".equals(mood)) {
			setMood(R.id.img_mood5);
		} else if ("mood_6_20dp".equals(mood)) {
			setMood(R.id.img_mood6);
		}
		//液晶键盘弹出，需要获取焦点edittext扔给他去获取
		editDiary.requestFocus();
		//显示键盘
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		return view;
	}

	/**
	 * Hides the panel, records the key for the tapped image and shows its label and icon; an id
	 * that matches none of the six images only hides the panel and resets the background.
	 */
	private void setMood(int resId) {
		layoutMood.setVisibility(View.GONE);
		isClick = true;
		if (resId == R.id.img_mood1) {
			mood = "mood_1_20dp";
			textMood.setText(R.string.mood_kaixin);
			imgMood.setImageResource(R.drawable.mood_1_20dp);
		} else if (resId == R.id.img_mood2) {
			mood = "mood_2_20dp";
			textMood.setText(R.string.mood_pingjing);
			imgMood.setImageResource(R.drawable.mood_2_20dp);
		} else if (resId == R.id.img_mood3) {
			mood = "mood_3_20dp";
			textMood.setText(R.string.mood_manzu);
			imgMood.setImageResource(R.drawable.mood_3_20dp);
		} else if (resId == R.id.img_mood4) {
			mood = "mood_4_20dp";
			textMood.setText(R.string.mood_wuliao);
			imgMood.setImageResource(R.drawable.mood_4_20dp);
		} else if (resId == R.id.img_mood5) {
			mood = "mood_5_20dp";
			textMood.setText(R.string.mood_fanzao);
			imgMood.setImageResource(R.drawable.mood_5_20dp);
		} else if (resId == R.id.img_mood6) {
			mood = "mood_6_20dp";
			textMood.setText(R.string.mood_youyu);
			imgMood.setImageResource(R.drawable.mood_6_20dp);
		}
		moodPickerButton.setBackgroundResource(R.drawable.button_40dp_white);
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_ok) {
			String diary = editDiary.getText().toString();
			// The local diary shadows the field and holds the current text. The entry is refused
			// only when both mood and text are empty, so a mood with no text, or text with no
			// mood, is accepted.
			if (TextUtils.isEmpty(mood) && TextUtils.isEmpty(diary)) {
				Toast.makeText(getActivity(), R.string.no_diary,
						Toast.LENGTH_SHORT).show();
			} else {
				// Sends type 1005 with addPop true to mListener under this class's TAG; mood is
				// null here if text was typed but no mood was picked.
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1005);
				bundle.putString("mood", mood);
				bundle.putString("diary", diary);
				bundle.putBoolean("addPop", true);
				mListener.OnActionTaken(bundle, TAG);
				//隐藏键盘
				imm.hideSoftInputFromWindow(editDiary.getWindowToken(), 0);
				exitWayString = "clickConfirmButton";
				dismiss();

			}
		} else if (id == R.id.btn_cancel) {
			// Cancel sends empty strings under the same type 1005, without addPop.
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1005);
			bundle.putString("mood", "");
			bundle.putString("diary", "");
			mListener.OnActionTaken(bundle, TAG);
			//隐藏键盘
			imm.hideSoftInputFromWindow(editDiary.getWindowToken(), 0);
			exitWayString = "clickCancelButton";
			dismiss();
		} else if(id==R.id.mood_picker_button){
			// The first tap after a mood was set reopens the panel; otherwise the tap hides it. In
			// both cases the background turns active until setMood sets it back to white.
			if(isClick){
				layoutMood.setVisibility(View.VISIBLE);
				isClick = false;
			}else{
				layoutMood.setVisibility(View.GONE);
				isClick = true;
			}
			
			moodPickerButton.setBackgroundResource(R.drawable.button_40dp_active);
		}else {
			// Only the six mood images reach this branch, since they are the only other views
			// given this listener in onCreateView; the statistic records the raw view id.
			setMood(id);
			application.addAppStatistic("DiaryRecordLayer", "selectMoodForDiary", String.valueOf(id), null);
		}
	}

}
