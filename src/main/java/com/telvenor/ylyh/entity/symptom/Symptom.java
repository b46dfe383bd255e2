/*
 * Holds a user's body symptoms as one serializable list of SymptomGroup objects, stored and
 * returned as the same reference with no copy or null check.
 */
package com.telvenor.ylyh.entity.symptom;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description : 用户身体症状</p>
 */
public class Symptom implements Serializable {
    private static final long serialVersionUID = 2045361523021505959L;
    private List<SymptomGroup> symptoms;

    public List<SymptomGroup> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomGroup> symptoms) {
        this.symptoms = symptoms;
    }
}
