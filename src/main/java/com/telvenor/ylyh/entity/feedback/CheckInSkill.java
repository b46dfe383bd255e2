package com.telvenor.ylyh.entity.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A skill and how many times it was checked in.
 */
public class CheckInSkill implements Serializable {
    private static final long serialVersionUID = -7746826426617437011L;
    private String title;
    @SerializedName(value = "checkin_count")
    private int checkinCount;

    public String getTitle() {
        return title;
    }

    public int getCheckinCount() {
        return checkinCount;
    }
}
