/*
 * Lists advice for four cycle phases in a FixedListView, one row per phase. onCreate works out
 * today's phase from the date and the user's stored period data. The adapter then fetches each
 * phase's Things from ThingsManager while binding, and passes today's phase to every row.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.ThingsManager;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.PeriodMethodViewHolder;
import com.telvenor.ylyh.datamodel.Things;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class MethodFourPeriodView extends FragmentBacic  implements View.OnClickListener{
	public static final String TAG = AppLogger.getTag(MethodFourPeriodView.class);


	LayoutInflater inflater;

	/**
	 * Phase index 0 to 3 shared by every row; it stays 0 until onCreate sets it.
	 */
	int currentPeriod = 0;

	ThingsManager taskTodoUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskTodoUtil = ThingsManager.getInstance();
		// Only element 0 of the returned array, the phase, is used, and a positive delay count
		// overrides it with phase 3.
		int data[] = YmCalculateUtil.locatePeriodStateOn(
				AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date()),
				application.user.ymPeriod);
		if(application.user.currentYMDelayDays>0){
			currentPeriod = 3;
		}else{
			currentPeriod = data[0];
		}
		

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		View view = inflater
				.inflate(R.layout.fragment_fourperiodmethod_view, null);
		view.findViewById(R.id.backhomebutton).setOnClickListener(this);
		FixedListView fixListView = (FixedListView) view.findViewById(R.id.fourperiodmethod);
		fixListView.setAdapter(new FourPeriodAdapter());
		return view;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.backhomebutton){
			// Logs analytics event "008" before closing.
			MobclickAgent.onEvent(getActivity(), "008");
			dismiss();
		}
	}
	
	
	class FourPeriodAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Always four rows, one per phase index, matching the values passed to
			// getThingsByPeriod.
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PeriodMethodViewHolder recommendViewHolder;
			if(convertView == null){
				// The holder is created once per new row and kept in the view's tag. Binding still
				// runs on every call, because a recycled row may show another phase.
				convertView = inflater.inflate(R.layout.list_item_fourperiod, null);
				recommendViewHolder = new PeriodMethodViewHolder(application,getActivity(),convertView);
				convertView.setTag(recommendViewHolder);
			}else{
				recommendViewHolder = (PeriodMethodViewHolder) convertView.getTag();
			}
			// Queried on every getView, so scrolling reruns the lookup for that phase.
			List<Things> list =taskTodoUtil.getThingsByPeriod(position);
			recommendViewHolder.bindPeriod(position,list,currentPeriod);
			return convertView;
		}
		
	}
}
