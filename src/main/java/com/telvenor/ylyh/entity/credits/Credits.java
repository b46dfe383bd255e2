/*
 * Plain Gson model holding a credit balance and the figure read from expire_in_7_days; both are
 * ints, so a missing key reads as 0.
 */
package com.telvenor.ylyh.entity.credits;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Credits implements Serializable {

    private static final long serialVersionUID = -1017659315930732840L;

    private int credits;
    /**
     * Filled from the JSON key expire_in_7_days rather than from the field name.
     */
    @SerializedName(value = "expire_in_7_days")
    private int expire;

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }
}
