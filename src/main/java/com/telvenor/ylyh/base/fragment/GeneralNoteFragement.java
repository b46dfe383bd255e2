/*
 * Shows a confirm dialog with an optional remote icon, title and body, hiding each one that is
 * empty. Either button reports to mListener under TAG using the arguments bundle. OK adds a
 * "btnok" flag so the receiver can tell the two buttons apart, and Cancel passes the bundle
 * unchanged. loadImageFromURL is a separate fetch that onCreateView does not use.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.image.ImageLoader;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.net.ServerConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GeneralNoteFragement extends FragmentBacic implements
		View.OnClickListener {

	public static final String TAG = AppLogger
			.getTag(GeneralNoteFragement.class);
	Bundle bundle;
	public String content;
	public String title;
	/**
	 * Image address handed to ImageLoader; null or empty hides the icon instead of loading.
	 */
	public String icon_image;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		bundle = getArguments();
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_notedoublebutton, null);
		final ImageView imageIcon = (ImageView) view
				.findViewById(R.id.imageview_download_icon);
		if (!TextUtils.isEmpty(icon_image)) {
			// On failure the callback hides the icon view; on success the loaded drawable replaces
			// its content.
			new ImageLoader(context).loadImage(icon_image,
					new ImageLoader.ImageLoaderCallback() {

						@Override
						public void onImageLoadingStarted(ImageLoader imageLoader) {

						}

						@Override
						public void onImageLoadingFailed(ImageLoader imageLoader,
								Throwable imageLoadingException) {
							imageIcon.setVisibility(View.GONE);
						}

						@Override
						public void onImageLoadingEnded(ImageLoader imageLoader,
								Drawable image) {
							imageIcon.setImageDrawable(image);
						}
					});
		} else {
			imageIcon.setVisibility(View.GONE);
		}

		TextView titleTextView = (TextView) view
				.findViewById(R.id.textview_title);
		if (!TextUtils.isEmpty(title)) {
			titleTextView.setText(title);
		} else {
			titleTextView.setVisibility(View.GONE);
		}
		TextView contentView = (TextView) view
				.findViewById(R.id.textview_content);
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		} else {
			contentView.setVisibility(View.GONE);
		}

		view.findViewById(R.id.btn_ok).setOnClickListener(this);

		view.findViewById(R.id.btn_cancel).setOnClickListener(this);

		return view;

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			// Writes into the arguments bundle, so the dialog must be given arguments before it is
			// shown; the receiver checks "btnok" to tell OK from Cancel.
			bundle.putBoolean("btnok", true);
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		} else if (id == R.id.btn_cancel) {

			// Cancel sends the arguments as they are, without "btnok"; this is null if no
			// arguments were set.
			mListener.OnActionTaken(bundle, TAG);
			dismiss();
		}
	}

	/**
	 * 获取网络图片并显示
	 * 
	 * @param imageurl
	 *            图片网络地址
	 * @param imageview
	 *            显示图片的控件
	 * @return 是否加载成功
	 */
	public boolean loadImageFromURL(String imageurl, ImageView imageview) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			// The address passes through ServerConfig.url before the connection opens. Connecting
			// and reading happen on the calling thread and block until the data arrives.
			conn = (HttpURLConnection) new URL(ServerConfig.url(imageurl)).openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

			imageview.setImageBitmap(BitmapFactory.decodeStream(is));

			// Returns true once the decoded bitmap is set. Any exception is printed and falls
			// through to return false.
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike: it closes the stream before disconnecting, and
			// a close error is only printed.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}

}
