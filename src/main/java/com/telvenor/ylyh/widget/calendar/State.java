package com.telvenor.ylyh.widget.calendar;

/**
 * 月历面板日期状态
 */
public enum State {
    TODAY,
    CURRENT_MONTH_DAY,//当月
    /**
     * HFCalendarCard leaves these blank and ignores taps on them.
     */
    PAST_MONTH_DAY,//属于上个月的天数
    NEXT_MONTH_DAY,//属于下个月的天数
    UNREACH_DAY,//未来/未到达的天数
}
