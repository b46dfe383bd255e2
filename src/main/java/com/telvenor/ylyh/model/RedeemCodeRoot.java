/*
 * One generated redeem code as the server sends it: who created and used it, when, its module and
 * status. Times are strings, user ids ints.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 兑换码生成返回模型类
 * 
 * 
 */
public class RedeemCodeRoot implements Serializable {
    private static final long serialVersionUID = -7104996714198105889L;
    /**
     * 生成兑换码的用户uid
     */
    public int create_uid;
    /**
     * 生成的兑换码
     */
    public String redeem_code;
    /**
     * 生成的时间
     */
    public String createtime;
    /**
     * 兑换码的模块标志
     */
    public String module;

    /**
     * 兑换码状态 0未使用, 1已经使用 , 2过期
     */
    public int status;

    /**
     * 用户的uid
     */
    public int use_uid;

    /**
     * 兑换码的使用时间
     */
    public String usetime;

}
