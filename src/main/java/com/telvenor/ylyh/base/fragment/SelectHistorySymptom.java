/*
 * Lists the user's recorded symptoms with their record counts in a dialog and reports the tapped
 * one to the host listener. The caller fills mySymptomContent and must supply non-null map and
 * symptomList before the view is created, because onCreateView copies the shown-symptom map into
 * map and appends to symptomList rather than creating them. SelectSymptomAdapter renders a fixed
 * "all symptoms" row followed by one row per symptomList entry. Each row's click sends an index
 * under this class's TAG and dismisses the dialog.
 */
package com.telvenor.ylyh.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.viewholder.SymptomTimesViewHolder;
import com.telvenor.ylyh.model.MySymptomContent;
import com.telvenor.ylyh.model.SymptomRecord;

import java.util.List;
import java.util.Map;

/**
 * 选择历史症状
 */
public class SelectHistorySymptom extends FragmentBacic implements View.OnClickListener {
    public static final String TAG = Logger2.getTag(SelectHistorySymptom.class);


    public MySymptomContent mySymptomContent;
    /**
     * Symptom id to its records; a row's displayed count is the size of that list.
     */
    public Map<Integer, List<SymptomRecord>> map;
    /**
     * Ids in display order, taken from mySymtomIds and kept only when the shown map contains them.
     */
    public List<Integer> symptomList;


    class SelectSymptomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for "all symptoms" at position 0; rows from 1 on read symptomList at
            // position - 1, so symptomList needs at least map.size() entries.
            return map.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SymptomTimesViewHolder viewHolder;
            // A recycled view that has no holder tag is inflated afresh, which keeps the cast
            // below from failing.
            if (convertView == null || convertView.getTag() == null) {
                convertView = layoutInflater.inflate(R.layout.selectsymptom_item, null);
                viewHolder = new SymptomTimesViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SymptomTimesViewHolder) convertView.getTag();
            }
            if (position == 0) {
                viewHolder.bind(convertView, getString(R.string.allsymptom), null);

                // Listeners are set on every call because list rows are recycled across positions;
                // index 0 tells the listener that all symptoms were chosen.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 0);
                        application.addAppStatistic("SymptomLogPage", "selectSymptom",
                                "all", null);
                        mListener.OnActionTaken(bundle, TAG);
                        dismiss();
                    }
                });
            } else {

                // Position 3, for example, reads symptomList.get(2) and looks up that id's
                // records.
                List<SymptomRecord> symptomRecords = map.get(symptomList.get(position - 1));
                // The first record's id is used when records exist; an empty or missing list falls
                // back to the id from symptomList.
                final int symptomId = (symptomRecords != null && symptomRecords.size() > 0)
                        ? symptomRecords.get(0).symptomId : symptomList.get(position - 1);

                if (symptomRecords != null && symptomRecords.size() > 0) {
                    viewHolder.bind(convertView, symptomRecords.get(0).symptomName, String.valueOf(symptomRecords
                            .size()));
                } else {
                    // A row without records is bound with no name and no count.
                    viewHolder.bind(convertView, null, null);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        application.addAppStatistic("SymptomLogPage", "selectSymptom",
                                String.valueOf(symptomId), null);
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", symptomId);
                        mListener.OnActionTaken(bundle, TAG);
                        dismiss();
                    }
                });
            }
            return convertView;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectymptom, container, false);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        if (mySymptomContent != null) {
            if (mySymptomContent.myShowSymptomMap != null && mySymptomContent.myShowSymptomMap.size() > 0) {
                map.putAll(mySymptomContent.myShowSymptomMap);
                // Iterating mySymtomIds keeps its order; ids absent from the shown map are
                // dropped, and a repeated id is listed twice.
                for (int i : mySymptomContent.mySymtomIds) {
                    if (mySymptomContent.myShowSymptomMap.containsKey(i)) {
                        symptomList.add(i);
                    }
                }
            }
        }

        ListView listView = (ListView) view.findViewById(R.id.list_symptom);
        listView.setAdapter(new SelectSymptomAdapter());


        return view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            dismiss();
        }
    }
}
