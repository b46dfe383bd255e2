/*
 * One symptom's summary: its name, a times count and a list of degree entries, each a
 * SymptomDegreeContent.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

/**
 * 症状反馈
 * 
 */
public class SymptomContent implements Serializable {
    private static final long serialVersionUID = -9000582772094110642L;
    public int times;
    public String symptomName;
    public List<SymptomDegreeContent> symptomDegreeContents;
}
