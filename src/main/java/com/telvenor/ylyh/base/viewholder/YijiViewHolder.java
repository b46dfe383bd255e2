/*
 * Fills one row's title and description from a Yiji and shows one of two marker views, chosen by
 * its yiji value.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.Yiji;

public class YijiViewHolder {

	private Context context;
	private TextView titleView;
	private TextView descView;

	private TextView yiIcon;
	private TextView buyIcon;

	public YijiViewHolder(View contentView, Context context) {
		this.context = context;
		titleView = (TextView) contentView.findViewById(R.id.title);
		descView = (TextView) contentView.findViewById(R.id.desc);
		yiIcon = (TextView) contentView.findViewById(R.id.yiicon);
		buyIcon = (TextView) contentView.findViewById(R.id.buyiicon);
	}

	public void bind(Yiji yiji) {
		// Value 1 shows yiIcon with a yigreen title, and value 2 shows buyIcon with a jired title.
		// Any other value leaves both icons and the title color unchanged, while the title and
		// content are still written.
		if (yiji.yiji == 1) {
			buyIcon.setVisibility(View.GONE);
			yiIcon.setVisibility(View.VISIBLE);
			titleView.setTextColor(context.getResources().getColor(R.color.yigreen));
		} else if (yiji.yiji == 2) {
			buyIcon.setVisibility(View.VISIBLE);
			yiIcon.setVisibility(View.GONE);
			titleView.setTextColor(context.getResources().getColor(R.color.jired));
		}
		titleView.setText(yiji.title);
		descView.setText(yiji.content);
	}

}
