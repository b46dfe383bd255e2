/*
 * Calendar screen that pairs a month and week calendar (ScheduleLayout) with a list of record
 * items for the selected day. Page changes and day clicks go to CalendarPresenter, which calls
 * back through onRecordsLoaded and onRefresh. The menses start and end switches in the list write
 * to MensesRecordManager, some only after a confirmation dialog, or post a RecordEvent carrying
 * picker bounds. A write reloads the session and posts a calendar refresh event. That event comes
 * back to refreshCalendar and goes through a Handler, which either clears CalendarCache and
 * reloads the page or rebuilds only the selected day's cell. selectedDate and two one-shot flags
 * are shared by all these paths.
 */
package com.telvenor.ylyh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.dialog.DialogHelper.DialogResultListener;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.ScheduleAdapter;
import com.telvenor.ylyh.activity.HistoryActivity;
import com.telvenor.ylyh.activity.MensesActivity;
import com.telvenor.ylyh.calendar.CalendarCache;
import com.telvenor.ylyh.calendar.CellRecord;
import com.telvenor.ylyh.calendar.OnCalendarClickListener;
import com.telvenor.ylyh.calendar.OnCalendarStateChangeListener;
import com.telvenor.ylyh.calendar.schedule.ScheduleLayout;
import com.telvenor.ylyh.calendar.schedule.ScheduleRecyclerView;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.event.CalendarRefreshEvent;
import com.telvenor.ylyh.event.DayChangedEvent;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.event.RecordSymptomEvent;
import com.telvenor.ylyh.event.ResetCalendarEvent;
import com.telvenor.ylyh.event.ValidOvulationEvent;
import com.telvenor.ylyh.entity.RecordItem;
import com.telvenor.ylyh.entity.SelectLastMensesData;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.entity.user.UserYMRecord;
import com.telvenor.ylyh.mvp.presenter.CalendarPresenter;
import com.telvenor.ylyh.mvp.view.CalendarView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.AnalyticsUtils;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.util.MensesCalculator;
import com.telvenor.ylyh.viewholder.RecordItemViewHolder;
import com.telvenor.ylyh.widget.HFLinearLayoutManager;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历页面
 */
public class CalendarFragmentNew extends BaseFragment2<CalendarPresenter> implements CalendarView, RecordItemViewHolder.RecordItemListener {
    @BindView(R.id.schedule_layout)
    ScheduleLayout scheduleLayout;
    @BindView(R.id.relative_empty)
    RelativeLayout cantRecordLayout;

    @BindView(R.id.text_title_date)
    TextView titleDateTextView;
    @BindView(R.id.img_open)
    ImageView openImageView;
    @BindView(R.id.linear_change_month)
    LinearLayout changeMonthLinearLayout;
    @BindView(R.id.btn_today)
    TextView todayTextView;

    ScheduleRecyclerView scheduleRecyclerView;
    ScheduleAdapter scheduleAdapter;
    /**
     * Day that the record list and the menses actions work on, as the int from DateUtils.toDate;
     * it is seeded from the session in initData and kept in step with the session on day clicks.
     */
    int selectedDate;
    /**
     * Set together with currentPage in refreshData, from the pager's current item.
     */
    private int initialPage;
    /**
     * Base for the next and previous buttons; onPageChanged updates it and refreshData resets it.
     */
    private int currentPage;
    /**
     * One-shot flags passed to every loadRecordItems call; pendingMensesChange is raised by
     * supplementMensesDay and validOvulationRecorded by ValidOvulationEvent, and onRecordsLoaded
     * clears both once the next load completes.
     */
    boolean pendingMensesChange = false;
    boolean validOvulationRecorded = false;

    @Override
    public CalendarPresenter createPresenter() {
        return new CalendarPresenter();
    }

    @Override
    protected void initData() {
        selectedDate = sessionManager.getSelectedDate();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_calendar_new, container, false);
    }

    @Override
    protected void initView() {
        // Shows the open arrow and hides the month-change arrows until the layout reports an open
        // state.
        setCalendarExpanded(false);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added before building the title; the day
        // argument is only used to decide whether the Today button shows.
        updateTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        scheduleRecyclerView = scheduleLayout.getSchedulerRecyclerView();
        scheduleRecyclerView.setLayoutManager(new HFLinearLayoutManager(context, HFLinearLayoutManager.VERTICAL, false));
        scheduleAdapter = new ScheduleAdapter(context, this);
        // The adapter gets this fragment as its RecordItemListener, so item, switch and symptom
        // taps come back to onItemClick, onSwitchClick and onSymptomClick.
        scheduleRecyclerView.setAdapter(scheduleAdapter);

        cantRecordLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        scheduleLayout.setOnCalendarStateChangeListener(new OnCalendarStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOpen) {
                setCalendarExpanded(isOpen);
            }

            @Override
            public void onPageChanged(int position) {
                // currentPage must follow swipes as well as button presses, because clickNextPage
                // and clickLastPage step from it.
                currentPage = position;
                // 刷新日期状态
                presenter.loadCalendarData(getResources(), currentPage);
            }
        });

        scheduleLayout.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onDayClick(boolean isFestival, int year, int month, int day) {
                // The listener reports a zero-based month, so one is added, as in updateTitle.
                selectedDate = DateUtils.toDate(year, month + 1, day);
                // Re-tapping the day already stored in the session skips the title update and the
                // reload, but the click is still logged below.
                if (selectedDate != sessionManager.getSelectedDate()) {
                    updateTitle(year, month + 1, day);
                    sessionManager.setSelectedDate(selectedDate);
                    presenter.loadRecordItems(selectedDate, pendingMensesChange, validOvulationRecorded);
                }
                ActivityHelper.calendarDayClick(context);
            }

            @Override
            public void onDateChanged(int year, int month, int day) {
                updateTitle(year, month + 1, day);
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    protected void refreshData() {
        // Reads the pager's current item so that page-relative buttons and loads start from the
        // month the view actually shows.
        initialPage = scheduleLayout.getMonthCalendar().getCurrentItem();
        currentPage = initialPage;
        presenter.loadCalendarData(getResources(), currentPage);
        presenter.loadRecordItems(sessionManager.getSelectedDate(), pendingMensesChange, validOvulationRecorded);
    }

    private void updateTitle(int selectedYear, int selectedMonth, int selectedDay) {
        // Only year and month are shown; the day only decides whether the Today button is hidden,
        // which happens when the date equals DateUtils.today().
        titleDateTextView.setText(String.format("%s年%s月", selectedYear, selectedMonth));
        if (DateUtils.toDate(selectedYear, selectedMonth, selectedDay) == DateUtils.today()) {
            todayTextView.setVisibility(View.INVISIBLE);
        } else {
            todayTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the record list, then redraws the month and the week pager adapters and their
     * current pages, so cell changes written to CalendarCache show up in both views.
     */
    public void refreshCalendarViews() {
        presenter.loadRecordItems(selectedDate, pendingMensesChange, validOvulationRecorded);

        scheduleLayout.invalidate();
        scheduleLayout.getMonthCalendar().getMonthAdapter().notifyDataSetChanged();
        scheduleLayout.getMonthCalendar().getCurrentMonthView().refresh();
        scheduleLayout.getMonthCalendar().getCurrentMonthView().invalidate();
        scheduleLayout.getWeekCalendar().getWeekAdapter().notifyDataSetChanged();
        scheduleLayout.getWeekCalendar().getCurrentWeekView().refresh();
        scheduleLayout.getWeekCalendar().getCurrentWeekView().invalidate();
    }

    /**
     * 下一页
     */
    @OnClick(R.id.btn_next)
    public void clickNextPage() {
        // Steps from currentPage; currentPage itself is updated only through onPageChanged once
        // the pager reports the move.
        scheduleLayout.getMonthCalendar().setCurrentItem(currentPage + 1);
    }

    /**
     * 上一页
     */
    @OnClick(R.id.btn_last)
    public void clickLastPage() {
        scheduleLayout.getMonthCalendar().setCurrentItem(currentPage - 1);
    }

    /**
     * 打开或关闭日历
     */
    @OnClick({R.id.text_title_date, R.id.img_open})
    public void openCalendar() {
        scheduleLayout.toggle();
    }

    /**
     * 点击今天
     */
    @OnClick(R.id.btn_today)
    public void clickToday() {
        scheduleLayout.getMonthCalendar().backToToday();
    }

    /**
     * 点击历史
     */
    @OnClick(R.id.btn_history)
    public void clickHistory() {
        HistoryActivity.start(context, 0);
        ActivityHelper.historyClick(context);
    }

    /**
     * Opened hides the open arrow and shows the month-change arrows; closed does the reverse.
     */
    public void setCalendarExpanded(boolean isOpen) {
        if (isOpen) {
            openImageView.setVisibility(View.GONE);
            changeMonthLinearLayout.setVisibility(View.VISIBLE);
        } else {
            openImageView.setVisibility(View.VISIBLE);
            changeMonthLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        refreshCalendarViews();
    }

    @Override
    public void onRecordsLoaded(List<RecordItem> recordItems) {
        scheduleAdapter.setRecordItems(recordItems);
        // Both flags are cleared after a load completes, so each one affects only a single
        // loadRecordItems result.
        if (pendingMensesChange) {
            pendingMensesChange = false;
        }

        if (validOvulationRecorded) {
            validOvulationRecorded = false;
        }
    }

    public static Fragment newInstance() {
        return new CalendarFragmentNew();
    }

    /**
     * 点击每个记录条目
     *
     * @param recordItem
     */
    @Override
    public void onItemClick(RecordItem recordItem) {
        // Only types 2, 3, 4, 5, 8 and 9 react to a tap. Types 4 and 5 post a RecordEvent, and the
        // others open a screen; any other type does nothing.
        switch (recordItem.getType()) {
            case 2:
                MensesActivity.start(context);
                break;
            case 3:
                HistoryActivity.start(context, 0);
                break;
            case 4:
                EventBusHelper.post(new RecordEvent(5, true));
                ActivityHelper.symptomClick(context);
                break;
            case 5:
                EventBusHelper.post(new RecordEvent(0, true));
                break;
            case 8:
                HistoryActivity.start(context, 3);
                break;
            case 9:
                HistoryActivity.start(context, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(RecordItem recordItem) {
        // A start switch that is already on leads to correcting the last start; a start switch
        // that is off records a new start on selectedDate.
        if (recordItem.getType() == 0) { // 月经开始时间
            if (recordItem.isOpened()) {
                editLastMensesDate();
            } else {
                recordMensesStart();
            }
        } else if (recordItem.getType() == 1) {  // 月经结束时间
            if (recordItem.isOpened()) {
                recordItem.setOpened(true);
                scheduleAdapter.notifyDataSetChanged();
            } else {
                supplementMensesDay();
            }
        }
    }

    /**
     * 跳转症状页面
     */
    @Override
    public void onSymptomClick() {
        HistoryActivity.start(context, 1);
    }

    // 事件监听--start ----------------------------------------------------------------------------
    @Subscribe
    public void resetCalendar(ResetCalendarEvent event) {
        clickToday();
    }

    @Subscribe
    public void refreshCalendar(CalendarRefreshEvent event) {
        // @Subscribe without a thread mode runs on the posting thread, so the work is handed to
        // the Handler to run on its looper; recalculate is carried in obj and chooses a full or a
        // single-cell refresh.
        Message message = new Message();
        message.what = 0;
        message.obj = event.recalculate;
        handler.sendMessage(message);
    }

    @Subscribe
    public void recordValidOvulation(ValidOvulationEvent event) {
        // Kept until the next loadRecordItems call receives it; onRecordsLoaded then clears it.
        validOvulationRecorded = event.valid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    // 跨日
    public void dayChanged(DayChangedEvent dayChangedEvent) {
        refreshToToday();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //  记录某单个症状
    public void recordSymptom(RecordSymptomEvent event) {
        // Symptoms are reloaded only for a profile that exists and is registered.
        if (sessionManager.getUserProfile() != null && sessionManager.getUserProfile().isRegister()) {
            presenter.loadSymptoms();
        }
    }
    // 事件监听--finish ---------------------------------------------------------------------------

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The prediction is cleared on both paths, so it is computed again from the
                // current records.
                MensesCalculator.getInstance().setPredictMenses(null);   // 清除之前的预测月经结果

                if ((boolean) msg.obj) {
                    // 数据重算
                    CalendarCache.clear();
                    presenter.loadCalendarData(getResources(), currentPage);
                } else {
                    // 增量
                    CellRecord cellRecord = new CellRecord();
                    cellRecord.setType(CalendarCache.getCellType(selectedDate));
                    cellRecord.setBitmaps(CalendarCache.getCellBitmaps(getResources(), selectedDate));
                    CalendarCache.getCache().put(selectedDate, cellRecord);
                    refreshCalendarViews();
                }
            }
        }
    };

    /**
     * 跨日期时刷新日历视图
     */
    public void refreshToToday() {
        // The refresh is posted with recalculate true, so the handler clears the cache and every
        // cell is rebuilt for the new day.
        scheduleLayout.getMonthCalendar().backToToday();
        EventBusHelper.postCalendarRefresh(true);
        Calendar calendar = Calendar.getInstance();
        updateTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Menses getCurrentMenses() {
        Menses menses = sessionManager.getMenses();
        // The session menses is taken as the current cycle. For a selectedDate before its start,
        // the calculator works out the cycle covering that earlier date. The result is null when
        // the session holds no menses.
        if (menses != null && selectedDate < menses.getMensesStartDate()) {
            menses = MensesCalculator.getInstance().calculateMenses(sessionManager.getMenses(), selectedDate);
        }
        return menses;
    }

    /**
     * 记录月经开始
     */
    public void recordMensesStart() {
        // Each branch either records selectedDate as a start at once or only after the user
        // confirms in a dialog; a declined dialog just redraws the list from its unchanged data.
        Menses menses = getCurrentMenses();
        if (menses == null) {
            // 第一次记录月经
            UserYMRecord ymRecord = MensesRecordManager.getInstance().findRecord(selectedDate, false);
            if (ymRecord != null) {
                // 如果有值，则需要判断推荐日期和实际月经开始日期的差值
                boolean isSmallThanCycleDay = MensesCalculator.isSmallThanCycleDay(DateUtils.daysBetween(ymRecord.getDate(), selectedDate));
                if (isSmallThanCycleDay) {
                    MensesRecordManager.getInstance().recordMensesStart(selectedDate);
                    // The session is reloaded before the refresh is posted, so later reads through
                    // getCurrentMenses see the new start.
                    sessionManager.reloadMenses();
                    // 通知日历需要更新
                    EventBusHelper.postCalendarRefresh(true);
                } else {
                    // 需要提示
                    DialogUtils.showMensesConfirmDialog(getActivity(), new DialogResultListener() {
                        @Override
                        public void onDialogResult(Bundle data, String tag, int result) {
                            if (result == 1) {
                                MensesRecordManager.getInstance().recordMensesStart(selectedDate);
                                sessionManager.reloadMenses();
                                // 通知日历需要更新
                                EventBusHelper.postCalendarRefresh(true);
                            } else {
                                scheduleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            } else {
                // 没有值
                MensesRecordManager.getInstance().recordMensesStart(selectedDate);
                sessionManager.reloadMenses();
                // 通知日历需要更新
                EventBusHelper.postCalendarRefresh(true);
            }
        } else {
            // 更新新的月经开始日期
            boolean isSmallThanCycleDay = MensesCalculator.isSmallThanCycleDay(DateUtils.daysBetween(menses.getMensesStartDate(), selectedDate));
            if (isSmallThanCycleDay) {
                MensesRecordManager.getInstance().recordMensesStart(selectedDate);
                sessionManager.reloadMenses();
                // 通知日历需要更新
                EventBusHelper.postCalendarRefresh(true);
            } else {
                // 需要提示
                DialogUtils.showMensesConfirmDialog(getActivity(), new DialogResultListener() {
                    @Override
                    public void onDialogResult(Bundle data, String tag, int result) {
                        if (result == 1) {
                            MensesRecordManager.getInstance().recordMensesStart(selectedDate);
                            sessionManager.reloadMenses();
                            // 通知日历需要更新
                            EventBusHelper.postCalendarRefresh(true);
                        } else {
                            scheduleAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        // Logged once per call, whatever path was taken and before any dialog answer.
        ActivityHelper.mensesStartClick(context);
    }

    /**
     * 更正前次月经开始日期
     */
    public void editLastMensesDate() {
        // Does nothing when the session has no menses.
        if (sessionManager.getMenses() != null) {
            final Menses menses = getCurrentMenses();
            if (menses != null) {
                int mensesStartDate = menses.getMensesStartDate();
                // 月经周期数大于1时才删除当前记录
                if (MensesRecordManager.getInstance().getMensesCount() > 1) {
                    DialogUtils.showEditMensesDialog(getActivity(), new DialogResultListener() {
                        @Override
                        public void onDialogResult(Bundle data, String tag, int result) {
                            if (result == 1) {
                                MensesRecordManager.getInstance().deleteMensesStart(menses.getMensesStartDate());
                                MensesRecordManager.getInstance().deleteMensesEnd(menses.getRealMensesEndDate());
                                sessionManager.reloadMenses();
                                // 通知日历需要更新
                                EventBusHelper.postCalendarRefresh(true);
                            } else {
                                scheduleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // 重新选择日期来更正
                    String max = DateUtils.today() + "";
                    int now98DaysAgo = DateUtils.addDays(DateUtils.today(), -98);
                    if (now98DaysAgo > mensesStartDate) {
                        now98DaysAgo = mensesStartDate;
                    }
                    String min = now98DaysAgo + "";
                    String select = mensesStartDate + "";

                    SelectLastMensesData data = new SelectLastMensesData(
                            "请重新填写最后一次月经日期", min, max, select);
                    EventBusHelper.post(new RecordEvent(9, true, data));
                }
            }
        }
    }

    /**
     * 补充月经到的日期
     */
    public void supplementMensesDay() {
        // Set before any branch runs, so the next record load receives it even when nothing is
        // written; onRecordsLoaded clears it.
        pendingMensesChange = true;
        final Menses menses = getCurrentMenses();

        if (menses != null) {
            // selectedDate after the cycle end date: a picker is requested through RecordEvent and
            // nothing is written here.
            if (selectedDate > menses.getMensesCycleEndDate()) {
                String select = selectedDate + "";
                int diff;
                // Uses the real end date when it is nonzero, otherwise the predicted end date.
                if (menses.getRealMensesEndDate() != 0) {
                    diff = DateUtils.daysBetween(menses.getRealMensesEndDate(), selectedDate);
                } else {
                    diff = DateUtils.daysBetween(menses.getMensesEndDate(), selectedDate);
                }
                // For example, diff 10 puts min 8 days before selectedDate, and a 5-day period
                // puts max 3 days before it. select is passed third and max fourth.
                String min = DateUtils.addDays(selectedDate, -diff + 2) + "";
                int max = DateUtils.addDays(selectedDate, -menses.getMensesPeriodDays() + 2);
                SelectLastMensesData data = new SelectLastMensesData(
                        "补充月经到来日", min, select, max + "");
                EventBusHelper.post(new RecordEvent(10, true, data));
            } else {
                // Days from selectedDate to the cycle start. Under 2 asks for confirmation, 2 to
                // 13 replaces the end directly, and 14 or more asks through the interval dialog.
                // Each accepted path deletes the real end and records selectedDate as the new end.
                int interval = DateUtils.daysBetween(selectedDate, menses.getMensesStartDate());

                // 与上个周期太近
                if (interval < 2) {
                    DialogUtils.showMensesConfirmDialog(getActivity(), new DialogResultListener() {
                        @Override
                        public void onDialogResult(Bundle data, String tag, int result) {
                            if (result == 1) {
                                MensesRecordManager.getInstance().deleteMensesEnd(menses.getRealMensesEndDate());
                                MensesRecordManager.getInstance().recordMensesEnd(selectedDate);
                                sessionManager.reloadMenses();
                                EventBusHelper.postCalendarRefresh(true);
                            } else {
                                scheduleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    // 与上个周期刚刚好，直接替换
                } else if (interval >= 2 && interval < 14) {
                    MensesRecordManager.getInstance().deleteMensesEnd(menses.getRealMensesEndDate());
                    MensesRecordManager.getInstance().recordMensesEnd(selectedDate);
                    sessionManager.reloadMenses();
                    EventBusHelper.postCalendarRefresh(true);
                    // 与上个周期差太多，需要确认是否替换
                } else if (interval >= 14) {
                    // The dialog receives interval plus one, so an interval of 20 shows 21.
                    DialogUtils.showMensesIntervalDialog(getActivity(), interval + 1, new DialogResultListener() {
                        @Override
                        public void onDialogResult(Bundle data, String tag, int result) {
                            if (result == 1) {// 是，替换并刷新
                                MensesRecordManager.getInstance().deleteMensesEnd(menses.getRealMensesEndDate());
                                MensesRecordManager.getInstance().recordMensesEnd(selectedDate);
                                sessionManager.reloadMenses();
                                EventBusHelper.postCalendarRefresh(true);
                            } else {
                                scheduleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
        // Logged even while a dialog or picker is still pending.
        ActivityHelper.mensesEndClick(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 处理跨日刷新
        int today = DateUtils.today();
        // settings holds the day the page was last resumed on. A different today means the day
        // rolled over, so both the selection and the view move to today.
        if ((settings.getLastDate()) != today) {
            settings.setLastDate(today);
            sessionManager.setSelectedDate(today);
            refreshToToday();
        }
        UserProfile userProfile = sessionManager.getUserProfile();
        if (userProfile != null && userProfile.isRegister()) {
            // Page start and page end are tracked only for registered users, paired with onPause.
            AnalyticsUtils.onPageStart("登录用户打开日历页");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UserProfile userProfile = sessionManager.getUserProfile();
        if (userProfile != null && userProfile.isRegister()) {
            AnalyticsUtils.onPageEnd("登录用户打开日历页");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes this fragment to the events above; the matching unregister is in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
