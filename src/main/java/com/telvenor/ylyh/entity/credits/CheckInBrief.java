package com.telvenor.ylyh.entity.credits;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A skill's check-in state: total check-ins, the current run of consecutive days and the date
 * (yyyyMMdd) of the last check-in.
 */
public class CheckInBrief implements Serializable {
    private static final long serialVersionUID = 5541924339587066262L;
    private int count;
    @SerializedName(value = "consecutive_checkin_count")
    private int consecutiveCheckinCount;
    @SerializedName(value = "last_checkin_time")
    private int lastCheckinTime;

    public int getCount() {
        return count;
    }

    public int getConsecutiveCheckinCount() {
        return consecutiveCheckinCount;
    }

    public int getLastCheckinTime() {
        return lastCheckinTime;
    }
}
