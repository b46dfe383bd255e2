/*
 * Offers two ways to pass on an invitation code taken from the arguments under "invitationcode".
 * The share text is built in onCreateView, so the arguments must be set before the view is
 * created. WeChat goes through ShareHelper and closes the dialog. SMS opens a messaging app with
 * the text filled in and leaves the dialog open.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareInvitationCode extends FragmentBacic implements View.OnClickListener {
	public static final String TAG = Logger2.getTag(ShareInvitationCode.class);
	public String shareContent = "";

	Bundle bundle;

	public static ShareInvitationCode newInstance(Context ctx) {

		return new ShareInvitationCode();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_shareinvitationcode, container, false);
		bundle = getArguments();
		// getArguments() must not be null here. A missing key only appends the text "null" to the
		// message.
		shareContent = "我获得了小花生——备孕宝典的邀请码，如果需要，就拿去用吧，和你的老公一起开始备孕之旅吧~~~ 邀请码："+bundle.getString("invitationcode");
		view.findViewById(R.id.sendweixinbutton).setOnClickListener(this);
		view.findViewById(R.id.sendsmsbutton).setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.sendweixinbutton:
				ShareHelper helper = new ShareHelper(getActivity());
				helper.share2(SHARE_MEDIA.WEIXIN, Integer.valueOf(R.drawable.ic_launcher), "", shareContent,
						"http://app.example/");
				dismiss();
				break;
			case R.id.sendsmsbutton:
				sendSMS(shareContent);
				break;

		}
	}
	private void sendSMS(String smsBody) {
		 // "smsto:" has no number, so the user picks the recipient. The "sms_body" extra fills in
		 // the message text.
		 Uri smsToUri = Uri.parse("smsto:");

		    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);

		    intent.putExtra("sms_body", smsBody);

		    startActivity(intent);
	}

}
