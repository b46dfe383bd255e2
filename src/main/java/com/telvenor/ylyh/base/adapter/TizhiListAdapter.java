/*
 * Shows a sectioned list where each item is a Pair of a section title and an array of text lines,
 * taken from an AppConstants map by category. It overrides HFAdapter's hooks: bindSectionHeader
 * shows or hides a row's header, getHFView renders the lines, and configurePinnedHeader fills the
 * pinned header. Each item is its own section, so positions and section indexes map one to one.
 */
package com.telvenor.ylyh.base.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;

import java.util.List;

public class TizhiListAdapter extends HFAdapter {
	
	/**
	 * Stays null when category is not a key of the chosen map, and then getCount throws.
	 */
	private List<Pair<String, String[]>> listTizhi;
	private Context context;
	
	public TizhiListAdapter(Context context, String category, String tizhitype) {
		this.context = context;
		
		// tizhitype "2" picks TIZHI_ITEMS_BY_TYPE and any other value picks
		// TIZHI_ITEMS_BY_CATEGORY. tizhitype must be non-null.
		if (tizhitype.equals("2")) {
			listTizhi = AppConstants.TIZHI_ITEMS_BY_TYPE.get(category);
		} else {
			listTizhi = AppConstants.TIZHI_ITEMS_BY_CATEGORY.get(category);
		}
	}

	@Override
	public int getCount() {
		return listTizhi.size();
	}

	@Override
	public Pair<String, String[]> getItem(int index) {
		return listTizhi.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Left empty because the whole list is loaded in the constructor, so there are no further
	 * pages.
	 */
	@Override
	protected void onNextPageRequested(int page) {
		
	}

	@Override
	protected void bindSectionHeader(View view, int position,
			boolean displaySectionHeader) {
		// Recycled rows need GONE set explicitly, or a header shown for an earlier position would
		// stay visible.
		if (displaySectionHeader) {
			view.findViewById(R.id.layout_header_section).setVisibility(View.VISIBLE);
			TextView title = (TextView) view.findViewById(R.id.text_section_title);
			title.setText(getItem(position).first);
		} else {
			view.findViewById(R.id.layout_header_section).setVisibility(View.GONE);
		}
	}

	@Override
	public View getHFView(int position, View convertView, ViewGroup parent) {
		
		String[] symptoms = getItem(position).second;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_common, null);
			
			// The title is hidden only when the row is inflated; recycled rows keep that state.
			convertView.findViewById(R.id.text_title).setVisibility(View.GONE);
		}
		
		TextView tv_detail = (TextView) convertView.findViewById(R.id.text_detail);
		
		StringBuilder sb = new StringBuilder();
		// Lines ending in a full-width colon become subheadings with one newline, others get a "-
		// " bullet and a blank line, e.g. {"A：","b"} gives "A：\n- b\n\n".
		for (String symptom : symptoms) {
			if (symptom.endsWith("：")) {
				sb.append(symptom + "\n");
			} else {
				sb.append("- " + symptom + "\n\n");
			}
		}
		
		tv_detail.setText(sb.toString());
		
		return convertView;
	}
	
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		TextView title = (TextView) header.findViewById(R.id.text_section_title);
		title.setText(getItem(position).first);
	}

	@Override
	public int getPositionForSection(int index) {
		// Clamps index into 0..size-1, e.g. 5 with 3 items gives 2; with an empty list it returns
		// -1.
		if (index < 0) {
			index = 0;
		}
		if (index >= listTizhi.size()) {
			index = listTizhi.size() - 1;
		}
		return index;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Identity because every item is its own section.
		return position;
	}

	@Override
	public String[] getSections() {
		// One title per item, in list order, matching getSectionForPosition.
		String[] result = new String[listTizhi.size()];
		for (int i = 0; i < listTizhi.size(); i++) {
			result[i] = listTizhi.get(i).first;
		}
		return result;
	}

}
