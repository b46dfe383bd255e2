/*
 * Holds one menstrual cycle as int-coded dates, plus its forecast and recorded Ovulation and a
 * MensesPeriod, and answers questions about a given date from those fields. Callers fill the
 * fields through setters first, and the query methods only read them. isMensesPeriod and
 * getDatePeriodPosition use realMensesEndDate as the end of menses when it is non-zero and
 * mensesEndDate otherwise, so zero means no recorded end. getDatePeriodPosition then places later
 * dates against realOvulation, and getMensesPeriodString hands the work to the attached
 * MensesPeriod.
 */
package com.telvenor.ylyh.entity.menses;

import com.telvenor.ylyh.util.DateUtils;

import java.io.Serializable;

/**
 * 月经周期实体类
 *
 */
public class Menses implements Serializable {
    private static final long serialVersionUID = -3650596228601034198L;
    //当前经期周期长度
    private int mensesCycleDays;
    //计算出的的默认周期
    private int defaultMensesCycleDays;
    //计算出的默认经期长度
    private int defaultMensesPeriodDays;
    //当前月经开始日期
    private int mensesStartDate;
    /**
     * Expected last day of menses; it is the end of the range only while realMensesEndDate is 0.
     */
    private int mensesEndDate;
    /**
     * Recorded last day of menses; a value of 0 leaves the expected end in force.
     */
    private int realMensesEndDate;
    /**
     * Last day of the cycle; getNextMensesDesc offsets it by 1.
     */
    private int mensesCycleEndDate;
    //当前月经经期长度
    private int mensesPeriodDays;
    //系统预计的排卵期
    private Ovulation forecastOvulation;
    //经期记录的实际排卵期
    private Ovulation realOvulation;
    /**
     * Reference date that getNextMensesDesc counts days against.
     */
    private int currentDate;
    /**
     * May be null, in which case getMensesPeriodString returns an empty string.
     */
    private MensesPeriod mensesPeriod;

    public int getMensesCycleDays() {
        return mensesCycleDays;
    }

    public void setMensesCycleDays(int mensesCycleDays) {
        this.mensesCycleDays = mensesCycleDays;
    }

    public int getMensesStartDate() {
        return mensesStartDate;
    }

    public void setMensesStartDate(int mensesStartDate) {
        this.mensesStartDate = mensesStartDate;
    }

    public int getMensesEndDate() {
        return mensesEndDate;
    }

    public void setMensesEndDate(int mensesEndDate) {
        this.mensesEndDate = mensesEndDate;
    }

    public int getMensesPeriodDays() {
        return mensesPeriodDays;
    }

    public void setMensesPeriodDays(int mensesPeriodDays) {
        this.mensesPeriodDays = mensesPeriodDays;
    }

    public int getRealMensesEndDate() {
        return realMensesEndDate;
    }

    public void setRealMensesEndDate(int realMensesEndDate) {
        this.realMensesEndDate = realMensesEndDate;
    }

    public Ovulation getForecastOvulation() {
        return forecastOvulation;
    }

    public void setForecastOvulation(Ovulation forecastOvulation) {
        this.forecastOvulation = forecastOvulation;
    }

    public Ovulation getRealOvulation() {
        return realOvulation;
    }

    public void setRealOvulation(Ovulation realOvulation) {
        this.realOvulation = realOvulation;
    }

    public int getMensesCycleEndDate() {
        return mensesCycleEndDate;
    }

    public void setMensesCycleEndDate(int mensesCycleEndDate) {
        this.mensesCycleEndDate = mensesCycleEndDate;
    }

    public int getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(int currentDate) {
        this.currentDate = currentDate;
    }

    public MensesPeriod getMensesPeriod() {
        return mensesPeriod;
    }

    public void setMensesPeriod(MensesPeriod mensesPeriod) {
        this.mensesPeriod = mensesPeriod;
    }

    public int getDefaultMensesCycleDays() {
        return defaultMensesCycleDays;
    }

    public void setDefaultMensesCycleDays(int defaultMensesCycleDays) {
        this.defaultMensesCycleDays = defaultMensesCycleDays;
    }

    public int getDefaultMensesPeriodDays() {
        return defaultMensesPeriodDays;
    }

    public void setDefaultMensesPeriodDays(int defaultMensesPeriodDays) {
        this.defaultMensesPeriodDays = defaultMensesPeriodDays;
    }

    public String getNextMensesDesc() {
        // The next menses date is the day after the cycle end date. The
        // day count is measured from currentDate, so currentDate must be set before this is
        // called.
        int nextMensesDate=DateUtils.offsetDate(mensesCycleEndDate,1);
        String nextMensesDateString=DateUtils.formatDate(nextMensesDate);
        // The predicted date is passed first and currentDate second, and the result fills the "%s
        // 天后" slot.
        int nextMensesDays=DateUtils.daysBetween(nextMensesDate,currentDate);
        String beforeMensesPeriod=DateUtils.getDateDescription(nextMensesDate);
        // The grey part sits inside an HTML font tag, so the colour only shows in a view that
        // renders that markup.
        return String.format("预测下个行经期：%s <font color='#999999'>%s 天后 %s</font>",nextMensesDateString,nextMensesDays,beforeMensesPeriod);
    }

    public String getMensesPeriodString(int datePeriodPosition) {
        if (mensesPeriod != null) {
            return mensesPeriod.getMensesPeriodString(datePeriodPosition);
        }
        return "";
    }

    /**
     * 判断是否在月经期
     *
     * @param datePeriodPosition 选中的日期
     */
    public boolean isMensesPeriod(int datePeriodPosition) {
        // Both bounds are inclusive. Example: start 10, mensesEndDate 14 and realMensesEndDate 0
        // give end 14, so 12 is in and 15 is out; with realMensesEndDate 16, 15 is in.
        int endDate = realMensesEndDate == 0 ? mensesEndDate : realMensesEndDate;
        if (datePeriodPosition >= mensesStartDate && datePeriodPosition <= endDate) {
            return true;
        }
        return false;
    }

    /**
     * 判断一个日期是否在哪个期
     */
    public int getDatePeriodPosition(int datePeriodPosition) {
        // The codes 0 to 3 returned here follow the order of MensesPeriod.periodName.
        int endDate = realMensesEndDate == 0 ? mensesEndDate : realMensesEndDate;
        if (datePeriodPosition >= mensesStartDate && datePeriodPosition <= endDate) {
            return 0;
        }
        // Reached only for dates outside the menses range, and it reads realOvulation, so
        // realOvulation must be set for such dates; any earlier date, even one before
        // mensesStartDate, yields 1.
        if (datePeriodPosition < realOvulation.getOvulationStartDate()) {
            return 1;
        }
        // Example: ovulation 20 to 25 with menses 10 to 14 gives 17 → 1, 22 → 2 and 27 → 3.
        if (datePeriodPosition >= realOvulation.getOvulationStartDate() && datePeriodPosition <= realOvulation.getOvulationEndDate()) {
            return 2;
        }
        return 3;
    }
}
