/*
 * Gson model for one evaluation row: a title, a matching percentage and a matching level, where
 * the level is turned into a color resource for display.
 */
package com.telvenor.ylyh.entity.goods;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.R;

import java.io.Serializable;

public class Evaluation implements Serializable {

    private static final long serialVersionUID = 8968354863987064756L;
    @SerializedName(value = "title")
    private String name;
    @SerializedName(value = "matching_degree")
    private int percent;
    @SerializedName(value = "matching_level")
    private String level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Compares level case-sensitively through TextUtils.equals, which also accepts null; so
     * "HIGH", null or any text other than high, medium or low returns 0 instead of a color.
     */
    public int getLevelColor() {
        if (TextUtils.equals(level, "high")) {
            return R.color.bg_rds_high;
        }
        if (TextUtils.equals(level, "medium")) {
            return R.color.bg_rds_medium;
        }
        if (TextUtils.equals(level, "low")) {
            return R.color.bg_rds_low;
        }
        return 0;
    }
}
