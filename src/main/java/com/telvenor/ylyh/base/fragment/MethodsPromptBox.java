/*
 * Shows a dialog with a horizontal gallery of four cards, one per cycle phase, starting from
 * today's phase. onCreate finds that phase, and onCreateView sizes each card to three quarters of
 * the screen width. getView loads the phase's Things into the shared thingsList field, then binds
 * them before returning the card.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.GalleryExtend;
import com.telvenor.ylyh.base.viewholder.PeriodSummaryViewHolder;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.model.YMPeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MethodsPromptBox extends FragmentBacic implements View.OnClickListener{

	public static final String TAG = AppLogger.getTag(MethodsPromptBox.class);

	List<View> viewContainer;
	int currentPeriod;
	/**
	 * Replaced in onCreate by the result of locatePeriodStateOn; only element 0 is read.
	 */
	private int currentState[] = {-1, -1, };

	YMPeriod ymPeriod;
	ViewPager methodviewPager;
	List<Things> thingsList;
	/**
	 * Card width in pixels, computed at the end of onCreateView and applied to each new card's
	 * layout.
	 */
	int itemWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewContainer = new ArrayList<View>(4);
		ymPeriod = application.user.ymPeriod;
		currentState = YmCalculateUtil.locatePeriodStateOn(
				AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()), ymPeriod);
		// A positive delay count forces phase 3, whatever the date calculation gave.
		if(application.user.currentYMDelayDays>0){
			currentPeriod = 3;
		}else{
			currentPeriod = currentState[0];
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_methods_prompt_box,
				container, false);
		MethodAdapter adapter = new MethodAdapter();
		GalleryExtend galleryExtend = (GalleryExtend) view.findViewById(R.id.methodgallery);
		galleryExtend.setAdapter(adapter);
		TextView titleText = (TextView) view.findViewById(R.id.text_title);
		switch (currentPeriod) {
		case 0:
			getString(R.string.xingjingqi);
			break;
		case 1:
			getString(R.string.jinghouqi);
			break;
		case 2:
			getString(R.string.pailuanqi);
			break;
		case 3:
			getString(R.string.jingqianqi);
			break;
		}

		titleText.setText(R.string.methods_promptbox_title);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();    

		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Multiplies before dividing in integer math, so a 1080-pixel-wide screen gives 1080 * 3 /
		// 4 = 810.
		itemWidth = dm.widthPixels*3/4;
		return view;
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			dismiss();
		}
	}

	private void getPeriodMethodList(int postion) {
		// Rotates so card 0 is today's phase: with currentPeriod 2, positions 0 to 3 load phases
		// 2, 3, 0 and 1.
		getThingsList((currentPeriod + postion) % 4);
	}

	private void getThingsList(int i) {
		ThingsManager taskTodoUtil = ThingsManager.getInstance();
		// Stores the result in the shared field instead of returning it, so getView must call this
		// right before binding.
		thingsList = taskTodoUtil.getThingsByPeriod(i);
	}
	
	class MethodAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PeriodSummaryViewHolder topicViewHolder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.methodbox_viewitem,null);

				// The holder receives currentPeriod once, when the card is first inflated. The
				// fixed-width params are set only then, since recycled cards keep them.
				topicViewHolder = new PeriodSummaryViewHolder(mActivity,
						convertView,currentPeriod);
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_method);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params);
				convertView.setTag(topicViewHolder);
			} else {
				topicViewHolder = (PeriodSummaryViewHolder) convertView
						.getTag();
			}
			getPeriodMethodList(position);
			// The binder gets the card position along with the rotated list, so position 0
			// corresponds to today's phase.
			topicViewHolder.bindPeriodSummary(mActivity, thingsList, position);
			return convertView;
		
		}
		
	}


}
