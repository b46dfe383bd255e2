/*
 * Unchecked exception whose message is the msg of a server HttpResult or a given string. A null
 * HttpResult fails with a NullPointerException in extractMessage.
 */
package com.telvenor.ylyh.net.retrofit;

import com.telvenor.ylyh.net.HttpResult;

/**
 * 自定义异常，消息取自 HttpResult 的 msg
 */
public class ApiException extends RuntimeException {
    public ApiException(HttpResult httpResult) {
        this(extractMessage(httpResult));
    }

    public ApiException(String message) {
        super(message);
    }

    private static String extractMessage(HttpResult httpResult) {
        return httpResult.getMsg();
    }
}
