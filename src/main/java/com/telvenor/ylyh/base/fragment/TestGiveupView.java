/*
 * A dialog shown when the user tries to leave a test. "Stick" only dismisses, while "quit" tells
 * mListener with a null bundle under TAG. Callers set process, allNumber and infoComplete before
 * the view is built. getContent turns these into a message and a stage from 1 to 3, and each stage
 * picks one progress image.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.model.TestContent;

/**
 * win打开之后，可以选择继续 还是 退出
 */
public class TestGiveupView extends FragmentBacic implements View.OnClickListener {
	public static final String TAG = Logger2.getTag(TestGiveupView.class);
	// 过程
	public int process = 0;
	// 所有
	public int allNumber = 0;
	public boolean infoComplete = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleBack = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragmentdialog_giveup_view, container, false);
		TextView showContent = (TextView) view.findViewById(R.id.showContent);
		// allNumber is passed as the total, which getContent names testType.
		TestContent testContent = getContent(this.process, this.allNumber);
		ImageView imageViewBg = (ImageView) view.findViewById(R.id.processimage);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		((TextView) view.findViewById(R.id.btn_ok_text)).setText(R.string.stick);

		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		btnCancel.setText(R.string.quit);

		// The text is empty only when the test is finished and infoComplete is true. In that case
		// the view is hidden rather than shown blank.
		if (!TextUtils.isEmpty(testContent.content)) {
			showContent.setText(testContent.content);
		} else {
			showContent.setVisibility(View.GONE);
		}
		// getContent always sets stage 1, 2 or 3, so exactly one image is applied.
		if (testContent.process == 3) {
			int a = R.drawable.test_progress_rate_3;
			imageViewBg.setBackgroundDrawable(getResources().getDrawable(a));
		} else if (testContent.process == 2) {
			int a = R.drawable.test_progress_rate_2;
			imageViewBg.setBackgroundDrawable(getResources().getDrawable(a));
		} else if (testContent.process == 1) {
			int a = R.drawable.test_progress_rate_1;
			imageViewBg.setBackgroundDrawable(getResources().getDrawable(a));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_ok) {
			dismiss();
		} else if (i == R.id.btn_cancel) {
			mListener.OnActionTaken(null, TAG);
			dismiss();
		}

	}

	private TestContent getContent(int process, int testType) {
		TestContent content = new TestContent();
		String fiveTestContent = getString(R.string.continuefivetest);
		// With 40 questions: process 15 is below half (20), so stage 1. Process 25 falls before
		// the last ten, so stage 2. Process 32 is within the last ten, so stage 3 with 8 left.
		// Process 40 is finished, so stage 3 with an empty or "info incomplete" message. A total
		// of zero or less is always stage 1. With 20 or fewer questions, testType - 10 is at most
		// half, so stage 2 never occurs.
		if (testType <= 0 || testType / 2 > process) {
			content.content = fiveTestContent;
			content.process = 1;
		} else if (process >= testType - 10) {
			if (process != testType) {
				// The remaining count, total minus process, is formatted into the message string.
				content.content = getString(R.string.remainhowfinish, Integer.valueOf(testType - process));
				content.process = 3;
			} else {
				content.process = 3;
				if (infoComplete) {
					content.content = "";
				} else {
					content.content = getString(R.string.infoincomplete);
				}
			}
		} else {
			content.content = getString(R.string.exceedonepart);
			content.process = 2;
		}
		return content;
	}
}
