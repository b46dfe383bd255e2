/*
 * Builds the answer widgets for one question group and records the user's choices in the static
 * selectedTags map, keyed by tag id. A single instance, tied to a PregnantTestActivity and its
 * application, serves each bindQuestion call, which picks a radio group, check box flow, BMI form
 * or list adapter by the group's type. Every binder reads selectedTags, so reset or loadSelections
 * must run before binding. loadSelections seeds the map from the latest saved test; reset also
 * drops the instance so the next getInstance binds to a new activity.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.PregnantTestActivity;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.RecordHeight;
import com.telvenor.ylyh.base.fragment.RecordWeight;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.QuestionViewHolder3;
import com.telvenor.ylyh.base.widget.FlowLayout;
import com.telvenor.ylyh.datamodel.Userybtest;
import com.telvenor.ylyh.datamodel.YMQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class PregnantItemUtil {
	
	/**
	 * Tag id to checked state, shared by every binder and the adapter; it stays null until reset
	 * or loadSelections runs. An absent key is read as unchecked.
	 */
	public static Map<Integer,Boolean>selectedTags ;
	
	public static void reset() {
		instance = null;
		
		selectedTags = new HashMap<Integer, Boolean>();
	}
	
	/**
	 * Each tag id in the latest test's detail is stored as true; with no saved test the map starts
	 * empty.
	 */
	public static void loadSelections(){
		selectedTags = new HashMap<Integer, Boolean>();
		Userybtest latest = YbRecordUtil.getInstance().getLatestTest();
		if(latest != null && latest.detail != null){
			for(int item :latest.detail){
				selectedTags.put(item, true);
			}
		}
 	}
	
	
	/**
	 * The context is cast to PregnantTestActivity, so any other Context fails here with a
	 * ClassCastException.
	 */
	private PregnantItemUtil(Context context,YlyhApplication application,FragmentManager fragmentManager){
		this.application = application;
		activity = (PregnantTestActivity) context;
		this.fragmentManager = fragmentManager;
	}
	
	LayoutInflater inflater;
	static PregnantItemUtil instance;
	YlyhApplication application;
	PregnantTestActivity activity;
	FragmentManager fragmentManager;
	
	/**
	 * The arguments are used only when no instance exists; later calls return the existing one
	 * unchanged until reset clears it.
	 */
	public static synchronized PregnantItemUtil getInstance(Context context,YlyhApplication application,FragmentManager fragmentManager){
		if (instance == null) {
			instance  = new PregnantItemUtil(context,application,fragmentManager);
		}
		return instance;
	}
	
	/**
	 * The first question's type decides the whole group, so questions must be non-empty. Type 2
	 * gives a radio group, 3 and 6 a list, 4 the BMI form, and any other type check boxes; khb is
	 * shown only for 5 and 6.
	 */
	public void bindQuestion(List<YMQuestion>questions,int position,TextView questionTextView,TextView khb,TextView khbDesc,
			FlowLayout layout,View parent,LinearLayout listlayout){
		// Stored in a field because PregnantAdapter.getView inflates rows with it, so rows depend
		// on this call having run first.
		inflater = activity.getLayoutInflater();
		final int type = questions.get(0).type;
		khbDesc.setText("");
		questionTextView.setText(PregnantTextUtil.getQuestionText(type));
		if(type == 5 || type ==6 ){
			khb.setVisibility(View.VISIBLE);
		}else{
			khb.setVisibility(View.GONE);
		}
		questionTextView.setVisibility(View.VISIBLE);
		khbDesc.setVisibility(View.VISIBLE);
		switch(type){
		case 2:
			listlayout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			bindRadioGroup(layout,questions);
			break;
		case 3:
		case 6:
			listlayout.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
			// Removing old children first keeps a rebind from stacking a second list under the
			// first.
			listlayout.removeAllViews();
			FixedListView listView = (FixedListView) inflater.inflate(R.layout.pregnantitem_listview,null);
			listView.setAdapter(new PregnantAdapter(questions));
			listlayout.addView(listView);
			break;
		case 4:
			listlayout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			bindBmiForm(layout,questions,listlayout);
			break;
		default:
			listlayout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			bindCheckBoxes(layout,questions);
		}
		
	}
	
	
	/**
	 * Shows the height and weight fields in the list layout, prefilled from the user when
	 * non-zero; tapping either opens the matching record dialog on the activity. Of the questions,
	 * only tag 234 adds a check box, followed by a 2 px divider line.
	 */
	private void bindBmiForm(FlowLayout layout, List<YMQuestion> questions,LinearLayout listlayout) {
		layout.removeAllViews();
		layout.setVisibility(View.GONE);
		listlayout.setVisibility(View.VISIBLE);
		listlayout.removeAllViews();
		View view = LayoutInflater.from(activity).inflate(R.layout.bmi_layout,null);
		
		TextView height = (TextView) view.findViewById(R.id.inputheight);
		if (application.user.height != 0) {
			height.setText(String.valueOf(application.user.height));
		}
		height.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.showDialogFragment(activity, RecordHeight.TAG);
			}
		});
		TextView weight = (TextView) view.findViewById(R.id.inputweight);
		if (application.user.weight != 0) {
			weight.setText(String.valueOf(application.user.weight));
		}	
		weight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.showDialogFragment(activity,  RecordWeight.TAG);
			}
		});
		listlayout.addView(view);
		for(YMQuestion question:questions){
			final int tagId = question.tagID;
			switch(tagId){
			case 234:
				final CheckBox checkBox = new CheckBox(activity);
				boolean isChecked = false ;
				if (selectedTags.containsKey(tagId)) {
				   isChecked= selectedTags.get(tagId);
				}else{
					isChecked = false;
				}
				checkBox.setChecked(isChecked);
				Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.yb_radio);
				checkBox.setButtonDrawable(leftDrawable);
				checkBox.setCompoundDrawablePadding(DensityUtil.dipToPx(activity, 10));
				checkBox.setText(question.tag);
				checkBox.setChecked(isChecked);
				checkBox.setId(question.tagID);
				checkBox.setHeight(DensityUtil.dipToPx(activity, 47));
				if(Build.VERSION.SDK_INT <= 16){
					checkBox.setPadding(DensityUtil.dipToPx(activity, 26), 0, DensityUtil.dipToPx(activity, 11), 0);
				}
				checkBox.setTextColor(activity.getResources().getColor(R.color.gray));
				checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				// A click listener fires after the box toggles, so isChecked already holds the new
				// state when it is stored.
				checkBox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						selectedTags.put(tagId, checkBox.isChecked());
					}
				});
				View seleview = new View(activity);
				ViewGroup.LayoutParams params =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
				seleview.setLayoutParams(params);
			    seleview.setBackgroundColor(Color.parseColor("#13000000"));
				listlayout.addView(checkBox);
				listlayout.addView(seleview);
				break;
			}
		}
		
	}

	/**
	 * Builds a single-line, pink-text field with a tag background, whose view id is the tag id and
	 * whose input type is TYPE_NULL.
	 */
	private EditText createEditText(int tagID){
		EditText editText = new EditText(activity);
		editText.setTextColor(activity.getResources().getColor(R.color.pink));
		editText.setSingleLine(true);
		editText.setId(tagID);
		editText.setMaxWidth(3);
		editText.setWidth(200);
		editText.setHeight(50);
		editText.setPadding(10, 0, 10, 0);
		editText.setInputType(InputType.TYPE_NULL);
		editText.setBackgroundResource(R.drawable.checkbox_test_tag);
		return editText;
	}
	
	/**
	 * Builds a button with the same look and id scheme as createEditText.
	 */
	private Button createButton(int tagId){
		Button button = new Button(activity);
		button.setTextColor(activity.getResources().getColor(R.color.pink));
		button.setSingleLine(true);
		button.setId(tagId);
		button.setMaxWidth(3);
		button.setWidth(200);
		button.setHeight(50);
		button.setPadding(10, 0, 10, 0);
		button.setInputType(InputType.TYPE_NULL);
		button.setBackgroundResource(R.drawable.checkbox_test_tag);
		return button;
	}
	
	/**
	 * Adds one check box per question to the flow layout, restoring each box's state from
	 * selectedTags.
	 */
	private void bindCheckBoxes(FlowLayout layout, List<YMQuestion> questions) {
		layout.removeAllViews();
		for(YMQuestion question:questions){
			final int tagID = question.tagID;
			boolean isChecked = false;
			CheckBox checkBox = new CheckBox(activity);
			Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.selectcheckbox_button);
			leftDrawable.setBounds(10, 10, 0, 10);
			checkBox.setButtonDrawable(leftDrawable);
			checkBox.setBackgroundResource(R.drawable.checkbox_test_tag);
			checkBox.setText(question.tag);
			if (selectedTags.containsKey(tagID)) {
				isChecked= selectedTags.get(tagID);
			}else{
				isChecked = false;
			}
			checkBox.setChecked(isChecked);
			checkBox.setId(question.tagID);
			if(Build.VERSION.SDK_INT <= 16){
				checkBox.setPadding(DensityUtil.dipToPx(activity, 26), 0, DensityUtil.dipToPx(activity, 11), 0);
			}
			checkBox.setTextColor(activity.getResources().getColor(R.color.white));
			checkBox.setHeight(DensityUtil.dipToPx(activity, 26));
			checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			// The listener is attached after setChecked, so restoring the saved state does not
			// write back into the map; later toggles store the new state.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton button, boolean ischeck) {
					selectedTags.put(tagID, ischeck);
				}
			});
			layout.addView(checkBox);
		}
		
	}

	/**
	 * Five radio buttons map to fixed tag ids. Only buttons whose tag has an entry in selectedTags
	 * are restored, and those have their button drawable removed.
	 */
	private void bindRadioGroup(FlowLayout layout,final List<YMQuestion>questions){
		layout.removeAllViews();
		View radioView = LayoutInflater.from(activity).inflate(R.layout.pregnant_testradiogroup, null);
		RadioGroup group = (RadioGroup) radioView.findViewById(R.id.testgroup);
		if(selectedTags.containsKey(228)){
			RadioButton RadioButton = (RadioButton) radioView.findViewById(R.id.nostart);
			RadioButton.setButtonDrawable(null);
			RadioButton.setChecked(selectedTags.get(228));
		}
		if (selectedTags.containsKey(219)) {
			RadioButton RadioButton = (RadioButton) radioView.findViewById(R.id.lowerthreemonth);
			RadioButton.setButtonDrawable(null);
			RadioButton.setChecked(selectedTags.get(219));
		}
		if (selectedTags.containsKey(220)) {
			RadioButton RadioButton = (RadioButton) radioView.findViewById(R.id.halfyear);
			RadioButton.setButtonDrawable(null);
			RadioButton.setChecked(selectedTags.get(220));
		}
		if (selectedTags.containsKey(221)) {
			RadioButton RadioButton = (RadioButton) radioView.findViewById(R.id.oneyear);
			RadioButton.setButtonDrawable(null);
			RadioButton.setChecked(selectedTags.get(221));
		}
		if (selectedTags.containsKey(229)) {
			RadioButton RadioButton = (RadioButton) radioView.findViewById(R.id.highoneyear);
			RadioButton.setButtonDrawable(null);
			RadioButton.setChecked(selectedTags.get(229));
		}
		
		// Attached after the restore, so setting saved states does not trigger it. On a change,
		// every tag in the list is set false and then the chosen button's tag is set true; for
		// example, picking halfyear leaves 220 true.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedID) {
				clearSelections(questions);
				if (checkedID == R.id.nostart) {
					selectedTags.put(228, true);
				}else if (checkedID == R.id.lowerthreemonth) {
					selectedTags.put(219, true);
				}else if (checkedID == R.id.halfyear) {
					selectedTags.put(220, true);
				}else if (checkedID == R.id.oneyear) {
					selectedTags.put(221, true);
				}else if (checkedID == R.id.highoneyear) {
					selectedTags.put(229, true);
				}
			}
		});

		layout.addView(radioView);
	}

	/**
	 * Writes false rather than removing keys, so the entries stay and later reads see them as
	 * unchecked.
	 */
	private void clearSelections(List<YMQuestion> questions){
		for(YMQuestion question:questions){
			selectedTags.put(question.tagID, false);
		}
	}
	
	/**
	 * List adapter for types 3 and 6; it uses the outer instance's inflater, activity, application
	 * and selectedTags.
	 */
	class PregnantAdapter extends BaseAdapter{
		
		List<YMQuestion>questions;
		
		public PregnantAdapter(List<YMQuestion>questions){
			this.questions = questions;
		}

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public YMQuestion getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			QuestionViewHolder3 viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_pregnanttest_list, null);
				viewHolder = new QuestionViewHolder3(activity,application, convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (QuestionViewHolder3) convertView.getTag();
			}
			viewHolder.bindQuestion(getItem(position), position, convertView,selectedTags);
			viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Flips the stored value rather than reading the box, with an absent key
					// counted as false: absent becomes true, and true becomes false.
					boolean isChecked = false;
					if (selectedTags.containsKey(getItem(position).tagID)) {
						isChecked= selectedTags.get(getItem(position).tagID);
					}else{
						isChecked = false;
					}
					selectedTags.put(getItem(position).tagID,!isChecked);
				}
			});

			return convertView;
		}
	}

}
