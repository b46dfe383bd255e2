/*
 * Binds one record row. The date is parsed with DATE_FORMAT_YYYYMMDD and re-shown as month and
 * day, and the value shows either the temperature or the weight with its unit.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.DateConfig;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.Record;

import java.text.ParseException;

public class RecordViewHolder {
	
	TextView dateText, temperatureText;
	private static final String logTag = Logger2.getTag(RecordViewHolder.class);

	public RecordViewHolder(View view) {
		super();
		dateText = (TextView) view.findViewById(R.id.date);
		temperatureText = (TextView) view.findViewById(R.id.temperature);
	}
	
	public void bind(String type,Record record){
		try {
			dateText.setText(DateConfig.DATE_FORMAT_MONTH_DAY_CN
					.format(DateConfig.DATE_FORMAT_YYYYMMDD.parse(record.date)));
		} catch (ParseException e) {
			Logger2.logError(logTag, e.getLocalizedMessage());
		}
		// Any type other than exactly "temperature", including null, shows the weight.
		if ("temperature".equals(type)) {
			// The value is joined to its unit in the text, so a temperature of 36.5 would show as
			// "36.5℃".
			temperatureText.setText(String.valueOf(record.temperature + "℃"));
		} else {
			temperatureText.setText(String.valueOf(record.weight + "kg"));
		}
	}
}
