/*
 * The result of submitting a goods order, decoded from JSON. It holds the book_key and url strings
 * exactly as sent, with no checks.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品提交订单返回数据
 */
public class GoodsBuyResult implements Serializable {
    private static final long serialVersionUID = -1020912084014886590L;
    @SerializedName("book_key")
    private String bookKey;

    private String url;

    public String getBookKey() {
        return bookKey;
    }

    public void setBookKey(String bookKey) {
        this.bookKey = bookKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
