package com.telvenor.ylyh.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order that a shop page hands over as JSON.
 */
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 2380964407561385194L;
    @SerializedName(value = "order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
