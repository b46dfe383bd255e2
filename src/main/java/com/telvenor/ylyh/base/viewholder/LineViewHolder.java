/*
 * Shows a divider line with its label when the title is non-empty, and hides both when it is null
 * or empty.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class LineViewHolder {
	TextView lineName;
	
	public LineViewHolder(View view){
		lineName = (TextView) view.findViewById(R.id.line_name);
	}
	
	public void bind(View line,String title){
		// Made visible first so that a line hidden by an earlier bind with an empty title shows
		// again.
		line.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(title)) {
			lineName.setVisibility(View.VISIBLE);
			lineName.setText(title);
		}else {
			line.setVisibility(View.GONE);
			lineName.setVisibility(View.GONE);
		}
	}
}
