/*
 * Serializable value object for an ovulation window: the ovulation day, the first and last day of
 * the window, its length and a list of individual dates. It has no logic of its own, and
 * Menses.getDatePeriodPosition reads its start and end.
 */
package com.telvenor.ylyh.entity.menses;

import java.io.Serializable;
import java.util.List;

public class Ovulation implements Serializable {
    private static final long serialVersionUID = 2992804470552120452L;
    //排卵的那天
    private int ovulationDate;
    /**
     * Start and end are compared inclusively in Menses, so dates before the start count as phase 1
     * and dates from start to end count as phase 2.
     */
    private int ovulationStartDate;
    private int ovulationEndDate;
    private int ovulationPeriodDays;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<Integer> ovulationDates;

    public int getOvulationDate() {
        return ovulationDate;
    }

    public void setOvulationDate(int ovulationDate) {
        this.ovulationDate = ovulationDate;
    }

    public int getOvulationStartDate() {
        return ovulationStartDate;
    }

    public void setOvulationStartDate(int ovulationStartDate) {
        this.ovulationStartDate = ovulationStartDate;
    }

    public int getOvulationEndDate() {
        return ovulationEndDate;
    }

    public void setOvulationEndDate(int ovulationEndDate) {
        this.ovulationEndDate = ovulationEndDate;
    }

    public int getOvulationPeriodDays() {
        return ovulationPeriodDays;
    }

    public void setOvulationPeriodDays(int ovulationPeriodDays) {
        this.ovulationPeriodDays = ovulationPeriodDays;
    }

    public List<Integer> getOvulationDates() {
        return ovulationDates;
    }

    public void setOvulationDates(List<Integer> ovulationDates) {
        this.ovulationDates = ovulationDates;
    }
}
