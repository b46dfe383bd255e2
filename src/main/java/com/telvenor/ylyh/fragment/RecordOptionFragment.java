/*
 * Shows a panel of record options (temperature, weight, mood, ovulation, love) for the date from
 * CycleHelper.getRecordDate, each labelled with the value already stored for that date by its data
 * manager. refreshRecords fills the labels. It runs when the view is created, when the fragment
 * becomes visible again, and whenever a CalendarRefreshEvent arrives while the fragment is
 * registered on the event bus, from onStart to onDestroy. Tapping an option posts a RecordEvent
 * with that option's code and true, then hands off to ActivityHelper. The close button and the
 * parent view both post code 0 with false.
 */
package com.telvenor.ylyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.db.manager.LoveRecordStore;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.db.manager.MoodDataManager;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.event.CalendarRefreshEvent;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.user.UserMood;
import com.telvenor.ylyh.entity.user.UserOvulation;
import com.telvenor.ylyh.entity.user.UserSexual;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.MensesCalculator;
import com.telvenor.ylyh.widget.HFRecordOption;

public class RecordOptionFragment extends BaseFragment {
    @BindView(R.id.record_temperature)
    HFRecordOption tempOption;
    @BindView(R.id.record_weight)
    HFRecordOption weightOption;
    @BindView(R.id.record_mood)
    HFRecordOption moodOption;
    @BindView(R.id.record_ovulate)
    HFRecordOption ovulationOption;
    @BindView(R.id.record_love)
    HFRecordOption loveOption;
    @BindView(R.id.frame_content)
    FrameLayout contentFrameLayout;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_option, container, false);
    }

    @Override
    protected void onInitViews() {

    }

    @Override
    protected void onPrepareData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the switch to visible reloads, so values saved while the fragment was hidden appear
        // when it returns.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshRecords();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // refreshRecords dereferences every option field, so those fields must already be bound by
        // the time super.onCreateView returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        refreshRecords();
        return v;
    }

    @Override
    protected void onBindListeners() {

    }

    @Override
    protected void onRefreshData() {

    }

    /**
     * 刷新各个记录
     */
    public void refreshRecords() {
        // Every lookup below uses this one date, and a missing record sets the label to an empty
        // string rather than leaving the text from an earlier date.
        int date = CycleHelper.getRecordDate();
        //体温
        UserTemperature userTemperature = TemperatureDataManager.getInstance().getByDate(date);
        if (userTemperature != null) {
            tempOption.setRecordTextView(userTemperature.getTemperatureString());
        } else {
            tempOption.setRecordTextView("");
        }
        //体重
        UserWeight userWeight = WeightRepository.getInstance().getByDate(date);
        if (userWeight != null) {
            weightOption.setRecordTextView(userWeight.getWeightString());
        } else {
            weightOption.setRecordTextView("");
        }
        //心情
        UserMood userMood = MoodDataManager.getInstance().getByDate(date);
        if (userMood != null) {
            moodOption.setRecordTextView(userMood.getMoodString());
            // Mood also sets an icon; when there is no record, 0 is passed where the record's icon
            // would go.
            moodOption.setDescImageView(userMood.getMoodIcon());
        } else {
            moodOption.setRecordTextView("");
            moodOption.setDescImageView(0);
        }
        // If the record date lies before the start of the menses from CycleHelper, the cycle
        // containing that date is looked up instead, so the first-day check below compares against
        // the right start. Example: the current menses starts at 20 and the date is 15, so
        // findMenses is asked about 15; if the cycle it yields starts at 15, the ovulation option
        // is hidden. If it yields null, the check fails and the option stays visible.
        Menses menses = CycleHelper.getMenses();
        if (menses != null && date < menses.getMensesStartDate()) {
            menses = MensesCalculator.getInstance().findMenses(CycleHelper.getMenses(), date);
        }
        //如果是月经周期的第一天 排卵期不可以录入
        if (menses != null && date == menses.getMensesStartDate()) {
            ovulationOption.setVisibility(View.GONE);
        } else {
            ovulationOption.setVisibility(View.VISIBLE);
            // The ovulation record is read only while the option is visible; on a cycle's first
            // day the option is hidden and its label is left untouched.
            UserOvulation userOvulation = OvulationDataManager.getInstance().getByDate(date);
            if (userOvulation != null) {
                ovulationOption.setRecordTextView(userOvulation.getOvulationString());
            } else {
                ovulationOption.setRecordTextView("");
            }
        }
        //性生活
        UserSexual userSexual = LoveRecordStore.getInstance().getByDate(date);
        if (userSexual != null) {
            loveOption.setRecordTextView(userSexual.getSexualString());
        } else {
            loveOption.setRecordTextView("");
        }
    }

    @OnClick(R.id.btn_close)
    public void close() {
        // The close button and a tap on the parent view (close1) post the same event, code 0 with
        // false.
        EventBusHelper.post(new RecordEvent(0, false));
    }

    @OnClick(R.id.parent)
    public void close1() {
        EventBusHelper.post(new RecordEvent(0, false));
    }

    @OnClick(R.id.record_temperature)
    public void recordTemperature() {
        // The event is posted before ActivityHelper runs. The option handlers use codes 3, 4, 6, 7
        // and 8, and the ovulation and love record fragments post 7 and 8 with false when they
        // finish.
        EventBusHelper.post(new RecordEvent(3, true));
        ActivityHelper.onClickRecordTemperature(activity);
    }

    @OnClick(R.id.record_weight)
    public void recordWeight() {
        EventBusHelper.post(new RecordEvent(4, true));
        ActivityHelper.onClickRecordWeight(activity);
    }

    @OnClick(R.id.record_mood)
    public void recordMood() {
        EventBusHelper.post(new RecordEvent(6, true));
        ActivityHelper.onClickRecordMood(activity);
    }

    @OnClick(R.id.record_ovulate)
    public void recordOvulate() {
        EventBusHelper.post(new RecordEvent(7, true));
        ActivityHelper.onClickRecordOvulation(activity);
    }

    @OnClick(R.id.record_love)
    public void recordLove() {
        EventBusHelper.post(new RecordEvent(8, true));
        ActivityHelper.onClickRecordLove(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart until onDestroy, and only in that span does
        // recordChanged receive CalendarRefreshEvent.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void recordChanged(CalendarRefreshEvent event) {
        refreshRecords();
    }
}
