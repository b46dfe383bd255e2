package com.telvenor.ylyh.entity.credits;

import java.io.Serializable;

/**
 * The user's credits (月亮币) after a check-in, a feedback or an exchange.
 */
public class NewCredits implements Serializable {
    private static final long serialVersionUID = 8095335413335617263L;
    private int credits;

    public int getCredits() {
        return credits;
    }
}
