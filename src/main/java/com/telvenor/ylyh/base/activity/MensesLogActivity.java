/*
 * Builds a year-by-year table of menstrual periods from the current user's Record rows and shows
 * it with a pinned year header. getMenseslog loads rows with ymStatus 1, 2 or 3 and a date other
 * than "0", newest first. getMenseslogDataFormat walks those rows once per year to compute the
 * period length and the cycle length of each start, filling listmap and allyearStrings. onCreate
 * runs that step before creating MensesExpandListAdapter, which reads both fields to draw one
 * group per year, with rows showing start date, period days and cycle days. onStart and onDestroy
 * send enter and exit statistics with the stay time.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.view.ExplainView;
import com.telvenor.ylyh.base.view.PinnedHeaderListView;
import com.telvenor.ylyh.datamodel.Menseslog;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MensesLogActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {


	Context context;

	private static final String TAG = Logger2.getTag(MensesLogActivity.class);


	ExplainView explainView;
    PinnedHeaderListView mensesloglist_test;
	/**
	 * 展示页的文字列表
	 */
	Map<String, List<Menseslog>> listmap = new HashMap<String, List<Menseslog>>();
	/**
	 * Years that have at least one row, newest first; a group's position indexes this list to find
	 * its key in listmap.
	 */
	List<String> allyearStrings = new ArrayList<String>();
	/**
	 * 记录所涉及的年份列表
	 */
	List<String> ymenses;
	/**
	 * Used to inflate the pinned header, the column-title header and every group and child row.
	 */
	private LayoutInflater inflater;
	long stayTime = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menseslog);
		TextView titletext = (TextView) findViewById(R.id.header_title);
		titletext.setText(R.string.mymenseslog);
		context = this;
		inflater = getLayoutInflater();
		// Must run before the adapter is set, because the adapter and the expand loop read listmap
		// and allyearStrings.
		getMenseslogDataFormat();

        mensesloglist_test = (PinnedHeaderListView) findViewById(R.id.mensesloglist_test);
		// The pinned header is inflated against the list with attachToRoot false, so the list
		// itself places it.
		View header = inflater.inflate(R.layout.list_header_menseslog, mensesloglist_test, false);
        mensesloglist_test.setPinnedHeaderView(header);
		// The child row layout is reused as a fixed header row for the three column titles, in
		// grey at size 16.
		View titlecontent = inflater.inflate(R.layout.list_item_menseslog, null);
        // 添加普通布局文件作为Header的内容。
        mensesloglist_test.addHeaderView(titlecontent);
		TextView fisrt = (TextView) titlecontent.findViewById(R.id.first_column);
		TextView second = (TextView) titlecontent.findViewById(R.id.second_column);
		TextView third = (TextView) titlecontent.findViewById(R.id.third_column);
		fisrt.setText("月经开始时间");
		fisrt.setTextSize(16);
		second.setText("经期天数");
		second.setTextSize(16);
		third.setText("周期天数");
		third.setTextSize(16);
		int c = context.getResources().getColor(R.color.gray);
		fisrt.setTextColor(c);
		second.setTextColor(c);
		third.setTextColor(c);
        // Removes the expand arrow; group clicks are consumed below, so every year stays expanded.
        mensesloglist_test.setGroupIndicator(null);
        mensesloglist_test.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
        mensesloglist_test.setAdapter(new MensesExpandListAdapter());
		// listmap and allyearStrings grow together, so this expands every year group.
		for (int i = 0; i < listmap.size(); i++) {
            mensesloglist_test.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_btn_left) {
			finish();
		}
	}

	/**
	 * Returns the user's period records with the newest date first. On SQLException the error is
	 * logged and null is returned.
	 */
	private List<Record> getMenseslog() {
		List<Record> records = null;
		try {
			// The three statuses handled by the switch in getMenseslogDataFormat: 1 is a start
			// row, 2 is an end row and 3 is a one-day entry.
			List<Integer> ymStatus = new ArrayList<Integer>(3);
			ymStatus.add(1);
			ymStatus.add(2);
			ymStatus.add(3);
			QueryBuilder<Record, String> qb = application.dbHelper.getRecordDao().queryBuilder();

			qb.where().in("ymStatus", ymStatus)
					.and().eq("uid", application.user.suid)
					.and().ne("date", "0");
			// Descending date order, which the pairing walk depends on: an end row (2) is met
			// before the start row (1) of the same period.
			qb.orderBy("date", false);
			records = qb.query();
			if (null == records) {
				return null;
			}
		} catch (SQLException e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}
		return records;
	}

	/**
	 * Any failure, such as a null list from getMenseslog or no records (get(0) throws), is caught
	 * and logged. In that case listmap keeps its empty initial map, and the list shows no groups.
	 */
	private void getMenseslogDataFormat() {
		try {
			List<Record> records = getMenseslog();
			int size = records.size();
			SimpleDateFormat sdfe = AppConstants.DATE_FORMAT_YEAR;
			// Year of the newest record, taken from the first row because of the descending order;
			// endtwo is the year of the oldest row.
			int beginTime = Integer.valueOf(sdfe.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(records.get(0).date)));
			int endtwo = Integer.valueOf(sdfe.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(records.get(size - 1).date)));
			int years = beginTime - endtwo;
			ymenses = new ArrayList<String>(years + 1);
			// Lists every year from newest to oldest; for example, newest year Y and oldest year
			// Y-2 give years 2 and the list Y, Y-1, Y-2.
			if (years > 0) {
				for (int i = 0; i < years + 1; i++) {
					ymenses.add(String.valueOf(beginTime - i));
				}
			} else {
				ymenses.add(String.valueOf(beginTime));
			}

			SimpleDateFormat sdd = AppConstants.DATE_FORMAT_MONTH_DAY_CN;
			int mensesDay = 0;
			int cycleDay = 0;
			allyearStrings = new ArrayList<String>();
			// 上一次月经开始的日期
			String firstDate = null;
			// 本次月经结束的日期
			String lastDate = null;
			listmap = new HashMap<String, List<Menseslog>>(ymenses.size());
			// Each year gets a full pass over all records, and only rows whose own year matches
			// are kept; the pairing state is computed again on every pass.
			for (String mensesString : ymenses) {
				List<Menseslog> string2 = new ArrayList<Menseslog>();
				for (int j = 0; j < size; j++) {
					Record ymDay = records.get(j);
					switch (ymDay.ymStatus) {
						case 1:
							// Period length counts both ends: when an end row was met since the
							// last start and daysBetweenStrings gives 4, the row shows 5. With no
							// end row, mensesDay stays 0 and this start produces no row.
							mensesDay = 0;
							if (!TextUtils.isEmpty(lastDate)) {
								mensesDay = DateUtil.daysBetweenStrings(lastDate, ymDay.date, AppConstants.DATE_FORMAT_YYYYMMDD);
								mensesDay++;
							}
							cycleDay = 0;
							if (!TextUtils.isEmpty(firstDate)) {
								// Cycle length is measured between this start and the previously
								// walked, later-dated start (status 1 or 3). The first start
								// walked has none, so it shows "-".
								cycleDay = DateUtil.daysBetweenStrings(firstDate, ymDay.date, AppConstants.DATE_FORMAT_YYYYMMDD);
							}
							if (mensesDay > 0) {
								Menseslog menseslog = new Menseslog();
								menseslog.displayDataString = sdd.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(ymDay.date));
								menseslog.mensesLong = String.valueOf(mensesDay);
								if (cycleDay > 0) {
									menseslog.periodLong = String.valueOf(cycleDay);
								} else {
									menseslog.periodLong = "-";
								}
								if (mensesString.equals(sdfe.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(ymDay.date)))) {
									string2.add(menseslog);
								}
							}
							// This start becomes the reference for the next, older start, and the
							// end date is cleared so that each start needs its own end row.
							firstDate = ymDay.date;
							lastDate = null;
							break;
						case 2:
							// Holds the end date until the matching start row arrives.
							lastDate = ymDay.date;
							break;
						// A one-day entry always shows 1 day, needs no end row, and resets the
						// references just like a start row.
						case 3:
							cycleDay = 0;
							if (!TextUtils.isEmpty(firstDate)) {
								cycleDay = DateUtil.daysBetweenStrings(firstDate, ymDay.date, AppConstants.DATE_FORMAT_YYYYMMDD);
							}
							Menseslog menseslog = new Menseslog();
							menseslog.displayDataString = sdd.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(ymDay.date));
							menseslog.mensesLong = "1";
							if (cycleDay > 0) {
								menseslog.periodLong = String.valueOf(cycleDay);
							} else {
								menseslog.periodLong = "-";
							}
							if (mensesString.equals(sdfe.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(ymDay.date)))) {
								string2.add(menseslog);
							}
							firstDate = ymDay.date;
							lastDate = null;
							break;
						default:
							break;
					}
				}
				// Years without rows are left out of both allyearStrings and listmap, so group
				// positions cover only years that have data.
				if (string2 != null && string2.size() > 0) {
					allyearStrings.add(mensesString);
					listmap.put(mensesString, string2);
				}
			}
		} catch (Exception e) {
			Logger2.logError(TAG, e.getLocalizedMessage());
		}


	}

	class MensesExpandListAdapter extends BaseExpandableListAdapter implements
			PinnedHeaderListView.PinnedHeaderListViewAdapter {

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public int getGroupCount() {
			return listmap.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Position to year string to that year's rows; the same lookup backs getGroup,
			// getChild and getChildView.
			return listmap.get(allyearStrings.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return listmap.get(allyearStrings.get(groupPosition));
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return listmap.get(allyearStrings.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Every group returns id 0; hasStableIds is false, so the list does not rely on these
			// ids.
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View itemview = null;
			// A new view is inflated on every call and convertView is ignored.
			itemview = inflater.inflate(R.layout.list_header_menseslog, null);
			TextView textView = (TextView) itemview.findViewById(R.id.text_title);
			textView.setText(allyearStrings.get(groupPosition));
			return itemview;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			View itemView = null;
			itemView = inflater.inflate(R.layout.list_item_menseslog, null);
			TextView test_fir = (TextView) itemView.findViewById(R.id.first_column);
			TextView test_sec = (TextView) itemView.findViewById(R.id.second_column);
			TextView test_third = (TextView) itemView.findViewById(R.id.third_column);
			TextView day1 = (TextView) itemView.findViewById(R.id.str_days);
			TextView day2 = (TextView) itemView.findViewById(R.id.str_days_1);
			// Shows the "days" suffix labels, which the column-title header leaves hidden.
			day1.setVisibility(View.VISIBLE);
			day2.setVisibility(View.VISIBLE);
			test_fir.setText(listmap.get(allyearStrings.get(groupPosition)).get(childPosition).displayDataString);
			test_sec.setText(listmap.get(allyearStrings.get(groupPosition)).get(childPosition).mensesLong);
			test_third.setText(listmap.get(allyearStrings.get(groupPosition)).get(childPosition).periodLong);
			return itemView;
		}

        /**
         * PinnedHeaderListView reads these codes: 0 hides the pinned header, 2 pushes it up at a
         * group's last row, and 1 shows it normally.
         */
        @Override
        public int getPinnedHeaderState(int groupPosition, int childPosition) {
            // 不在任何分组时隐藏(0)，分组的最后一项时被推上去(2)
            if (groupPosition == -1) {
                return 0;
            } else if (childPosition == getChildrenCount(groupPosition) - 1) {
                return 2;
            } else { // 否则一律正常显示(1)
                return 1;
            }
        }

        @Override
        public void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha) {
            TextView textView = (TextView) header.findViewById(R.id.text_title);
            // The pinned header always shows the year of the group currently at the top.
            textView.setText(allyearStrings.get(groupPosition));
            textView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	protected void onStart() {
		// Start time for the stay measurement reported in onDestroy.
		stayTime = System.currentTimeMillis();
		application.addAppStatistic("PeriodLogPage", "enter", "other", null);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Elapsed whole seconds since the most recent onStart, sent with the exit event.
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("PeriodLogPage", "exit", String.valueOf(stayTime), null);
		super.onDestroy();
	}
}
