/*
 * Gson-mapped VIP status with public fields; isVip() treats only an is_vip value of 1 as VIP, and
 * any other integer as not.
 */
package com.telvenor.ylyh.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipStatus implements Serializable {
    private static final long serialVersionUID = 2189131847313332715L;
    public String title;
    @SerializedName("is_vip")
    public int isVip;
    public String url;
    public int status;

    public boolean isVip(){
        return isVip == 1;
    }

}
