package com.telvenor.ylyh.util;

import android.content.Context;

import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.config.AppSettings;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.db.manager.OvulationDataManager;
import com.telvenor.ylyh.entity.DoYouKnow;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.menses.MensesPeriod;
import com.telvenor.ylyh.entity.menses.Ovulation;
import com.telvenor.ylyh.entity.menses.TopTips;
import com.telvenor.ylyh.entity.user.UserOvulation;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.entity.user.UserYMRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the cycle a day belongs to from the recorded period starts and ends and the
 * profile's cycle and period lengths: its period (recorded end, or start + period length),
 * its ovulation (14 days before the next start, or the day after a positive ovulation test)
 * and its four phases. Past the last recorded cycle the cycles are predicted at the profile's
 * cycle length.
 */
public class MensesCalculator {
    /**
     * Days of the ovulation phase before and after the ovulation day.
     */
    private static final int OVULATION_BEFORE = 5;
    private static final int OVULATION_AFTER = 4;
    private static final int LUTEAL_DAYS = 14;
    private static MensesCalculator instance;
    private Menses predictMenses;

    public static synchronized MensesCalculator getInstance() {
        if (instance == null) {
            instance = new MensesCalculator();
        }
        return instance;
    }

    /**
     * The cycle of the day for this profile, or null when no period start is known on or
     * before it.
     */
    public Menses getMenses(UserProfile profile, int date) {
        int cycle = Math.round(profile.getCycleLength());
        int period = Math.round(profile.getMenstruationLength());
        List<Integer> starts = new ArrayList<Integer>();
        for (UserYMRecord record : MensesRecordManager.getInstance().getStartRecords()) {
            starts.add(0, record.getDate());
        }
        if (starts.isEmpty() && profile.getLastYmday() != 0) {
            starts.add(profile.getLastYmday());
        }
        int start = 0;
        int next = 0;
        for (int recorded : starts) {
            if (recorded <= date) {
                start = recorded;
            } else if (start != 0) {
                next = recorded;
                break;
            }
        }
        if (start == 0) {
            return null;
        }
        if (next != 0) {
            return build(start, DateUtils.daysBetween(start, next), true, period, cycle, date);
        }
        int passed = DateUtils.getDaysBetween(date, start);
        if (passed >= cycle) {
            // No start recorded since: the cycle is a predicted one.
            return build(DateUtils.addDays(start, passed / cycle * cycle), cycle, false, period, cycle, date);
        }
        return build(start, cycle, true, period, cycle, date);
    }

    /**
     * The cycle containing the day, worked out for the current user; it is kept as the cycle
     * getPeriodPosition answers for.
     */
    public Menses calculateMenses(Menses menses, int date) {
        UserProfile profile = TelvenorApplication.getInstance().getUserProfile();
        predictMenses = menses == null || profile == null ? null : getMenses(profile, date);
        return predictMenses;
    }

    public Menses findMenses(Menses menses, int date) {
        return calculateMenses(menses, date);
    }

    public Menses getMenses(Menses menses, int date) {
        return calculateMenses(menses, date);
    }

    public Menses getMensesByDate(Menses menses, int date) {
        return calculateMenses(menses, date);
    }

    public Menses getMensesByDate(int date) {
        return calculateMenses(TelvenorApplication.getInstance().getMenses(), date);
    }

    /**
     * The cycle cycleNum cycles after (or before, when negative) the given one, as predicted.
     */
    public Menses getForecastMenses(Menses menses, int cycleNum) {
        int start = DateUtils.addDays(menses.getMensesStartDate(), cycleNum * menses.getMensesCycleDays());
        return build(start, menses.getMensesCycleDays(), false, menses.getDefaultMensesPeriodDays(),
                menses.getDefaultMensesCycleDays(), start);
    }

    public void setPredictMenses(Menses menses) {
        predictMenses = menses;
    }

    /**
     * The phase (0 period, 1 after, 2 ovulation, 3 before) of the day in its cycle.
     */
    public int getPeriodPosition(int date) {
        Menses menses = predictMenses;
        if (menses == null || date < menses.getMensesStartDate() || date > menses.getMensesCycleEndDate()) {
            UserProfile profile = TelvenorApplication.getInstance().getUserProfile();
            menses = profile == null ? null : getMenses(profile, date);
        }
        return menses == null ? 0 : menses.getDatePeriodPosition(date);
    }

    private Menses build(int start, int cycleDays, boolean recorded, int defaultPeriod, int defaultCycle, int date) {
        int cycleEnd = DateUtils.addDays(start, cycleDays - 1);
        int predictedEnd = DateUtils.addDays(start, defaultPeriod - 1);
        int realEnd = 0;
        if (recorded) {
            UserYMRecord end = MensesRecordManager.getInstance().findEndRecord(start, cycleEnd);
            realEnd = end == null ? 0 : end.getDate();
        }
        int periodEnd = realEnd != 0 ? realEnd : predictedEnd;
        Menses menses = new Menses();
        menses.setMensesStartDate(start);
        menses.setMensesEndDate(predictedEnd);
        menses.setRealMensesEndDate(realEnd);
        menses.setMensesPeriodDays(DateUtils.daysBetween(start, periodEnd) + 1);
        menses.setMensesCycleDays(cycleDays);
        menses.setMensesCycleEndDate(cycleEnd);
        menses.setDefaultMensesCycleDays(defaultCycle);
        menses.setDefaultMensesPeriodDays(defaultPeriod);
        menses.setCurrentDate(date);
        Ovulation forecast = ovulation(DateUtils.addDays(cycleEnd, 1 - LUTEAL_DAYS), periodEnd, cycleEnd);
        menses.setForecastOvulation(forecast);
        menses.setRealOvulation(forecast);
        if (recorded) {
            UserOvulation test = OvulationDataManager.getInstance().findValid(start, cycleEnd);
            if (test != null) {
                menses.setRealOvulation(ovulation(DateUtils.addDays(test.getDate(), 1), periodEnd, cycleEnd));
            }
        }
        Ovulation ovulation = menses.getRealOvulation();
        MensesPeriod period = new MensesPeriod();
        period.currentDate = date;
        period.periodDate = new int[]{start, DateUtils.addDays(periodEnd, 1), ovulation.getOvulationStartDate(),
                DateUtils.addDays(ovulation.getOvulationEndDate(), 1)};
        period.periodLength = new int[]{menses.getMensesPeriodDays(),
                DateUtils.getDaysBetween(ovulation.getOvulationStartDate(), periodEnd) - 1,
                ovulation.getOvulationPeriodDays(),
                DateUtils.getDaysBetween(cycleEnd, ovulation.getOvulationEndDate())};
        period.inCurrentCycle = date >= start && date <= cycleEnd;
        period.setCurrentPosition(menses.getDatePeriodPosition(date));
        menses.setMensesPeriod(period);
        return menses;
    }

    /**
     * The ovulation phase around the day, kept between the period's end and the cycle's end.
     */
    private Ovulation ovulation(int day, int periodEnd, int cycleEnd) {
        int first = DateUtils.addDays(periodEnd, 1);
        int start = Math.max(DateUtils.addDays(day, -OVULATION_BEFORE), first);
        int end = Math.max(Math.min(DateUtils.addDays(day, OVULATION_AFTER), cycleEnd), start);
        Ovulation ovulation = new Ovulation();
        ovulation.setOvulationDate(Math.min(Math.max(day, start), end));
        ovulation.setOvulationStartDate(start);
        ovulation.setOvulationEndDate(end);
        ovulation.setOvulationPeriodDays(DateUtils.daysBetween(start, end) + 1);
        List<Integer> dates = new ArrayList<Integer>();
        for (int d = start; d <= end; d = DateUtils.addDays(d, 1)) {
            dates.add(d);
        }
        ovulation.setOvulationDates(dates);
        return ovulation;
    }

    /**
     * The tip at the top of the home page: the next period, a late period, or a prompt to
     * record the first one.
     */
    public TopTips getTopTips(Menses menses) {
        TopTips tips = new TopTips();
        if (menses == null) {
            tips.setCate(TopTips.CATE_NORMAL);
            tips.setTopTipsString("记录一次月经，即可为你预测经期和排卵期");
            tips.setWarningString("你还没有记录月经");
            tips.setBtnString("记录月经");
            return tips;
        }
        // A cycle with no recorded start is a predicted one: its start day has passed without
        // the period being recorded.
        UserProfile profile = TelvenorApplication.getInstance().getUserProfile();
        boolean predicted = MensesRecordManager.getInstance().getStartRecord(menses.getMensesStartDate()) == null
                && (profile == null || profile.getLastYmday() != menses.getMensesStartDate());
        int late = DateUtils.getDaysBetween(menses.getCurrentDate(), menses.getMensesStartDate());
        if (predicted && late > 0) {
            tips.setCate(TopTips.CATE_ABNORMAL);
            tips.setTopTipsString(String.format("月经已推迟 %s 天", late));
            tips.setWarningString("如果月经已经来了，记得及时记录哦");
            tips.setBtnString("记录月经");
            return tips;
        }
        tips.setCate(TopTips.CATE_NORMAL);
        tips.setTopTipsString(menses.getNextMensesDesc());
        return tips;
    }

    /**
     * The "do you know" card of the day: sign up for a visitor, take the menses-type test for a
     * user who has not. The card shows until it is closed for the day (the stored record's last
     * character becomes 0).
     */
    public static DoYouKnow getDoYouKnow(Context context, int today, boolean isRegister, boolean isYmTest) {
        AppSettings settings = AppSettings.getInstance();
        String record = settings.getDoYouKnowRecord();
        if (!record.startsWith(String.valueOf(today))) {
            record = today + "1";
            settings.setDoYouKnowRecord(record);
        }
        boolean show = record.endsWith("1");
        if (!isRegister) {
            return new DoYouKnow("你知道吗", "注册账号后，记录会保存在云端，换手机也不会丢失。", 0, show);
        } else if (!isYmTest) {
            return new DoYouKnow("你知道吗", "做一次月经类型测试，获取专属于你的调理建议。", 2, show);
        }
        return null;
    }

    /**
     * Fewer days than the user's cycle length.
     */
    public static boolean isSmallThanCycleDay(int days) {
        UserProfile profile = TelvenorApplication.getInstance().getUserProfile();
        float cycle = profile == null ? UserProfile.defaultCycleLength : profile.getCycleLength();
        return days < cycle;
    }
}
