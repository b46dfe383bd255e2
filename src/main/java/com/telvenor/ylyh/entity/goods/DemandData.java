/*
 * Gson model of a demand screen: test and set flags, a moon_coin amount, and the list of demands
 * read from health_needs. The flags arrive as ints and are read as booleans through hasTest() and
 * hasSet().
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DemandData implements Serializable {

    private static final long serialVersionUID = 4007525406173032484L;

    @SerializedName(value = "has_test")
    private int hasTest;
    @SerializedName(value = "moon_coin")
    private int moonCoin;
    @SerializedName(value = "is_set")
    private int isSet;
    @SerializedName(value = "health_needs")
    private List<Demand> demands;

    /**
     * True only when the flag equals 1; 0, 2 or any other value reads as false.
     */
    public boolean hasTest() {
        return hasTest == 1;
    }

    public int getHasTest() {
        return hasTest;
    }

    public void setHasTest(int hasTest) {
        this.hasTest = hasTest;
    }

    public int getMoonCoin() {
        return moonCoin;
    }

    public void setMoonCoin(int moonCoin) {
        this.moonCoin = moonCoin;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }

    public List<Demand> getDemands() {
        return demands;
    }

    public void setDemands(List<Demand> demands) {
        this.demands = demands;
    }

    /**
     * Same rule for is_set: only the value 1 counts as set.
     */
    public boolean hasSet() {
        return isSet == 1;
    }
}
