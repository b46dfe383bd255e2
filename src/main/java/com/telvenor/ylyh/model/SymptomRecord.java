/*
 * Serializable view of one symptom's past entry: id, selection, name, degree name, date and times,
 * with isMySymptom false unless set.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 近三月内该症状曾记录过的程度及日记
 * 
 */
public class SymptomRecord implements Serializable {
    private static final long serialVersionUID = -7146029953951594583L;
    public int symptomId;
    /**
     * 0是程度，非0是程度的id
     */
    public int select;
    public String times;
    public String symptomName;
    public String degreeName;
    public String date;
    /**
     * 是我自定义的症状 true 是 false 否
     */
    public boolean isMySymptom = false;
}
