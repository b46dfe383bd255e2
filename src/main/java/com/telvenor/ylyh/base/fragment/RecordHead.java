/*
 * Defines a fragment subclass with a class-derived TAG and a click handler whose body does
 * nothing.
 */
package com.telvenor.ylyh.base.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.telvenor.ylyh.base.util.Logger2;

public class RecordHead extends FragmentBacic implements OnClickListener {
	public static final String TAG = Logger2.getTag(RecordHead.class);

	@Override
	public void onClick(View v) {
	}

}
