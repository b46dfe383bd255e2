package com.telvenor.ylyh.net;

/**
 * The envelope of every server reply: {"code": 200000, "msg": "...", "data": ...}. A code whose
 * thousands (code / 1000) are 200 is a success.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
