/*
 * Things extended with display extras sent alongside an item: period rule arrays, related item
 * server ids, int categories, an autoAdd flag and a reviewsCount kept as a string.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.Things;

import java.io.Serializable;

/**
 * 事项辅助展示
 * 
 * 
 */
public class ThingsExtend extends Things implements Serializable {

    private static final long serialVersionUID = -5882311949189557978L;

    /**
     * 用户的周期法则
     */
    public String[] availablePeriods;

    /**
     * 推荐执行的周期法则
     */
    public String[] recommendPeriods;

    /**
     * 推荐一起执行的item,下面的是该项目服务器id
     */
    public String[] recommendMatters;

    /**
     * 分类，用int
     */
    public int[] category;

    /**
     * 加入我的计划状态
     */
    public boolean autoAdd;

    /**
     * 人数
     */
    public String reviewsCount;

}
