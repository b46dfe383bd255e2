/*
 * Records a love entry for the record date through LoveRecordStore: type 2 from the protect box or
 * type 3 from the no-protect box. Each time the fragment becomes visible again, onRefreshData
 * restores the boxes from the stored type. The two click handlers keep at most one box checked. OK
 * saves and cancel deletes; both post RecordEvent code 8 with false and a refresh with false.
 */
package com.telvenor.ylyh.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.db.manager.LoveRecordStore;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.entity.user.UserSexual;
import com.telvenor.ylyh.helper.ActivityHelper;

public class RecordSexualFragment extends BaseFragment {
    @BindView(R.id.text_record_title)
    TextView recordTitle;
    @BindView(R.id.check_protect)
    CheckBox protectCheckBox;
    @BindView(R.id.check_no_protect)
    CheckBox noProtectCheckBox;

    UserSexual sexual;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_sexual, container, false);
    }

    @Override
    protected void onInitViews() {
        recordTitle.setText(R.string.record_love);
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
        sexual = LoveRecordStore.getInstance().getByDate(CycleHelper.getRecordDate());
        // Both boxes are cleared first, so a missing record or a type other than 2 or 3 shows
        // neither box checked.
        protectCheckBox.setChecked(false);
        noProtectCheckBox.setChecked(false);
        if (sexual != null) {
            if (sexual.getType() == 2) {
                protectCheckBox.setChecked(true);
            } else if (sexual.getType() == 3) {
                noProtectCheckBox.setChecked(true);
            }
        }
    }

    @OnClick(R.id.check_protect)
    public void clickProtect() {
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new state and this branch only sets it again. The handler's real effect is unchecking
        // the other box, which leaves zero or one box checked.
        if (protectCheckBox.isChecked()) {
            protectCheckBox.setChecked(true);
        } else {
            protectCheckBox.setChecked(false);
        }
        noProtectCheckBox.setChecked(false);
    }

    @OnClick(R.id.check_no_protect)
    public void clickNoProtect() {
        protectCheckBox.setChecked(false);
        if (noProtectCheckBox.isChecked()) {
            noProtectCheckBox.setChecked(true);
        } else {
            noProtectCheckBox.setChecked(false);
        }
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        if (!protectCheckBox.isChecked() && !noProtectCheckBox.isChecked()) {
            showToast("请选择记录选项");
            return;
        }
        // The default of 1 is always replaced, since the guard above returns unless one of the
        // boxes is checked.
        int type = 1;
        if (protectCheckBox.isChecked()) {
            type = 2;
        } else if (noProtectCheckBox.isChecked()) {
            type = 3;
        }
        LoveRecordStore.getInstance().save(type, CycleHelper.getRecordDate());
        postRecordChange();
        ActivityHelper.onSaveLove(activity);
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        LoveRecordStore.getInstance().delete(CycleHelper.getRecordDate());
        postRecordChange();
    }

    public void postRecordChange() {
        // Code 8 is the same code RecordOptionFragment posts with true when the love option is
        // opened.
        EventBusHelper.post(new RecordEvent(8, false));
        EventBusHelper.postRefresh(false);
    }
}
