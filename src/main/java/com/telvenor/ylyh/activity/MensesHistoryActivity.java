/*
 * Lists past period starts together with their durations and cycle lengths. refreshData builds the
 * list on an io thread through buildMensesHistory and hands the result to HistoryAdapter on the
 * main thread. An error clears the adapter instead. The sticky header decoration is invalidated
 * every time the adapter reports a change, so section headers follow the new data.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.HistoryAdapter;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.entity.MensesHistory;
import com.telvenor.ylyh.entity.user.UserYMRecord;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.ListUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MensesHistoryActivity extends HFBaseActivity {

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_menses_history)
    RecyclerView historyRecyclerView;
    HistoryAdapter historyAdapter;
    private StickyRecyclerHeadersDecoration stickyDecoration;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_menses_history);
    }

    @Override
    public void readIntentExtras() {

    }

    @Override
    protected void initView() {
        setupViews();
        titleBar.setOnLeftClickListener(this);
        historyAdapter = new HistoryAdapter(context, null);
        stickyDecoration = new StickyRecyclerHeadersDecoration(historyAdapter);
        // The decoration caches headers, so without this invalidation it would keep drawing the
        // headers of the old data after setData.
        historyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                stickyDecoration.invalidateHeaders();
            }
        });
        historyRecyclerView.addItemDecoration(stickyDecoration);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        historyRecyclerView.setAdapter(historyAdapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void refreshData() {
        Observable.create(new Observable.OnSubscribe<List<MensesHistory>>() {
            @Override
            public void call(Subscriber<? super List<MensesHistory>> subscriber) {
                // An exception thrown while building reaches the error action below, which clears
                // the adapter. A null result from an empty history is passed to setData unchanged.
                subscriber.onNext(buildMensesHistory());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MensesHistory>>() {
            @Override
            public void call(List<MensesHistory> mensesHistory) {
                historyAdapter.setData(mensesHistory);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                historyAdapter.setData(null);
            }
        });
    }

    /**
     * Treats each record at index i-1 as the start that follows record i, with index 0 as the
     * latest. For each start it sets a formatted date, a year equal to the date integer divided by
     * 10000, a period length and a cycle length. It returns null when there are no start records.
     */
    public List<MensesHistory> buildMensesHistory() {
        MensesRecordManager mensesRecordManager = MensesRecordManager.getInstance();
        List<UserYMRecord> userYMRecords = mensesRecordManager.getStartRecords();
        if (!ListUtils.isEmpty(userYMRecords)) {
            List<MensesHistory> historyList = new ArrayList<>();
            int mensesLength;
            // Uses the default period length from Menses, or otherwise the profile's menstruation
            // length cut to an int. The result is capped at 7, so 9 becomes 7 and 5 stays 5.
            if (application.getMenses() != null) {
                mensesLength = application.getMenses().getDefaultMensesPeriodDays();
            } else {
                mensesLength = (int) application.getUserProfile().getMenstruationLength();
            }
            if (mensesLength > 7) {
                mensesLength = 7;
            }
            int today = DateUtils.today();
            for (int i = 0; i < userYMRecords.size(); i++) {
                UserYMRecord record = userYMRecords.get(i);
                MensesHistory mensesHistory = new MensesHistory();
                mensesHistory.setDate(DateUtils.formatDate(record.getDate()));
                mensesHistory.setYear(record.getDate() / 10000);
                // The newest start has no later start, so its cycle is shown as "-".
                if (i == 0) {
                    // the latest period has no following start, so its cycle is unknown
                    mensesHistory.setMensesCycle("-");
                    // Searches for an end up to today. The count includes both the start day and
                    // the end day, so an end 4 days after the start gives "5".
                    UserYMRecord endRecord = mensesRecordManager.findEndRecord(record.getDate(), DateUtils.today());
                    if (endRecord != null) {
                        mensesHistory.setMensesDays(DateUtils.daysBetween(record.getDate(), endRecord.getDate()) + 1 + "");
                    } else {
                        // With no end found, a period whose start plus the length is already
                        // behind today is shown with the assumed length. Otherwise it is shown as
                        // "-" because it may still be ongoing.
                        if (today > DateUtils.addDays(record.getDate(), mensesLength)) {
                            mensesHistory.setMensesDays(mensesLength + "");
                        } else {
                            mensesHistory.setMensesDays("-");
                        }
                    }

                } else {
                    // The cycle is the number of days from this start to the next newer start,
                    // padded to two digits, so 9 becomes "09" and 28 stays "28".
                    mensesHistory.setMensesCycle(DateUtils.daysBetween(record.getDate(), userYMRecords.get(i - 1).getDate()) < 10 ? "0" + DateUtils.daysBetween(record.getDate(), userYMRecords.get(i - 1).getDate()) : DateUtils.daysBetween(record.getDate(), userYMRecords.get(i - 1).getDate()) + "");
                    // The end search stops at the next start, since adding 0 days returns that
                    // same date. If no end is found, the capped default length is used.
                    UserYMRecord endRecord = mensesRecordManager.findEndRecord(record.getDate(), DateUtils.addDays(userYMRecords.get(i - 1).getDate(), 0));
                    if (endRecord != null) {
                        mensesHistory.setMensesDays(DateUtils.daysBetween(record.getDate(), endRecord.getDate()) + 1 + "");
                    } else {
                        mensesHistory.setMensesDays(mensesLength + "");
                    }
                }
                historyList.add(mensesHistory);
            }
            return historyList;
        }
        return null;

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MensesHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
