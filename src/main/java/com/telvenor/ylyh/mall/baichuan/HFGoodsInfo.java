/*
 * Serializable holder for a goods item's title, price, icon, URL, message type and id, with plain
 * getters and setters. ChattingUICustomSample reads it from an intent's "goods" extra through
 * getSerializableExtra. It fills the goods card from the icon, title and price and sends the title
 * with the goods id.
 */
package com.telvenor.ylyh.mall.baichuan;

import java.io.Serializable;

public class HFGoodsInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances loadable while this value is unchanged;
     * changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7388376147227231797L;
    private String title;
    private String price;
    private String icon;
    private String goodsUrl;
    private String customizeMessageType;
    private String goodsId;

    public HFGoodsInfo() {}

    public HFGoodsInfo(String title, String price, String icon, String goodsUrl,
                       String customizeMessageType, String goodsId) {
        super();
        this.title = title;
        this.price = price;
        this.icon = icon;
        this.goodsUrl = goodsUrl;
        this.customizeMessageType = customizeMessageType;
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getCustomizeMessageType() {
        return customizeMessageType;
    }

    public void setCustomizeMessageType(String customizeMessageType) {
        this.customizeMessageType = customizeMessageType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

}
