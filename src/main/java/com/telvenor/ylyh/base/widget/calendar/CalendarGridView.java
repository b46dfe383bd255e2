/*
 * Shows one month as a 7 by 6 GridView and colours each day by cycle phase and stored records.
 * create inflates the view and runs init, which fixes today, builds the adapter and does the first
 * refresh; without create the adapter, inflater and application stay unset. refresh reloads the
 * period records that getView reads. getView recomputes each cell from calendar, lastYMDate,
 * periodDays and the shared application.user period data. Taps go through onDayClickListener,
 * which moves the highlight and reports the day to OnDrillDownListener.
 */
package com.telvenor.ylyh.base.widget.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.RecordRepository;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.base.util.YMStateUtil.YMSTATE;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.util.YmEggUtil;
import com.telvenor.ylyh.datamodel.Record;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 布局方式为：一共有7*6的格子，用一个GridView实现，不属于本月的格子不显示日期
 */
public class CalendarGridView extends GridView {

    private static final String TAG = Logger2.getTag(CalendarGridView.class);

    /**
     * Only its year and month matter for layout: getView starts from the first day of this month.
     * changeMonth and setDateCalendar move it.
     */
    public Calendar calendar;// 当前显示的月份
    private MonthViewAdapter adapter;// 日历的adapter
    private LayoutInflater inflater;
    private Dao<Record, String> recordDao;
    private String uid;
    /**
     * Fixed when init runs and never updated afterwards, so the view keeps the same today if it
     * stays alive past midnight.
     */
    private String today;// 今天日期（yyyyMMdd）
    /**
     * Starts as today's yyyyMMdd. getView highlights the cell whose date equals it, so it survives
     * month changes while selectedCell does not.
     */
    private String selectedDate;

    /**
     * Cycle start the phase calculations count from. Days before it get no phase.
     */
    public String lastYMDate;
    public Record lastYMRecord;
    public Record nextYMRecord;
    public List<Record> ymComeGoRecords;
    /**
     * Cycle length that getYMState wraps day distances by. It must not be 0, or the modulo there
     * throws.
     */
    public int periodDays;// 周期天

    private OnDateEventUpdateListener onDateEventUpdateListener;
    private OnDrillDownListener onDrillDownListener;

    /**
     * Holder of the highlighted cell, used to unhighlight it on the next tap. Cell views are
     * recycled, so it may point at a holder now showing another day.
     */
    public CalendarCell selectedCell;

    /**
     * Static, so it is shared by every grid and reset on each create call. It gates the lighter
     * period colour and the ovulation strip together with the app-name check.
     */
    private static boolean isPregnanted = false;
    Typeface tfNormal, tfFocus;
    YlyhApplication application;                                //获取application
    Context mContext;

    public static CalendarGridView create(ViewGroup parent,
                                          LayoutInflater inflater, String uid,
                                          Dao<Record, String> recordDao, String lastYMDate,
                                          int periodDays, Typeface normal, Typeface focus) {
        // Read before inflating so the new grid's first getView calls already see the current
        // pregnancy state.
        isPregnanted = CommonUtils.hasPregnantDate();
        CalendarGridView calendarGridView = (CalendarGridView) inflater.inflate(
                R.layout.item_calendar_grid, parent, false);
        // init must follow inflation because the constructor alone leaves the adapter, inflater
        // and data source unset.
        calendarGridView.init(inflater, uid, recordDao, lastYMDate, periodDays, normal, focus);
        return calendarGridView;
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Order matters here: initCalendar creates the adapter and the first refresh needs it.
     * setAdapter then attaches that adapter. No update listener is set yet, so this first month
     * update notifies nobody.
     */
    private void init(LayoutInflater inflater, String uid,
                      Dao<Record, String> recordDao, String lastYMDate, int periodDays, Typeface normal, Typeface focus) {
        this.application = YlyhApplication.getInstance();
        this.inflater = inflater;
        this.uid = uid;
        this.recordDao = recordDao;
        this.lastYMDate = lastYMDate;
        this.periodDays = periodDays;
        this.selectedDate = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
        this.tfNormal = normal;
        this.tfFocus = focus;

        initCalendar();
        this.setAdapter(adapter);
        this.setOnItemClickListener(onDayClickListener);
    }

    /**
     * Returns the stored Record for uid plus date, or null for days after today or when the query
     * fails. The yyyyMMdd strings are fixed-width, so string comparison follows date order.
     */
    private Record getRecord(String recordDateStr, String uid) {
        try {
            if (recordDateStr.compareTo(today) <= 0) { // 不查询大于今天的Record
                return recordDao.queryForId(uid + recordDateStr);
            }
        } catch (SQLException e) {
            Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * Calendar.add rolls across year boundaries, so an offset of -1 from January gives December of
     * the previous year.
     */
    public void changeMonth(int offset) {
        calendar.add(Calendar.MONTH, offset);
        updateMonth();
    }

    /**
     * Notifies first with the zero-based Calendar month, then reloads the month's records and
     * repaints.
     */
    public void updateMonth() {
        if (onDateEventUpdateListener != null) {
            onDateEventUpdateListener.onDateEventUpdate(
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        }
        refresh();
    }

    private void initCalendar() {
        // 实例化当前日期
        calendar = Calendar.getInstance();
        // Milliseconds are not cleared. Only the formatted yyyyMMdd date is used afterwards, so
        // the leftover time does not show.
        calendar.set(Calendar.HOUR_OF_DAY, 0); // remove time part
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        adapter = new MonthViewAdapter();
        // Computed after the time fields are cleared, from the same instant the grid opens on.
        today = AppConstants.DATE_FORMAT_YYYYMMDD.format(calendar.getTime());

        // 更新当前月日期视图
        updateMonth();
    }

    public void setDateCalendar(Date dataTime) {
        calendar.setTime(dataTime);
        updateMonth();
    }

    public class MonthViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Always 42 cells. Days outside the shown month stay blank after reset.
            return 42;// 7*6个格子
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids exist. Everything a tap needs is read from the CalendarCell
            // in the view's tag.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh Calendar per cell, so the shared calendar field is never moved while the
            // grid lays out.
            Calendar tempCalendar = Calendar.getInstance();
            CalendarCell viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_calendar_cell, null);
                // The holder is created once per inflated view and kept in its tag. Later getView
                // calls reuse it instead of repeating the findViewById lookups.
                viewHolder = new CalendarCell(application.getBaseContext(), convertView, tfNormal, tfFocus);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CalendarCell) convertView.getTag();
            }
            // 清空格子
            viewHolder.reset();

            Date centerDate = DateUtil.getMonthStartDate(calendar.getTime());
            tempCalendar.setTime(centerDate);
            int oldMonth = tempCalendar.get(Calendar.MONTH);

            // Maps the grid position to a day number. With firstDayIndex 3, position 3 gives day 1
            // and position 0 gives day -2. The default lenient Calendar turns -2 into a day of the
            // previous month, so the month check below leaves that cell blank.
            int firstDayIndex = DateUtil.getWeekdayOffset(centerDate);
            tempCalendar.set(Calendar.DAY_OF_MONTH, position - firstDayIndex
                    + 1);
            // Only days of the shown month get a date, record, phase and tags. Other positions
            // keep the blank state from reset.
            if (oldMonth == tempCalendar.get(Calendar.MONTH)) {
                // 本月
                String recordDateStr = AppConstants.DATE_FORMAT_YYYYMMDD.format(tempCalendar.getTime());
                viewHolder.setDate(recordDateStr);


                Record record = getRecord(recordDateStr, uid);

                // 月经信息显示
                int EggFlag;// 标示是否为排卵日
                // Stays {-1, -1} for days before lastYMDate. The outside-period branch below then
                // uses the start/end state alone.
                int[] ymstate = {-1, -1};//是否是月经期，第几天
                //当天日期  大于等于  上次月经开始日期  则计算月经
                if (recordDateStr.compareTo(lastYMDate) >= 0) {
                    // Fills the last period end once and stores it on the shared user object, so
                    // later cells and getYMState reuse it. With a start and mensesDays 5 the
                    // fallback end is start plus 4 days, a five-day span counting both ends.
                    if (null == application.user.ymPeriod.lastYMEndDate) {
                        String end = YMStateUtil.findLastEndDate(application);
                        if (null != end)
                            application.user.ymPeriod.lastYMEndDate = end;
                        else
                            application.user.ymPeriod.lastYMEndDate = addDays(application.user.ymPeriod.lastYMStartDate,
                                    application.user.ymPeriod.mensesDays - 1);
                    }
                    // Days from lastYMDate through the end date are period days. lastYMDate itself
                    // gives a distance of 0 and so is day 1.
                    if (recordDateStr.compareTo(application.user.ymPeriod.lastYMEndDate) <= 0) {
                        int days = DateUtil.daysBetween(recordDateStr, lastYMDate, AppConstants.DATE_FORMAT_YYYYMMDD);
                        ymstate[0] = 0;//月经期的标志位
                        ymstate[1] = days + 1;// 周期天数
                    } else {
                        //第几天，是否是月经期
                        ymstate = getYMState(recordDateStr);
                    }

                    // A value of 0 or less turns the ovulation window off. Such days keep the
                    // phase from getYMState and EggFlag 0.
                    int ovulation_prediction_days = application.user.egg_prepare_days;
                    // 排卵期是相对月经期的，月经期没有，排卵期必不存在
                    if (ymstate[0] != 0 && ovulation_prediction_days > 0) {
                        // 距离月经开始日期
                        int c = DateUtil.daysBetween(recordDateStr,
                                application.user.ymPeriod.lastYMStartDate, AppConstants.DATE_FORMAT_YYYYMMDD);
                        int d = application.user.currentMensesDays;
                        // Worked with egg_prepare_days 14: distance 14 from the last start is the
                        // ovulation day with EggFlag 1. Distances 9 to 18 are the ovulation phase
                        // with EggFlag 0.
                        if (c == ovulation_prediction_days) {
                            ymstate[0] = 2;
                            EggFlag = 1;
                        } else if (ovulation_prediction_days - 5 <= c && c <= ovulation_prediction_days + 4) {
                            ymstate[0] = 2;
                            EggFlag = 0;
                        } else if (ymstate[0] == 2 && c > ovulation_prediction_days + 5 &&
                                c < application.user.ymPeriod.periodDays) {
                            // Only reached when getYMState already gave phase 2 and the distance
                            // lies past the window (over 19 for 14) but inside the user's period
                            // length.
                            ymstate[0] = 3;
                            EggFlag = 0;
                        } else {
                            // Days between currentMensesDays and the window start become phase 1.
                            // Other days keep the phase from getYMState.
                            if (d < c && c < ovulation_prediction_days - 5) {
                                ymstate[0] = 1;
                            }
                            EggFlag = 0;
                        }
                    } else {
                        EggFlag = 0;
                    }

                } else {
                    EggFlag = 0;
                }
                // Stored before painting so a tap reports the same phase array the cell was drawn
                // from.
                viewHolder.ymState = ymstate;
                // Resolved for every in-month day. It drives the dots here and, when ymstate[0] is
                // -1, the whole strip in the outside branch.
                YMSTATE ymstate_visibility = YMStateUtil.resolveYMState(recordDateStr, ymComeGoRecords, application, record, lastYMRecord, nextYMRecord);
                if (ymstate[0] > -1) {//显示月经
                    viewHolder.ymStateVisibility = ymstate_visibility;
                    switch (ymstate[0]) {
                        case 0://月经期
                            viewHolder.periodBg.setVisibility(View.VISIBLE);
                            // A result of 2 picks the lighter background, which is skipped when
                            // the user has a pregnancy date and the app name check holds. Any
                            // other result uses the stronger colour.
                            int lowez = YMStateUtil.classifyCycleGap(lastYMDate, recordDateStr, application);
                            if (lowez == 2) {
                                if (!isPregnanted || !CommonUtils.isPeanutAppName(mContext)) {
                                    viewHolder.periodBg.setBackgroundColor(Color.parseColor("#FEE3EA"));
                                }
                            } else {
                                viewHolder.periodBg.setBackgroundColor(Color.parseColor("#ffa8bc"));
                            }

                            // This condition holds only for days after lastYMDate that are today
                            // or later. Of those, only today can get the end dot, and only when
                            // today's record marks the period end.
                            if (recordDateStr.compareTo(lastYMDate) > 0 &&
                                    (recordDateStr.compareTo(lastYMDate) <= 0 || recordDateStr.compareTo(today) >= 0)) {
                                // 今天及以后的经期日，今天已记录经期结束则标出
                                if (recordDateStr.compareTo(today) == 0) {
                                    try {
                                        Record todayRecord = recordDao.queryForId(application.user.suid + today);
                                        if (todayRecord != null && todayRecord.recordYMEnd) {
                                            viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dot_ym, 0);
                                        }
                                    } catch (SQLException e) {
                                        Logger2.logError(TAG, e.getLocalizedMessage());
                                    }
                                }
                            } else {
                                // Day 1 of the period gets its start dot only when the cycle gap
                                // class is 1. A BOTH state adds a second dot on the right and
                                // left-aligns the strip.
                                if (ymstate[1] == 1) {
                                    // 月经第一天
                                    if (lowez == 1) {
                                        if (ymstate_visibility == YMSTATE.BOTH) {
                                            viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.dot_ym, 0, R.drawable.dot_ym, 0);
                                            viewHolder.periodBg.setGravity(Gravity.LEFT
                                                    | Gravity.CENTER_VERTICAL);
                                        } else {
                                            viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.dot_ym, 0, 0, 0);
                                        }
                                    }
                                } else {
                                    // The last day of the period gets the right end dot when the
                                    // interval to today is over 1. At exactly 1 it needs its own
                                    // record to mark the end.
                                    if (recordDateStr.equals(application.user.ymPeriod.lastYMEndDate)) {
                                        Record currentCalDateRecord = RecordRepository.getInstance().getRecordByDate(recordDateStr);
                                        int intervalWithToday = DateUtil.daysBetween(today, recordDateStr, AppConstants.DATE_FORMAT_YYYYMMDD);
                                        if (intervalWithToday > 1 || (intervalWithToday == 1 && currentCalDateRecord != null
                                                && currentCalDateRecord.recordYMEnd)) {
                                            viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dot_ym, 0);
                                        }
                                    }
                                }
                            }
                            break;

                        case 1://安全期
                            break;
                        case 2://排卵期、 假排卵
                            // Compares only the yyyy prefixes, so any day in this year or later
                            // qualifies, including earlier months of this year.
                            if (recordDateStr.substring(0, 4).compareTo(today.substring(0, 4)) >= 0
                                    && (!isPregnanted || !CommonUtils.isPeanutAppName(mContext))) {
                                viewHolder.periodBg.setVisibility(View.VISIBLE);
                                viewHolder.periodBg.setBackgroundColor(Color.parseColor("#c5e2ff"));
                                int dayofmonthomh = DateUtil.daysBetween(recordDateStr, application.user.ymPeriod.lastYMEndDate, AppConstants.DATE_FORMAT_YYYYMMDD);
                                // When this test passes, the egg dot needs EggFlag, meaning the
                                // predicted ovulation day. Otherwise, the egg dot is drawn
                                // whenever YmEggUtil reports an ovulation day.
                                if ((application.user.egg_prepare_days != 0 &&
                                        dayofmonthomh <= application.user.ymPeriod.periodDays) || !YmEggUtil.isOvulationDay(application, lastYMDate, recordDateStr)) {
                                    if (EggFlag != 0) {
                                        viewHolder.periodBg.setPadding(0, 0, 10, 0);
                                        viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dot_egg, 0);
                                    }
                                } else {
                                    viewHolder.periodBg.setPadding(0, 0, 10, 0);
                                    viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dot_egg, 0);
                                }
                            }
                            break;
                        case 3: //警示安全期
                            break;
                    }

                } else {//在经期外

                    // No phase is known here, so the strip comes only from the start/end state.
                    // OUTSIDE hides it, START and END put one dot on their side, BETWEEN colours
                    // it without dots, and BOTH adds dots on both sides.
                    viewHolder.ymStateVisibility = ymstate_visibility;
                    switch (ymstate_visibility) {
                        case START:
                            viewHolder.periodBg.setVisibility(View.VISIBLE);

                            viewHolder.periodBg.setBackgroundColor(Color.parseColor("#ffa8bc"));
                            viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot_ym, 0, 0, 0);
                            viewHolder.periodBg.setGravity(Gravity.LEFT
                                    | Gravity.CENTER_VERTICAL);
                            break;
                        case END:
                            viewHolder.periodBg.setVisibility(View.VISIBLE);
                            viewHolder.periodBg.setBackgroundColor(Color.parseColor("#ffa8bc"));
                            viewHolder.periodBg.setGravity(Gravity.RIGHT
                                    | Gravity.CENTER_VERTICAL);
                            viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dot_ym, 0);
                            break;
                        case BETWEEN:
                            viewHolder.periodBg.setVisibility(View.VISIBLE);
                            viewHolder.periodBg.setBackgroundColor(Color.parseColor("#ffa8bc"));
                            break;
                        case OUTSIDE:
                            viewHolder.periodBg.setVisibility(View.GONE);
                            break;
                        case BOTH:
                            viewHolder.periodBg.setVisibility(View.VISIBLE);
                            viewHolder.periodBg.setBackgroundColor(Color.parseColor("#ffa8bc"));
                            viewHolder.periodBg.setGravity(Gravity.RIGHT
                                    | Gravity.CENTER_VERTICAL);
                            viewHolder.periodBg.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.dot_ym, 0, R.drawable.dot_ym, 0);
                            break;
                    }
                }

                // 设置cell的标记图标
                if (record != null) {
                    // Tags come only from stored records, which getRecord never returns for future
                    // days, so future cells never show tags.
                    if (record.recordNewMask > 0) {
                        viewHolder.setRecordTags(record.recordNewMask);
                    }
                }

                // 标Today
                if (recordDateStr.equals(today)) {
                    // 标示今日
                    viewHolder.isToday = true;
                    // The first today cell drawn becomes the initial highlight owner, so the first
                    // tap can unhighlight it.
                    if (null == selectedCell) {
                        selectedCell = viewHolder;
                    }
                    viewHolder.dayText.setTypeface(tfFocus);
                    // A ColorStateList replaces the plain colour that reset set.
                    // setSelected(false) later puts back the theme colour instead.
                    ColorStateList colors = application.getBaseContext().getResources().getColorStateList(R.color.themetextcolor);
                    if (colors != null) {
                        viewHolder.dayText.setTextColor(colors);
                    }
                }
                // 选择
                if (recordDateStr.equals(selectedDate)) {
                    // Applied last so the highlight colour and typeface win over the today styling
                    // above.
                    viewHolder.setSelected(true);
                }
            }

            return convertView;
        }

    }

    private OnItemClickListener onDayClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            // Without a drill-down listener, taps change nothing, not even the highlight.
            if (onDrillDownListener != null) {
                CalendarCell calendarCell = (CalendarCell) view.getTag();

                String date = calendarCell.date;
                // Blank cells have an empty date, so taps on out-of-month positions are ignored.
                if (!TextUtils.isEmpty(date)) {
                    selectedDate = date;
                    onDrillDownListener.onDrillDown(calendarCell.dayText, selectedDate, calendarCell.ymState, position, calendarCell.ymStateVisibility);

                    // The listener is told before the highlight moves, so inside the callback
                    // selectedCell still holds the previous cell.
                    if (null != selectedCell)
                        selectedCell.setSelected(false);
                    selectedCell = calendarCell;
                    selectedCell.setSelected(true);
                }
            }
        }
    };

    /**
     * Returns {phase, day in phase}, or {-1, -1} when the cycle day falls outside all four phase
     * lengths.
     */
    public int[] getYMState(String recordDateStr) {
        int[] str = {-1, -1};
        int cha = DateUtil.daysBetween(recordDateStr,
                lastYMDate, AppConstants.DATE_FORMAT_YYYYMMDD);
        // Wraps the distance from lastYMDate into a 1-based cycle day. With periodDays 28 and a
        // distance of 30 this gives 30 % 28 + 1 = 3.
        int cantian = cha % periodDays + 1;
        int[] ti = YmCalculateUtil.adjustedStateLengths(recordDateStr, application.user.ymPeriod);
        int b = 0;
        // Walks four phases by their cumulative lengths. With lengths {5, 9, 10, 4}, cycle day 16
        // passes 5 and 14, lands in (14, 24] and gives phase 2, day 2.
        for (int ta = 0; ta < 4; ta++) {
            if (cantian > b && cantian <= b + ti[ta]) {
                str[0] = ta;// 第几个期
                str[1] = cantian - b;// 第几天
                break;
            }
            b += ti[ta];
        }
        return str;
    }

    /**
     * Shifts a yyyyMMdd string by a number of days through Calendar, so month and year carry over.
     * An unparsable input is logged and returned unchanged.
     */
    private static String addDays(String dateStr, int days) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(AppConstants.DATE_FORMAT_YYYYMMDD.parse(dateStr));
            c.add(Calendar.DAY_OF_MONTH, days);
            return AppConstants.DATE_FORMAT_YYYYMMDD.format(c.getTime());
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
            return dateStr;
        }
    }

    public OnDateEventUpdateListener getOnDateEventUpdateListener() {
        return onDateEventUpdateListener;
    }

    public void setOnDateEventUpdateListener(
            OnDateEventUpdateListener onDateEventUpdateListener) {
        this.onDateEventUpdateListener = onDateEventUpdateListener;
    }

    public OnDrillDownListener getOnDrillDownListener() {
        return onDrillDownListener;
    }

    public void setOnDrillDownListener(OnDrillDownListener onDrillDownListener) {
        this.onDrillDownListener = onDrillDownListener;
    }

    /**
     * 月份改变时日历的回调
     */
    public interface OnDateEventUpdateListener {
        public void onDateEventUpdate(int year, int month);
    }

    /**
     * 钻取事件的回调 点击日历
     */
    public interface OnDrillDownListener {
        /**
         * 点击日历回调
         *
         * @param view               日期文本
         * @param selectedDate       选中日期
         * @param ymstate            周期阶段及第几天
         * @param position           下标
         * @param ymstate_visibility 月经起止状态
         */
        public void onDrillDown(View view, String selectedDate, int[] ymstate, int position, YMSTATE ymstate_visibility);
    }

    public void refresh(){
        // Both lookups are anchored on today's month, from its first day and its day 31 key, not
        // on the month being shown.
        lastYMRecord = YMStateUtil.findLatestStartOrBothBefore(this.today.substring(0, 6) + "01", application, false);
        nextYMRecord = YMStateUtil.findEarliestRecordAfter(this.today.substring(0, 6) + "31", application, true, false);
        // Only the shown month's records are loaded. They are passed to resolveYMState for every
        // cell.
        this.ymComeGoRecords = YMStateUtil.queryRecordsOfMonth(AppConstants.DATE_FORMAT_YYYYMMDD.format(calendar.getTime()).substring(0, 6), application);
        // Invalidating makes the grid call getView again for all 42 cells with the reloaded data.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * A null argument throws here. An equal date changes nothing.
     */
    public void setSelectedDate(String selectedDate) {
        if (!selectedDate.equals(this.selectedDate)){
            this.selectedDate = selectedDate;
            // The old highlight is removed at once. The new date is highlighted only when getView
            // next draws its cell, for example after refresh.
            if (null != selectedCell){
                selectedCell.setSelected(false);
            }
        }
    }
}
