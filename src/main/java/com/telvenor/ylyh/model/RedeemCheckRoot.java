/*
 * Server reply to a redeem code check, adding the code status, module and user uid to
 * ResultContent's fields; this uid hides the inherited one.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 兑换码验证返回模型类
 * 
 */
public class RedeemCheckRoot extends ResultContent implements Serializable {
    private static final long serialVersionUID = -7104996714198105889L;
    /**
     * 0未输入过兑换码 1检测任务 2访问app8 3访问app16
     */
    public int redeemCodeStatus;
    /**
     * 兑换码的模块标志
     */
    public String module;
    /**
     * 使用过兑换码的用户uid
     */
    public String uid;
}
