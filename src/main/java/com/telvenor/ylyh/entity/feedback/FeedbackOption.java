package com.telvenor.ylyh.entity.feedback;

import java.io.Serializable;

/**
 * One answer of a feedback question: its text and the value sent back when chosen.
 */
public class FeedbackOption implements Serializable {
    private static final long serialVersionUID = 4180813000484402377L;
    private String option;
    private int value;

    public String getOption() {
        return option;
    }

    public int getValue() {
        return value;
    }
}
