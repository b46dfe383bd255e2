package com.telvenor.ylyh.entity.credits;

import java.io.Serializable;

/**
 * Credits just earned by a check-in or a feedback.
 */
public class NewCredits implements Serializable {
    private static final long serialVersionUID = 8095335413335617263L;
    private int credits;

    public int getCredits() {
        return credits;
    }
}
