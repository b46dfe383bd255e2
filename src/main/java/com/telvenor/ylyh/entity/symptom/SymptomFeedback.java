/*
 * Holds the intervention plans for symptoms as one serializable list of SymptomFeedbackItem
 * objects, returned and replaced as the same list reference without copying.
 */
package com.telvenor.ylyh.entity.symptom;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description : 症状对应的干预方案</p>
 */
public class SymptomFeedback implements Serializable {
    private static final long serialVersionUID = -5474511139571525380L;
    private List<SymptomFeedbackItem> symptoms;

    public List<SymptomFeedbackItem> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomFeedbackItem> symptoms) {
        this.symptoms = symptoms;
    }
}
