/*
 * The SerializedName keys rename the camelCase fields in the saved JSON, so changing a key breaks
 * reading the token back. Only commentJS has a getter.
 */
package com.telvenor.ylyh.mall.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 有赞登录token。整个对象以JSON保存，再由有赞SDK的YouzanToken读回，所以字段名与它读取的键一致。
 */
public class YZToken implements Serializable {
    private static final long serialVersionUID = -6352480712301637275L;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("cookie_key")
    private String cookieKey;

    @SerializedName("cookie_value")
    private String cookieValue;

    @SerializedName("comment_js")
    private String commentJS;

    public String getCommentJS() {
        return commentJS;
    }
}
