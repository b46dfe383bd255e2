/*
 * A share panel with six buttons whose content comes from public fields: shareContent, shareTitle,
 * shareUrl, shareMedia and isNew. Callers must set these before the view is created. For QZone,
 * Sina Weibo and Tencent Weibo, isNew chooses between sharing at once through ShareHelper and
 * opening the ShareSina editor with a title and the content. ShareSina relies on that title to
 * pick the platform. WeChat and WeChat Circle always share directly and then dismiss the panel.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePage extends FragmentBacic implements View.OnClickListener {

	public static final String TAG = Logger2.getTag(SharePage.class);
	public String shareContent = "";
	public String shareTitle = "月来越好";
	public String shareUrl = "http://app.example/";
	/**
	 * Holds a boxed drawable resource id by default and is passed to ShareHelper.share2 unchanged
	 * as the media argument.
	 */
	public Object shareMedia = R.drawable.ic_launcher;
	public boolean isNew = false;

	public static SharePage newInstance(Context ctx) {

		return new SharePage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_share, container, false);
		TextView textView_sharecontent = (TextView) view.findViewById(R.id.share_text);
		// The preview is set once here. Later changes to shareContent are not shown, but they are
		// still used by the share calls.
		textView_sharecontent.setText(shareContent);

		view.findViewById(R.id.sharetoqzone).setOnClickListener(this);
		view.findViewById(R.id.sharewechat).setOnClickListener(this);
		view.findViewById(R.id.sharetosina).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.sharetotencent).setOnClickListener(this);
		view.findViewById(R.id.sharewechatfriend).setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// A fresh ShareSina and Bundle are made on every click, though only the editor branches of
		// the three weibo-style buttons use them.
		ShareSina s = ShareSina.newInstance(getActivity());
		Bundle bundle = new Bundle();
		switch (v.getId()) {

		case R.id.sharetoqzone:
			if (isNew) {
				ShareHelper helper = new ShareHelper(getActivity());
				helper.share2(SHARE_MEDIA.QZONE, shareMedia, shareTitle, shareContent, shareUrl);
			} else {
				// The title must be exactly one of the share_qzone, share_sina_weibo or
				// share_tencent_weibo strings. ShareSina compares against these to choose the
				// platform, and with any other title its send button does nothing.
				bundle.putString("title", getString(R.string.share_qzone));
				bundle.putString("content", shareContent);
				s.setArguments(bundle);

				// The panel itself stays open under the editor, unlike the WeChat paths, which
				// call dismiss().
				s.show(getActivity().getSupportFragmentManager(), ShareSina.TAG);
			}
			break;

		case R.id.sharetosina:
			if (isNew) {
				ShareHelper helper = new ShareHelper(getActivity());
				helper.share2(SHARE_MEDIA.SINA, shareMedia, shareTitle, shareContent, shareUrl);
			} else {
				bundle.putString("title", getString(R.string.share_sina_weibo));
				bundle.putString("content", shareContent);
				s.setArguments(bundle);

				s.show(getActivity().getSupportFragmentManager(), ShareSina.TAG);
			}
			break;
		case R.id.sharetotencent:
			if (isNew) {
				ShareHelper helper = new ShareHelper(getActivity());
				helper.share2(SHARE_MEDIA.TENCENT, shareMedia, shareTitle, shareContent, shareUrl);
			} else {
				bundle.putString("title", getString(R.string.share_tencent_weibo));
				bundle.putString("content", shareContent);
				s.setArguments(bundle);

				s.show(getActivity().getSupportFragmentManager(), ShareSina.TAG);
			}
			break;

		case R.id.btn_cancel:
			dismiss();
			break;

		case R.id.sharewechat:
			if (isNew) {

				ShareHelper helper = new ShareHelper(getActivity());
				helper.share2(SHARE_MEDIA.WEIXIN, shareMedia, shareTitle, shareContent, shareUrl);
			} else {
				// Both branches make the same call, so isNew has no effect for WeChat.
				ShareHelper helper = new ShareHelper(getActivity());
				helper.share2(SHARE_MEDIA.WEIXIN, shareMedia, shareTitle, shareContent, shareUrl);
			}
			dismiss();
			break;

		case R.id.sharewechatfriend:
			if (isNew) {
				ShareHelper helper = new ShareHelper(getActivity());
				helper.share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareMedia, shareTitle, shareContent, shareUrl);

			} else {
				ShareHelper helper = new ShareHelper(getActivity());
				// Same as the WeChat case: both branches share to WeChat Circle with identical
				// arguments.
				helper.share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareMedia, shareTitle, shareContent, shareUrl);
			}
			dismiss();
			break;
		}
	}
}
