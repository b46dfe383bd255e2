/*
 * Builds the calendar tab's data from local stores only. loadCalendarData fills the month cache on
 * an IO thread and asks the view to redraw on the main thread. loadRecordItems selects a day,
 * recalculates the cycle first when the period or the ovulation data changed, and sends that day's
 * rows to the view. loadSymptoms rebuilds the rows for the day already selected, so recordDate is
 * the state the two row methods share.
 */
package com.telvenor.ylyh.mvp.presenter;

import android.content.res.Resources;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.AppConfig;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.calendar.CalendarCache;
import com.telvenor.ylyh.db.manager.LoveRecordStore;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.db.manager.MoodDataManager;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.entity.RecordItem;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.user.UserMood;
import com.telvenor.ylyh.entity.user.UserOvulation;
import com.telvenor.ylyh.entity.user.UserSexual;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.mvp.view.CalendarView;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.MensesCalculator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The calendar tab's data, all local: the cells of a month page and the rows of the selected
 * day (types as RecordItemViewHolder draws them).
 */
public class CalendarPresenter extends BasePresenter<CalendarView> {
    /**
     * The selected day, starting at today. It is kept so that loadSymptoms can rebuild the same
     * day later.
     */
    private int recordDate = DateUtils.today();

    /**
     * Fills the cell cache of the month page off the main thread, then redraws.
     */
    public void loadCalendarData(final Resources res, final int page) {
        // loadMonth runs inside the subscription, so subscribeOn moves it to the IO scheduler, and
        // observeOn brings the reply back to the main thread.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                CalendarCache.loadMonth(res, page);
                subscriber.onNext(page);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
            }

            // A failure in loadMonth ends here without any output, so that page is not redrawn.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer loadedPage) {
                // The view may have detached while the month loaded in the background.
                if (isViewAttached()) {
                    getView().onRefresh();
                }
            }
        });
    }

    /**
     * A changed period or a valid ovulation test moves the phases, so the cycle is worked out
     * again first.
     */
    public void loadRecordItems(int date, boolean mensesChanged, boolean ovulationChanged) {
        // Stored before anything else, so any later loadSymptoms call also uses this day.
        recordDate = date;
        if (mensesChanged || ovulationChanged) {
            // The recalculation must finish before buildRecordItems reads getMenses, or the rows
            // would show the old phases.
            TelvenorApplication.getInstance().recalculateMenses();
        }
        showRecordItems();
    }

    /**
     * A symptom was recorded: the rows of the selected day are built again.
     */
    public void loadSymptoms() {
        showRecordItems();
    }

    private void showRecordItems() {
        if (isViewAttached()) {
            getView().onRecordsLoaded(buildRecordItems(recordDate));
        }
    }

    private List<RecordItem> buildRecordItems(int date) {
        List<RecordItem> items = new ArrayList<>();
        Menses menses = TelvenorApplication.getInstance().getMenses();
        // When the day falls before the current cycle's start or after its end, the local variable
        // takes a cycle calculated for that day instead.
        if (menses != null && (date < menses.getMensesStartDate() || date > menses.getMensesCycleEndDate())) {
            menses = MensesCalculator.getInstance().calculateMenses(menses, date);
        }
        // Type 12 is the header row: the formatted date and, when a cycle is known, the period
        // text for that day.
        RecordItem header = new RecordItem(12);
        header.setTitle(DateUtils.formatDate(date));
        if (menses != null) {
            header.setDesc(menses.getMensesPeriodString(date));
        }
        items.add(header);
        // A future day gets only the header and a type 13 row; no record rows are built for it.
        if (date > DateUtils.today()) {
            items.add(new RecordItem(13));
            return items;
        }
        MensesRecordManager recordManager = MensesRecordManager.getInstance();
        items.add(item(0, R.mipmap.calendar_record_start, "月经来了", recordManager.getStartRecord(date) != null));
        // The period-end row is offered only after the cycle's first day, never on the start day
        // itself.
        if (menses != null && date > menses.getMensesStartDate()) {
            items.add(item(1, R.mipmap.calendar_record_end, "月经走了", recordManager.getEndRecord(date) != null));
        }
        if (menses != null) {
            // getPeriodPosition(date) picks the phase name. The same name is then the key for the
            // phase icon.
            String periodName = menses.getMensesPeriod().periodName[MensesCalculator.getInstance().getPeriodPosition(date)];
            RecordItem tips = item(2, AppConfig.PERIOD_ICONS.get(periodName), periodName, false);
            tips.setDesc("小贴士");
            items.add(tips);
        }
        // The rows keep a fixed order by type: 0, 1, 2, 5, 4, then 9, 8, 7, 10 and 6 when those
        // records exist.
        items.add(item(5, R.mipmap.calendar_record_more, "添加记录", false));
        // The symptom row opens the symptom editor, so it is listed with or without records.
        RecordItem symptomItem = item(4, R.mipmap.calendar_record_symptom, "症状", false);
        symptomItem.setSymptoms(SymptomRecordManager.getInstance().getSymptoms(date));
        items.add(symptomItem);
        UserTemperature temperature = TemperatureDataManager.getInstance().getTemperature(date);
        if (temperature != null) {
            RecordItem temperatureItem = item(9, R.mipmap.calendar_record_temp, "体温", false);
            temperatureItem.setContent(temperature.getTemperatureString());
            items.add(temperatureItem);
        }
        UserWeight weight = WeightRepository.getInstance().getWeight(date);
        if (weight != null) {
            RecordItem weightItem = item(8, R.mipmap.calendar_record_weight, "体重", false);
            weightItem.setContent(weight.getWeightString());
            items.add(weightItem);
        }
        UserMood mood = MoodDataManager.getInstance().getMood(date);
        if (mood != null) {
            RecordItem moodItem = item(7, R.mipmap.calendar_record_mood, "心情", false);
            moodItem.setContent(mood.getMoodString());
            moodItem.setMood(mood.getNote());
            items.add(moodItem);
        }
        UserOvulation ovulation = OvulationDataManager.getInstance().getOvulation(date);
        if (ovulation != null) {
            RecordItem ovulationItem = item(10, R.mipmap.calendar_record_ovulation, "排卵试纸", false);
            ovulationItem.setIconDesc(ovulation.getOvulationIcon());
            ovulationItem.setContent(ovulation.getOvulationString());
            items.add(ovulationItem);
        }
        UserSexual sexual = LoveRecordStore.getInstance().getSexual(date);
        if (sexual != null) {
            RecordItem sexualItem = item(6, R.mipmap.calendar_record_love, "爱爱", false);
            sexualItem.setContent(sexual.getSexualString());
            items.add(sexualItem);
        }
        // Type 11 is always the last row for today or any past day.
        items.add(new RecordItem(11));
        return items;
    }

    /**
     * Builds a row with an icon and a title; opened is true only when that day's record already
     * exists.
     */
    private RecordItem item(int type, int icon, String title, boolean opened) {
        RecordItem item = new RecordItem(type);
        item.setIcon(icon);
        item.setTitle(title);
        item.setOpened(opened);
        return item;
    }
}
