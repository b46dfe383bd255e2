/*
 * Finds a title and a radio group of four change-level buttons in one row. It exposes them as
 * public fields so the caller can wire up selection and read the checked button. setTitle only
 * writes the title text.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class RadioViewHolder {

	public TextView titleView = null;
	public RadioButton badButton = null;
	public RadioButton noChangeButton = null;
	public RadioButton lightGoodButton = null;
	public RadioButton goodButton = null;
	public RadioGroup radioGroup = null;

	/**
	 * contentView must be non-null, because findViewById is called on it without a check.
	 */
	public RadioViewHolder(View contentView) {
		this.titleView = (TextView) contentView.findViewById(R.id.title_tag);

		this.badButton = (RadioButton) contentView
				.findViewById(R.id.changebadbutton);
		this.noChangeButton = (RadioButton) contentView
				.findViewById(R.id.nochangebutton);
		this.lightGoodButton = (RadioButton) contentView
				.findViewById(R.id.changelightgoodbutton);
		this.goodButton = (RadioButton) contentView
				.findViewById(R.id.changegoodbutton);
		this.radioGroup = (RadioGroup) contentView
				.findViewById(R.id.changeSYMRadiogroup);

	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

}
