/*
 * Serializable entry pairing a treatmentId and a date string with an int count.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 自定义计划列表模型
 * 
 */
public class StatisticsStat implements Serializable {
    private static final long serialVersionUID = -2923828070252697299L;
    //计划titleId
    public String treatmentId;
    //日期
    public String date;
    //个数
    public int count;
}
