/*
 * Lets the user pick one of five ovulation options for the record date, then save or delete it
 * through OvulationDataManager. The choice is held in selectedOption (1 to 5, or 0 for none) and
 * hasSelection. The option click handlers and onRefreshData update both through selectOption,
 * which also sets the check marks. Each time the fragment becomes visible again, onRefreshData
 * loads the stored note and replays it as a click. OK saves the choice and cancel deletes the
 * date's record; both post RecordEvent code 7 with false and a refresh.
 */
package com.telvenor.ylyh.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.entity.user.UserOvulation;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.widget.OvulationOptionView;

public class RecordOvulationFragment extends BaseFragment {
    @BindView(R.id.text_record_title)
    TextView recordTitle;
    @BindView(R.id.option_1)
    OvulationOptionView optionView1;
    @BindView(R.id.option_2)
    OvulationOptionView optionView2;
    @BindView(R.id.option_3)
    OvulationOptionView optionView3;
    @BindView(R.id.option_4)
    OvulationOptionView optionView4;
    @BindView(R.id.option_5)
    OvulationOptionView optionView5;


    /**
     * Record loaded by onRefreshData; only its note is read.
     */
    UserOvulation ovulation;
    boolean hasSelection = false;
    int selectedOption = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_ovulation, container, false);
    }

    @Override
    protected void onInitViews() {
        recordTitle.setText(R.string.record_ovulate);
        optionView1.setOption(R.mipmap.ovulation1, 0, R.string.option1, R.string.option1_desc);
        optionView2.setOption(R.mipmap.ovulation2, 0, R.string.option2, R.string.option2_desc);
        optionView3.setOption(R.mipmap.ovulation3, 0, R.string.option3, R.string.option3_desc);
        // Options 4 and 5 pass 0 where the others pass a description string, and only option 5
        // passes a second image.
        optionView4.setOption(R.mipmap.ovulation4, 0, R.string.option4, 0);
        optionView5.setOption(R.mipmap.ovulation5, R.mipmap.ovulation6, R.string.option5, 0);
    }

    @Override
    protected void onPrepareData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefreshData();
        }
    }

    @Override
    protected void onBindListeners() {

    }

    @Override
    protected void onRefreshData() {
        ovulation = OvulationDataManager.getInstance().getByDate(CycleHelper.getRecordDate());
        if (ovulation != null) {
            // hasSelection is cleared first so the replayed click always checks the stored option.
            // Example: with selectedOption already 3 and hasSelection true, clickOption3 would
            // otherwise toggle it off. A note outside 1 to 5 matches no case and leaves
            // hasSelection false, so OK then shows the prompt toast.
            hasSelection = false;
            switch (ovulation.getNote()) {
                case 1:
                    clickOption1();
                    break;
                case 2:
                    clickOption2();
                    break;
                case 3:
                    clickOption3();
                    break;
                case 4:
                    clickOption4();
                    break;
                case 5:
                    clickOption5();
                    break;
            }
        } else {
            // No record: selectOption(null, 0) unchecks all five views and checks none because the
            // view is null. hasSelection is then forced to false, whatever selectOption set.
            selectedOption = 0;
            selectOption(null, 0);
            hasSelection = false;
        }
    }

    @OnClick(R.id.option_1)
    public void clickOption1() {
        // selectOption runs before selectedOption is updated, so it compares against the previous
        // choice; this ordering is what makes a second tap on the same option a toggle.
        selectOption(optionView1, 1);
        selectedOption = 1;

    }

    @OnClick(R.id.option_2)
    public void clickOption2() {
        selectOption(optionView2, 2);
        selectedOption = 2;
    }

    @OnClick(R.id.option_3)
    public void clickOption3() {
        selectOption(optionView3, 3);
        selectedOption = 3;

    }

    @OnClick(R.id.option_4)
    public void clickOption4() {
        selectOption(optionView4, 4);
        selectedOption = 4;
    }

    @OnClick(R.id.option_5)
    public void clickOption5() {
        selectOption(optionView5, 5);
        selectedOption = 5;

    }

    public void selectOption(OvulationOptionView view, int option) {

        // Tapping the already selected option clears the selection
        if (selectedOption == option && hasSelection) {
            hasSelection = false;
        } else {
            hasSelection = true;
        }
        // All five views are unchecked and at most the tapped one is rechecked, so two options are
        // never checked together. Example: option 2 is selected and is tapped again. hasSelection
        // becomes false and option 2 ends unchecked while selectedOption stays 2, and a third tap
        // checks it again.
        optionView1.setChecked(false);
        optionView2.setChecked(false);
        optionView3.setChecked(false);
        optionView4.setChecked(false);
        optionView5.setChecked(false);
        if (view != null) {
            view.setChecked(hasSelection);
        }

    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        // Without a selection, OK only shows a toast asking the user to pick an option.
        if (hasSelection) {
            OvulationDataManager.getInstance().save(selectedOption, CycleHelper.getRecordDate());
            // Options 1 and 2 post ovulation-changed with true; options 3 to 5 post it with false.
            if (selectedOption == 1 || selectedOption == 2) {
                EventBusHelper.postOvulationChanged(true);
            } else {
                EventBusHelper.postOvulationChanged(false);
            }
            postRecordChange();
            ActivityHelper.onSaveOvulation(activity);
        } else {
            showToast("请选择记录选项");
        }
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        // Resets the choice and deletes the stored record for the date; the check marks are set
        // again by the next onRefreshData.
        hasSelection = false;
        selectedOption = 0;
        OvulationDataManager.getInstance().delete(CycleHelper.getRecordDate());
        postRecordChange();
    }

    public void postRecordChange() {
        // Code 7 is the same code RecordOptionFragment posts with true when the ovulation option
        // is opened. The refresh flag is true here, whereas the love record fragment passes false.
        EventBusHelper.post(new RecordEvent(7, false));
        EventBusHelper.postRefresh(true);
    }
}
