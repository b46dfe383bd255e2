/*
 * Shows, as a dialog fragment, the symptoms of one category chosen by the "type" argument, and
 * lets the user rate each one at level 1 to 4 or clear it. onCreate must run initDate before
 * onCreateView attaches the adapter, because the adapter reads symptomList and symptomSortList.
 * initDate merges the category's sort order, the built-in SymptomTable items, the user's own
 * symptoms and the selections saved in the passed records into symptomList. Each row's check boxes
 * then write the chosen level into symptomList and into one of two record maps. The OK, cancel and
 * choose actions each hand a result Bundle to mListener and dismiss the dialog.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.SymptomDataUtil;
import com.telvenor.ylyh.base.view.SymptomItemView;
import com.telvenor.ylyh.datamodel.MySymptomRecord;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.model.AllSymptom;
import com.telvenor.ylyh.model.MySymptomAll;
import com.telvenor.ylyh.model.SymptomItem;
import com.telvenor.ylyh.model.SymptomItemWithSelection;
import com.telvenor.ylyh.model.SymptomSelect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordSymptom extends FragmentBacic implements View.OnClickListener {

    /**
     * Passed to mListener with every result, so the receiver can tell this dialog's answers apart.
     */
    public static final String TAG = Logger2.getTag(RecordSymptom.class);

    /**
     * Rows shown by the list, keyed by symptom id, holding only ids from symptomSortList that
     * resolved to an item; each value's selected field is the level being edited.
     */
    private Map<Integer, SymptomItemWithSelection> symptomList;

    Record currentRecord;

    MySymptomRecord mySymptomRecord;
    /**
     * Levels of built-in symptoms keyed by id, filled by initDate and rewritten as rows change; 0
     * means not selected.
     */
    Map<Integer, Integer> symptomRecordMap;
    /**
     * Levels of the user's own symptoms, used only for OTHERSYMPTOM and taken from
     * SymptomDataUtil.loadMySymptomAll.
     */
    Map<Integer, Integer> mySymptomRecordMap;

    /**
     * Display order of the current category; entries with type 1 are the user's own symptoms, the
     * others are built-in.
     */
    List<AllSymptom> symptomSortList;

    /**
     * Holds the start time in milliseconds until onDestroy turns it into the whole seconds spent
     * here.
     */
    long stayTime = 0;
    /**
     * Defaults to the back-key exit on each onStart; the OK and cancel buttons overwrite it before
     * dismissing, so the exit statistic records how the dialog closed.
     */
    String exitWayString;
    int periodState;
    //判断传递过来的类型值
    public static final int OTHERSYMPTOM = 0;
    public static final int MENSTRUATION = 1;
    public static final int LEUVORRHEA = 2;
    int type;

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the timer on every start, replacing the value set in onCreate.
        stayTime = System.currentTimeMillis();
        exitWayString = "fromKeycodeBack";
        application.addAppStatistic("SymptomRecordLayer", "enter", null, null);
    }

    @Override
    public void onDestroy() {
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("SymptomRecordLayer", "exit", String.valueOf(stayTime), exitWayString);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stayTime = System.currentTimeMillis();
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        // The sorted lists are built once and cached on the application object, then shared by
        // later dialogs.
        if (application.listSort == null) {
            application.listSort = SymptomDataUtil.buildSortContent(application);
        }
        // Picks the sort list for the requested category; this list decides both the rows shown
        // and the ids the cancel button clears.
        switch (type) {
            case OTHERSYMPTOM:
                symptomSortList = application.listSort.symptomSortList;
                break;
            case MENSTRUATION:
                symptomSortList = application.listSort.mensSortList;
                break;
            case LEUVORRHEA:
                symptomSortList = application.listSort.baidaiSortList;
                break;
        }
        initDate(bundle);
    }

    /**
     * Builds symptomList and the two record maps from the arguments; it needs type and
     * symptomSortList set first.
     */
    private void initDate(Bundle bundle) {
        Map<Integer, SymptomItem> newsMap;

        newsMap = SymptomTable.symptomMap;


        // Stays empty unless user symptoms load, so type-1 entries are then all skipped by the
        // containsKey check below.
        Map<Integer, SymptomItem> mySymptomNewsMap = new HashMap<>();

        int newListSize = newsMap.size();
        if (bundle != null) {
            currentRecord = (Record) bundle
                    .getSerializable("record");
            mySymptomRecord = (MySymptomRecord) bundle
                    .getSerializable("mySymptomRecord");


            if (symptomRecordMap == null) {
                symptomRecordMap = new HashMap<>(newListSize);
            }
            // Pre-fills ids 1 to the table size with level 0. For example, a table of 3 gives
            // {1:0, 2:0, 3:0}, and a saved selection of {2:3} then turns it into {1:0, 2:3, 3:0}.
            // The built-in branch below relies on every built-in id having a value here.
            for (int i = 0; i < newListSize; i++) {
                symptomRecordMap.put(i + 1, 0);
            }

            if (!TextUtils.isEmpty(currentRecord.symptomRecord)) {
                SymptomSelect symptomSelect = JsonHelper.getInstance().fromJson(currentRecord.symptomRecord, SymptomSelect.class);
                symptomRecordMap.putAll(symptomSelect.symptom);
            }

            periodState = bundle.getInt("period");
        }


        // Only the "other symptom" category carries the user's own symptoms, their names and their
        // saved levels.
        if (type == OTHERSYMPTOM) {
            MySymptomAll mySymptomAll = SymptomDataUtil.loadMySymptomAll(application);
            if (mySymptomAll != null) {
                mySymptomRecordMap = mySymptomAll.mysymtomMap;
                mySymptomNewsMap = mySymptomAll.mySymptomNewsMap;
                if (mySymptomRecord != null) {
                    if (!TextUtils.isEmpty(mySymptomRecord.mySymptomRecord)) {
                        SymptomSelect symptomSelect = JsonHelper.getInstance().fromJson(mySymptomRecord.mySymptomRecord, SymptomSelect.class);
                        if (symptomSelect != null && symptomSelect.symptom != null) {
                            // Saved levels overlay the loaded defaults, and saved ids win on
                            // duplicates.
                            mySymptomRecordMap.putAll(symptomSelect.symptom);
                        }
                    }
                }

            }
        }
        SymptomItem symptomItem = null;

        symptomList = new HashMap<>(newListSize);
        for (int i = 0; i < symptomSortList.size(); i++) {
            int symptomId = symptomSortList.get(i).symptomID;
            int selected = 0;
            boolean isMySymptom = false;
            // A user symptom is shown only when both its item and its level are known; otherwise
            // the entry is skipped and leaves no row.
            if (symptomSortList.get(i).type == 1) {
                isMySymptom = true;
                if (mySymptomNewsMap.containsKey(symptomId) && mySymptomRecordMap.containsKey(symptomId)) {
                    symptomItem = mySymptomNewsMap.get(symptomId);
                    selected = mySymptomRecordMap.get(symptomId);
                } else {
                    continue;
                }
            } else {
                symptomItem = newsMap.get(symptomId);
                selected = symptomRecordMap.get(symptomId);
            }
            // Built-in ids with no table item are left out, so symptomList can be smaller than the
            // sort list.
            if (symptomItem != null) {
                SymptomItemWithSelection sit = new SymptomItemWithSelection(
                        symptomItem, selected, isMySymptom);
                symptomList.put(symptomId, sit);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recordsymptom,
                container, false);
        listviewSymptom = (ListView) view.findViewById(R.id.list_symptom);
        adapter = new SymptomAdapter();
        listviewSymptom.setAdapter(adapter);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        LinearLayout chooseSymptomLinear = (LinearLayout) view.findViewById(R.id.choosesymptom);
        chooseSymptomLinear.setOnClickListener(this);
        // The entry that opens the add-symptom page is made visible only for the "other symptom"
        // category.
        if (type == OTHERSYMPTOM) {
            chooseSymptomLinear.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // OK returns the current selections built by getSymptomValueBundle and ends with the
        // confirm-button exit statistic.
        if (id == R.id.btn_ok) {
            Bundle answerBundle = getSymptomValueBundle();

            /**
             * 添加 回调
             */

            mListener.OnActionTaken(answerBundle, TAG);
            exitWayString = "fromConfirmButton";
            dismiss();
        } else if (id == R.id.btn_cancel) {

            Bundle answerBundle = new Bundle();
            answerBundle.putInt("type", type);
            // Cancel drops every level of this category, built-in or user, while ids of other
            // categories stay in the maps.
            for (int i = 0; i < symptomSortList.size(); i++) {
                AllSymptom allSymptom = symptomSortList.get(i);
                int symptom_id = allSymptom.symptomID;
                if (allSymptom.type == 0) {
                    if (symptomRecordMap.containsKey(symptom_id)) {
                        symptomRecordMap.remove(symptom_id);
                    }
                } else {
                    if (mySymptomRecordMap.containsKey(symptom_id)) {
                        mySymptomRecordMap.remove(symptom_id);
                    }
                }
            }


            // Only positive levels are written. For example, {1:0, 2:3, 8:2} with ids 1 and 2 in
            // this category leaves {8:2}, which is stored as the record's symptom JSON.
            Map<Integer, Integer> tempRecordMap = new HashMap<>();
            if (symptomRecordMap != null && symptomRecordMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : symptomRecordMap.entrySet()) {
                    int value = entry.getValue();
                    if (value > 0) {
                        tempRecordMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            SymptomSelect symptomSelect1 = new SymptomSelect();
            symptomSelect1.symptom = tempRecordMap;
            String symptomSelect1Json = JsonHelper.getInstance().toJson(symptomSelect1);
            currentRecord.symptomRecord = symptomSelect1Json;

            answerBundle.putSerializable("record",
                    currentRecord);

            if (type == OTHERSYMPTOM) {
                // The user-symptom record text is emptied, so its saved levels are cleared as
                // well.
                mySymptomRecord.mySymptomRecord = "";
                answerBundle.putSerializable("mySymptomRecord",
                        mySymptomRecord);
            }

            answerBundle.putString("answerstr", "");
            answerBundle.putBoolean("hasselected", false);

            exitWayString = "fromCancelButton";

            mListener.OnActionTaken(answerBundle, TAG);
            dismiss();
        } else if (id == R.id.choosesymptom) {
            // Sends the current selections, the same as OK, and flags that the add-symptom page
            // should open next.
            Bundle bundle = getSymptomValueBundle();
            bundle.putBoolean("isStartAddSymptompage", true);
            mListener.OnActionTaken(bundle, TAG);
            dismiss();

        }
    }

    private SymptomAdapter adapter;

    private ListView listviewSymptom;


    private class SymptomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Matches the number of positions getItem can resolve, because every key in
            // symptomList comes from symptomSortList.
            return symptomList.size();
        }

        @Override
        public SymptomItemWithSelection getItem(int index) {
            // Positions are resolved through symptomSortList's order, counting only the ids
            // present in symptomList.
            int count = -1;
            for (AllSymptom allSymptom : symptomSortList) {
                SymptomItemWithSelection item = symptomList.get(allSymptom.symptomID);
                // For example, with sort order [5, 7, 9] and rows only for 5 and 9, position 1
                // yields the row for 9. Each call rescans the list from the start.
                if (item != null && ++count == index) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SymptomRecordView holder;
            if (convertView == null) {
                // Rows are inflated once and then reused through the holder stored in the view
                // tag.
                convertView = layoutInflater.inflate(R.layout.item_symptom,
                        null);
                holder = new SymptomRecordView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SymptomRecordView) convertView.getTag();
            }

            holder.setViewContent(getItem(position));

            return convertView;
        }
    }

    private class SymptomRecordView extends SymptomItemView {
        public SymptomRecordView(View convertView) {
            super(convertView);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // isEditing is checked first so that changes made while the row is being filled are
            // not taken as user choices.
            if (!isEditing) {
                int selected = symptomList.get(itemId).selected;

                // Starts at level 1; it is replaced by the branch for the box that fired, or by 0
                // when a box is unchecked.
                int currentSelect = 1;
                int id = buttonView.getId();
                if (isChecked) {
                    if (id == R.id.check_symptom1) {
                        // The other three boxes are cleared only when a new level is picked, so
                        // the four boxes act as one single choice.
                        if (1 != selected) {
                            checkSymp2.setChecked(false);
                            checkSymp3.setChecked(false);
                            checkSymp4.setChecked(false);
                        }
                        currentSelect = 1;
                        textDesc.setText(sympDesc[0]);
                    } else if (id == R.id.check_symptom2) {
                        if (2 != selected) {
                            checkSymp1.setChecked(false);
                            checkSymp3.setChecked(false);
                            checkSymp4.setChecked(false);
                        }
                        currentSelect = 2;
                        textDesc.setText(sympDesc[currentSelect - 1]);

                    } else if (id == R.id.check_symptom3) {
                        if (3 != selected) {
                            checkSymp1.setChecked(false);
                            checkSymp2.setChecked(false);
                            checkSymp4.setChecked(false);
                        }
                        currentSelect = 3;
                        textDesc.setText(sympDesc[currentSelect - 1]);

                    } else if (id == R.id.check_symptom4) {
                        if (4 != selected) {
                            checkSymp1.setChecked(false);
                            checkSymp2.setChecked(false);
                            checkSymp3.setChecked(false);
                        }
                        currentSelect = 4;
                        textDesc.setText(sympDesc[currentSelect - 1]);

                    } else {
                        // A box other than the four levels keeps the stored level unchanged.
                        currentSelect = selected;
                    }
                } else {
                    //未 选中
                    currentSelect = 0;
                    textDesc.setText("");
                }

                application.addAppStatistic("SymptomRecordLayer",
                        "clickSymptomItem", String.valueOf(itemId),
                        String.valueOf(currentSelect));

                // The stored level is written only at the end of this call, after the other boxes
                // are cleared. User symptoms go to mySymptomRecordMap and built-in ones to
                // symptomRecordMap, and symptomList is updated in both cases.
                if (item.isMySymptom) {
                    mySymptomRecordMap.put(itemId, currentSelect);

                    symptomList.get(itemId).selected = currentSelect;
                } else {
                    symptomList.get(itemId).selected = currentSelect;
                    //symptomList 当前项的值变为当前选择值
                    symptomRecordMap.put(itemId, currentSelect);
                    //symptomRecordMap 当前项的值变为当前选择值

                }
            }
        }
    }

    /**
     * Copies each shown row's level into the record maps and serializes them into the result
     * Bundle. It returns "record", "type", "hasselected" (true if any row is above 0), "addPop"
     * and, for OTHERSYMPTOM, "mySymptomRecord". For example, built-in id 2 at level 3 and user id
     * 101 at level 1 give a record symptom map of {2:3} and add 101:1 to the user map.
     */
    private Bundle getSymptomValueBundle() {
        boolean hasSelected = false;

        int size = symptomSortList.size();

        for (int i = 0; i < size; i++) {

            SymptomItemWithSelection symptomRecordItem = symptomList.get(symptomSortList.get(i).symptomID);
            AllSymptom allSymptom1 = symptomSortList.get(i);
            if (symptomRecordItem != null) {
                int value = symptomRecordItem.selected;
                if (symptomRecordItem.selected > 0) {
                    hasSelected = true;
                }
                if (value > 0) {
                    if (allSymptom1.type == 0) {
                        symptomRecordMap.put(symptomRecordItem.symptom.id,
                                value);
                    } else {
                        // A user symptom's level is kept only in mySymptomRecordMap, so any copy
                        // under the same id is dropped from the built-in map.
                        if (symptomRecordMap
                                .containsKey(symptomRecordItem.symptom.id)) {
                            symptomRecordMap.remove(symptomRecordItem.symptom.id);
                        }
                        mySymptomRecordMap.put(symptomRecordItem.symptom.id,
                                value);
                    }
                } else {
                    // A row set to 0 is removed from both maps rather than stored as 0.
                    if (symptomRecordItem.symptom != null) {
                        if (symptomRecordMap
                                .containsKey(symptomRecordItem.symptom.id)) {
                            symptomRecordMap
                                    .remove(symptomRecordItem.symptom.id);
                        }
                        if (mySymptomRecordMap != null
                                && mySymptomRecordMap
                                .containsKey(symptomRecordItem.symptom.id)) {
                            mySymptomRecordMap
                                    .remove(symptomRecordItem.symptom.id);
                        }
                    }
                }
            }

        }

        // Zeros left from the pre-fill in initDate are filtered out, so the record holds only
        // chosen levels.
        Map<Integer, Integer> tempRecordMap = new HashMap<>();

        for (Map.Entry<Integer, Integer> entry : symptomRecordMap.entrySet()) {
            int value = entry.getValue();
            if (value > 0) {
                tempRecordMap.put(entry.getKey(), entry.getValue());
            }
        }

        SymptomSelect symptomSelect1 = new SymptomSelect();
        symptomSelect1.symptom = tempRecordMap;
        String symptomSelect1Json = JsonHelper.getInstance().toJson(symptomSelect1);
        currentRecord.symptomRecord = symptomSelect1Json;


        Bundle answerBundle = new Bundle();
        answerBundle.putSerializable("record",
                currentRecord);

        answerBundle.putInt("type", type);
        answerBundle.putBoolean("hasselected", hasSelected);
        answerBundle.putBoolean("addPop", true);


        if (type == OTHERSYMPTOM) {


            SymptomSelect symptomSelect2 = new SymptomSelect();
            // The user map is serialized whole, including entries with no row in this dialog.
            symptomSelect2.symptom = mySymptomRecordMap;
            String symptomSelect2Json = JsonHelper.getInstance().toJson(symptomSelect2);
            mySymptomRecord.mySymptomRecord = symptomSelect2Json;

            answerBundle.putSerializable("mySymptomRecord",
                    mySymptomRecord);

        }
        return answerBundle;
    }

    /**
     * Sends a null result to mListener for the back key and reports every key as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mListener.OnActionTaken(null, TAG);
                break;
        }
        return true;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout draw its own frame, and a touch outside
        // the dialog dismisses it.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        // Unless handleBack is set, the back key only dismisses the dialog and is consumed; any
        // other key returns false and is passed on.
        if (!handleBack) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    boolean ret = false;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            RecordSymptom.this.dismiss();
                            ret = true;
                            break;
                    }
                    return ret;
                }
            });
        }
        return dialog;
    }
}
