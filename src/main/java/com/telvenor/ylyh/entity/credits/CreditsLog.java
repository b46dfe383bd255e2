package com.telvenor.ylyh.entity.credits;

import java.io.Serializable;

/**
 * One line of the credits log: when, why and how many credits (negative when spent).
 */
public class CreditsLog implements Serializable {
    private static final long serialVersionUID = -4019405364850467040L;
    private String createtime;
    private String reason;
    private int credits;

    public String getCreatetime() {
        return createtime;
    }

    public String getReason() {
        return reason;
    }

    public int getCredits() {
        return credits;
    }
}
