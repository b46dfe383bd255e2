/*
 * Display row for one planned item: the wrapped Things, reminder and repeat settings, a title,
 * reminder text, start and time strings, and week and month tags. Note is_remind is boolean but
 * is_repeat is an int.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.Things;

import java.io.Serializable;

/**
 * 自定义计划列表模型
 * 
 */
public class TreatmentManagement implements Serializable {
    private static final long serialVersionUID = -7104996714198105889L;
    /**
     * 事项
     */
    public Things things;
    /**
     * 是否有提醒
     */
    public boolean is_remind;
    /**
     * 是否重复
     */
    public int is_repeat;
    /**
     * 标题
     */
    public String title;

    /**
     * 提醒文字(0非重复,1日,2月,3周)
     */
    public String remindtext;
    /**
     * 执行日期 (重复-1日,月历,周历的开始时间)
     */
    public String start;

    /**
     * 执行时间 (重复-1日,周,月历的重复的时间)
     */
    public String doTime;

    /**
     * 周tag
     */
    public int week;

    /**
     * 月tag
     */
    public int month;
}
