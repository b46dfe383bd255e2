/*
 * Shows a date picker of three wheels (year, month, day) for choosing the seeding date, with an
 * optional assessment summary above it, and hands the chosen date back to the caller. onCreate
 * reads the yyyyMMdd extras, fills the summary views only when the static pregnantResult is set,
 * and then builds the wheels in selectAfterYmdView. The year wheel spans the current and the next
 * year; for the current year the months start at this month, and in this month the days start
 * after today. The year and month listeners rebuild the dependent wheels on every change, and the
 * finish button reads all three wheels, saves the date through YbRecordUtil and returns it as the
 * "prepareSeedTime" result extra.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.widget.wheel.ArrayWheelAdapter;
import com.telvenor.ylyh.base.widget.wheel.DateWheelData;
import com.telvenor.ylyh.base.widget.wheel.OnWheelChangedListener;
import com.telvenor.ylyh.base.widget.wheel.WheelView;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.model.PregnantResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 文件名:SettingseedtimeActivity
 * 描述:设置播种时间页面
 */
public class SettingseedtimeActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader
        .RESTResponse>, View.OnClickListener, FragmentBacic.OnActionListener {
    private static final String TAG = Logger2.getTag(SettingseedtimeActivity.class);

    TextView summarizeTextView;// 评测结果页

    TextView createchildtime;// 培育月份

    /**
     * Static, so it is shared by every instance; onCreate reads it, and when it is null the
     * summary, month and planned-date views keep their layout defaults.
     */
    public static PregnantResult pregnantResult;
    /**
     * Holds the start time in milliseconds from onStart until onDestroy turns it into the stay
     * length in seconds.
     */
    long stayTime = 0;
    /**
     * Only checked for being empty in creatResultLayout; an empty or null list hides the summary.
     */
    public static ArrayList<Integer> selectList;// 记录选中的评测结果

    String prepareSeedTime; // yyyyMMdd
    /**
     * Filled from prepareSeedTime in selectAfterYmdView and copied into dateString as the default
     * wheel date.
     */
    String prepareSeedTimewithdash; // yyyy-MM-dd
    /**
     * Expected as yyyyMMdd; creatResultLayout parses it for the planned-date label.
     */
    String prepareMonthtime;

    TextView prepareMonthView;// 进入播种多少月
    Userybinfo userYbinfoList;

    TextView plancreatchildtime;
    /**
     * Current year, month and day from Calendar; monthNow is 1-based because Calendar.MONTH counts
     * from 0.
     */
    private int yearNow;
    private int dayNow;
    private int monthNow;

    /**
     * Indexed by year-wheel position; initDaysWheel maps a position back to the real year through
     * it.
     */
    private int[] yearData;
    /**
     * Indexed by month - 1 in initDaysWheel to get the month value used for the day count.
     */
    private int[] oneYearMonthData;
    /**
     * Holds the default date as yyyy-MM-dd, then the same date without dashes; onClick overwrites
     * it with the chosen yyyyMMdd value.
     */
    private String dateString;
    private String tag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingseedtime);
        ((TextView) findViewById(R.id.header_title)).setText("设置播种时间");
        summarizeTextView = (TextView) findViewById(R.id.summarize_text);
        createchildtime = (TextView) findViewById(R.id.createchildtime);
        plancreatchildtime = (TextView) findViewById(R.id.plancreatchildtime);

        // Read with DATE_FORMAT_YYYYMMDD in selectAfterYmdView. A parse failure leaves the default date
        // null, which selects the fallback wheel positions.
        prepareSeedTime = getIntent().getStringExtra("prepareSeedTime");
        prepareMonthtime = getIntent().getStringExtra("prepareMonthtime");

        if (pregnantResult != null) {
            creatResultLayout();
        }
        selectAfterYmdView();
    }

    private void creatResultLayout() {

        String summarize;
        // With no selections or no summary text, both the summary and the month line are hidden,
        // but the planned-date label below is still set.
        if (selectList == null || selectList.size() <= 0 || TextUtils.isEmpty(pregnantResult.summarize)) {
            summarizeTextView.setVisibility(View.GONE);
            createchildtime.setVisibility(View.GONE);
        } else {
            // A prepareMonth of 0 hides the month line; any other value is formatted through
            // R.string.muchmonth.
            if (pregnantResult.prepareMonth == 0) {
                createchildtime.setVisibility(View.GONE);
            } else if (pregnantResult.prepareMonth != 0) {
                createchildtime.setText(getString(R.string.muchmonth, pregnantResult.prepareMonth));
                createchildtime.setVisibility(View.VISIBLE);
            }
            summarize = pregnantResult.summarize;
            // The summary is treated as HTML markup.
            summarizeTextView.setText(Html.fromHtml(summarize));
        }

        try {
            // Reformats the yyyyMMdd prepareMonthtime into DATE_FORMAT_DATE_CN and appends
            // "进入播种期"; on a parse error the label keeps its old text and only a log line is
            // written.
            plancreatchildtime.setText(AppConstants.DATE_FORMAT_DATE_CN.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse
                    (prepareMonthtime)) + "进入播种期");
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        // No loader is created here, so the other loader callbacks below do nothing.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {

    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.header_btn_left) {
            finish();
        } else if (i == R.id.pregnantresultsettingfinsh) {
            // 完成 获取循环滚轴时间
            int year = Integer.valueOf(yearWheelView.getTextItem(yearWheelView.getCurrentItem()));
            String month = monthWheelView.getTextItem(monthWheelView.getCurrentItem());
            month = Integer.parseInt(month) < 10 ? "0" + month : month;
            String date = dayWheelView.getTextItem(dayWheelView.getCurrentItem());
            // An empty day list (today is the last day of the month) leaves the screen open with
            // no result.
            if (TextUtils.isEmpty(date)) {
                return;
            }
            date = Integer.parseInt(date) < 10 ? "0" + date : date;
            dateString = year + month + date;
            // The same yyyyMMdd string is stored through YbRecordUtil and returned with RESULT_OK
            // under the "prepareSeedTime" key.
            YbRecordUtil.getInstance().setExpectTime(dateString);
            Intent mintent = new Intent();
            mintent.putExtra("prepareSeedTime", dateString);
            setResult(RESULT_OK, mintent);
            finish();
        }
    }

    /**
     * 明确播种时间页面
     */
    private WheelView yearWheelView = null;
    /**
     * Assigned in selectAfterYmdView and read by the wheel listeners and onClick; the day wheel's
     * items depend on the year and month positions.
     */
    private WheelView monthWheelView = null;
    private WheelView dayWheelView = null;

    /**
     * Inflates the picker, fills the three wheels, chooses their starting positions from the
     * default date, attaches the listeners and adds the picker to the addymdselect container.
     */
    public void selectAfterYmdView() {
        View parent = getLayoutInflater().inflate(R.layout.settingseedselectymd_new, null);
        Calendar calendar = Calendar.getInstance();
        yearNow = calendar.get(Calendar.YEAR);
        try {
            prepareSeedTimewithdash = AppConstants.DATE_FORMAT_YYYY_MM_DD.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(prepareSeedTime));
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        // Positions below are computed as year - yearStart, so the first year entry is taken to be
        // yearStart.
        int yearStart = yearNow;
        int yearEnd = yearNow + 1;
        // 默认时间
        dateString = prepareSeedTimewithdash;

        ((TextView) parent.findViewById(R.id.text_title)).setText(R.string.settingcreatchildtime);

        yearWheelView = (WheelView) parent.findViewById(R.id.year);
        monthWheelView = (WheelView) parent.findViewById(R.id.month);
        dayWheelView = (WheelView) parent.findViewById(R.id.day);

        yearWheelView.setVisibleItems(3);
        monthWheelView.setVisibleItems(3);
        dayWheelView.setVisibleItems(3);

        calendar = Calendar.getInstance();
        yearNow = calendar.get(Calendar.YEAR);
        monthNow = calendar.get(Calendar.MONTH) + 1;
        dayNow = calendar.get(Calendar.DAY_OF_MONTH);

        yearData = DateWheelData.getYearsRange(yearStart, yearEnd);
        oneYearMonthData = DateWheelData.getMonths();

        String[] yearArray = DateWheelData.toStringArray(yearData);
        yearWheelView.setAdapter(new ArrayWheelAdapter<String>(yearArray));
        yearWheelView.setLabel("年");
        try {
            // Falls back to fixed positions when there is no default date, it has no dash, or
            // DateUtil.daysBetweenDates against now is negative.
            if ((dateString == null) || (!dateString.contains("-")) || DateUtil.daysBetweenDates(AppConstants
                    .DATE_FORMAT_YYYY_MM_DD.parse(dateString), new Date()) < 0) { // 不合法的时间
                if (yearNow > yearEnd) {
                    yearWheelView.setCurrentItem(yearArray.length - 1 - 15);
                } else {
                    yearWheelView.setCurrentItem(yearArray.length - 1);
                }
                String[] monthArray = initMonthWheel(yearEnd == yearNow ? monthNow : 1);
                monthWheelView.setAdapter(new ArrayWheelAdapter<>(monthArray));
                monthWheelView.setLabel("月");
                calendar.add(Calendar.DAY_OF_YEAR, -15);
                monthWheelView.setCurrentItem(1);
                String[] daysArray = initDaysWheel(yearArray.length - 1, Integer.valueOf(monthArray[1]));
                dayWheelView.setAdapter(new ArrayWheelAdapter<>(daysArray));
                dayWheelView.setLabel("日");
                // Math.min keeps the index inside the day list, e.g. day 31 against 30 entries
                // selects index 29.
                dayWheelView.setCurrentItem(Math.min(calendar.get(Calendar.DAY_OF_MONTH), daysArray.length) - 1);
            } else {
                // 合法的时间
                dateString = dateString.replace("-", "");
                if (!dateString.equals("0")) {
                    int year = Integer.parseInt(dateString.substring(0, 4));
                    int month = Integer.parseInt(dateString.substring(4, 6));
                    int day = Integer.parseInt(dateString.substring(6, 8));
                    yearWheelView.setCurrentItem(year - yearStart);

                    // In the current year the month list starts at monthNow, so month m sits at m
                    // - monthNow: with monthNow 5, month 7 is position 2; other years list all
                    // twelve months, so month m sits at m - 1.
                    String[] monthArray = initMonthWheel((year == yearNow) ? monthNow : 1);
                    monthWheelView.setAdapter(new ArrayWheelAdapter<>(monthArray));
                    monthWheelView.setLabel("月");
                    if (year != yearNow) {
                        monthWheelView.setCurrentItem(month - 1);
                    } else {
                        monthWheelView.setCurrentItem(month - monthNow);
                    }
                    String[] daysArray = initDaysWheel((year - yearStart), month);
                    dayWheelView.setAdapter(new ArrayWheelAdapter<String>(daysArray));
                    dayWheelView.setLabel("日");
                    if (year == yearNow && month == monthNow) {
                        // In the current month the day list starts at dayNow + 1, so day d sits at
                        // d - 1 - dayNow: with dayNow 10, day 14 is position 3.
                        dayWheelView.setCurrentItem(day - 1 - dayNow);
                    } else {
                        dayWheelView.setCurrentItem(day - 1);
                    }
                }
            }
        } catch (ParseException e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }


        // Moving to the current year limits the months to monthNow..12 and selects the first; any
        // other year shows all twelve months; either way the days are rebuilt and reset to the
        // first item.
        yearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wview, int oldValue, int newValue) {
                int year = yearWheelView.getCurrentItem();
                // Read before the month adapter is replaced; in the other-year branch it is read
                // again from the new adapter before the day wheel is built.
                int month = Integer.valueOf(monthWheelView.getTextItem(monthWheelView.getCurrentItem()));
                if (yearData[year] == yearNow) {
                    String[] monthArray = initMonthWheel(monthNow);
                    monthWheelView.setAdapter(new ArrayWheelAdapter<>(monthArray));
                    month = monthNow;
                    monthWheelView.setCurrentItem(0);
                } else {
                    monthWheelView.setAdapter(new ArrayWheelAdapter<String>(DateWheelData.toStringArray
                            (oneYearMonthData)));
                    // The new adapter keeps the wheel's current position, so the month here is
                    // whatever text sits at that position in the full list.
                    month = Integer.valueOf(monthWheelView.getTextItem(monthWheelView.getCurrentItem()));
                }
                String[] daysArray = initDaysWheel(year, month);
                dayWheelView.setAdapter(new ArrayWheelAdapter<>(daysArray));
                dayWheelView.setCurrentItem(0);
            }
        });

        // update data after monthnumeric scrolling
        monthWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year = yearWheelView.getCurrentItem();
                int month = Integer.valueOf(monthWheelView.getTextItem(monthWheelView.getCurrentItem()));
                String dayText = dayWheelView.getTextItem(dayWheelView.getCurrentItem());
                int day = TextUtils.isEmpty(dayText) ? 0 : Integer.valueOf(dayText);
                String[] daysArray = initDaysWheel(year, month);
                ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(daysArray);
                dayWheelView.setAdapter(arrayWheelAdapter);
                dayWheelView.setCurrentItem(0);
            }
        });
        ((LinearLayout) findViewById(R.id.addymdselect)).addView(parent);
    }

    /**
     * Returns the months m..12 as strings, e.g. m = 10 gives {"10","11","12"} and m = 1 gives
     * twelve items; m must be between 1 and 12.
     */
    private String[] initMonthWheel(int m) {
        String[] monthArray = new String[13 - m];
        for (int i = m; i <= 12; i++) {
            monthArray[i - m] = i + "";
        }
        return monthArray;
    }

    /**
     * describe: 初始化 日信息
     */
    private String[] initDaysWheel(int year, int month) {
        String[] days_out;
        int year_val = yearData[year];
        int month_val = oneYearMonthData[month - 1];
        int month_days;
        if (month_val == 2) {// 二月
            // Gregorian rule: a leap year is divisible by 4 and not by 100, or divisible by 400,
            // so a year divisible by 100 but not by 400 gets the short February.
            if ((year_val % 4 == 0 && year_val % 100 != 0) || year_val % 400 == 0) {
                days_out = DateWheelData.toStringArray(DateWheelData.DAYS_FEB_LEAP);
                month_days = DateWheelData.DAYS_FEB_LEAP.length;
            } else {
                days_out = DateWheelData.toStringArray(DateWheelData.DAYS_FEB);
                month_days = DateWheelData.DAYS_FEB.length;
            }
        } else if (month_val == 1 || month_val == 3 || month_val == 5 || month_val == 7 || month_val == 8 || month_val
                == 10 || month_val == 12) {
            days_out = DateWheelData.toStringArray(DateWheelData.DAYS_31);
            month_days = DateWheelData.DAYS_31.length;
        } else {
            days_out = DateWheelData.toStringArray(DateWheelData.DAYS_30);
            month_days = DateWheelData.DAYS_30.length;
        }

        if (year_val == yearNow && month_val == monthNow) {
            // Holds month_days - dayNow entries, e.g. a 30-day month with dayNow 28 gives
            // {"29","30"}, and the last day of the month gives an empty array.
            String[] days = new String[month_days + 1 - (dayNow + 1)];
            for (int i = dayNow + 1; i <= month_days; i++) {
                days[i - (dayNow + 1)] = days_out[i - 1];
            }
            return days;
        } else {
            return days_out;
        }

    }

    @Override
    public void OnActionTaken(Bundle extra, String tag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from a child screen is passed on to this screen's caller without data and
        // closes this screen as well.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Every exit path goes through finish, so the slide-out-to-bottom animation is always
        // used.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    protected void onStart() {
        // Marks the start of the stay and logs an "enter" statistic on each start.
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("SettingseedtimeActivity", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Elapsed time since the most recent onStart, in whole seconds by integer division, e.g.
        // 12500 ms becomes 12.
        stayTime = System.currentTimeMillis() - stayTime;
        stayTime = stayTime / 1000;
        application.addAppStatistic("SettingseedtimeActivity", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }
}
