/*
 * An editor dialog where the user edits share text before posting to Sina Weibo, QZone or Tencent
 * Weibo. It reads "title" and "content" from its arguments and shows a counter of characters left
 * out of 140, which turns red and shows a negative count once the text is longer. The send button
 * maps the title back to a platform by comparing it with string resources, checks the network,
 * then shares the edited text through ShareHelper.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareSina extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(ShareSina.class);
	/**
	 * The limit only drives the counter; typing past 140 is not blocked.
	 */
	final int MAX_LENGTH = 140;
	int rest_Length = MAX_LENGTH;
	private CharSequence temp;
	EditText redirect_sendmessage;
	TextView txt_fontnumber;
	TextView titleTextView;
	public String shareContent = "测试分享内容";
	String titleString = "";

	UMShareAPI controller;

	public static ShareSina newInstance(Context ctx) {

		return new ShareSina();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = UMShareAPI.get(this.getContext());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);
		Window window = d.getWindow();
		final WindowManager.LayoutParams attr = window.getAttributes();
		// Changes the attributes object of the window in place to give the dialog its pop-up
		// animation.
		attr.windowAnimations = R.style.Telvenor_Animation_PopUp_Top;
		return d;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_share_edit, container, false);
		view.findViewById(R.id.header_btn_right_share_bg).setVisibility(View.VISIBLE);
		view.findViewById(R.id.header_btn_right_share_bg).setOnClickListener(this);
		view.findViewById(R.id.header_btn_left).setOnClickListener(this);
		titleTextView = (TextView) view.findViewById(R.id.header_title);

		Bundle bundle = getArguments();
		// Both keys are required. A null "content" makes the setSelection call below throw,
		// because the cursor position is taken from its length.
		titleString = bundle.getString("title");
		shareContent = bundle.getString("content");

		titleTextView.setText(titleString);
		txt_fontnumber = (TextView) view.findViewById(R.id.txt_fontnumber);

		redirect_sendmessage = (EditText) view.findViewById(R.id.redirect_sendmessage);

		redirect_sendmessage.setText(shareContent);
		redirect_sendmessage.setSelection(shareContent.length());
		// Initial counter, e.g. 100 characters of content shows 40.
		rest_Length = MAX_LENGTH - redirect_sendmessage.getText().length();
		txt_fontnumber.setText(rest_Length + "");
		redirect_sendmessage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				rest_Length = MAX_LENGTH - redirect_sendmessage.getText().length();
				// Only non-negative values are written here; going past the limit is shown by
				// afterTextChanged.
				if (rest_Length >= 0) {
					txt_fontnumber.setText("" + rest_Length);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				txt_fontnumber.setText("" + rest_Length);
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > MAX_LENGTH) {
					// Over the limit, rest_Length holds the excess, not the remainder: 150
					// characters gives 10, shown as "-10" in red.
					rest_Length = redirect_sendmessage.getText().length() - MAX_LENGTH;
					txt_fontnumber.setText("-" + rest_Length + "");
					txt_fontnumber.setTextColor(Color.RED);
				} else {
					// Back within the limit, the counter goes gray again, and onTextChanged has
					// already shown the remaining count.
					txt_fontnumber.setTextColor(getResources().getColor(R.color.graytitle));
				}
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.header_btn_left) {
			dismiss();

		} else if (i == R.id.header_btn_right_share_bg) {
			// The title is tested against each platform string in turn. If it matches none,
			// nothing is shared and the dialog stays open.
			if (titleString.equals(getString(R.string.share_sina_weibo))) {
				authShare(SHARE_MEDIA.SINA);
				dismiss();
			}
			if (titleString.equals(getString(R.string.share_qzone))) {
				authShare(SHARE_MEDIA.QZONE);
				dismiss();
			}
			if (titleString.equals(getString(R.string.share_tencent_weibo))) {
				authShare(SHARE_MEDIA.TENCENT);
				dismiss();
			}

		}

	}

	private void shareContentOnlyPlatForm(String content, SHARE_MEDIA share) {

		ShareHelper share2 = new ShareHelper(getActivity());
		
		// Only the text varies: the icon, empty title and URL are fixed for all three platforms.
		share2.share2(share, Integer.valueOf(R.drawable.ic_launcher), "", content, "http://app.example/");

	}

	private void authShare(SHARE_MEDIA plat) {
		// When offline, only a toast appears, but onClick still dismisses the dialog, so the
		// edited text is lost.
		if (NetworkHelper.isNetworkConnected(mActivity)) {
			shareContentOnlyPlatForm(redirect_sendmessage.getText().toString(), plat);

		} else {
			Toast.makeText(mActivity, R.string.net_error, Toast.LENGTH_SHORT).show();
		}
	}

}
