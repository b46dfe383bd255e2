/*
 * Shows the user's menstrual history as a vertical list with sticky headers, or an empty-state
 * image when there is nothing to show. initView builds the adapter and the header decoration;
 * loadData runs loadMensesHistory on the io scheduler and hands its result to the main thread.
 * loadMensesHistory turns the stored period start records into one row each, with the date, the
 * year, the cycle length to the neighbouring start and the number of period days. It returns null
 * when there are no records, and null is what triggers the empty image.
 */
package com.telvenor.ylyh.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * 月经历史-模块
 * <p>
 */
public class MensesHistoryFragment extends BaseFragment {

    //  月经历史
    @BindView(R.id.recycler_menses_history)
    RecyclerView historyRecyclerView;

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.img_empty)
    ImageView emptyImageView;

    HistoryAdapter adapter;
    private StickyRecyclerHeadersDecoration stickyHeaderDecoration;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_menses_history, container, false);
    }

    @Override
    protected void initView() {
        // The title bar is hidden here, but it still gets the left-click listener.
        titleBar.setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(this);
        // The adapter starts with null data; rows appear only after loadData's result arrives.
        adapter = new HistoryAdapter(context, null);

        stickyHeaderDecoration = new StickyRecyclerHeadersDecoration(adapter);
        // Sticky headers are cached by the decoration, so a full data change must invalidate them
        // or the old group headers would stay drawn.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                stickyHeaderDecoration.invalidateHeaders();
            }
        });
        historyRecyclerView.addItemDecoration(stickyHeaderDecoration);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        historyRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

        // The work happens in subscribe on the io thread, and showHistory runs on the main thread.
        // The casts between Object and List only carry the list across the untyped stream.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                emitHistory((Subscriber<? super List<MensesHistory>>) subscriber);
            }

            public void emitHistory(Subscriber<? super List<MensesHistory>> subscriber) {
                subscriber.onNext(loadMensesHistory());
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                showHistory((List<MensesHistory>) o);
            }

            public void showHistory(List<MensesHistory> list) {
                // A null list means no records at all; the earlier adapter data is then left as it
                // was and only the empty image is shown.
                if (list != null) {
                    adapter.setData(list);
                    emptyImageView.setVisibility(View.GONE);
                } else {
                    emptyImageView.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Dates are ints in yyyyMMdd form, so dividing by 10000 leaves the year. The code treats index
     * 0 as the latest start and each later index as the start before it.
     */
    public List<MensesHistory> loadMensesHistory() {
        MensesRecordManager manager = MensesRecordManager.getInstance();
        //月经记录
        List<UserYMRecord> mensesRecordList = manager.getMensesRecords();
        if (!ListUtils.isEmpty(mensesRecordList)) {

            List<MensesHistory> list = new ArrayList<MensesHistory>();
            //月经周期长度
            int mensesCycleLength = 0;
            //月经时间长度,月经最长不超过七天
            int mensesLength = 0;
            // The period length used when no end record exists comes from the period setting if
            // one is set, otherwise from the profile, and is capped at 7; a setting of 8 becomes
            // 7.
            if (application.getPeriodSetting() != null) {
                mensesLength = application.getPeriodSetting().getDefaultMensesPeriodDays();
            } else {
                mensesLength = (int) application.getUserProfile().getMenstruationLength();
            }
            if (mensesLength > 7) {
                mensesLength = 7;

            }
            //月经期最后一天
            UserYMRecord latestMensesLast = null;
            int todayDate = DateUtils.getToday();
            for (int i = 0; i < mensesRecordList.size(); i++) {
                UserYMRecord record = mensesRecordList.get(i);
                MensesHistory mensesHistory = new MensesHistory();
                mensesHistory.setDate(DateUtils.formatDate(record.getDate()));
                mensesHistory.setYear(record.getDate() / 10000);
                // The latest start has no following start, so its cycle is shown as "-" and its
                // end record is searched for up to today.
                if (i == 0) {
                    mensesHistory.setMensesCycle("-");
                    latestMensesLast = manager.getMensesEndRecord(record.getDate(), DateUtils.getToday());
                    if (latestMensesLast != null) {
                        // Days are counted inclusively: an end record 4 days after the start gives
                        // "5".
                        mensesHistory.setMensesDays((DateUtils.daysBetween(record.getDate(), latestMensesLast.getDate()) + 1) + "");
                    } else {//最后一条记录本身并不是月经期最后一天而是本周期开始第一天所以需要判断是否超时
                        // With no end record, the period counts as finished only after start plus
                        // mensesLength has passed. With a length of 5, day 3 after the start still
                        // shows "-", while any day after start plus 5 shows "5".
                        if (todayDate > DateUtils.addDays(record.getDate(), mensesLength)) {
                            mensesHistory.setMensesDays(mensesLength + "");
                        } else {
                            mensesHistory.setMensesDays("-");
                        }
                    }
                } else {

                    // The cycle is the gap from this start to the start at index i - 1. It is
                    // padded to two digits, so 9 shows as "09" and 28 as "28".
                    mensesCycleLength = DateUtils.daysBetween(record.getDate(), mensesRecordList.get(i - 1).getDate());
                    mensesHistory.setMensesCycle(mensesCycleLength < 10 ? "0" + mensesCycleLength : mensesCycleLength + "");
                    // The end record is searched for only between this start and the start at
                    // index i - 1. Adding 0 days leaves that bound unchanged.
                    UserYMRecord mensesLast = manager.getMensesEndRecord(record.getDate(), DateUtils.addDays(mensesRecordList.get(i - 1).getDate(), 0));
                    if (mensesLast != null) {//该月经的最后一次记录
                        int mensesDays = DateUtils.daysBetween(record.getDate(), mensesLast.getDate());
                        mensesHistory.setMensesDays((mensesDays + 1) + "");
                    } else {//适用于只填写了开始
                        // When only a start was recorded, the configured length, capped at 7, is
                        // shown.
                        mensesHistory.setMensesDays(mensesLength + "");
                    }
                }
                list.add(mensesHistory);
            }


            return list;
        }

        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Plain factory with no arguments; the fragment reads everything it needs from the database
     * and the application state.
     */
    public static Fragment newInstance() {
        MensesHistoryFragment fragment = new MensesHistoryFragment();
        return fragment;
    }


}
