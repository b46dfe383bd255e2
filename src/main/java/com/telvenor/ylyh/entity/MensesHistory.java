package com.telvenor.ylyh.entity;

import java.io.Serializable;

/**
 * One row of the period history: start date, period days and cycle days as display texts, under
 * the year it belongs to.
 */
public class MensesHistory implements Serializable {
    private static final long serialVersionUID = -8823150405366720291L;
    private int year;
    private String date;
    private String mensesDays;
    private String mensesCycle;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMensesDays() {
        return mensesDays;
    }

    public void setMensesDays(String mensesDays) {
        this.mensesDays = mensesDays;
    }

    public String getMensesCycle() {
        return mensesCycle;
    }

    public void setMensesCycle(String mensesCycle) {
        this.mensesCycle = mensesCycle;
    }
}
