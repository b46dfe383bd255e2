/*
 * Abstract holder that binds one SymptomItemWithSelection to a row of four check boxes, their
 * labels, a title and a description line. It registers itself as the listener for each box, and
 * subclasses supply onCheckedChanged. setViewContent sets up the boxes either as text choices or
 * as per-symptom icons, restores the saved selection, and then attaches the listener, with
 * isEditing held true during that setup.
 */
package com.telvenor.ylyh.base.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.SymptomItemWithSelection;

public abstract class SymptomItemView implements CompoundButton.OnCheckedChangeListener{

	protected SymptomItemWithSelection item;
	protected CheckBox checkSymp1;
	protected CheckBox checkSymp2;
	protected CheckBox checkSymp3;
	protected CheckBox checkSymp4;
	protected TextView checkSympTextView1;
	protected TextView checkSympTextView2;
	protected TextView checkSympTextView3;
	protected TextView checkSympTextView4;
	protected boolean isEditing = true;
	protected String[] sympDesc;
	protected TextView textTitle;
	protected TextView textDesc;
	protected int itemId;
	
	public SymptomItemView(View view) {
		checkSymp1 = (CheckBox) view.findViewById(R.id.check_symptom1);
		checkSymp2 = (CheckBox) view.findViewById(R.id.check_symptom2);
		checkSymp3 = (CheckBox) view.findViewById(R.id.check_symptom3);
		checkSymp4 = (CheckBox) view.findViewById(R.id.check_symptom4);
		checkSympTextView1 = (TextView) view.findViewById(R.id.check_symptom1_text);
		checkSympTextView2 = (TextView) view.findViewById(R.id.check_symptom2_text);
		checkSympTextView3 = (TextView) view.findViewById(R.id.check_symptom3_text);
		checkSympTextView4 = (TextView) view.findViewById(R.id.check_symptom4_text);
		textTitle = (TextView) view.findViewById(R.id.text_title);
		textDesc = (TextView) view.findViewById(R.id.text_desc);
	}


	public void setViewContent(SymptomItemWithSelection item) {
		this.item = item;
		// The description is split on "-" into one label per box; for example, "a-b-c-d" gives
		// four. User symptoms and any selection from 1 to 4 index into this array, so fewer parts
		// than needed throws ArrayIndexOutOfBoundsException.
		sympDesc = item.symptom.description.split("-");
		// User symptoms show text labels under blank buttons with all four boxes visible. Built-in
		// symptoms use their drawable ids and show no labels.
		if (item.isMySymptom) {
			checkSympTextView1.setVisibility(View.VISIBLE);
			checkSympTextView1.setText(sympDesc[0]);
			checkSympTextView2.setVisibility(View.VISIBLE);
			checkSympTextView2.setText(sympDesc[1]);
			checkSympTextView3.setVisibility(View.VISIBLE);
			checkSympTextView3.setText(sympDesc[2]);
			checkSympTextView4.setVisibility(View.VISIBLE);
			checkSympTextView4.setText(sympDesc[3]);
			checkSymp1.setButtonDrawable(R.drawable.empty);
			checkSymp2.setButtonDrawable(R.drawable.empty);
			checkSymp3.setButtonDrawable(R.drawable.empty);
			checkSymp4.setButtonDrawable(R.drawable.empty);
			checkSymp1.setVisibility(View.VISIBLE);
			checkSymp2.setVisibility(View.VISIBLE);
			checkSymp3.setVisibility(View.VISIBLE);
			checkSymp4.setVisibility(View.VISIBLE);
			textTitle.setText(item.symptom.title);
		} else {
			checkSympTextView1.setVisibility(View.GONE);
			checkSympTextView2.setVisibility(View.GONE);
			checkSympTextView3.setVisibility(View.GONE);
			checkSympTextView4.setVisibility(View.GONE);
			checkSymp1.setButtonDrawable(item.symptom.drawble1);
			checkSymp2.setButtonDrawable(item.symptom.drawble2);
			// A drawable id of zero or less hides the third or fourth box. The first two boxes
			// always take drawble1 and drawble2.
			if (item.symptom.drawble3 > 0) {
				checkSymp3.setButtonDrawable(item.symptom.drawble3);
				checkSymp3.setVisibility(View.VISIBLE);
			}else{
				checkSymp3.setButtonDrawable(null);
				checkSymp3.setVisibility(View.GONE);
			}

			if (item.symptom.drawble4 > 0) {
				checkSymp4.setButtonDrawable(item.symptom.drawble4);
				checkSymp4.setVisibility(View.VISIBLE);
			}else{
				checkSymp4.setButtonDrawable(null);
				checkSymp4.setVisibility(View.GONE);
			}
		
		}
		textTitle.setText(item.symptom.title);
		itemId = item.symptom.id;
		// Listeners from an earlier call on the same boxes are still attached at this point, so
		// the resets below can reach onCheckedChanged while isEditing is true.
		isEditing = true;
		checkSymp1.setChecked(false);
		checkSymp2.setChecked(false);
		checkSymp3.setChecked(false);
		checkSymp4.setChecked(false);
		// selected picks which box is checked and which label fills textDesc. Any value outside 1
		// to 4 leaves all boxes unchecked and the description empty.
		if (item.selected == 1) {
			checkSymp1.setChecked(true);
			textDesc.setText(sympDesc[0]);
		} else if (item.selected == 2) {
			checkSymp2.setChecked(true);
			textDesc.setText(sympDesc[1]);
		} else if (item.selected == 3) {
			checkSymp3.setChecked(true);
			textDesc.setText(sympDesc[2]);
		} else if (item.selected == 4) {
			checkSymp4.setChecked(true);
			textDesc.setText(sympDesc[3]);
		} else{
			textDesc.setText("");
		}
		checkSymp1.setOnCheckedChangeListener(this);
		checkSymp2.setOnCheckedChangeListener(this);
		checkSymp3.setOnCheckedChangeListener(this);
		checkSymp4.setOnCheckedChangeListener(this);
		isEditing = false;
	}

}
