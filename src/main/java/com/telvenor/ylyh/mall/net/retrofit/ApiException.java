/*
 * Unchecked exception whose message is either given directly or taken from a server result's
 * message text.
 */
package com.telvenor.ylyh.mall.net.retrofit;

import com.telvenor.ylyh.net.HttpResult;

public class ApiException extends RuntimeException {

    public ApiException(HttpResult resultException) {
        this(getApiExceptionMessage(resultException));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(HttpResult httpResult) {

        String message = httpResult.getMsg();
        return message;
    }

}
