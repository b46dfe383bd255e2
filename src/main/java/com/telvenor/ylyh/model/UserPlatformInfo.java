package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 用户平台信息
 * 
 * 
 */
public class UserPlatformInfo implements Serializable {
    private static final long serialVersionUID = -353803929081276387L;

    /**
     * 第三方用户id
     */
    public String userId;
    /**
     * 平台标识 qq wx 通过标识区分已建立与微信以及QQ 用户平台绑定关系
     */
    public String platform;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 用户头像
     */
    public String userIcon;
}
