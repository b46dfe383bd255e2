package com.telvenor.ylyh.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.entity.SelectLastMensesData;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.view.AddInfoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The record panel over the main tabs (frame_record). TabHostActivity opens it with a type: 0 the
 * day's record list, 5 symptoms, 9 correct the last period start, 10 add a period start, 11 the
 * privacy password. From the list, 3 temperature, 4 weight, 6 mood, 7 ovulation test and 8 love
 * open their editors over it; closing an editor goes back to the list, closing anything else
 * hides the panel through TabHostActivity.hideRecord().
 */
public class RecordFragment extends BaseFragment implements AddInfoView {
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private int recordType;
    private Object recordData;
    private int shownType = -1;

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /**
     * The picker's SelectLastMensesData for types 9 and 10.
     */
    public void setRecordData(Object recordData) {
        this.recordData = recordData;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    protected void onViewReady() {
        showType(recordType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showType(recordType);
        }
    }

    private static boolean isEditor(int type) {
        return type == 3 || type == 4 || type == 6 || type == 7 || type == 8;
    }

    private void showType(int type) {
        Fragment fragment = fragments.get(type);
        if (fragment == null) {
            fragment = newFragment(type);
            fragments.put(type, fragment);
        }
        if ((type == 9 || type == 10) && recordData instanceof SelectLastMensesData) {
            SelectLastMensesData data = (SelectLastMensesData) recordData;
            ((SelectLastMensesFragment) fragment).setParams(data.getTitle(), data.getMinDate(), data.getMaxDate(), data.getSelectedDate());
            ((SelectLastMensesFragment) fragment).setCallback(this, type);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.base_alpha_in, R.anim.base_alpha_out);
        Fragment shown = fragments.get(shownType);
        if (shown != null && shown != fragment) {
            transaction.hide(shown);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frame_record_content, fragment);
        }
        transaction.commitAllowingStateLoss();
        shownType = type;
    }

    private Fragment newFragment(int type) {
        switch (type) {
            case 3:
                return new RecordTemperatureFragment();
            case 4:
                return new RecordWeightFragment();
            case 5:
                return new RecordSymptomFragment();
            case 6:
                return new RecordMoodFragment();
            case 7:
                return new RecordOvulationFragment();
            case 8:
                return new RecordSexualFragment();
            case 9:
            case 10:
                return new SelectLastMensesFragment();
            case 11:
                return new SettingPrivacyPasswordFragment();
            default:
                return new RecordOptionFragment();
        }
    }

    /**
     * Opens the list's editors; a close goes back from an editor to the list, or hides the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(RecordEvent event) {
        if (!isAdded() || isHidden()) {
            return;
        }
        if (event.open) {
            if (isEditor(event.type)) {
                showType(event.type);
            }
        } else if (isEditor(shownType)) {
            showType(0);
        } else {
            ((TabHostActivity) getActivity()).hideRecord();
        }
    }

    /**
     * The date picked for types 9 (the corrected start of the current period) and 10 (the start of
     * a period whose end is the selected day); "" when cancelled.
     */
    @Override
    public void onInfoSelected(int type, Object result) {
        int date = DateUtils.parseDate((String) result);
        if (TextUtils.isEmpty((String) result) || date == 0 || !(recordData instanceof SelectLastMensesData)) {
            return;
        }
        SelectLastMensesData data = (SelectLastMensesData) recordData;
        MensesRecordManager manager = MensesRecordManager.getInstance();
        if (type == 9) {
            manager.deleteMensesStart(Integer.parseInt(data.getSelectedDate()));
            manager.recordMensesStart(date);
        } else if (type == 10) {
            manager.recordMensesStart(date);
            manager.recordMensesEnd(Integer.parseInt(data.getMaxDate()));
        }
        application.reloadMenses();
        EventBusHelper.postCalendarRefresh(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
