/*
 * Plain Serializable holder of three string identifiers, user_id, channel_id and appid, with no
 * logic.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class ResponseParams implements Serializable{
    private static final long serialVersionUID = 1156341783828765022L;
    public String user_id;//百度用户id
    public String channel_id;
    public String appid;
}
