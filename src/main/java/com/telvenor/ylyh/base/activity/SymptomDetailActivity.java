/*
 * Shows a read-only list of the symptoms recorded for one day, passed in as the "date" extra.
 * initData loads the standard and the user-defined record for that day, both keyed by the user's
 * suid plus the date, parses their JSON into maps from symptom ID to answer, and walks the three
 * sorted lists in application.listSort to build one entry per answered symptom. init runs initData
 * before the adapter is set, and the adapter then binds each entry through
 * SymptomFeedbackViewHolder.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.SymptomFeedbackViewHolder;
import com.telvenor.ylyh.datamodel.MySymptomRecord;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.model.AllSymptom;
import com.telvenor.ylyh.model.SymptomFeedbackContent;
import com.telvenor.ylyh.model.SymptomSelect;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomDetailActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
	private static final String TAG=Logger2.getTag(SymptomDetailActivity.class);
	/**
	 * Used by the adapter to inflate rows and to build the view holders.
	 */
	Context mContext;
	/**
	 * Filled by initData and read by the adapter; it stays empty when neither record has symptom
	 * text.
	 */
	List<SymptomFeedbackContent> symptomlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symptomdetail);
		init();
	}
	private void init(){
		mContext=this;
		symptomlist=new ArrayList<SymptomFeedbackContent>();
		((TextView)findViewById(R.id.header_title)).setText(R.string.symptomdetailtitle);
		FixedListView lv=(FixedListView)findViewById(R.id.symptomlist);
		// The list is filled before the adapter is set, because nothing tells the adapter about
		// later changes.
		initData();
		initSymptom(lv);
	}
	private void initSymptom(FixedListView lv){
		lv.setAdapter(new SymptomAdapter());
	}
	private void initData() {
		try {
			String date = getIntent().getStringExtra("date");
			JsonHelper jsonHelper = JsonHelper.getInstance();
			// Both lookups use the same key; a null row just drops that source from the checks
			// below.
			Record record=application.dbHelper.getRecordDao().queryForId(application.user.suid + date);
			MySymptomRecord mrecord = application.dbHelper.getMySymptomRecordDao().queryForId(application.user.suid + date);
			// Continues when at least one of the two records has non-empty JSON text.
			if ((record != null && !TextUtils.isEmpty(record.symptomRecord))||(mrecord!=null && !TextUtils.isEmpty(mrecord.mySymptomRecord))) {
				symptomlist = new ArrayList<SymptomFeedbackContent>();
				SymptomSelect selects = null;
				if (record != null && record.symptomRecord != null) {
					selects = jsonHelper.fromJson(record.symptomRecord, SymptomSelect.class);
				}
				// Empty-map defaults keep the containsKey checks below working when a record or
				// its symptom map is missing.
				Map<Integer, Integer> slist = new HashMap<Integer, Integer>();
				if (selects != null && selects.symptom != null) {
					slist = selects.symptom;
				}
				Map<Integer, Integer> mslist = new HashMap<Integer, Integer>();
				SymptomSelect mselects = null;
				if (mrecord != null && mrecord.mySymptomRecord != null) {
					mselects = jsonHelper.fromJson(mrecord.mySymptomRecord, SymptomSelect.class);
				}
				if (mselects != null && mselects.symptom != null) {
					mslist = mselects.symptom;
				}
				// Entries come out in list order: mensSortList first, then baidaiSortList, then
				// symptomSortList; an ID found in more than one list gets one entry per list.
				List<AllSymptom> LianQiuList = application.listSort.mensSortList;
				if (LianQiuList != null && LianQiuList.size() > 0) {
					for (AllSymptom s : LianQiuList) {
						int sID = s.symptomID;
						if (slist.containsKey(sID)) {
							int widgetInt = slist.get(sID);
							// Answers of 0 or below count as not recorded and are skipped.
							if (widgetInt > 0) {
								SymptomFeedbackContent sfc = new SymptomFeedbackContent();
								sfc.answerID = widgetInt;
								sfc.symptemID = sID;
								// Builds an HTML img tag plus the name from
								// SymptomTable.symptomNames, e.g. ID 3 with answer 2 gives src
								// "symptom_3_2_20dp".
								sfc.picString = String.format("<img src=\"%s_20dp\" />%s", String.format("symptom_%s_%s",String.valueOf(sID), String.valueOf(widgetInt)),SymptomTable.symptomNames.get(sID));
								sfc.isMySymptom = false;
								symptomlist.add(sfc);
							}
						}
					}
				}
				List<AllSymptom> BaiDaiList = application.listSort.baidaiSortList;
				if (BaiDaiList != null && BaiDaiList.size() > 0) {
					for (AllSymptom s : BaiDaiList) {
						int sID = s.symptomID;
						if (slist.containsKey(sID)) {
							int widgetInt = slist.get(sID);
							if (widgetInt > 0) {
								SymptomFeedbackContent sfc = new SymptomFeedbackContent();
								sfc.answerID = widgetInt;
								sfc.symptemID = sID;
								sfc.picString = String.format("<img src=\"%s_20dp\" />%s", String.format("symptom_%s_%s",String.valueOf(sID), String.valueOf(widgetInt)),SymptomTable.symptomNames.get(sID));
								sfc.isMySymptom = false;
								symptomlist.add(sfc);
							}
						}
					}
				}
				List<AllSymptom> SymptomList = application.listSort.symptomSortList;
				if (SymptomList != null && SymptomList.size() > 0) {
					for (AllSymptom s : SymptomList) {
						int sID = s.symptomID;
						// Type 1 symptoms read their answer from the user-defined map and get no
						// picString; all other types use the standard map.
						if (s.type==1) {
							if (mslist.containsKey(sID)) {
								int widgetInt = mslist.get(sID);
								if (widgetInt > 0) {
									SymptomFeedbackContent sfc = new SymptomFeedbackContent();
									sfc.answerID = widgetInt;
									sfc.symptemID = sID;
									sfc.isMySymptom = true;
									symptomlist.add(sfc);
								}
							}
						}else{
							if (slist.containsKey(sID)) {
								int widgetInt = slist.get(sID);
								if (widgetInt > 0) {
									SymptomFeedbackContent sfc = new SymptomFeedbackContent();
									sfc.answerID = widgetInt;
									sfc.symptemID = sID;
									sfc.picString = String.format("<img src=\"%s_20dp\" />%s", String.format("symptom_%s_%s",String.valueOf(sID), String.valueOf(widgetInt)),SymptomTable.symptomNames.get(sID));
									sfc.isMySymptom = false;
									symptomlist.add(sfc);
								}
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			// The error is only logged; whatever was added before the failure stays in the list.
			Logger2.logError(TAG, e.getLocalizedMessage());
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.header_btn_left) {
			finish();
		} 
	}
	/**
	 * Read-only adapter over symptomlist, with item IDs equal to positions.
	 */
	class SymptomAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null or empty list gives a count of 0.
			if (symptomlist != null && symptomlist.size() > 0) {
				return symptomlist.size();
			} else {
				return 0;
			}
		}

		@Override
		public SymptomFeedbackContent getItem(int position) {
			return symptomlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			SymptomFeedbackViewHolder viewHolder;
			// Only reuses convert views that carry a holder tag; otherwise it inflates a new row
			// and stores a new holder on it.
			if (convertView != null&&convertView.getTag()!=null) {
				view = convertView;
				viewHolder = (SymptomFeedbackViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(mContext).inflate(R.layout.record_symtom_groupitem, null);
				viewHolder = new SymptomFeedbackViewHolder(view, mContext);
				view.setTag(viewHolder);
			}
			SymptomFeedbackContent sfc = getItem(position);
			viewHolder.bind(sfc);
			return view;
		}
		
	}
}
