/*
 * Progress dialog whose message is replaced by content when that field is set before the view is
 * created. isShowing lets callers check the dialog's state before showing or dismissing it again.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AppLogger;

public class LoadingView extends FragmentBacic {
	public static final String TAG = AppLogger.getTag(LoadingView.class);
	LayoutInflater layoutInflater;
	public  String content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View loadingView = inflater.inflate(R.layout.loadingview, container,false);
		TextView loadText = (TextView) loadingView.findViewById(R.id.text_loading);
		if(!TextUtils.isEmpty(content)){
			loadText.setText(content);
		}
		return loadingView;
	}

	public boolean isShowing() {
		// Before the dialog exists, this returns false instead of dereferencing null.
		if (getDialog() != null) {
			return getDialog().isShowing();
		} else {
			return false;
		}
	}
}
