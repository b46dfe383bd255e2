package com.telvenor.ylyh.entity.symptom;

import java.io.Serializable;

/**
 * What a symptom may mean (explain) and what to do about it (advice), both as HTML texts.
 */
public class SymptomFeedbackItem implements Serializable {
    private static final long serialVersionUID = 2271530478931526106L;
    private String explain;
    private String advice;

    public String getExplain() {
        return explain;
    }

    public String getAdvice() {
        return advice;
    }
}
