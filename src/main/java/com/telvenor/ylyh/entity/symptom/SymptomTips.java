/*
 * Bundles what is shown for one symptom: the user's recorded UserSymptom values, the matching
 * SymptomFeedbackItem, MPAndroidChart Entry points and a SparseArray of strings held in x. It has
 * no logic of its own. The flags beside the data record the expand and collapse state, and whether
 * a record is the first past value for its symptom.
 */
package com.telvenor.ylyh.entity.symptom;

import android.util.SparseArray;

import com.github.mikephil.charting.data.Entry;
import com.telvenor.ylyh.entity.user.UserSymptom;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description : 症状反馈信息</p>
 */
public class SymptomTips implements Serializable {
    private static final long serialVersionUID = 8999988977617664846L;
    private List<UserSymptom> symptoms;
    private SymptomFeedbackItem symptomFeedbackItem;
    private int nearestDate; // 距离当前日期最近日期
    private boolean isFirstPast; // 是否为该症状记录的首个过去值
    /**
     * Starts expanded, so a new tips object shows its content until setExpanded(false) is called.
     */
    private boolean isExpanded = true; // 是否展开
    /**
     * Starts false, so folding is only possible once a caller sets this to true.
     */
    private boolean canCollapse = false; // 症状是否可以折叠
    private int symptomId;
    private String title;
    /**
     * Chart points are kept as passed in; the list is shared with the caller, not copied.
     */
    private List<Entry> entries;
    private SparseArray<String> x;


    public List<UserSymptom> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<UserSymptom> symptoms) {
        this.symptoms = symptoms;
    }

    public SymptomFeedbackItem getSymptomFeedbackItem() {
        return symptomFeedbackItem;
    }

    public void setSymptomFeedbackItem(SymptomFeedbackItem symptomFeedbackItem) {
        this.symptomFeedbackItem = symptomFeedbackItem;
    }

    public int getNearestDate() {
        return nearestDate;
    }

    public void setNearestDate(int nearestDate) {
        this.nearestDate = nearestDate;
    }

    public boolean isFirstPast() {
        return isFirstPast;
    }

    public void setFirstPast(boolean isFirstPast) {
        this.isFirstPast = isFirstPast;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isCanCollapse() {
        return canCollapse;
    }

    public void setCanCollapse(boolean canCollapse) {
        this.canCollapse = canCollapse;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public SparseArray<String> getX() {
        return x;
    }

    public void setX(SparseArray<String> x) {
        this.x = x;
    }

    public int getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(int symptomId) {
        this.symptomId = symptomId;
    }
}
