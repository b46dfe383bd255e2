/*
 * Maps a health demand from JSON keys demand_id, demand_name and demand_status, reading the status
 * int as a chosen flag.
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A health demand the user can pick. demandStatus 1 means chosen.
 */
public class Demand implements Serializable {
    private static final long serialVersionUID = -1925385389151458745L;
    @SerializedName(value = "demand_id")
    private int demandId;
    @SerializedName(value = "demand_name")
    private String demandName;
    @SerializedName(value = "demand_status")
    private int demandStatus;

    public int getDemandId() {
        return demandId;
    }

    public String getDemandName() {
        return demandName;
    }

    /**
     * Any value but 1, including 0 from a missing key, reads as not chosen.
     */
    public boolean isChecked() {
        return demandStatus == 1;
    }

    /**
     * Takes the raw int, so callers pass 1 to choose and another value such as 0 to clear.
     */
    public void setDemandStatus(int demandStatus) {
        this.demandStatus = demandStatus;
    }
}
