/*
 * Maps an exchangeable reward from JSON with Gson, with need_credits and short_desc taken from
 * snake_case keys. The cost in credits is an int, while price stays text as sent.
 */
package com.telvenor.ylyh.entity.credits;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A reward that credits can be exchanged for, with this month's remaining stock.
 */
public class Rewards implements Serializable {
    private static final long serialVersionUID = 1375470963389911457L;
    private String id;
    private String title;
    @SerializedName(value = "need_credits")
    private int needCredits;
    private String price;
    @SerializedName(value = "short_desc")
    private String shortDesc;
    /**
     * 0 both when the key is missing and when nothing is left.
     */
    private int stock;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getNeedCredits() {
        return needCredits;
    }

    public String getPrice() {
        return price;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getStock() {
        return stock;
    }
}
