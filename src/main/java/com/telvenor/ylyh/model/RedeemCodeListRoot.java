/*
 * Server reply listing generated redeem codes with ResultContent's common fields and a readiness
 * flag; redeemCodes holds one RedeemCodeRoot per code.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换码生成列表
 * 
 */
public class RedeemCodeListRoot extends ResultContent implements Serializable {
    private static final long serialVersionUID = -7104996714198105889L;

    /**
     * 是否上过期限时任务，没有上传开通伙伴权限
     */
    public boolean isXmanReadyToUse;

    /**
     * 兑换码列表
     */
    public List<RedeemCodeRoot> redeemCodes;

}
