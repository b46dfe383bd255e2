/*
 * Unchecked exception whose message is the numeric code of an HttpResult turned into text, so a
 * code of 401 gives the message "401". A plain string constructor is also offered.
 */
package com.telvenor.ylyh.net.retrofit;

import com.telvenor.ylyh.net.HttpResult;

/**
 * 自定义异常，消息取自 HttpResult 的 code
 */
public class ApiException1 extends RuntimeException {
    public ApiException1(HttpResult httpResult) {
        this(extractCode(httpResult));
    }

    public ApiException1(String message) {
        super(message);
    }

    private static String extractCode(HttpResult httpResult) {
        return httpResult.getCode() + "";
    }
}
