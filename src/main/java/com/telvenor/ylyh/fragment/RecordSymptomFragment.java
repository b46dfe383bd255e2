/*
 * Shows the symptom checklist for the application's selected date and saves or deletes it.
 * loadData parses the symptom tree once from the symptom.json asset. Each refreshData then
 * rewrites that same tree in place and hands it to the adapter on the UI thread. It fills in the
 * stored level for each item, sets option icons for one group, and works out whether the date
 * falls in a menstrual period, which decides how groups are expanded. clickOk saves whatever the
 * adapter holds, and clickCancel deletes the date's records. Both then post a record event and a
 * refresh request.
 */
package com.telvenor.ylyh.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.utils.GsonUtils;
import com.telvenor.ylyh.Constants;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.SymptomListAdapter;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.symptom.Symptom;
import com.telvenor.ylyh.entity.symptom.SymptomGroup;
import com.telvenor.ylyh.entity.symptom.SymptomItem;
import com.telvenor.ylyh.entity.symptom.SymptomOption;
import com.telvenor.ylyh.entity.user.UserSymptom;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.MensesCalculator;
import com.telvenor.ylyh.helper.AssetReader;

/**
 * 记录症状的Fragment
 */

public class RecordSymptomFragment extends BaseFragment {

    @BindView(R.id.list_symptom)
    ExpandableListView symptomList;
    @BindView(R.id.text_record_title)
    TextView recordTitle;
    /**
     * Shared tree reused by every refresh. It must be loaded before refreshData runs, since it is
     * dereferenced there without a null check.
     */
    Symptom symptom;
    SymptomListAdapter adapter;

    @Override
    protected void loadData() {
        symptom = GsonUtils.fromJson(AssetReader.readText(activity, "symptom.json"), Symptom.class);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_symptom, container, false);
    }

    @Override
    protected void initView() {
        recordTitle.setText("记录症状与感受");
        // The adapter starts with no data; groups appear only once refreshData calls setSymptoms.
        adapter = new SymptomListAdapter(activity, null);
        symptomList.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        // Expanding and collapsing are mirrored into the adapter so its own group state matches
        // the list.
        symptomList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.setGroupExpanded(groupPosition, true);
            }
        });
        symptomList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.setGroupExpanded(groupPosition, false);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment becomes visible, so the checklist follows the currently
        // selected date.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    protected void refreshData() {
        // The Runnable is invoked with run() rather than started on a thread, so the database
        // lookups below execute on the calling thread. runOnUiThread then runs the adapter update
        // at once if that is already the UI thread.
        new Runnable() {

            @Override
            public void run() {
                for (SymptomGroup symptomItem : symptom.getSymptoms()) {
                    for (SymptomItem item : symptomItem.getItems()) {
                        // One lookup per item for the selected date. With no record the checked
                        // position is reset to 0, so levels from a previously shown date do not
                        // linger in the shared tree.
                        UserSymptom record = SymptomRecordManager.getInstance().getUserSymptom(item.getSymptomId(), application.getSelectedDate());
                        if (record != null) {
                            item.setCheckedPosition(record.getSymptomLevel());
                        } else {
                            item.setCheckedPosition(0);
                        }
                        // Only options in the group with exactly this title get icons. The key
                        // joins symptom id and option id with a dash; for example, symptom 3 and
                        // option 2 look up "3-2".
                        if (TextUtils.equals(symptomItem.getTitle(), "月经情况")) {
                            for (SymptomOption option : item.getOptions()) {
                                option.setIcon(Constants.SYMPTOM_OPTION_ICONS.get(item.getSymptomId() + "-" + option.getOptionId()));
                            }
                        }
                    }
                }
                // False when there is no menses data or the calculator returns no Menses for the
                // date. Otherwise it tells whether the selected date lies within the menstrual
                // period.
                final boolean periodFlag;
                if (TelvenorApplication.getInstance().getMenses() == null) {
                    periodFlag = false;
                } else {
                    Menses menses = MensesCalculator.getInstance().getMenses(TelvenorApplication.getInstance().getMenses(), TelvenorApplication.getInstance().getSelectedDate());
                    if (menses == null) {
                        periodFlag = false;
                    } else {
                        periodFlag = menses.isMensesPeriod(TelvenorApplication.getInstance().getSelectedDate());
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSymptoms(symptom.getSymptoms());
                        expandGroups(periodFlag);
                    }
                });

            }
        }.run();


    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // Saves the symptoms as the adapter currently holds them, keyed by the selected date.
        SymptomRecordManager.getInstance().saveSymptoms(adapter.getSymptoms(), application.getSelectedDate());
        postRecordUpdate();
        EventBusHelper.postSymptomChanged();
        ActivityHelper.onRecordSymptom(activity);
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        // Removes all symptom records for the selected date and resets the stored symptom record
        // setting. It then posts the same update as a save, but without the symptom-changed event.
        SymptomRecordManager.getInstance().deleteSymptoms(application.getSelectedDate());
        AppSettings.getInstance().setSymptomRecord("");
        postRecordUpdate();
    }

    /**
     * With flag false group 0 is collapsed and every other group expanded; with flag true all
     * groups are expanded. For three groups and flag false, group 0 is collapsed and groups 1 and
     * 2 are expanded.
     */
    public void expandGroups(boolean flag) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (!flag && i == 0) {
                symptomList.collapseGroup(i);
            } else {
                symptomList.expandGroup(i);
            }
        }
    }

    /**
     * Posts RecordEvent code 5 and then a refresh request; close1 posts only the former.
     */
    public void postRecordUpdate() {
        EventBusHelper.post(new RecordEvent(5, false));
        EventBusHelper.postRefresh(false);
    }


    @OnClick(R.id.parent)
    public void close1() {
        // Tapping the parent view posts the record event alone: nothing is saved or deleted and no
        // refresh is requested.
        EventBusHelper.post(new RecordEvent(5, false));
    }
}
