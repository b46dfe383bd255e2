/*
 * Shows a month calendar and a detail panel for one day's health record, reading and writing
 * Record and MySymptomRecord rows keyed by the user's suid followed by a yyyyMMdd date. Tapping a
 * calendar cell goes through onDrillDownListener into showRecordView, which loads the day's rows,
 * resets the panel and fills it again. The record buttons open dialog fragments that report back
 * through OnActionTaken with a Bundle and a tag; OnActionTaken edits recordCurrent, sets or clears
 * recordNewMask bits, queues FeedManager entries, saves through the DAO and redraws. Starting,
 * ending or removing a period also rewrites application.user.ymPeriod, the running average length
 * and the reminder alarms. Most methods share currentDate, currentState, recordCurrent and
 * lastYMStartDate/lastYMEndDate, so currentDate and recordCurrent have to be set before any
 * handler that reads them.
 */
package com.telvenor.ylyh.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.base.data.IntegralManager;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.GeneralNote;
import com.telvenor.ylyh.base.fragment.RecordDiary;
import com.telvenor.ylyh.base.fragment.RecordOvulation;
import com.telvenor.ylyh.base.fragment.RecordSymptom;
import com.telvenor.ylyh.base.fragment.RecordTemperature;
import com.telvenor.ylyh.base.fragment.RecordWeight;
import com.telvenor.ylyh.base.fragment.RemoveYmdView;
import com.telvenor.ylyh.base.fragment.SelectDateView;
import com.telvenor.ylyh.base.fragment.SelectPeriodDaysView;
import com.telvenor.ylyh.base.fragment.SelectYmdView;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.task.IgnitedAsyncTask;
import com.telvenor.ylyh.base.util.AlarmScheduler;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.FeedManager;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.LeucorrheaUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.PregnancyCalculator;
import com.telvenor.ylyh.base.util.RecordMaskUtil;
import com.telvenor.ylyh.base.util.SymptomDataUtil;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.base.util.YmCalculateUtil;
import com.telvenor.ylyh.base.util.YmEggUtil;
import com.telvenor.ylyh.base.view.RecordButtonView;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.view.ShowRecordView;
import com.telvenor.ylyh.base.viewholder.SymptomFeedbackViewHolder;
import com.telvenor.ylyh.base.widget.calendar.CalendarGridView;
import com.telvenor.ylyh.datamodel.ErrorLog;
import com.telvenor.ylyh.datamodel.MySymptomRecord;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.datamodel.SymptomFeedBack;
import com.telvenor.ylyh.model.AllSymptom;
import com.telvenor.ylyh.model.SymptomFeedbackContent;
import com.telvenor.ylyh.model.SymptomSelect;
import com.telvenor.ylyh.model.YMPeriod;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 记录目前日历页面
 */
public class HistoryNoteActivity extends YlyhBaseFragmentActivity implements
        View.OnClickListener, FragmentBacic.OnActionListener {
    /**
     * Tag strings passed to showRecordShowView; only RECORD_TEMPERATURE and RECORD_WEIGHT make the
     * summary row clickable, and the others only identify which kind of row was drawn.
     */
    public static final String RECORD_DEFECATE = "recordDefceate";
    public static final String RECORD_FANGSHI = "recordFangshi";
    public static final String RECORD_TEMPERATURE = "recordTemperature";
    public static final String RECORD_WEIGHT = "recordWeight";
    public static final String RECORD_YMCOME = "recordYmCome";
    public static final String RECORD_YMCOMEANDGO = "recordYmComeAndGo";
    public static final String RECORD_YMGO = "recordYmGo";
    /**
     * Request code used to start MySymptomActivity; onActivityResult matches it and, on RESULT_OK,
     * reloads the symptom lists.
     */
    public static final int REQUEST_MYSYMPTOM = 1011;
    /**
     * Message code that refrshMySymptom sends to handler before the symptom reload task starts.
     */
    public static final int SHOWLOADINGVIEW = 1012;
    /**
     * Tags handed to the date-picker dialogs in their bundles; the dialog returns the tag to
     * OnActionTaken, which uses it to pick the re-enter-last-start branch or the
     * pick-a-start-for-this-end branch.
     */
    private static final String TAGMENARCHEDAY = "menarcheday";
    private static final String TAGSELECTYMCOME = "selectymcome";
    private static final String TAG = Logger2.getTag(HistoryNoteActivity.class);
    /**
     * Formatter for the yyyyMMdd strings used throughout, so plain String.compareTo on two such
     * dates orders them by time, which the start/end checks depend on.
     */
    SimpleDateFormat DATEFORMAT = null;
    /**
     * Milliseconds in one day. Whole days are added to or taken from parsed dates by multiplying
     * this value, e.g. start + (5 - 1) * periodDay is the fourth day after the start.
     */
    public long periodDay = 1000 * 60 * 60 * 24;
    /**
     * Page count of the calendar pager. The page at monthCount / 2 (500) is the current month,
     * which leaves roughly 500 months of paging in each direction.
     */
    int monthCount = 1000;
    int periodDays;
    Calendar calendar;
    LinearLayout calanderLayout;
    ViewPager calendarViewPager;
    TextView titleView;
    Dao<Record, String> recordDao;
    /**
     * currentDate is the selected day in yyyyMMdd form and becomes the empty string when a new
     * month page is selected with no day chosen; lastYMStartDate and lastYMEndDate mirror the
     * user's latest period bounds.
     */
    String currentDate, todayDate, lastYMStartDate, lastYMEndDate;
    int currentMonth;
    /**
     * Two-element phase result from YmCalculateUtil.locatePeriodStateOn: index 0 is the phase code
     * (0 to 3, with the labels ShowLunar gives, -1 when unknown) and index 1 is the day number
     * within that phase.
     */
    int[] currentState = new int[] {-1, -1};
    int[] todayState = new int[] {-1, -1};
    RecordPopView recordView;
    Context mContext;
    LayoutInflater inflater;
    CalendarViewAdapter calendarAdapter;
    List<SymptomFeedbackContent> symptomlist = new ArrayList<SymptomFeedbackContent>();
    ExpandableListView symptomFixedListView;
    /**
     * Record of the selected day. When no row exists it is an unsaved placeholder from
     * setNullRecord, and several handlers replace the object outright, so other references to it
     * can go stale.
     */
    Record recordCurrent;
    MySymptomRecord mySymptomRecordCurrent;
    JsonHelper jacksonUtil;
    SymptomAdapter symptomAdapter;
    LinearLayout recordLayout, recordFooterLayout;
    LinearLayout recordviewShowLayout1, recordviewShowLayout2;
    /**
     * Animations that switch between the calendar and the record panel; their listeners in
     * initViewPager change visibility when each animation starts or ends.
     */
    Animation animationTopin, animationTopout, animationApain, animationApaout,
            animationBottomin, animationBottomOut;
    /**
     * True while the popup has been opened for a tapped day; cleared on page change or
     * jump-to-today so that only a popup left over from a tap gets dismissed.
     */
    boolean isShow;
    boolean needUpload;
    /**
     * Where the selected day falls relative to the recorded periods. It is set by onDrillDown and
     * setRecordButtons and read by removeYMCome and getSymptomDesc.
     */
    YMStateUtil.YMSTATE ymCurrentState = YMStateUtil.YMSTATE.OUTSIDE;
    /**
     * Button state codes from YMStateUtil. For the start button, 0 draws a disabled icon, 1
     * records a start and 2 offers cancel or re-entry. For the end button, 1 records an end and 0
     * does nothing.
     */
    int ymComeButtonState = 0;
    int ymGoButtonState = 0;
    TextView showrecordymd;
    TextView moodDescTextView, showovulation;
    LinearLayout.LayoutParams layoutParams;
    Html.ImageGetter imageGetter;
    RecordButtonView btn_ovulationtest, btn_symptom, btn_menstruation, btn_leucorrhea, btn_temperature,
           btn_weight, btn_diary, btn_fangshi, btn_defecate, btn_dymgo, btn_dymend;
    TextView todayTextView;
    ImageView img_ovulation;
    /**
     * Horizontal offset used when the popup is shown under a middle-of-week cell; onCreate sets it
     * to minus 18dp in pixels.
     */
    int marginLeft = 0;
    int widthdp;
    LinearLayout recordHeaderItemLayout, moodImageLayout;
    RelativeLayout headerItemLayout;
    LinearLayout recordmoodviewLayout, recordovulationviewLayout;
    ImageView moodImageView;
    TextView moodtext;
    ScrollViewExtend scrollViewExtend;
    /**
     * Holds the onStart timestamp in milliseconds; onDestroy turns it into the seconds spent on
     * the screen.
     */
    long stayTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and helpers are set up first because every later step looks up views or DAOs
        // through them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historynote);
        mContext = HistoryNoteActivity.this;
        jacksonUtil = JsonHelper.getInstance();
        inflater = LayoutInflater.from(this);
        calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the digits ASCII, so the strings can be compared and concatenated
        // into record ids the same way on every device.
        DATEFORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        todayDate = DATEFORMAT.format(calendar.getTime());

        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(AppConstants.DATE_FORMAT_YEAR_MONTH_CN.format(calendar.getTime()));

        try {
            // Both DAOs are taken from the application's database helper. If the lookup throws,
            // they stay null and later queries fail inside their own catch blocks.
            recordDao = application.dbHelper.getRecordDao();
            mySymptomRecordDao = application.dbHelper.getMySymptomRecordDao();
        } catch (SQLException e) {
            Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
        }

        // Copies the user's cycle length and latest period bounds into fields so the calendar
        // pages and the handlers work from one set of values.
        periodDays = application.user.ymPeriod.periodDays;
        lastYMStartDate = application.user.ymPeriod.lastYMStartDate;
        lastYMEndDate = application.user.ymPeriod.lastYMEndDate;
        // Makes sure a start record exists for the last start date before the end date is
        // resolved, because the record lookups below depend on that row.
        setLastYmStartDate();
        setLastYmEndDate();
        // A zero currentMensesDays is treated as not yet known and is rebuilt as the inclusive
        // length of the last period: with the end four days after the start, 4 * periodDay /
        // periodDay + 1 = 5 days.
        if (application.user.currentMensesDays == 0) {
            SimpleDateFormat dateFormat = DATEFORMAT;
            try {
                application.user.currentMensesDays = (int) ((dateFormat
                        .parse(lastYMEndDate).getTime() - dateFormat.parse(
                        lastYMStartDate).getTime()) / periodDay) + 1;
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            // The user is saved even if the parse failed, in which case currentMensesDays stays 0.
            application.updateUser();
        }
        scrollViewExtend = (ScrollViewExtend) findViewById(R.id.scrollview);
        // Spring is turned off on the extended scroll view so the record panel does not bounce.
        scrollViewExtend.isSpring = false;

        // Any drag on the scroll view closes the popup so it does not float away from its cell;
        // returning false lets the scroll view go on handling the gesture.
        scrollViewExtend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        && recordView.isShowing()) {
                    recordView.dismiss();
                }
                return false;
            }
        });


        // Binds every view and builds the pager. It must run before RecordPopView and
        // showRecordView, which use these views.
        initViewPager();

        // marginLeft starts at 0, so it ends up as the negative pixel value of 18dp, used to shift
        // the popup left.
        marginLeft = marginLeft
                - DensityUtil.dip2px(this, 18.0F);
        // Html.ImageGetter that treats an img src as a drawable resource name in this package,
        // e.g. the "symptom_<id>_<value>_20dp" names built in setRecordView. It returns null when
        // the name cannot be resolved.
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    Resources res = getResources();
                    int rId = res.getIdentifier(source, "drawable",
                            getPackageName());
                    drawable = res.getDrawable(rId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                } catch (Exception e) {
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
                return drawable;
            }
        };
        // The screen opens on today. currentState and todayState then point at the same array, so
        // later code replaces currentState rather than writing into it.
        currentDate = todayDate;
        recordView = new RecordPopView(this);
        currentState = todayState = YmCalculateUtil.locatePeriodStateOn(currentDate,
                application.user.ymPeriod);

        showRecordView();

        Intent intent = getIntent();
        // With the isToday extra the calendar is skipped: the fade-out's end listener hides the
        // calendar and slides in today's record panel.
        if (intent.getBooleanExtra("isToday", false)) {
            calanderLayout.startAnimation(animationApaout);
            setRecordButtons();
        }
        showAveragePeriod();
    }

    /**
     * Builds a phase label for the selected day from currentState. In phase 2, a day whose
     * difference from the last start minus 14 is a multiple of periodDays is labelled 排卵日 rather
     * than 排卵期; with periodDays 28, differences of 14 and 42 both qualify.
     */
    private void ShowLunar() {
        StringBuilder Lunarsb = new StringBuilder();
        int[] state = currentState;
        if (state[0] > -1) {
            switch (state[0]) {
                case 0:
                    Lunarsb.append("行经期 第" + state[1] + "天 ");
                    break;
                case 1:
                    Lunarsb.append("经后期 第" + state[1] + "天 ");
                    break;
                case 2:
                    int differenceDays = DateUtil.daysBetween(
                            currentDate, lastYMStartDate,
                            DATEFORMAT);
                    if ((differenceDays - 14) % periodDays == 0) {
                        Lunarsb.append("排卵日 ");
                    } else {
                        Lunarsb.append("排卵期 第" + state[1] + "天 ");
                    }
                    break;
                case 3:
                    Lunarsb.append("经前期 第" + state[1] + "天 ");
                    break;
            }
        }
        // Parses currentDate into a Calendar; a parse error is logged and the calendar keeps the
        // current time.
        Calendar showCalendar = Calendar.getInstance();
        try {
            Date dateSearch = DATEFORMAT.parse(currentDate);
            showCalendar.setTime(dateSearch);
        } catch (ParseException e) {
            Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Loads the selected day's rows and redraws the whole panel in a fixed order: top date, reset
     * to defaults, period buttons, then the period row and the record summary rows.
     */
    private void showRecordView() {
        try {
            if (TextUtils.isEmpty(currentDate)) {
                recordCurrent = null;
            } else {
                // Both tables use the same key, the user's suid followed directly by the yyyyMMdd
                // date.
                recordCurrent = recordDao.queryForId(application.user.suid + currentDate);
                mySymptomRecordCurrent = mySymptomRecordDao.queryForId(application.user.suid + currentDate);

            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        // A missing symptom row is created and saved at once by setNullMySymptomRecord, so every
        // opened day ends up with a MySymptomRecord row and setRecordView can read it without a
        // null check.
        if (mySymptomRecordCurrent == null) {
            setNullMySymptomRecord();
        }
        // setDefaultView has to run before the fill steps, because it empties the summary layouts
        // and badges that setYmComeAndGoView and setRecordView add to.
        showDateView();
        setDefaultView();
        setRecordButtons();
        // setYmComeAndGoView runs before setRecordView so the period row is the first row in
        // recordviewShowLayout1. It also re-reads recordCurrent from the database.
        if (recordCurrent != null) {
            setYmComeAndGoView();
            setRecordView(recordCurrent);
        } else {
            // With no saved row, an unsaved placeholder is built so the button handlers can read
            // fields of recordCurrent.
            setNullRecord();
        }
    }


    /**
     * 初始化ViewPager页面集合
     */
    private void initViewPager() {
        btn_dymgo = (RecordButtonView) findViewById(R.id.btn_dymgo);
        btn_defecate = (RecordButtonView) findViewById(R.id.btn_defecate);
        btn_dymend = (RecordButtonView) findViewById(R.id.btn_dymend);
        btn_fangshi = (RecordButtonView) findViewById(R.id.btn_fangshi);
        btn_symptom = (RecordButtonView) findViewById(R.id.btn_symptom);
        btn_menstruation = (RecordButtonView) findViewById(R.id.btn_menstruation);
        btn_leucorrhea = (RecordButtonView) findViewById(R.id.btn_leucorrhea);
        btn_temperature = (RecordButtonView) findViewById(R.id.btn_temperature);
        btn_weight = (RecordButtonView) findViewById(R.id.btn_weight);
        btn_diary = (RecordButtonView) findViewById(R.id.btn_diary);
        btn_ovulationtest = (RecordButtonView) findViewById(R.id.btn_ovulationtest);
        headerItemLayout = (RelativeLayout) findViewById(R.id.showheaderItem);
        recordHeaderItemLayout = (LinearLayout) findViewById(R.id.showrecordItem);
        moodImageView = (ImageView) findViewById(R.id.img_mood);
        moodtext = (TextView) findViewById(R.id.text_mood);

        recordmoodviewLayout = (LinearLayout) findViewById(R.id.mood_showview);
        recordovulationviewLayout = (LinearLayout) findViewById(R.id.ovulation_showview);
        moodImageLayout = (LinearLayout) findViewById(R.id.mood_imageLayout);
        moodDescTextView = (TextView) findViewById(R.id.showdiary);
        todayTextView = (TextView) findViewById(R.id.today_title);
        todayTextView.setTypeface(Typeface.MONOSPACE,
                Typeface.ITALIC);

        symptomFixedListView = (ExpandableListView) findViewById(R.id.symtomlist);

        calanderLayout = (LinearLayout) findViewById(R.id.calander_layout);
        recordLayout = (LinearLayout) findViewById(R.id.record_layout);
        recordFooterLayout = (LinearLayout) findViewById(R.id.record_showlayout);
        recordviewShowLayout1 = (LinearLayout) findViewById(R.id.headpartlayout1);
        recordviewShowLayout2 = (LinearLayout) findViewById(R.id.headpartlayout2);
        // Cell size of 58.67dp with 7dp side and bottom margins, kept in layoutParams.
        widthdp = DensityUtil.dip2px(mContext, 58.67f);
        int margin = DensityUtil.dip2px(mContext, 7.0F);
        layoutParams = new LinearLayout.LayoutParams(widthdp,
                widthdp);
        layoutParams.setMargins(margin, 0, margin, margin);
        //加载动画
        animationTopin = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        animationTopout = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        animationApain = AnimationUtils.loadAnimation(this, R.anim.alphain);
        animationApaout = AnimationUtils.loadAnimation(this, R.anim.alphaout);
        animationBottomin = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_calendar);
        animationBottomOut = AnimationUtils.loadAnimation(this, R.anim.push_down_out_calendar);


        // At the end of the calendar fade-out, the calendar is replaced by the record panel and
        // its footer slides in. The header switches to the record title showing currentDate in the
        // Chinese date format.
        animationApaout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordLayout.setVisibility(View.VISIBLE);
                calanderLayout.setVisibility(View.GONE);
                recordLayout.startAnimation(animationTopin);
                recordFooterLayout.startAnimation(animationBottomin);
                headerItemLayout.setVisibility(View.GONE);
                recordHeaderItemLayout.setVisibility(View.VISIBLE);
                showrecordymd = (TextView) findViewById(R.id.showrecordymd);
                try {
                    showrecordymd.setText(AppConstants.DATE_FORMAT_DATE_CN.format(DATEFORMAT.parse(currentDate)));
                } catch (ParseException e) {
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
        });

        // When the panel slides back out, the calendar header comes back at once; at the end the
        // panel is hidden, the calendar is shown and the view scrolls back to the top.
        animationTopout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                headerItemLayout.setVisibility(View.VISIBLE);
                recordHeaderItemLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordLayout.clearAnimation();
                calanderLayout.clearAnimation();
                recordLayout.setVisibility(View.GONE);
                calanderLayout.setVisibility(View.VISIBLE);
                scrollViewExtend.smoothScrollTo(0, 0);
            }
        });
        // Clears the leftover animations once the panel has slid in, so later visibility changes
        // take effect without replaying them.
        animationTopin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordLayout.clearAnimation();
                calanderLayout.clearAnimation();
                scrollViewExtend.smoothScrollTo(0, 0);
            }
        });
        //pager容器
        calendarViewPager = (ViewPager) findViewById(R.id.viewpager_calendar);
        calendarAdapter = new CalendarViewAdapter();
        calendarViewPager.setAdapter(calendarAdapter);
        // Opens on the middle page, which CalendarViewAdapter maps to the current month.
        calendarViewPager.setCurrentItem(monthCount / 2);
        currentMonth = calendarViewPager.getCurrentItem();
        // On a page change, the statistic compares the new page with currentMonth, the index
        // stored at setup. It then clears the selected day, updates the month title from that
        // page's calendar and closes any open popup.
        calendarViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                CalendarGridView view = (CalendarGridView) calendarViewPager
                        .findViewWithTag(arg0);
                if (currentMonth > arg0) {
                    application.addAppStatistic("CalendarActivity", "gotoPrevMonth", null, null);
                } else {
                    application.addAppStatistic("CalendarActivity", "gotoNextMonth", null, null);
                }
                if (view != null) {
                    // The empty currentDate means no day is selected until a cell is tapped again.
                    currentDate = "";
                    view.setSelectedDate(currentDate);
                    titleView.setText(AppConstants.DATE_FORMAT_YEAR_MONTH_CN
                            .format(view.calendar.getTime()));
                    if (isShow) {
                        recordView.dismiss();
                        isShow = false;
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    @Override
    public void onBackPressed() {
        // While the record panel is showing, Back reverses the slide animations and returns to the
        // calendar instead of leaving the activity.
        if (recordLayout.getVisibility() == View.VISIBLE) {
            recordLayout.startAnimation(animationTopout);
            recordFooterLayout.startAnimation(animationBottomOut);
            calanderLayout.startAnimation(animationApain);
            // refresh recalculates the phase of the selected day and redraws nearby month pages,
            // so edits made in the panel show on the calendar.
            refresh();
        } else {
            if (recordView.isShowing()) {
                recordView.dismiss();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Logger2.logVerbose(TAG, "click" + v.getId());
        // Every branch below may read fields of recordCurrent, so a placeholder is made first when
        // the day has no saved row.
        if (recordCurrent == null) {
            setNullRecord();
        }
        Bundle bd = new Bundle();
        int id = v.getId();
        if (id == R.id.back_lastmonth) {
            application.addAppStatistic("CalendarActivity", "gotoPrevMonth", null, null);
            calendarViewPager.setCurrentItem(calendarViewPager
                    .getCurrentItem() - 1);
        } else if (id == R.id.goto_nextmonth) {
            application.addAppStatistic("CalendarActivity", "gotoNextMonth", null, null);
            calendarViewPager.setCurrentItem(calendarViewPager
                    .getCurrentItem() + 1);
        } else if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.back_calendar) {
            recordLayout.startAnimation(animationTopout);
            recordFooterLayout.startAnimation(animationBottomOut);
            calanderLayout.startAnimation(animationApain);
            refresh();
        } else if (id == R.id.btn_backtotoday) {
            scrollViewExtend.fullScroll(ScrollViewExtend.FOCUS_UP);
            application.addAppStatistic("CalendarActivity", "clickBackToTodayButton", null, null);
            if (currentDate.equals(todayDate)) {
                CalendarGridView view1 = (CalendarGridView) calendarViewPager
                        .findViewWithTag(calendarViewPager
                                .getCurrentItem());
                if (view1.selectedCell != null) {
                    view1.selectedCell.performSelect();
                }
            } else {
                // Moves only when needed, so paging does not trigger onPageSelected for nothing.
                if (calendarViewPager.getCurrentItem() != monthCount / 2) {
                    calendarViewPager.setCurrentItem(monthCount / 2);
                }
                CalendarGridView view1 = (CalendarGridView) calendarViewPager
                        .findViewWithTag(calendarViewPager
                                .getCurrentItem());
                // The old selected cell is unselected before the new date is set, so two cells are
                // never highlighted at once.
                if (view1.selectedCell != null) {
                    view1.selectedCell.setSelected(false);
                    view1.selectedCell = null;
                }
                currentDate = todayDate;
                currentState = todayState;
                view1.setSelectedDate(currentDate);
                view1.refresh();
                if (isShow) {
                    recordView.dismiss();
                    isShow = false;
                }
                showRecordView();
            }
        } else if (id == R.id.btn_ovulationtest) {
            // The ovulation dialog opens with the stored test result (0 means none recorded) and
            // reports the choice back under RecordOvulation.TAG.
            RecordOvulation ovulation = new RecordOvulation();
            bd.putInt("recordOvulation", recordCurrent.recordOvulation);
            ovulation.setArguments(bd);
            ovulation.show(getSupportFragmentManager(),
                    RecordOvulation.TAG);
        } else if (id == R.id.btn_dymgo) {
            // Start button: the caller is told to refresh its feed, then ymComeButtonState picks
            // between recording a start (1) and cancelling or re-entering one (2).
            setResultUpdateFeed();
            showAveragePeriod();
            switch (ymComeButtonState) {

                case 1: {
                    IntegralManager.getInstance().addIntegral("perioddetail");
                    // result is the day difference DateUtil.daysBetween gives between the selected
                    // day and the stored last start. Values 0 to 15, or 56 and above, first ask
                    // for confirmation through GeneralNote with the YMCome flag; e.g. 30 goes
                    // straight to recordYMComeAction(30).
                    int result = DateUtil.daysBetween(currentDate,
                            application.user.ymPeriod.lastYMStartDate,
                            DATEFORMAT);
                    if ((0 <= result && result <= 15)
                            || result >= 56) {
                        GeneralNote general = new GeneralNote();
                        Bundle bd1 = new Bundle();
                        bd1.putBoolean("YMCome", true);
                        general.setArguments(bd1);
                        general.sigleButton = false;
                        general.noticeContent = getString(R.string.resurecontent);
                        general.show(getSupportFragmentManager(), GeneralNote.TAG);
                    } else {
                        recordYMComeAction(result);
                    }
                    break;
                }
                case 2:
                    // With fewer than two start records the start cannot be deleted, so the user
                    // is asked to re-enter the last start date, limited to the current year; the
                    // answer returns under TAGMENARCHEDAY. Otherwise RemoveYmdView confirms the
                    // deletion.
                    if (!isRemoveYmCome()) {
                        SelectYmdView view = new SelectYmdView();
                        bd.putString("title",
                                getString(R.string.pleasereinputlast_menarche));
                        bd.putInt("min", calendar.get(Calendar.YEAR));
                        bd.putInt("max", calendar.get(Calendar.YEAR));
                        bd.putString("date", application.settings.getLastYMDate());
                        bd.putString("tag", TAGMENARCHEDAY);
                        view.setArguments(bd);
                        view.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
                    } else {
                        RemoveYmdView view = new RemoveYmdView();
                        bd.putString("title", "删除月经记录");
                        view.show(getSupportFragmentManager(), RemoveYmdView.TAG);
                    }
                    break;
                default:
                    break;
            }
        } else if (id == R.id.btn_dymend) {
            setResultUpdateFeed();
            showAveragePeriod();
            // End button: only state 1 acts; state 0 leaves the button inert.
            switch (ymGoButtonState) {
                case 0:
                    break;
                case 1:
                    IntegralManager.getInstance().addIntegral("perioddetail");
                    // A day already holding an end (2) or a same-day start and end (3) only has
                    // recordYMEnd set, which turns a predicted end into a confirmed one. The
                    // panel, buttons and calendar are then redrawn.
                    if (recordCurrent != null
                            && (recordCurrent.ymStatus == 2 || recordCurrent.ymStatus == 3)) {
                        recordCurrent.recordYMEnd = true;
                        try {
                            recordDao.update(recordCurrent);
                        } catch (Exception e) {
                            Logger2.logError(TAG, e.getLocalizedMessage());
                        }
                        setResult(RESULT_OK);
                        setDefaultView();
                        setYmComeAndGoView();
                        setRecordButtons();
                        setRecordView(recordCurrent);
                        refresh();
                    } else {
                        // dbRecord is the nearest start, or same-day period, before the selected
                        // day; diffVal is the daysBetween result plus one.
                        Record dbRecord = YMStateUtil.findLatestStartOrBothBefore(currentDate, application, true);
                        int diffVal = DateUtil.daysBetween(currentDate, dbRecord.date, DATEFORMAT) + 1;
                        // With periodDays 28, diffVal up to 28 stays here. Values 0 to 2 get the
                        // plain confirmation, 15 and above get resurecontentten formatted with
                        // diffVal (e.g. 16), and e.g. 5 records the end at once. 29 or more opens
                        // showSelectYmComeView to choose a start for this end.
                        if (diffVal < application.user.ymPeriod.periodDays + 1) {
                            if ((0 <= diffVal && diffVal <= 2) || diffVal >= 15) {
                                GeneralNote general = new GeneralNote();
                                Bundle bd1 = new Bundle();
                                bd1.putBoolean("YMGo", true);
                                general.setArguments(bd1);
                                general.sigleButton = false;
                                if (0 <= diffVal && diffVal <= 2) {
                                    general.noticeContent = getString(R.string.resurecontent);
                                } else if (diffVal >= 15) {
                                    general.noticeContent = getString(
                                            R.string.resurecontentten, diffVal);
                                }
                                general.show(getSupportFragmentManager(), GeneralNote.TAG);
                            } else {
                                recordYMGoAction();
                            }
                        } else {
                            showSelectYmComeView();
                        }
                    }
                    break;
            }
        } else if (id == R.id.btn_fangshi) {
            // Sex toggle: the feed entry is queued with the new value before the field flips. Bit
            // 8 of recordNewMask follows the flag, then the record is saved and the panel redrawn.
            IntegralManager.getInstance().addIntegral("perioddetail");
            setResultUpdateFeed();
            try {
                recordCurrent.haslocalchange = 1;
                FeedManager.getInstance().addFangshiDefecateFeed(!recordCurrent.fangshi, currentDate,
                        "fangshi");
                if (!recordCurrent.fangshi) {
                    recordCurrent.fangshi = true;
                    recordCurrent.recordNewMask = recordCurrent.recordNewMask
                            | 8;
                    btn_fangshi.buttonTextView.setVisibility(View.VISIBLE);
                } else {
                    recordCurrent.fangshi = false;
                    btn_fangshi.buttonTextView.setVisibility(View.GONE);
                    recordCurrent.recordNewMask = recordCurrent.recordNewMask
                            & (~8);
                }
                recordDao.createOrUpdate(recordCurrent);
                showRecordView();
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        } else if (id == R.id.btn_defecate) {
            // Bowel toggle, handled like the sex toggle but with mask bit 0x1000. The redraw runs
            // after the catch, so the panel refreshes even when saving fails.
            setResultUpdateFeed();
            try {
                recordCurrent.haslocalchange = 1;
                FeedManager.getInstance().addFangshiDefecateFeed(!recordCurrent.defecate, currentDate,
                        "defecate");
                if (!recordCurrent.defecate) {

                    recordCurrent.defecate = true;
                    recordCurrent.recordNewMask = recordCurrent.recordNewMask
                            | 0x1000;
                    btn_defecate.buttonTextView.setVisibility(View.VISIBLE);

                } else {

                    recordCurrent.defecate = false;
                    btn_defecate.buttonTextView.setVisibility(View.GONE);
                    recordCurrent.recordNewMask = recordCurrent.recordNewMask
                            & (~0x1000);
                }
                recordDao.createOrUpdate(recordCurrent);
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            showRecordView();
        } else if (id == R.id.btn_weight) {
            // The weight dialog opens on this day's weight if one is set, otherwise on the latest
            // weight on or before this day (0 if there is none).
            RecordWeight weight = new RecordWeight();
            double weight1 = 0;
            //包含当天体重，显示当天记录，否则显示最近日期体重
            if (recordCurrent.weight > 0) {
                weight1 = recordCurrent.weight;
            } else {
                weight1 = queryWeightOne();
            }
            bd.putDouble("weight", weight1);
            weight.setArguments(bd);
            weight.show(getSupportFragmentManager(),
                    RecordWeight.TAG);
        } else if (id == R.id.btn_temperature) {
            // The temperature dialog opens on this day's value, otherwise on the last temperature
            // kept in settings.
            RecordTemperature temperature = new RecordTemperature();
            double temperatureone = 0;
            if (recordCurrent.temperature > 0) {
                temperatureone = recordCurrent.temperature;
            } else {
                temperatureone = queryTemperatureOne();
            }
            bd.putString("tag", RecordTemperature.TAG);
            bd.putDouble("temperature", temperatureone);
            temperature.setArguments(bd);
            temperature.show(getSupportFragmentManager(),
                    RecordTemperature.TAG);
        } else if (id == R.id.btn_diary) {
            // The diary dialog gets the current mood key and text; OnActionTaken compares its
            // answer with these fields to skip unchanged saves.
            RecordDiary recorddiary = new RecordDiary();
            bd.putString("tag", RecordDiary.TAG);
            bd.putString("mood", recordCurrent.mood);
            bd.putString("diary", recordCurrent.diary);
            recorddiary.setArguments(bd);
            recorddiary.show(getSupportFragmentManager(),
                    RecordDiary.TAG);
        } else if (id == R.id.btn_symptom) {
            // The three symptom buttons open the same RecordSymptom dialog with type 0, 1 or 2.
            // saveSymptomValue uses these codes, and only type 0 also carries the MySymptomRecord.
            RecordSymptom symptom = new RecordSymptom();
            bd.putString("tag", RecordSymptom.TAG);
            bd.putInt("type", 0);
            bd.putSerializable("record", recordCurrent);
            bd.putSerializable("mySymptomRecord", mySymptomRecordCurrent);
            bd.putInt("period", recordCurrent.ymPeriodState);
            symptom.setArguments(bd);
            symptom.show(getSupportFragmentManager(),
                    RecordSymptom.TAG);
        } else if (id == R.id.btn_menstruation) {

            RecordSymptom symptom = new RecordSymptom();
            bd.putString("tag", RecordSymptom.TAG);
            bd.putInt("type", 1);
            bd.putSerializable("record", recordCurrent);
            bd.putInt("period", recordCurrent.ymPeriodState);
            symptom.setArguments(bd);
            symptom.show(getSupportFragmentManager(),
                    RecordSymptom.TAG);
        } else if (id == R.id.btn_leucorrhea) {
            RecordSymptom symptom = new RecordSymptom();
            bd.putString("tag", RecordSymptom.TAG);
            bd.putInt("type", 2);
            bd.putSerializable("record", recordCurrent);
            bd.putInt("period", recordCurrent.ymPeriodState);
            symptom.setArguments(bd);
            symptom.show(getSupportFragmentManager(),
                    RecordSymptom.TAG);
        }

    }

    /**
     * 刷新日历界面
     */
    public void refresh() {
        periodDays = application.user.ymPeriod.periodDays;
        try {
            currentState = YmCalculateUtil.locatePeriodStateOn(currentDate, application.user.ymPeriod);
            // With no current record the method returns here, before the month grids are redrawn.
            if (recordCurrent == null) {
                return;
            }
            recordCurrent.ymPeriodState = currentState[0];
            recordDao.createOrUpdate(recordCurrent);
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        int currentPage = calendarViewPager.getCurrentItem();
        // Walks pages from three before to two after the current one, which covers the neighbours
        // the pager keeps loaded; findViewWithTag returns null for pages not built.
        for (int i = currentPage - 3; i < currentPage + 3; i++) {
            CalendarGridView view = (CalendarGridView) calendarViewPager
                    .findViewWithTag(i);
            if (view != null) {
                view.lastYMDate = lastYMStartDate;
                view.periodDays = periodDays;
                view.refresh();
            }
        }
    }

    /**
     * 查询最近的一个体温
     *
     * @return double
     */
    private double queryTemperatureOne() {
        // Reads the last temperature kept in settings. An empty value gives 0, and a non-numeric
        // value would make Double.parseDouble throw NumberFormatException.
        String tempString = application.settings.getLastTemperature();
        double temp = 0;
        if (!TextUtils.isEmpty(tempString)) {
            temp = Double.parseDouble(tempString);
        }
        return temp;
    }

    /**
     * 查询最近的一个体重
     *
     * @return double
     */
    private double queryWeightOne() {
        // Queries this user's records on or before currentDate that have a positive weight, newest
        // date first, and returns the first one's weight. It returns 0 when there is none or the
        // query fails.
        try {
            QueryBuilder<Record, String> builder = recordDao.queryBuilder();
            builder.where().gt("weight", 0).and()
                    .eq("uid", application.user.suid).and().le(
                    "date", currentDate);
            builder.orderBy("date", false);
            builder.limit(1L);
            Record record = builder.queryForFirst();
            if (record != null) {
                return record.weight;
            }
        } catch (SQLException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return 0;
    }

    /**
     * 根据选择的心情，设置记录中显示的心情
     *
     * @param id
     */
    private void setMood(int id) {
        // Maps a mood button id to its label and the matching image; an id outside the six leaves
        // the view unchanged.
        if (id == R.id.img_mood1) {
            moodtext.setText(R.string.mood_kaixin);
            moodImageView.setImageResource(R.drawable.mood_1_36dp);
        } else if (id == R.id.img_mood2) {
            moodtext.setText(R.string.mood_pingjing);
            moodImageView.setImageResource(R.drawable.mood_2_36dp);
        } else if (id == R.id.img_mood3) {
            moodtext.setText(R.string.mood_manzu);
            moodImageView.setImageResource(R.drawable.mood_3_36dp);
        } else if (id == R.id.img_mood4) {
            moodtext.setText(R.string.mood_wuliao);
            moodImageView.setImageResource(R.drawable.mood_4_36dp);
        } else if (id == R.id.img_mood5) {
            moodtext.setText(R.string.mood_fanzao);
            moodImageView.setImageResource(R.drawable.mood_5_36dp);
        } else if (id == R.id.img_mood6) {
            moodtext.setText(R.string.mood_youyu);
            moodImageView.setImageResource(R.drawable.mood_6_36dp);
        }
    }

    @Override
    public void OnActionTaken(Bundle bd, String tag) {
        // Routes a dialog's answer by its tag. Each branch edits recordCurrent or the user's
        // period data, saves, and redraws the parts it touched.
        if (RemoveYmdView.TAG.equals(tag)) {
            removeYMCome();
            refresh();
            showRecordView();
        } else if (GeneralNote.TAG.equals(tag)) {
            // GeneralNote answers: an exit flag ends the activity with an exit result. Otherwise
            // the YMCome or YMGo flag runs the start or end action that was waiting on the
            // confirmation.
            if (bd != null) {
                boolean isycome = bd.getBoolean("YMCome", false);
                if (bd.getBoolean("exit", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("exit", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (isycome) {
                        // The difference is recomputed because recordCurrent and currentDate have
                        // not changed since the button asked for confirmation.
                        int result = DateUtil.daysBetween(currentDate,
                                application.user.ymPeriod.lastYMStartDate,
                                DATEFORMAT);
                        recordYMComeAction(result);
                    }
                    boolean isYmGo = bd.getBoolean("YMGo", false);
                    if (isYmGo) {
                        recordYMGoAction();
                    }
                }
            }
        } else if (RecordOvulation.TAG.equals(tag)) {
            // Ovulation result: 0 deletes the entry. Any other value queues an insert when nothing
            // was stored, or an update otherwise, then clears the old ovulation bits and sets one
            // of 0x80, 0x100, 0x200, 0x400 or 0x800 for values 1 to 5.
            recordCurrent.haslocalchange = 1;
            if (bd != null) {
                IntegralManager.getInstance().addIntegral("perioddetail");
                setResultUpdateFeed();
                int value = bd.getInt("checkedValue");
                if (value > 0) {
                    setResultUpdateFeed();
                    // Picking the stored value again skips the feed and the mask change, but the
                    // record is still saved and the panel redrawn.
                    if (value != recordCurrent.recordOvulation) {
                        if (recordCurrent.recordOvulation == 0) {
                            FeedManager.getInstance().addOvulationFeed("insert", value,
                                    currentDate);
                        } else {
                            FeedManager.getInstance().addOvulationFeed("update", value,
                                    currentDate);
                        }
                        recordCurrent.recordOvulation = value;
                        if (value == 1) {
                            recordCurrent = RecordMaskUtil
                                    .clearRecordMasks(recordCurrent);
                            recordCurrent.recordNewMask = recordCurrent.recordNewMask
                                    | 0x80;
                            // For results 1 and 2 outside the bleeding phase (phase not 0 or -1),
                            // YmEggUtil may move the fertile-window estimate. When it reports a
                            // change, the result is set to OK and the period is recalculated; for
                            // result 2 the ovulation notification alarm is cancelled first.
                            if (currentState[0] != 0 && currentState[0] != -1) {
                                if (YmEggUtil.updateEggPrepareDays(lastYMStartDate, currentDate, application)) {
                                    setResult(RESULT_OK);
                                    calculateYmPeriod();
                                }
                            }
                        } else if (value == 2) {
                            recordCurrent = RecordMaskUtil
                                    .clearRecordMasks(recordCurrent);
                            recordCurrent.recordNewMask = recordCurrent.recordNewMask
                                    | 0x100;
                            if (currentState[0] != 0 && currentState[0] != -1) {
                                if (YmEggUtil.updateEggPrepareDays(lastYMStartDate, currentDate, application)) {


                                    AlarmScheduler.cancelAlarm(mContext, "DYM_OVULATIAON_NOTIFICATION");
                                    setResult(RESULT_OK);

                                    calculateYmPeriod();
                                }
                            }
                        } else if (value == 3) {
                            recordCurrent = RecordMaskUtil
                                    .clearRecordMasks(recordCurrent);
                            recordCurrent.recordNewMask = recordCurrent.recordNewMask
                                    | 0x200;
                        } else if (value == 4) {
                            recordCurrent = RecordMaskUtil
                                    .clearRecordMasks(recordCurrent);
                            recordCurrent.recordNewMask = recordCurrent.recordNewMask
                                    | 0x400;
                        } else if (value == 5) {
                            recordCurrent = RecordMaskUtil
                                    .clearRecordMasks(recordCurrent);
                            recordCurrent.recordNewMask = recordCurrent.recordNewMask
                                    | 0x800;
                        }
                    }
                } else {
                    setResultUpdateFeed();
                    FeedManager.getInstance().addOvulationFeed("delete", 0,
                            currentDate);
                    recordCurrent.recordOvulation = 0;
                    recordCurrent = RecordMaskUtil
                            .clearRecordMasks(recordCurrent);
                }
                try {
                    recordDao.createOrUpdate(recordCurrent);
                } catch (SQLException e1) {
                    Logger2.logError(TAG, e1.getLocalizedMessage());
                }
                showRecordView();
                refresh();
            }
        } else if (TAGMENARCHEDAY.equals(tag)) {
            // Re-entering the last start: the start and end marks around currentDate are removed
            // first, so the new start does not leave the old period half marked.
            YMStateUtil.removeYmCome(currentDate, application);
            YMStateUtil.removeYmGo(currentDate, application);
            // The picker returns yyyy-MM-dd; the dashes are removed so the value matches
            // DATEFORMAT and the record key form.
            String date = bd.getString("date").replace("-", "");
            application.user.lastYMDateStr = date;
            lastYMStartDate = date;
            application.user.ymPeriod.lastYMStartDate = date;
            application.user.currentMensesDays = application.user.mensesDays;
            application.settings.setLastYMDate(date);
            try {
                // The current record loses its period status and bits 1 and 2, the start and end
                // flags, before the new period is written.
                recordCurrent.ymStatus = 0;
                recordCurrent.recordYMEnd = false;
                recordCurrent.haslocalchange = 1;
                recordCurrent.recordNewMask = recordCurrent.recordNewMask & (~1);
                recordCurrent.recordNewMask = recordCurrent.recordNewMask & (~2);
                recordDao.createOrUpdate(recordCurrent);
                SimpleDateFormat format = DATEFORMAT;
                // The new end is the start plus mensesDays - 1 days: with mensesDays 5 it is four
                // days after the start.
                lastYMEndDate = format.format(new Date(
                        format.parse(date).getTime()
                                + (application.user.ymPeriod.mensesDays - 1)
                                * periodDay));
                Dao<Record, String> dao = application.dbHelper.getRecordDao();
                Record thisRecord = dao.queryForId(application.user.suid
                        + date);
                // A one-day period is stored as a single same-day record; otherwise a start record
                // and an end record are saved separately.
                if (application.user.ymPeriod.mensesDays == 1) {
                    YMStateUtil.saveBothRecord(date, thisRecord, application);
                } else {
                    Record endRecord = dao.queryForId(application.user.suid
                            + lastYMEndDate);
                    YMStateUtil.saveStartRecord(date, thisRecord, application);
                    YMStateUtil.saveEndRecord(lastYMEndDate, endRecord, application);
                }
                application.user.ymPeriod.lastYMEndDate = lastYMEndDate;
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            // The period is recalculated with the user's stored cycle length. The predicted menses
            // length is then reset to the user's configured mensesDays, and the user is saved.
            YMPeriod ymPeriod = YmCalculateUtil.calculatePeriod(
                    application.user.ymPeriod, application.user.ymCycle);
            application.user.ymPeriod = ymPeriod;
            application.user.ymPeriod.mensesDays = application.user.mensesDays;
            application.user.hasLocalChange = 1;
            application.updateUser();
            setRecordButtons();
            setYmComeAndGoView();
            refresh();
        } else if (TAGSELECTYMCOME.equals(tag)) {
            // Picking a start for an end on currentDate. differenceDays counts the period
            // inclusively, so a start two days earlier gives 3.
            try {
                //现在的是样式yyyy-MM-dd
                String date = bd.getString("date").replace("-", "");
                int differenceDays = DateUtil.daysBetween(currentDate, date, DATEFORMAT) + 1;
                // Only an end on or after the last start updates the latest period. The cycle
                // length passed to calculatePeriod is the day count between the picked start and
                // the previous start.
                if (currentDate.compareTo(lastYMStartDate) >= 0) {
                    int cycle = DateUtil.daysBetween(
                            date, application.user.ymPeriod.lastYMStartDate,
                            DATEFORMAT);
                    application.user.lastYMDateStr = date;
                    lastYMStartDate = date;
                    lastYMEndDate = currentDate;
                    application.user.ymPeriod.lastYMStartDate = lastYMStartDate;
                    application.user.ymPeriod.lastYMEndDate = lastYMEndDate;
                    application.user.hasLocalChange = 1;
                    application.user.currentMensesDays = differenceDays;
                    application.user.currentYMDelayDays = 0;
                    double currentDayCount = differenceDays;
                    double averageMen = application.user.averageMensDay;
                    // Running average of menses length with weight 7 to 1. With no average yet,
                    // mensesDays 5 and a 6-day period give (35 + 6) / 8 = 5.125, and Math.round
                    // sets mensesDays to 5.
                    if (averageMen == 0) {
                        averageMen = application.user.averageMensDay = (7.0 * application.user.mensesDays + currentDayCount) / 8;
                        application.user.hasLocalChange = 1;
                        application.updateUser();
                    } else {
                        averageMen = application.user.averageMensDay = (averageMen * 7.0 + currentDayCount) / 8.0;
                        application.user.hasLocalChange = 1;
                        application.updateUser();
                    }
                    application.user.ymPeriod.mensesDays = (int) Math.round(averageMen);
                    YMPeriod ymPeriod = YmCalculateUtil.calculatePeriod(
                            application.user.ymPeriod, cycle);
                    application.user.ymPeriod = ymPeriod;
                    application.updateUser();
                }
                // A one-day period becomes a same-day record (status 3, bits 1 and 2). Otherwise
                // any end inside the new period is downgraded first, and the day becomes an end
                // (status 2, bit 2).
                if (differenceDays == 1) {
                    recordCurrent.ymStatus = 3;
                    recordCurrent.recordYMEnd = true;
                    recordCurrent.haslocalchange = 1;
                    recordCurrent.recordNewMask = recordCurrent.recordNewMask | 1;
                    recordCurrent.recordNewMask = recordCurrent.recordNewMask | 2;
                    recordDao.createOrUpdate(recordCurrent);
                } else {
                    YMStateUtil.downgradeEndInPeriod(date, application);
                    recordCurrent.ymStatus = 2;
                    recordCurrent.recordYMEnd = true;
                    recordCurrent.haslocalchange = 1;
                    recordCurrent.recordNewMask = recordCurrent.recordNewMask | 2;
                    recordDao.createOrUpdate(recordCurrent);
                }
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            refresh();
            setRecordButtons();
        } else {
            // The dialog answers below can arrive for a day with no row, so a record keyed on the
            // current user and date is built here.
            if (recordCurrent == null) {
                recordCurrent = new Record();
                recordCurrent.id = application.user.suid + currentDate;
                recordCurrent.date = currentDate;
                recordCurrent.ymPeriodState = currentState[0];
                recordCurrent.suid = application.user.suid;
            }
            recordCurrent.haslocalchange = 1;
            try {
                // Weight is rebuilt from the picker's two ints as text: 52 and 5 give "52.5". An
                // unchanged value returns without saving or redrawing. A zero clears a stored
                // weight with a delete feed entry, and when nothing was stored it only clears the
                // badge and bit 0x20.
                if (RecordWeight.TAG.equals(tag)) {
                    setResultUpdateFeed();

                    double resultWeight = 0;
                    int beforeDecimal = bd.getInt("beforedecimal");
                    int afterDecimal = bd.getInt("afterdecimal");
                    StringBuilder weight_bd = new StringBuilder();
                    weight_bd.append(beforeDecimal);
                    weight_bd.append(".");
                    weight_bd.append(afterDecimal);
                    resultWeight = Double.parseDouble(weight_bd.toString());
                    if (resultWeight > 0) {
                        if (resultWeight == recordCurrent.weight) {
                            return;
                        } else {
                            FeedManager.getInstance().addWeightFeed("insert", currentDate, resultWeight);
                            recordCurrent.weight = resultWeight;
                            recordCurrent.recordNewMask = recordCurrent.recordNewMask | 0x20;
                        }
                    } else {
                        if (recordCurrent.weight > 0) {
                            FeedManager.getInstance().addWeightFeed("delete", currentDate, 0.0);
                            btn_weight.buttonTextView.setVisibility(View.GONE);
                            recordCurrent.recordNewMask =
                                    recordCurrent.recordNewMask & (~0x20);
                            recordCurrent.weight = 0;
                        } else {
                            btn_weight.buttonTextView.setVisibility(View.GONE);
                            recordCurrent.recordNewMask =
                                    recordCurrent.recordNewMask & (~0x20);
                            return;
                        }
                    }
                    recordDao.createOrUpdate(recordCurrent);
                }
                // An identical mood and diary return early. Clearing both removes bit 0x10 and
                // queues a delete; any content queues an insert and sets the bit.
                if (RecordDiary.TAG.equals(tag)) {
                    setResultUpdateFeed();

                    String diaryString = bd.getString("diary");
                    String moodString = bd.getString("mood");
                    if (diaryString.equals(recordCurrent.diary) && moodString.equals(recordCurrent.mood))
                        return;
                    recordCurrent.mood = moodString;
                    recordCurrent.diary = diaryString;
                    if (TextUtils.isEmpty(moodString) && TextUtils.isEmpty(diaryString)) {
                        recordCurrent.recordNewMask =
                                recordCurrent.recordNewMask & (~0x10);
                        btn_diary.buttonTextView.setVisibility(View.GONE);
                        FeedManager.getInstance().addMoodFeed("delete", currentDate, null,
                                null);
                    } else {
                        FeedManager.getInstance().addMoodFeed("insert", currentDate, moodString,
                                diaryString);
                        btn_diary.buttonTextView.setVisibility(View.VISIBLE);
                        recordCurrent.recordNewMask =
                                recordCurrent.recordNewMask | 0x10;
                    }
                    recordDao.createOrUpdate(recordCurrent);
                }
                if (RecordTemperature.TAG.equals(tag)) {
                    IntegralManager.getInstance().addIntegral("perioddetail");
                    setResultUpdateFeed();

                    // The help link opens WebViewActivity on the online introduction when a
                    // network is connected, otherwise on the bundled asset page, and returns
                    // without touching the record.
                    Boolean goKnowledge = bd.getBoolean("goKnowledge", false);
                    if (goKnowledge) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("title", getString(R.string.ymknowledge));
                        intent.putExtra("cache", false);
                        if (NetworkHelper.isNetworkConnected(this)) {
                            intent.putExtra("url", "http://m.period-app.example/android/introduction/");
                        } else {
                            intent.putExtra("url", "file:///android_asset/introduction.html");
                        }
                        intent.putExtra("PARENT_PAGE", "HistoryNoteActivity");
                        intent.putExtra("CURRENT_PAGE", "KnowledgeActivity");
                        startActivity(intent);
                        return;
                    } else {
                        double resultTemp = 0;
                        int beforeDecimal = bd.getInt("beforedecimal");
                        int afterDecimal = bd.getInt("afterdecimal");
                        StringBuilder temp_bd = new StringBuilder();
                        // The fraction picker can give one or two digits, so a value up to 9 is
                        // padded: 36 and 5 give "36.05", while 36 and 45 give "36.45".
                        if (afterDecimal <= 9) {
                            temp_bd.append(beforeDecimal);
                            temp_bd.append(".0");
                            temp_bd.append(afterDecimal);
                            resultTemp = Double.parseDouble(temp_bd.toString());
                        } else {
                            temp_bd.append(beforeDecimal);
                            temp_bd.append(".");
                            temp_bd.append(afterDecimal);
                            resultTemp = Double.parseDouble(temp_bd.toString());
                        }
                        if (resultTemp > 0) {
                            // The last temperature and the insert feed entry are stored before the
                            // equality check, so an unchanged value still updates both but returns
                            // before the record save and redraw.
                            application.settings.setLastTemperature(String.valueOf(resultTemp));
                            FeedManager.getInstance().addTemperatureFeed("insert", currentDate,
                                    resultTemp);
                            btn_temperature.buttonTextView.setVisibility(View.VISIBLE);

                            if (resultTemp == recordCurrent.temperature) {
                                return;
                            } else {
                                recordCurrent.temperature = resultTemp;
                                recordCurrent.recordNewMask = recordCurrent.recordNewMask | 0x40;
                            }
                        } else {
                            if (recordCurrent.temperature > 0) {
                                FeedManager.getInstance().addTemperatureFeed("delete", currentDate, 0.0);
                                btn_temperature.buttonTextView.setVisibility(View.GONE);
                                recordCurrent.temperature = 0;
                                recordCurrent.recordNewMask =
                                        recordCurrent.recordNewMask
                                                & (~0x40);
                            } else {
                                btn_temperature.buttonTextView.setVisibility(View.GONE);
                                recordCurrent.recordNewMask =
                                        recordCurrent.recordNewMask
                                                & (~0x40);
                                return;
                            }
                        }
                        recordDao.createOrUpdate(recordCurrent);
                    }
                }
                if (RecordSymptom.TAG.equals(tag)) {
                    IntegralManager.getInstance().addIntegral("perioddetail");
                    setResultUpdateFeed();
                    // With isStartAddSymptompage set, the choices are saved and MySymptomActivity
                    // opens for result; onActivityResult then reloads the lists and reopens the
                    // dialog.
                    boolean isStartAddSymptom = bd.getBoolean("isStartAddSymptompage", false);
                    if (isStartAddSymptom) {
                        saveSymptomValue(bd);
                        Intent intent = new Intent(mContext, MySymptomActivity.class);
                        startActivityForResult(intent, REQUEST_MYSYMPTOM);
                        return;
                    } else {
                        saveSymptomValue(bd);
                    }
                }
                // Every branch that falls through ends by recalculating the phase and redrawing
                // the panel from the saved state.
                refresh();
                showRecordView();
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }

    }

    /**
     * Saves a symptom dialog's answer. The Record the dialog serialized back replaces
     * recordCurrent, and type 0 also saves the returned MySymptomRecord. The feed and bit 4 of
     * recordNewMask then follow whether either symptom map still holds a positive answer.
     */
    private void saveSymptomValue(Bundle bd) {
        boolean isHaveSymptomValue = true;
        try {
            int type = bd.getInt("type");
            boolean hasSelected = false;
            recordCurrent.haslocalchange = 1;
            switch (type) {
                case 1:
                    // The dialog's copy of the record replaces recordCurrent, so anything set on
                    // the old object is kept only if the dialog carried it.
                    recordCurrent = (Record) bd.getSerializable("record");
                    hasSelected = bd.getBoolean("hasselected", false);
                    if (hasSelected) {
                        recordCurrent.recordNewMask = recordCurrent.recordNewMask | 4;
                    }
                    btn_menstruation.buttonTextView.setVisibility(View.GONE);
                    break;
                case 2:
                    recordCurrent = (Record) bd.getSerializable("record");
                    hasSelected = bd.getBoolean("hasselected", false);
                    if (hasSelected) {
                        recordCurrent.recordNewMask =
                                recordCurrent.recordNewMask | 4;
                    }
                    btn_leucorrhea.buttonTextView.setVisibility(View.GONE);
                    break;
                case 0:
                    recordCurrent = (Record) bd.getSerializable("record");
                    mySymptomRecordCurrent = (MySymptomRecord) bd.getSerializable("mySymptomRecord");

                    mySymptomRecordCurrent.has_local_change = 1;
                    mySymptomRecordDao.createOrUpdate(mySymptomRecordCurrent);

                    hasSelected = bd.getBoolean("hasselected", false);
                    if (hasSelected) {
                        recordCurrent.recordNewMask =
                                recordCurrent.recordNewMask | 4;
                    }
                    btn_symptom.buttonTextView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Each stored JSON map goes from symptom id to answer value. isHaveSymptomValue stays
            // true only when neither map has a value above 0, e.g. {3:0, 7:0}.
            if (!TextUtils.isEmpty(recordCurrent.symptomRecord)) {
                Map<Integer, Integer> symptomMap = new HashMap<Integer, Integer>();
                SymptomSelect symptomSelect = JsonHelper.getInstance().fromJson(
                        recordCurrent.symptomRecord, SymptomSelect.class);
                symptomMap = symptomSelect.symptom;
                if (symptomMap != null && symptomMap.size() > 0) {
                    Iterator iter = symptomMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Object value = entry.getValue();
                        int val = (Integer) value;
                        if (val > 0) {
                            isHaveSymptomValue = false;
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(mySymptomRecordCurrent.mySymptomRecord)) {
                Map<Integer, Integer> symptomMap = new HashMap<Integer, Integer>();
                SymptomSelect symptomSelect = JsonHelper.getInstance().fromJson(
                        mySymptomRecordCurrent.mySymptomRecord, SymptomSelect.class);
                symptomMap = symptomSelect.symptom;
                if (symptomMap != null && symptomMap.size() > 0) {
                    Iterator iter = symptomMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Object value = entry.getValue();
                        int val = (Integer) value;
                        if (val > 0) {
                            isHaveSymptomValue = false;
                            break;
                        }
                    }
                }
            }
            //反馈
            if (isHaveSymptomValue) {
                FeedManager.getInstance().addSymptomFeed("delete", currentDate);
                recordCurrent.recordNewMask =
                        recordCurrent.recordNewMask & (~4);
            } else {
                FeedManager.getInstance().addSymptomFeed("insert", currentDate);
            }
            recordDao.createOrUpdate(recordCurrent);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }


    }

    /**
     * 记录例假来
     *
     * @param result
     * @return
     */
    private boolean recordYMComeAction(int result) {
        // A positive difference from the last start means a new latest period: the delay is reset,
        // the current length is set to the predicted mensesDays, and the period and alarms are
        // recalculated. Otherwise only the start mark is written.
        if (result > 0) {
            application.user.currentYMDelayDays = 0;
            application.user.currentMensesDays = application.user.ymPeriod.mensesDays;
            application.updateUser();
            recordYmCome(currentDate);
            calculateYMComeRecord(result);
        } else {
            recordYmCome(currentDate);
        }
        setRecordButtons();
        setYmComeAndGoView();
        refresh();
        return true;
    }

    /**
     * 记录例假走
     *
     * @return boolean
     */
    private boolean recordYMGoAction() {
        // Writes the end on the selected day as a confirmed end, then redraws the buttons and
        // period row and marks the result for a feed refresh.
        recordYMGoHandle(currentDate, true);
        setRecordButtons();
        setYmComeAndGoView();
        setResultUpdateFeed();
        return true;
    }

    /**
     * 去掉例假记录
     *
     * @return boolean
     */
    private boolean removeYMCome() {
        // Removes the period mark on the selected day and its partner start or end. When the day
        // is in the latest period, it then rebuilds the user's latest period bounds from what is
        // left.
        setResultUpdateFeed();
        try {
            if (currentDate.compareTo(lastYMStartDate) >= 0) {
                // A same-day record (status 3) has no partner to remove. A start (1) drops the
                // following end, an end (2) drops the preceding start, and a plain day drops the
                // enclosing start and end pair.
                if (recordCurrent.ymStatus != 3) {
                    Record dbYmcomeRecord = YMStateUtil.findBeforeRecord(
                            currentDate, application, false);
                    Record dbYmGoRecord = YMStateUtil.findAfterRecord(
                            currentDate, application, true, false);
                    FeedManager.getInstance().updateYmFeed("delete", currentDate, 0);
                    if (recordCurrent.ymStatus == 1) {
                        if (dbYmGoRecord.ymStatus == 2) {
                            FeedManager.getInstance().updateYmFeed("delete", dbYmGoRecord.date,
                                    0);
                            YMStateUtil.removeYmGo(currentDate, application);
                        }
                    } else if (recordCurrent.ymStatus == 2) {
                        recordCurrent.recordYMEnd = false;
                        if (dbYmcomeRecord.ymStatus == 1) {
                            FeedManager.getInstance().updateYmFeed("delete", dbYmcomeRecord.date,
                                    0);
                            YMStateUtil.removeYmCome(currentDate, application);
                        }
                    } else if (dbYmcomeRecord != null && dbYmGoRecord != null && dbYmcomeRecord.ymStatus == 1
                            && dbYmGoRecord.ymStatus == 2) {
                        YMStateUtil.removeYmCome(currentDate, application);
                        FeedManager.getInstance().updateYmFeed("delete", dbYmcomeRecord.date,
                                0);
                        YMStateUtil.removeYmGo(currentDate, application);
                        FeedManager.getInstance().updateYmFeed("delete", dbYmGoRecord.date,
                                0);
                    }
                }
                // The latest remaining start decides the new bounds: a same-day record ends on
                // itself, a following end record supplies the end, and otherwise the end is
                // predicted as start + mensesDays - 1.
                Record lastYMDBRecord = YMStateUtil.findLatestStartOrBothBefore(
                        currentDate, application, false);
                if (lastYMDBRecord != null) {
                    lastYMStartDate = lastYMDBRecord.date;
                    if (lastYMDBRecord.ymStatus == 3) {
                        lastYMEndDate = lastYMDBRecord.date;
                    } else {
                        Record endRecord = YMStateUtil.findAfterRecord(
                                lastYMDBRecord.date, application, true, false);
                        if (endRecord != null && endRecord.ymStatus == 2) {
                            lastYMEndDate = endRecord.date;
                        } else {
                            SimpleDateFormat format = DATEFORMAT;
                            lastYMEndDate = format.format(new Date(format
                                    .parse(lastYMDBRecord.date).getTime()
                                    + (application.user.mensesDays - 1) * periodDay));
                        }
                    }
                } else {
                    application.user.lastYMDateStr = application.settings.getLastYMDate();
                }
                application.user.lastYMDateStr = lastYMStartDate;
                application.user.ymPeriod.lastYMStartDate = lastYMStartDate;
                application.user.ymPeriod.lastYMEndDate = lastYMEndDate;
                // The current period length is inclusive: an end four days after the start gives
                // 5.
                application.user.currentMensesDays = DateUtil.daysBetween(lastYMEndDate,
                                lastYMStartDate, DATEFORMAT)
                                + 1;
                application.user.currentYMDelayDays = 0;
                application.user.hasLocalChange = 1;
                application.updateUser();
            } else {
                Record dbYmcomeRecord = YMStateUtil.findBeforeRecord(
                        currentDate, application, false);
                Record dbYmGoRecord = YMStateUtil.findAfterRecord(
                        currentDate, application, true, false);
                // For an older period, ymCurrentState from the tap decides which partner marks are
                // removed.
                switch (ymCurrentState) {
                    case OUTSIDE:
                        break;
                    case START:
                        if (dbYmGoRecord.ymStatus == 2) {
                            FeedManager.getInstance().updateYmFeed("delete", currentDate, 0);
                            FeedManager.getInstance().updateYmFeed("delete", dbYmGoRecord.date,
                                    0);
                            YMStateUtil.removeYmGo(currentDate, application);
                        }
                        break;
                    case END:
                        if (dbYmcomeRecord.ymStatus == 1) {
                            FeedManager.getInstance().updateYmFeed("delete", dbYmcomeRecord.date,
                                    0);
                            FeedManager.getInstance().updateYmFeed("delete", currentDate, 0);
                            YMStateUtil.removeYmCome(currentDate, application);
                        }
                        break;
                    case BETWEEN:
                        if (dbYmcomeRecord != null && dbYmGoRecord != null && dbYmcomeRecord.ymStatus == 1
                                && dbYmGoRecord.ymStatus == 2) {
                            YMStateUtil.removeYmCome(currentDate, application);
                            FeedManager.getInstance().updateYmFeed("delete", dbYmcomeRecord.date,
                                    0);
                            YMStateUtil.removeYmGo(currentDate, application);
                            FeedManager.getInstance().updateYmFeed("delete", dbYmGoRecord.date,
                                    0);
                        }
                        break;
                }
            }
            // Whatever was removed, the selected day itself ends with no period status and with
            // bits 1 and 2 cleared.
            recordCurrent.ymStatus = 0;
            recordCurrent.haslocalchange = 1;
            recordCurrent.recordNewMask = recordCurrent.recordNewMask & (~1);
            recordCurrent.recordNewMask = recordCurrent.recordNewMask & (~2);
            recordDao.createOrUpdate(recordCurrent);
            refresh();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
        }
        setRecordButtons();
        setYmComeAndGoView();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // When the day has rolled over while the screen was in the background, todayDate moves
        // forward and the calendar is redrawn; the local currentDate here is separate from the
        // field.
        String currentDate = DATEFORMAT.format(new Date());
        if (!currentDate.equals(todayDate)) {
            todayDate = currentDate;
            refresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Logs entry with the calling page passed in the intent and starts the stay timer.
        String categoryId = getIntent().getStringExtra("PARENT_PAGE");
        application.addAppStatistic("HistoryNoteActivity","enter",categoryId,null);

        stayTime = System.currentTimeMillis();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        application.addAppStatistic("HistoryNoteActivity", "enter", "other", null);
    }

    @Override
    protected void onPause() {
        needUpload = true;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stay time in whole seconds by integer division: 90500 ms gives 90.
        stayTime = System.currentTimeMillis() - stayTime;
        stayTime = stayTime / 1000;
        application.addAppStatistic("HistoryNoteActivity", "exit", String.valueOf(stayTime), null);
    }

    /**
     * 记录大姨妈走
     */
    private void recordYMGoHandle(String currentymgo, boolean hasymgo) {
        //结束
        FeedManager.getInstance().updateYmFeed("insert",
                currentymgo, 2);
        // A start day (status 1) becomes a same-day record, and the end record that followed it,
        // if any, is removed along with its feed entry.
        if (recordCurrent.ymStatus == 1) {
            Record firsrRecord = YMStateUtil.findAfterRecord(
                    currentDate, application, true, false);
            recordCurrent = YMStateUtil.saveBothRecordWithEnd(
                    recordCurrent, application, true);
            //去掉之后的大姨妈走记录
            if (firsrRecord != null && firsrRecord.ymStatus == 2) {
                FeedManager.getInstance().updateYmFeed("delete",
                        firsrRecord.date, 0);
                YMStateUtil.removeYmGo(currentymgo, application);
            }
            if (currentymgo.compareTo(lastYMStartDate) >= 0) {
                calculateYMGoRecord();
            }
        } else {
            Record prevRecord = YMStateUtil.findBeforeRecord(
                    currentDate, application, true);
            Record nextRecord = YMStateUtil.findAfterRecord(
                    currentDate, application, true, true);
            Record lastYMRecord = YMStateUtil.findLatestStartOrBothBefore(
                    currentDate, application, false);
            if (lastYMRecord != null) {
                // A same-day period before this day is turned back into a plain start, so this day
                // can be its end.
                if (lastYMRecord.ymStatus == 3) {
                    YMStateUtil.markRecordAsStart(lastYMRecord, application);
                } else if (prevRecord.ymStatus == 2 || nextRecord != null && nextRecord.ymStatus == 2) {
                    if (prevRecord.ymStatus == 2) {
                        FeedManager.getInstance().updateYmFeed("delete",
                                prevRecord.date, 0);
                    } else {
                        FeedManager.getInstance().updateYmFeed("delete",
                                nextRecord.date, 0);
                    }
                    YMStateUtil.clearEndOrFallback(application, currentymgo);
                }
            }
            // isRealyGo is true, so the end is stored as confirmed rather than predicted.
            recordYmGo(currentymgo, hasymgo, true);
            if (currentymgo.compareTo(lastYMStartDate) >= 0) {
                calculateYMGoRecord();
            }
        }
    }

    /**
     * 记录大姨妈来
     *
     * @param date
     */
    private void recordYmCome(String date) {
        // Records a start on date. A period longer than one day also gets a predicted end at date
        // + mensesDays - 1, e.g. four days later with mensesDays 5. With mensesDays 1 the day
        // becomes a same-day record.
        setResultUpdateFeed();
        FeedManager.getInstance().updateYmFeed("insert",
                recordCurrent.date, 1);
        try {
            if (application.user.ymPeriod.mensesDays != 1) {
                // recordCurrent is rewritten to date's key before the save, so the in-memory
                // record matches the row being written.
                recordCurrent.id = application.user.suid + date;
                recordCurrent.suid = application.user.suid;
                recordCurrent.date = date;
                recordCurrent.ymStatus = 1;
                recordCurrent.ymPeriodState = 0;
                recordCurrent.haslocalchange = 1;
                recordCurrent.recordNewMask = recordCurrent.recordNewMask | 1;
                recordDao.createOrUpdate(recordCurrent);

                SimpleDateFormat format = DATEFORMAT;
                Date nextDate = new Date();
                nextDate.setTime(format.parse(date).getTime() + (application.user.ymPeriod.mensesDays - 1) * periodDay);
                Record forecastYmGoRecord = YMStateUtil.findAfterRecord(date, application, true, false);
                if (forecastYmGoRecord == null || forecastYmGoRecord.ymStatus != 2) {
                    //之后已有月经走的记录时，不记录预测的大姨妈走
                    String forecast = format.format(nextDate);
                    recordYmGo(forecast, false, false);
                }
            } else {
                recordCurrent = YMStateUtil.saveBothRecordWithEnd(
                        recordCurrent, application, false);
            }
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 记录大姨妈走：isHave为true时写入当前记录，否则写入date那一天的记录
     *
     * @param date
     * @param isHave
     * @param isRealyGo
     */
    private void recordYmGo(String date, boolean isHave, boolean isRealyGo) {
        // Writes an end mark: with isHave the mark goes into recordCurrent, moved to date's key;
        // otherwise the row for date is loaded or created. isRealyGo is stored as recordYMEnd,
        // which setYmComeAndGoView reads to tell a confirmed end from a predicted one.
        try {
            if (isHave) {
                recordCurrent.id = application.user.suid
                        + date;
                recordCurrent.suid = application.user.suid;
                recordCurrent.date = date;
                recordCurrent.recordYMEnd = isRealyGo;
                recordCurrent.haslocalchange = 1;
                recordCurrent.recordNewMask = recordCurrent.recordNewMask | 2;
                recordCurrent.ymStatus = 2;
                recordCurrent.ymPeriodState = 0;
                recordDao.createOrUpdate(recordCurrent);
            } else {
                Record nextRecord = recordDao.queryForId(application.user.suid
                        + date);
                if (nextRecord == null) {
                    nextRecord = new Record();
                    nextRecord.id = application.user.suid + date;
                    nextRecord.suid = application.user.suid;
                    nextRecord.date = date;
                }
                nextRecord.recordYMEnd = isRealyGo;
                nextRecord.haslocalchange = 1;
                nextRecord.recordNewMask = nextRecord.recordNewMask | 2;
                nextRecord.ymStatus = 2;
                nextRecord.ymPeriodState = 0;
                recordDao.createOrUpdate(nextRecord);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * 设置DialogView中默认值
     */
    private void setDefaultView() {
        // Resets the panel before a redraw: hides the mood and ovulation panels, clears every
        // count badge, restores the three symptom icons, empties the symptom list and removes all
        // summary rows.
        recordmoodviewLayout.setVisibility(View.GONE);
        recordovulationviewLayout.setVisibility(View.GONE);
        btn_dymend.buttonTextView.setVisibility(View.GONE);
        btn_dymgo.buttonTextView.setVisibility(View.GONE);
        btn_dymgo.textContent.setText(R.string.note_ymcome);
        btn_fangshi.buttonTextView.setVisibility(View.GONE);
        btn_defecate.buttonTextView.setVisibility(View.GONE);
        btn_diary.buttonTextView.setVisibility(View.GONE);

        // The symptom buttons are made visible only when a day is selected; both branches reset
        // the same icons and badges.
        if (!TextUtils.isEmpty(currentDate)) {
            btn_symptom.setVisibility(View.VISIBLE);
            btn_symptom.imgContent.setImageDrawable(getResources().
                    getDrawable(R.drawable.btn_symptom));
            btn_symptom.buttonTextView.setVisibility(View.GONE);
            btn_menstruation.setVisibility(View.VISIBLE);
            btn_menstruation.imgContent.setImageDrawable(getResources()
                    .getDrawable(R.drawable.btn_menstrual_symptom));
            btn_menstruation.buttonTextView.setVisibility(View.GONE);
            btn_leucorrhea.setVisibility(View.VISIBLE);
            btn_leucorrhea.imgContent.setImageDrawable(getResources()
                    .getDrawable(R.drawable.btn_leucorrhea_symptom));
            btn_leucorrhea.buttonTextView.setVisibility(View.GONE);
        } else {
            btn_symptom.buttonTextView.setVisibility(View.GONE);
            btn_symptom.imgContent.setImageDrawable(getResources()
                    .getDrawable(R.drawable.btn_symptom));
            btn_menstruation.buttonTextView.setVisibility(View.GONE);
            btn_menstruation.imgContent.setImageDrawable(getResources()
                    .getDrawable(R.drawable.btn_menstrual_symptom));
            btn_leucorrhea.buttonTextView.setVisibility(View.GONE);
            btn_leucorrhea.imgContent.setImageDrawable(getResources()
                    .getDrawable(R.drawable.btn_leucorrhea_symptom));
        }

        btn_temperature.buttonTextView.setVisibility(View.GONE);
        btn_weight.buttonTextView.setVisibility(View.GONE);
        // A fresh empty list is set and the adapter notified, so the expandable list shows nothing
        // until setRecordView rebuilds it.
        symptomlist = new ArrayList<SymptomFeedbackContent>();
        if (symptomAdapter == null) {
            symptomAdapter = new SymptomAdapter();
            symptomFixedListView.setAdapter(symptomAdapter);
        }
        symptomAdapter.notifyDataSetChanged();
        recordviewShowLayout1.removeAllViews();
        recordviewShowLayout2.removeAllViews();
    }


    /**
     * 设置顶部日期view
     */
    private void showDateView() {
        // Sets the top line to PregnancyCalculator's text for the selected day; with no day
        // selected, the old text stays.
        try {
            if (!TextUtils.isEmpty(currentDate)) {
                Date date = DATEFORMAT.parse(currentDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                PregnancyCalculator mPregnancyCalculator = new PregnancyCalculator(calendar);
                todayTextView.setText(mPregnancyCalculator.toString());
            }
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }


    /**
     * 根据record设置recordview中的各类信息显示
     *
     * @param record
     */
    private void setRecordView(Record record) {
        //体温显示
        if (record.temperature > 0) {
            String content = "记录了体温  <font color=\"#FF9326\">" + record.temperature + getString(R.string.centidegree)
                    + "</font>";
            showRecordShowView(R.drawable.calendar_event_temp,
                    R.color.orange_text, content, true,
                    RECORD_TEMPERATURE);
            btn_temperature.buttonTextView.setVisibility(View.VISIBLE);
        } else {
            btn_temperature.buttonTextView.setVisibility(View.GONE);
        }
        //体重显示
        if (record.weight > 0) {
            String content = "记录了体重  <font color=\"#85B201\">" + record.weight + "kg"
                    + "</font>";
            showRecordShowView(R.drawable.calendar_event_weight,
                    R.color.green, content, true,
                    RECORD_WEIGHT);
            btn_weight.buttonTextView.setVisibility(View.VISIBLE);
        } else {
            btn_weight.buttonTextView.setVisibility(View.GONE);
        }
        //心情显示
        if (!TextUtils.isEmpty(record.mood)) {
            moodImageLayout.setVisibility(View.VISIBLE);
            recordmoodviewLayout.setVisibility(View.VISIBLE);
            btn_diary.buttonTextView.setVisibility(View.VISIBLE);
            String feeling = record.mood;
            // The mood field holds a drawable key. The six known keys go to setMood, and any other
            // value writes an ErrorLog row and hides the mood image.
            if ("mood_1_20dp".equals(feeling)) {
                setMood(R.id.img_mood1);
            } else if ("mood_2_20dp".equals(feeling)) {
                setMood(R.id.img_mood2);
            } else if ("mood_3_20dp".equals(feeling)) {
                setMood(R.id.img_mood3);
            } else if ("mood_4_20dp".equals(feeling)) {
                setMood(R.id.img_mood4);
            } else if ("mood_5_20dp".equals(feeling)) {
                setMood(R.id.img_mood5);
            } else if ("mood_6_20dp".equals(feeling)) {
                setMood(R.id.img_mood6);
            } else {
                try {
                    ErrorLog log = new ErrorLog();
                    log.content = "心情数据遗失";
                    application.dbHelper.getErrorLogDao().create(log);
                } catch (SQLException e) {
                    Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
                }
                moodImageLayout.setVisibility(View.GONE);
            }
        } else {
            moodImageLayout.setVisibility(View.GONE);
            moodDescTextView.setText("");
        }
        if (!TextUtils.isEmpty(record.diary)) {
            recordmoodviewLayout.setVisibility(View.VISIBLE);
            btn_diary.buttonTextView.setVisibility(View.VISIBLE);
            moodDescTextView.setText(record.diary);
        } else {
            moodDescTextView.setText("");
        }
        // When both mood and diary are empty, the whole mood panel and diary badge are hidden,
        // whatever the two checks above did.
        if (TextUtils.isEmpty(record.mood) && TextUtils.isEmpty(record.diary)) {
            recordmoodviewLayout.setVisibility(View.GONE);
            btn_diary.buttonTextView.setVisibility(View.GONE);
            moodDescTextView.setText("");
        }
        //记录了房事
        if (record.fangshi) {
            showRecordShowView(R.drawable.calendar_event_love, R.color.fangshicolor,
                    "记录了" + getString(R.string.note_fangshi), false,
                    RECORD_FANGSHI);
            btn_fangshi.buttonTextView.setVisibility(View.VISIBLE);
        } else {
            btn_fangshi.buttonTextView.setVisibility(View.GONE);
        }
        //记录排便
        if (record.defecate) {
            showRecordShowView(R.drawable.calendar_event_poo, R.color.paibiancolor,
                    "记录了" + getString(R.string.note_defecateSituation), false,
                    RECORD_DEFECATE);
            btn_defecate.buttonTextView.setVisibility(View.VISIBLE);
        } else {
            btn_defecate.buttonTextView.setVisibility(View.GONE);
        }

        // Ovulation values 1 to 5 each show their own panel image, text and button icon; 0 hides
        // the panel and restores the default button icon.
        if (record.recordOvulation >= 0) {
            img_ovulation = (ImageView) findViewById(R.id.img_ovulation);
            showovulation = (TextView) findViewById(R.id.showovulation);
            if (record.recordOvulation == 0) {
                recordovulationviewLayout.setVisibility(View.GONE);
                btn_ovulationtest.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ovulationtest));
            } else if (record.recordOvulation == 1) {
                recordovulationviewLayout.setVisibility(View.VISIBLE);
                img_ovulation.setImageDrawable(getResources().getDrawable(R.drawable.ovulation_strong_positive));
                showovulation.setText("记录了排卵情况：强阳（比对照线深）");
                btn_ovulationtest.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ovulation_strong_positive));
            } else if (record.recordOvulation == 2) {
                recordovulationviewLayout.setVisibility(View.VISIBLE);
                img_ovulation.setImageDrawable(getResources().getDrawable(R.drawable.ovulation_positive));
                showovulation.setText("记录了排卵情况：阳性（与对照线一样）");
                btn_ovulationtest.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ovulation_positive));
            } else if (record.recordOvulation == 3) {
                recordovulationviewLayout.setVisibility(View.VISIBLE);
                img_ovulation.setImageDrawable(getResources().getDrawable(R.drawable.ovulation_negative_possible));
                showovulation.setText("记录了排卵情况：弱阳（属于阴性）");
                btn_ovulationtest.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ovulation_negative_possible));
            } else if (record.recordOvulation == 4) {
                recordovulationviewLayout.setVisibility(View.VISIBLE);
                img_ovulation.setImageDrawable(getResources().getDrawable(R.drawable.ovulation_negative));
                showovulation.setText("记录了排卵情况：阴性");
                btn_ovulationtest.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ovulation_negative));
            } else if (record.recordOvulation == 5) {
                recordovulationviewLayout.setVisibility(View.VISIBLE);
                img_ovulation.setImageDrawable(getResources().getDrawable(R.drawable.ovulation_invalid));
                showovulation.setText("记录了排卵情况：无效");
                btn_ovulationtest.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ovulation_invalid));
            }
        }

        // The symptom list is built in a fixed order: menstrual items, then leucorrhea items, then
        // general items, each from its sorted list in application.listSort. Only answers above 0
        // are included.
        if (!TextUtils.isEmpty(record.symptomRecord) || !TextUtils.isEmpty(mySymptomRecordCurrent.mySymptomRecord)) {
            symptomlist = new ArrayList<SymptomFeedbackContent>();
            SymptomSelect recordSymptomSelect = jacksonUtil.fromJson(
                    record.symptomRecord, SymptomSelect.class);
            Map<Integer, Integer> recordSymptomMap = new HashMap<Integer, Integer>();
            if (recordSymptomSelect != null && recordSymptomSelect.symptom != null) {
                recordSymptomMap = recordSymptomSelect.symptom;
            }
            Map<Integer, Integer> mySymptomMap = new HashMap<Integer, Integer>();
            SymptomSelect mySymptomSelect = jacksonUtil.fromJson(
                    mySymptomRecordCurrent.mySymptomRecord, SymptomSelect.class);
            if (mySymptomSelect != null && mySymptomSelect.symptom != null) {
                mySymptomMap = mySymptomSelect.symptom;
            }
            List<AllSymptom> list = application.listSort.mensSortList;
            if (list != null && list.size() > 0) {
                for (AllSymptom allSymptom : list) {
                    int id = allSymptom.symptomID;
                    if (recordSymptomMap.containsKey(id)) {
                        int value = recordSymptomMap.get(id);
                        if (value > 0) {
                            SymptomFeedbackContent content = new SymptomFeedbackContent();
                            content.answerID = value;
                            content.symptemID = id;
                            // Group text is HTML with an inline image resolved by name: symptom id
                            // 3 with answer 2 gives <img src="symptom_3_2_20dp" /> followed by the
                            // symptom's name.
                            content.picString = String.format(
                                    "<img src=\"%s_20dp\" />%s",
                                    String.format("symptom_%s_%s",
                                            String.valueOf(id), String.valueOf(value)),
                                    SymptomTable.symptomNames.get(id));
                            content.isMySymptom = false;
                            symptomlist.add(content);
                        }
                    }
                }
            }
            list = application.listSort.baidaiSortList;
            if (list != null && list.size() > 0) {
                for (AllSymptom allSymptom : list) {
                    int id = allSymptom.symptomID;
                    if (recordSymptomMap.containsKey(id)) {
                        int value = recordSymptomMap.get(id);
                        if (value > 0) {
                            SymptomFeedbackContent content = new SymptomFeedbackContent();
                            content.answerID = value;
                            content.symptemID = id;
                            content.picString = String.format(
                                    "<img src=\"%s_20dp\" />%s",
                                    String.format("symptom_%s_%s",
                                            String.valueOf(id), String.valueOf(value)),
                                    SymptomTable.symptomNames.get(id));
                            content.isMySymptom = false;
                            symptomlist.add(content);
                        }
                    }
                }
            }
            list = application.listSort.symptomSortList;
            if (list != null && list.size() > 0) {
                for (AllSymptom allSymptom : list) {
                    int id = allSymptom.symptomID;
                    // General items of type 1 are the user's own symptoms. They come from the
                    // MySymptomRecord map and carry no picString; the holder marks them with
                    // isMySymptom.
                    if (allSymptom.type == 1) {
                        if (mySymptomMap.containsKey(id)) {
                            int value = mySymptomMap.get(id);
                            if (value > 0) {
                                SymptomFeedbackContent content = new SymptomFeedbackContent();
                                content.answerID = value;
                                content.symptemID = id;
                                content.isMySymptom = true;
                                symptomlist.add(content);
                            }
                        }
                    } else {
                        if (recordSymptomMap.containsKey(id)) {
                            int value = recordSymptomMap.get(id);
                            if (value > 0) {
                                SymptomFeedbackContent content = new SymptomFeedbackContent();
                                content.answerID = value;
                                content.symptemID = id;
                                content.picString = String.format(
                                        "<img src=\"%s_20dp\" />%s",
                                        String.format("symptom_%s_%s",
                                                String.valueOf(id), String.valueOf(value)),
                                        SymptomTable.symptomNames.get(id));
                                content.isMySymptom = false;
                                symptomlist.add(content);
                            }
                        }
                    }
                }
            }
            if (symptomlist != null && symptomlist.size() > 0) {
                // The button badges show how many active answers each group has, counted by
                // SymptomDataUtil from the same maps and lists.
                int symptom = SymptomDataUtil.countActiveSymptoms(recordSymptomMap, mySymptomMap, application.listSort.symptomSortList);
                if (symptom > 0) {
                    btn_symptom.buttonTextView.setVisibility(View.VISIBLE);
                    btn_symptom.buttonTextView.setText(symptom + "");
                }
                int menstrual = SymptomDataUtil.countActiveMySymptoms(recordSymptomMap, application.listSort.mensSortList);
                if (menstrual > 0) {
                    btn_menstruation.buttonTextView.setVisibility(View.VISIBLE);
                    btn_menstruation.buttonTextView.setText(menstrual + "");
                }
                int leucorrhea = SymptomDataUtil.countActiveMySymptoms(recordSymptomMap, application.listSort.baidaiSortList);
                if (leucorrhea > 0) {
                    btn_leucorrhea.buttonTextView.setVisibility(View.VISIBLE);
                    btn_leucorrhea.buttonTextView.setText(leucorrhea + "");
                }
                if (symptomAdapter == null) {
                    symptomAdapter = new SymptomAdapter();
                    symptomFixedListView.setAdapter(symptomAdapter);
                } else {
                    symptomAdapter.notifyDataSetChanged();
                }
            }
        }
        // Scrolls back to the top so the redrawn panel starts at its header.
        scrollViewExtend.smoothScrollTo(0, 0);
    }

    /**
     * 记录月经走后重新计算经期天数和提醒
     */
    private void calculateYMGoRecord() {
        // After an end is recorded, the period length counts the selected day from the stored last
        // start, inclusive. It feeds the 7-to-1 running average: average 5.0 and a 6-day period
        // give (35 + 6) / 8 = 5.125, rounded to mensesDays 5.
        int period = DateUtil.daysBetween(currentDate,
                application.user.ymPeriod.lastYMStartDate, DATEFORMAT) + 1;
        //平均经期天数=（平均经期天数（到上个月）*7+这个月经期天数）/8
        double averagePeriod = application.user.averageMensDay;
        double currentperiod = period;
        if (averagePeriod == 0) {
            averagePeriod = application.user.averageMensDay = (7.0 * application.user.mensesDays + currentperiod) / 8;
            application.user.hasLocalChange = 1;
            application.updateUser();
        } else {
            averagePeriod = application.user.averageMensDay = (averagePeriod * 7.0 + currentperiod) / 8.0;
            application.user.hasLocalChange = 1;
            application.updateUser();
        }
        application.user.ymPeriod.mensesDays = (int) Math.round(averagePeriod);
        application.user.currentMensesDays = period;
        application.user.ymPeriod.lastYMEndDate = currentDate;
        lastYMEndDate = currentDate;
        application.updateUser();
        //计算提醒日
        int[] reminderDays = YmCalculateUtil.locatePeriodDay(currentDate,
                application.user.ymPeriod);
        // Old reminders are cancelled before the new days from locatePeriodDay are scheduled, so
        // reminders for the previous prediction do not remain.
        AlarmScheduler.cancelWarnings(mContext);
        AlarmScheduler.scheduleWarnings(mContext, application,
                reminderDays);
        refresh();
    }

    /**
     * 记录月经来后重新计算经期起始和结束时间以及周期
     *
     * @param result
     */
    private void calculateYMComeRecord(int result) {
        // A new latest start on currentDate: the predicted end becomes start + mensesDays - 1. The
        // period is recalculated with the stored cycle, ymCycle is synced to the result and the
        // reminders are rescheduled.
        application.user.lastYMDateStr = currentDate;
        lastYMStartDate = currentDate;
        application.user.ymPeriod.lastYMStartDate = currentDate;
        SimpleDateFormat format = DATEFORMAT;
        Date nextDate = new Date();
        try {
            nextDate.setTime(format.parse(currentDate).getTime()
                    + (application.user.ymPeriod.mensesDays - 1)
                    * periodDay);
            application.user.ymPeriod.lastYMEndDate = format
                    .format(nextDate);
            lastYMEndDate = application.user.ymPeriod.lastYMEndDate;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(TAG, e.getLocalizedMessage(), e);
        }
        YMPeriod ymPeriod = application.user.ymPeriod;
        ymPeriod = YmCalculateUtil.calculatePeriod(
                ymPeriod, ymPeriod.periodDays);
        application.user.ymPeriod = ymPeriod;
        application.user.ymCycle = ymPeriod.periodDays;
        application.user.hasLocalChange = 1;
        application.updateUser();
        int[] reminderDays = YmCalculateUtil.locatePeriodDay(currentDate,
                application.user.ymPeriod);
        AlarmScheduler.cancelWarnings(mContext);
        AlarmScheduler.scheduleWarnings(mContext, application,
                reminderDays);
        refresh();
    }

    /**
     * 判断是否可以去掉例假来的记录：已有的例假来记录不少于两次
     *
     * @return boolean
     */
    private boolean isRemoveYmCome() {
        boolean flag = false;
        try {
            int ymComeCount = YMStateUtil.countStartOrBothRecords(application);
            if (ymComeCount >= 2) {
                flag = true;
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        return flag;
    }

    /**
     * 设置月经来、月经走按钮的点击状态
     */
    private void setRecordButtons() {
        // Works out ymCurrentState and both button states from the records of the selected month
        // plus the nearest records before its first day and after its end. It needs a non-empty
        // currentDate for the substring calls.
        List<Record> wholeMonthList = YMStateUtil
                .queryRecordsOfMonth(currentDate.substring(0, 6), application);
        Record firstDayMonth = YMStateUtil.findBeforeRecord(
                currentDate.substring(0, 6) + "01",
                application, false);
        // Appending "31" gives a key at or after every day of the month in string order, whatever
        // the month's real length.
        Record lastDayMonth = YMStateUtil.findAfterRecord(currentDate
                .substring(0, 6) + "31", application, true, false);
        ymCurrentState = YMStateUtil.resolveYMState(currentDate,
                wholeMonthList, application,
                recordCurrent, firstDayMonth, lastDayMonth);
        ymGoButtonState = YMStateUtil.checkCanMarkEnd(
                currentDate, recordCurrent, application);
        ymComeButtonState = YMStateUtil.resolveCycleCode(currentState, currentDate,
                ymCurrentState, application);
        switch (ymComeButtonState) {
            case 0:
                btn_dymgo.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.noclick_ymcome));
                btn_dymgo.buttonTextView.setVisibility(View.GONE);
                btn_dymgo.textContent.setText(R.string.note_ymcome);
                break;
            case 1:
                btn_dymgo.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ymgo));
                btn_dymgo.buttonTextView.setVisibility(View.GONE);
                btn_dymgo.textContent.setText(R.string.note_ymcome);
                break;
            case 2:
                btn_dymgo.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ymgo));
                btn_dymgo.buttonTextView.setVisibility(View.VISIBLE);
                btn_dymgo.textContent.setText(R.string.cancleyuejingrecord);
                break;
            default:
                break;
        }
        switch (ymGoButtonState) {
            case 0:
                btn_dymend.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.noclick_ymgo));
                break;
            case 1:
                btn_dymend.imgContent.setImageDrawable(getResources()
                        .getDrawable(R.drawable.btn_ymend));
                break;
            default:
                break;
        }
    }

    /**
     * 设置大姨妈来和大姨妈走的信息
     */
    private void setYmComeAndGoView() {
        // Re-reads the day's state and record, then adds the period row: start, end (confirmed or
        // predicted) or same-day. Status 0 adds nothing.
        try {
            currentState = YmCalculateUtil.locatePeriodStateOn(currentDate,
                    application.user.ymPeriod);
            recordCurrent = recordDao.queryForId(application.user.suid
                    + currentDate);
            List<Record> wholeMonthList = YMStateUtil
                    .queryRecordsOfMonth(currentDate.substring(0, 6), application);
            Record firstDayMonth = YMStateUtil.findBeforeRecord(
                    currentDate.substring(0, 6) + "01",
                    application, false);
            Record lastDayMonth = YMStateUtil.findAfterRecord(
                    currentDate.substring(0, 6) + "31",
                    application, true, false);
            ymCurrentState = YMStateUtil.resolveYMState(currentDate,
                    wholeMonthList, application,
                    recordCurrent, firstDayMonth, lastDayMonth);
            switch (recordCurrent.ymStatus) {
                case 0:
                    return;
                case 1: {
                    String content = "记录了" + getString(R.string.note_ymcome);

                    showRecordShowView(R.drawable.calendar_event_ymcome,
                            R.color.themetextcolor, content, false,
                            RECORD_YMCOME);
                    return;
                }
                // An end is shown as recorded when the day is not after today and it is not the
                // stored last end, or it is confirmed, or it is more than one day from today. The
                // stored last end, unconfirmed and with a diff of 0 or 1, is labelled as a
                // predicted end.
                case 2: {
                    int diff = DateUtil.daysBetween(todayDate,
                            currentDate, AppConstants.DATE_FORMAT_YYYYMMDD);
                    if (currentDate.compareTo(todayDate) <= 0
                            && (!currentDate.equals(lastYMEndDate) || recordCurrent.recordYMEnd || (diff != 1 && diff != 0))) {
                        String content = getString(R.string.note_ymgo);
                        showRecordShowView(R.drawable.calendar_event_ymgo,
                                R.color.themetextcolor, content, false,
                                RECORD_YMGO);
                    } else {
                        String content = "预测月经结束日";
                        showRecordShowView(R.drawable.calendar_event_forecast_ymgo,
                                R.color.themetextcolor, content, false,
                                RECORD_YMGO);
                    }
                    return;
                }
                case 3: {
                    String content = "今天" + getString(R.string.note_ymcomeandgo);
                    showRecordShowView(R.drawable.calendar_event_ymcome_go_in_one_day,
                            R.color.themetextcolor, content, false,
                            RECORD_YMCOMEANDGO);
                    return;
                }
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 根据内容显示记录的东西
     *
     * @param image
     * @param color
     * @param content 这个content 是一个html文件，并不是string文件
     * @param isImage
     * @param tag
     */
    private void showRecordShowView(int image, int color, String content,
                                    boolean isImage, String tag) {
        // Adds one summary row to recordviewShowLayout1. Temperature and weight rows open
        // TemperatureDrawActivity with a title telling it which chart to draw.
        ShowRecordView showview = new ShowRecordView(mContext);
        if (TextUtils.equals(tag, RECORD_TEMPERATURE)) {
            showview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TemperatureDrawActivity.class);
                    intent.putExtra("title", "temperature");
                    startActivity(intent);
                }
            });
        } else if (TextUtils.equals(tag, RECORD_WEIGHT)) {
            showview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TemperatureDrawActivity.class);
                    intent.putExtra("title", "weight");
                    startActivity(intent);
                }
            });
        }
        showview.setContent(image, content, isImage, color);
        recordviewShowLayout1.addView(showview);
    }

    /**
     * 当点击的日历上没有记录时，结构空的记录体
     */
    private void setNullRecord() {
        // Builds an in-memory record for the selected day with the computed phase and no period
        // status. Nothing is written until a handler saves it.
        recordCurrent = new Record();
        recordCurrent.id = application.user.suid + currentDate;
        recordCurrent.suid = application.user.suid;
        recordCurrent.date = currentDate;
        recordCurrent.ymPeriodState = YmCalculateUtil.periodStateOn(
                currentDate, application.user.ymPeriod);
        recordCurrent.ymStatus = 0;
    }

    /**
     * Unlike setNullRecord, this row is saved at once with has_local_change set.
     */
    private void setNullMySymptomRecord() {
        try {
            mySymptomRecordCurrent = new MySymptomRecord();
            mySymptomRecordCurrent.id = application.user.suid + currentDate;
            mySymptomRecordCurrent.uid = application.user.suid;
            mySymptomRecordCurrent.date = currentDate;
            mySymptomRecordCurrent.has_local_change = 1;
            mySymptomRecordDao.createOrUpdate(mySymptomRecordCurrent);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 确保最后一次例假来的那一天有月经来的记录
     */
    private void setLastYmStartDate() {
        // A missing row for the last start date is created as a start. A row that is already a
        // start (1) or same-day period (3) is left alone, and any other row is turned into a start
        // with bit 1 set.
        try {
            Dao<Record, String> recordDao = application.dbHelper.getRecordDao();
            Record record = recordDao.queryForId(application.user.suid
                    + application.user.ymPeriod.lastYMStartDate);
            if (record == null) {
                record = new Record();
                record.id = application.user.suid
                        + application.user.ymPeriod.lastYMStartDate;
                record.suid = application.user.suid;
                record.date = application.user.ymPeriod.lastYMStartDate;
            } else if (record.ymStatus == 1 || record.ymStatus == 3) {
                return;
            }
            record.ymStatus = 1;
            record.ymPeriodState = 0;
            record.haslocalchange = 1;
            record.recordNewMask = record.recordNewMask | 1;
            recordDao.createOrUpdate(record);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * YmCalculateUtil works out the end date from the stored end and start values.
     */
    private void setLastYmEndDate() {
        lastYMEndDate = YmCalculateUtil.resolveLastYMEndDate(lastYMEndDate, lastYMStartDate);
    }

    /**
     * 获取组里面子分类信息
     *
     * @param groupPosition
     * @param childPosition
     * @return String
     */
    private String getSymptomDesc(int groupPosition, int childPosition) {
        // Returns the HTML advice for one symptom group. The user's own symptoms get "", and other
        // answers get text only on today or inside a recorded period. The last leucorrhea group
        // shows LeucorrheaUtil's analysis; the rest look up a SymptomFeedBack row. Otherwise null,
        // which the adapter treats as no child.
        String desc = null;
        SymptomFeedbackContent content = symptomlist.get(groupPosition);
        if (content.isMySymptom) {
            desc = "";
        } else {
            if (currentDate.equals(todayDate)
                    || ymCurrentState == YMStateUtil.YMSTATE.BETWEEN
                    || ymCurrentState == YMStateUtil.YMSTATE.START
                    || ymCurrentState == YMStateUtil.YMSTATE.END) {
                if (isShowBaidaiFeedBack(groupPosition)) {
                    Map<Integer, Integer> symptom = new HashMap<Integer, Integer>();
                    symptom = JsonHelper.getInstance()
                            .fromJson(recordCurrent.symptomRecord, SymptomSelect.class).symptom;
                    desc = LeucorrheaUtil.analyzeLeucorrhea(symptom);
                } else {
                    try {
                        QueryBuilder<SymptomFeedBack, Integer> builder = application.dbHelper
                                .getSymptomFeedBackDao().queryBuilder();
                        // Today outside a period looks up advice for the day's phase code; inside
                        // a period it uses phase 0.
                        if (ymCurrentState != YMStateUtil.YMSTATE.BETWEEN
                                && ymCurrentState != YMStateUtil.YMSTATE.START
                                && ymCurrentState != YMStateUtil.YMSTATE.END) {
                            builder.where().eq("symptemID",
                                    content.symptemID).and()
                                    .eq("answerID", content.answerID)
                                    .and()
                                    .eq("period", currentState[0]);
                        } else {
                            builder.where().eq("symptemID",
                                    content.symptemID).and()
                                    .eq("answerID", content.answerID)
                                    .and()
                                    .eq("period", 0);
                        }
                        SymptomFeedBack feddback = builder.queryForFirst();
                        if (feddback != null
                                && (!TextUtils.isEmpty(feddback.explain) || !TextUtils
                                .isEmpty(feddback.advice))) {
                            // Joins the explanation and the advice under coloured headings,
                            // leaving out whichever part is empty.
                            StringBuilder builder1 = new StringBuilder();
                            if (!TextUtils.isEmpty(feddback.explain)) {
                                builder1.append("<font color=\"#E87A90\">分析</font><br>");
                                builder1.append(feddback.explain);
                                builder1.append("<br>");
                            }
                            if (!TextUtils.isEmpty(feddback.advice)) {
                                builder1.append("<br><font color=\"#E87A90\">建议</font><br>");
                                builder1.append(feddback.advice);
                            }

                            desc = builder1.toString();

                        }
                    } catch (Exception e) {
                        Logger2.logError(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }

        return desc;
    }

    /**
     * Opens a date picker for the start of a period ending on currentDate. The earliest choice is
     * the day after the last end (or after the previous record for older days), the latest is
     * currentDate, and it defaults to currentDate minus mensesDays - 1, e.g. four days earlier
     * with mensesDays 5.
     */
    private void showSelectYmComeView() {
        try {
            Bundle bd = new Bundle();
            SelectDateView view = new SelectDateView();
            bd.putString(
                    "title",
                    getString(R.string.pleaselastymcome));
            //最早可选的日期为上次大姨妈结束日的后一天
            String minSelectDate = "";
            if (currentDate.compareTo(lastYMStartDate) >= 0) {
                minSelectDate = DATEFORMAT.format(new Date(DATEFORMAT
                        .parse(lastYMEndDate).getTime() + periodDay));
            } else {
                Record nextRecord = YMStateUtil.findBeforeRecord(currentDate,
                        application, false);
                minSelectDate = DATEFORMAT.format(new Date(DATEFORMAT
                        .parse(nextRecord.date).getTime() + periodDay));
            }
            bd.putString("min", minSelectDate);
            SimpleDateFormat format = DATEFORMAT;
            bd.putString(
                    "max",
                    currentDate);
            bd.putString(
                    "date",
                    format.format(new Date(format.parse(currentDate)
                            .getTime()
                            - (application.user.ymPeriod.mensesDays - 1)
                            * periodDay)));
            bd.putString("tag", TAGSELECTYMCOME);
            view.setArguments(bd);
            view.show(getSupportFragmentManager(), SelectPeriodDaysView.TAG);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 重新计算周期
     */
    private void calculateYmPeriod() {
        // Recalculates the period with the stored cycle length, syncs ymCycle, saves the user and
        // redraws the calendar.
        YMPeriod ymPeriod = YmCalculateUtil.calculatePeriod(
                application.user.ymPeriod, application.user.ymPeriod.periodDays);
        application.user.ymPeriod = ymPeriod;
        application.user.ymCycle = ymPeriod.periodDays;
        application.user.hasLocalChange = 1;
        application.updateUser();
        refresh();
    }

    /**
     * 只有列表中最后一个白带症状的分组，才显示白带的反馈
     *
     * @param groupPosition
     * @return boolean
     */
    private boolean isShowBaidaiFeedBack(int groupPosition) {
        // The loop keeps the id of the last leucorrhea item in the list, so only that one group
        // gets the analysis text; with no leucorrhea item the id stays 0.
        boolean isSymptom = false;

        SymptomFeedbackContent shows = symptomlist.get(groupPosition);
        int id = 0;
        for (SymptomFeedbackContent symptom : symptomlist) {
            if (SymptomDataUtil.isBaidaiSymptom(symptom.symptemID)) {
                id = symptom.symptemID;
            }
        }
        if (id == shows.symptemID) {
            isSymptom = true;
        }
        return isSymptom;
    }


    /**
     * Background task that rebuilds application.listSort after the user's symptom list changed. On
     * completion it reopens the general symptom dialog for the current record and redraws the
     * panel.
     */
    private final class SymptomLoadTask extends IgnitedAsyncTask {
        @Override
        public Object run(Object[] params) throws Exception {
            return loadSymptoms((HistoryNoteActivity[]) params);
        }

        @Override
        public boolean onTaskCompleted(Context context, Object data) {
            HistoryNoteActivity activity = (HistoryNoteActivity) context;
            Integer count = (Integer) data;
            return handleCompleted(activity, count);
        }

        @Override
        public boolean onTaskFailed(Context context, Exception exception) {
            HistoryNoteActivity activity = (HistoryNoteActivity) context;
            return handleFailed(activity, exception);
        }

        @Override
        public boolean onTaskStarted(Context context) {
            HistoryNoteActivity activity = (HistoryNoteActivity) context;
            return handleStart(activity);
        }

        public boolean handleStart(HistoryNoteActivity activity) {
            return true;

        }

        public Integer loadSymptoms(HistoryNoteActivity... activities) throws Exception {
            // The sorted lists are rebuilt before the task's base run, so the reopened dialog and
            // setRecordView see the new symptoms.
            application.listSort = SymptomDataUtil.buildSortContent(application);
            return (Integer) super.run(activities);
        }

        public boolean handleCompleted(HistoryNoteActivity activity, Integer count) {

            RecordSymptom symptom = new RecordSymptom();
            Bundle bd = new Bundle();
            bd.putString("tag", RecordSymptom.TAG);
            bd.putInt("type", 0);
            bd.putSerializable("record", recordCurrent);
            bd.putSerializable("mySymptomRecord", mySymptomRecordCurrent);
            bd.putInt("period", recordCurrent.ymPeriodState);
            symptom.setArguments(bd);
            symptom.show(getSupportFragmentManager(),
                    RecordSymptom.TAG);
            showRecordView();
            return super.onTaskCompleted(activity, count);
        }

        public boolean handleFailed(HistoryNoteActivity activity, Exception e) {
            return super.onTaskFailed(activity, e);
        }

    }

    /**
     * 症状
     */
    class SymptomAdapter extends BaseExpandableListAdapter {

        @Override
        public String getChild(int groupPosition, int childPosition) {
            String desc = null;
            if (symptomlist == null && symptomlist.size() <= 0) {
            } else {
                desc = getSymptomDesc(groupPosition, getGroupCount());
            }
            return desc;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            TextView desc = null;
            // The inflated child view keeps its TextView as its tag, so a recycled view skips
            // findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.record_symtom_childitem,
                        null);
                desc = (TextView) convertView.findViewById(R.id.symptomitem_desc);
                convertView.setTag(desc);

            } else {
                desc = (TextView) convertView.getTag();
            }
            desc.setText(Html.fromHtml(getChild(groupPosition, childPosition)));
            return convertView;
        }

        /**
         * A group has one child when its description is non-empty, and none for null or "".
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            int count = 0;
            if (!TextUtils.isEmpty(getChild(groupPosition, 0))) {
                count = 1;
            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return symptomlist.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return symptomlist.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            SymptomFeedbackViewHolder holder;
            // Group views are reused only when they carry a SymptomFeedbackViewHolder tag;
            // otherwise a new one is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(
                        R.layout.record_symtom_groupitem,
                        null);
                holder = new SymptomFeedbackViewHolder(
                        convertView, mContext);
                convertView.setTag(holder);
            } else {
                holder = (SymptomFeedbackViewHolder) convertView.getTag();
            }
            holder.bind(symptomlist.get(groupPosition));
            //描述内容是否为空
            if (TextUtils.isEmpty(getChild(groupPosition, 0))) {
                holder.arrowDown.setVisibility(View.GONE);
            } else {
                if (isExpanded) {
                    holder.arrowDown.setText("收起");
                    holder.arrowDown
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.history_icon_arrow_up,
                                    0);
                } else {
                    holder.arrowDown.setText("查看建议");
                    holder.arrowDown
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    R.drawable.history_icon_arrow_down,
                                    0);
                }
                holder.arrowDown.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    /**
     * Popup shown under a tapped calendar cell. It does not take focus or close on outside
     * touches. Tapping it closes it and fades the calendar out, whose end listener opens the
     * record panel for the selected day.
     */
    public class RecordPopView extends PopupWindow {
        View arrowUp, contentView;

        public RecordPopView(Context context) {
            super(context);
            setFocusable(false);
            setTouchable(true);
            setOutsideTouchable(false);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.calendar_recordview, null);
            arrowUp = view.findViewById(R.id.arrow_up);
            contentView = view.findViewById(R.id.text_record);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    //动画滑出
                    calanderLayout.startAnimation(animationApaout);
                    setRecordButtons();
                }
            });
            setContentView(view);
        }

        /**
         * 在anchor下方显示，并根据日期在一周中的位置调整箭头的位置
         *
         * @param anchor
         * @param dateIndex
         */
        public void show(View anchor, int dateIndex) {
            // The transparent background lets the popup be drawn and dismissed normally.
            this.setBackgroundDrawable(new ColorDrawable(0));
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The cell index modulo 7 gives its column. Column 6 puts the arrow 50px in and column
            // 0 puts it 15px in; other columns centre the arrow and shift the popup by marginLeft.
            int mod = dateIndex % 7;
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            switch (mod) {
                case 6: {
                    int dx = 25 * 2;
                    param.setMargins(dx, 0, 0, 0);
                    this.showAsDropDown(anchor);
                    break;
                }
                case 0: {

                    int dx = 15;
                    param.setMargins(dx, 0, 0, 0);
                    this.showAsDropDown(anchor);
                    break;
                }
                default: {
                    int dx = marginLeft;
                    param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    this.showAsDropDown(anchor, dx, 0);
                    break;
                }
            }
            arrowUp.setLayoutParams(param);
            // The popup closes on its own after 2000 ms if nothing else closed it first.
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 2000);
        }
    }

    /**
     * Pager adapter over monthCount month grids. The month of each page is found by moving the
     * shared calendar field by the page's distance from the last built page, with the middle page
     * reset to the current month.
     */
    private class CalendarViewAdapter extends PagerAdapter {

        /**
         * Index of the last page built, starting at the middle page; each instantiateItem measures
         * its month offset from it.
         */
        private int previousPageNum = monthCount / 2;

        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A grid is built only when the container has no child at that index; new grids get
            // the user's period data, fonts and the tap listener.
            CalendarGridView gridview = (CalendarGridView) container
                    .getChildAt(position);
            if (gridview == null) {
                gridview = CalendarGridView.create(container, inflater,
                        application.user.suid,
                        recordDao,
                        lastYMStartDate, periodDays,
                        application.tfNormal,
                        application.tfFocus);
                gridview.setOnDrillDownListener(onDrillDownListener);
            }
            if (position > 0 || previousPageNum > 0) {
                if (position == monthCount / 2) {
                    calendar = Calendar.getInstance();
                } else {
                    // offset is the page distance from the last built page, with each step capped
                    // at three months: going from page 500 to 499 moves back one month, and to 502
                    // moves forward two.
                    int offset = previousPageNum - position;
                    if (offset >= 0) {
                        if (offset > 2) {
                            calendar.add(Calendar.MONTH, -3);
                        } else {
                            calendar.add(Calendar.MONTH, 0 - offset);
                        }

                    } else {
                        if (offset < -2) {
                            calendar.add(Calendar.MONTH, 3);
                        } else {
                            calendar.add(Calendar.MONTH, 0 - offset);
                        }
                    }
                }
                previousPageNum = position;
            }
            // The grid gets the latest start date, its month, its position as tag (which refresh
            // and the click handlers use to find it) and the selected date before it is added.
            gridview.lastYMDate = lastYMStartDate;
            gridview.setDateCalendar(calendar.getTime());
            gridview.setTag(position);
            gridview.setSelectedDate(currentDate);
            container.addView(gridview, 0);
            return gridview;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Tap on a calendar day. It records the new selection and redraws the panel. For a day not
     * after today, it shows the popup when the CommonUtils checks allow it; tapping the same day
     * again reopens it only if it is not already showing.
     */
    private CalendarGridView.OnDrillDownListener onDrillDownListener = new CalendarGridView.OnDrillDownListener() {

        @Override
        public void onDrillDown(View v, String date, int[] state, int index,
                                YMStateUtil.YMSTATE ymCurrentState) {
            application
                    .addAppStatistic("CalendarActivity", "clickDate", date, null);
            if (recordView.isShowing()) {
                recordView.dismiss();
            }
            HistoryNoteActivity.this.ymCurrentState = ymCurrentState;
            // Keeps the previous phase when the same day is tapped again, because the grid's state
            // array replaces currentState only for a new date.
            boolean isNewDate = !currentDate.equals(date);
            currentDate = date;
            if (isNewDate) {
                currentState = state;
            }
            showRecordView();
            if (isNewDate) {
                recordView.dismiss();
                // Future days never get a popup; isShow is cleared for them.
                if (currentDate.compareTo(todayDate) > 0) {
                    isShow = false;
                } else if ((!CommonUtils.hasPregnantDate() || !CommonUtils.isPeanutAppName(mContext))
                        && !CommonUtils.isFemaleUser()) {
                    recordView.show(v, index);
                    isShow = true;
                }
            } else if (currentDate.compareTo(todayDate) <= 0
                    && (!CommonUtils.hasPregnantDate() || !CommonUtils.isPeanutAppName(mContext))
                    && !recordView.isShowing() && !CommonUtils.isFemaleUser()) {
                //如果已经选中了，展示dialog
                recordView.show(v, index);
                isShow = true;
            }
        }
    };


    /**
     * Main-thread handler that receives SHOWLOADINGVIEW from refrshMySymptom; other codes go to
     * the default handling.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWLOADINGVIEW:
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

    };
    /**
     * DAO for the user's own symptom rows, filled in onCreate next to recordDao.
     */
    Dao<MySymptomRecord, String> mySymptomRecordDao;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from MySymptomActivity reloads the symptom lists.
        if (requestCode == REQUEST_MYSYMPTOM && resultCode == RESULT_OK) {
            refrshMySymptom();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showAveragePeriod() {
    }

    /**
     * Starts a fresh SymptomLoadTask for this activity; handleStart is called directly before
     * execute.
     */
    private void refrshMySymptom() {
        handler.sendEmptyMessage(SHOWLOADINGVIEW);
        SymptomLoadTask loadTask = (SymptomLoadTask) getLastNonConfigurationInstance();
        loadTask = new SymptomLoadTask();
        loadTask.handleStart(this);
        loadTask.execute(new HistoryNoteActivity[]{this});
    }


    /**
     * Sets an OK result carrying refreshFeed = true so the caller knows to reload its feed.
     */
    private void setResultUpdateFeed() {
        Intent intent0 = new Intent();
        intent0.putExtra("refreshFeed", true);
        setResult(RESULT_OK, intent0);
    }

    @Override
    public void finish() {
        // Closes the popup first so its window is not left attached to a finishing activity.
        if (recordView != null && recordView.isShowing()) {
            recordView.dismiss();
        }
        super.finish();
    }
}
