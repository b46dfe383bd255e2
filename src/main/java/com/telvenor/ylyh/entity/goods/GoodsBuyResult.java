/*
 * Result of buying goods as read by Gson: a book key taken from the JSON key book_key and a url
 * taken from the key url; either stays null when absent.
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsBuyResult implements Serializable {

    private static final long serialVersionUID = -1020912084014886590L;

    @SerializedName(value = "book_key")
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
