/*
 * Describes where a date sits among the four named phases of a cycle, turning a phase index and
 * the phase start dates in periodDate into display text and resource lookups. currentPosition
 * picks the phase for the getCurrent* methods, while getMensesPeriodString asks MensesCalculator
 * for the index of the date it is given. periodDate and periodLength are indexed by that same
 * position and must be filled before any text is built.
 */
package com.telvenor.ylyh.entity.menses;

import android.text.TextUtils;

import com.telvenor.ylyh.AppConfig;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.util.MensesCalculator;

import java.io.Serializable;

public class MensesPeriod implements Serializable {
    private static final long serialVersionUID = 7556958975609347593L;
    public int currentDate;
    //表示当前所在的期位置
    private int currentPosition;
    private int periodNum;
    public String[] periodName = new String[]{"行经期", "经后期", "排卵期", "经前期"};
    public int[] periodDate;
    public int[] periodLength;
    public boolean inCurrentCycle;

    public String getCurrentPeriodString() {
        return periodName[currentPosition];
    }

    /**
     * 当前期的描述
     */
    public String getCurrentPeriodDesc() {
        // The day number is the days between currentDate and the phase start plus 1, so the start
        // day counts as day 1; the result is also kept in periodNum.
        periodNum = DateUtils.daysBetween(currentDate, periodDate[currentPosition]) + 1;
        if (TextUtils.equals(getCurrentPeriodString(), periodName[0])) {
            return String.format("当前为行经期第 %s 天，预计将持续 %s 天。", periodNum, periodLength[currentPosition]);
        } else {
            return String.format("当前为%s第 %s 天", getCurrentPeriodString(), periodNum);
        }
    }

    /**
     * 根据日期获取期
     */
    public String getMensesPeriodString(int currentDate){
        // This local index and the currentDate parameter shadow the fields, so currentPosition is
        // left unchanged.
        int currentPosition = MensesCalculator.getInstance().getPeriodPosition(currentDate);
        periodNum = DateUtils.daysBetween(currentDate, periodDate[currentPosition]) + 1;
        return periodName[currentPosition] + "第" + periodNum + "天";
    }

    public int getCurrentPeriodPregnantImage() {

        return AppConfig.PERIOD_PREGNANT_IMAGES.get(getCurrentPeriodString());
    }

    public int getCurrentPeriodIcon() {
        return AppConfig.PERIOD_ICONS.get(getCurrentPeriodString());
    }

    public int getCurrentPeriod() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
