/*
 * Carries a group's title and question items, which this class only exposes for reading, plus an
 * expanded flag that callers can set.
 */
package com.telvenor.ylyh.entity.symptom;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of symptom questions, as read from symptom.json.
 */
public class SymptomGroup implements Serializable {
    private static final long serialVersionUID = -2789617440787616433L;
    private String title;
    private List<SymptomItem> items;
    /**
     * Starts false unless assigned otherwise.
     */
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public List<SymptomItem> getItems() {
        return items;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
