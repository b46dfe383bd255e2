/*
 * Coupon shown after a review. money stays as text, as received, and canClose turns the can_close
 * flag into a boolean.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评价后获得的优惠券
 */
public class CouponBean implements Serializable {
    private static final long serialVersionUID = 7464508932417216341L;

    private String url;

    private String money;

    /**
     * 1 与其它类型显示不同的说明
     */
    private int type;

    /**
     * 1 表示弹窗可关闭
     */
    @SerializedName("can_close")
    private int canClose;

    public String getUrl() {
        return url;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public boolean canClose() {
        // Only exactly 1 gives true, so a missing field, left at 0, means the popup cannot be
        // closed.
        return canClose == 1;
    }
}
