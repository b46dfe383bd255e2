/*
 * Membership status reply; Jackson reads the JSON key is_vip into the int isVip, which isVip()
 * turns into a boolean.
 */
package com.telvenor.ylyh.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * vip年龄状态
 * 
 * 
 */
public class VipStatus implements Serializable {
    private static final long serialVersionUID = -6490965606727591117L;

    /**
     * 用户会员状态
     */
    public int status;

    /**
     * 是否vip x0就是0 x1就是1
     */
    @JsonProperty("is_vip")
    public int isVip;

    /**
     * 步骤标题
     */
    public String title;

    /**
     * 步骤url
     */
    public String url;

    /**
     * True only for exactly 1; 0 or any other value, such as 2, gives false.
     */
    public boolean isVip() {
        return isVip == 1;
    }
}
