package com.telvenor.ylyh.entity;

import java.io.Serializable;

/**
 * Arguments of the last-period date picker: its title, the lowest and highest selectable dates
 * and the preselected one, all as yyyyMMdd texts.
 */
public class SelectLastMensesData implements Serializable {
    private static final long serialVersionUID = 1843542385611357206L;
    private String title;
    private String minDate;
    private String maxDate;
    private String selectedDate;

    public SelectLastMensesData(String title, String minDate, String maxDate, String selectedDate) {
        this.title = title;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.selectedDate = selectedDate;
    }

    public String getTitle() {
        return title;
    }

    public String getMinDate() {
        return minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public String getSelectedDate() {
        return selectedDate;
    }
}
