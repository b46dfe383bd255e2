/*
 * Holds on/off switches for the feed categories listed in the comment below, one ORMLite row of
 * ZFEEDSWITCH tagged with a suid, with constants naming each column.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/*
 * test:测试开关
 * symptom:症状开关
 * mood:心情开关
 * temperature:体温开关
 * defecate:排便开关
 * weight:体重观察
 * yimaperiod:姨妈期
 * ovulation:排卵期
 * fangshi:房事
 * custom_task:自定义任务
 * method:改善方法
 * */
@DatabaseTable(tableName = "ZFEEDSWITCH")
public class FeedSwtich implements Serializable {
    private static final long serialVersionUID = -9190661982471801536L;
    public static final String SUID = "suid";
    public static final String YMTESTSWITCH = "test";
    public static final String SYMTPOMSWITCH = "symptom";
    public static final String MOODSWITCH = "mood";
    public static final String TEMPERATURESWITCH = "temperature";
    public static final String DEFECATESWITCH = "defecate";
    public static final String WEIGHTSWITCH = "weight";
    public static final String YIMASWITCH = "yimaperiod";
    public static final String OVULATIONSWITCH = "ovulation";
    public static final String FANGSHISWITCH = "fangshi";
    public static final String CUSTOMTASKSWITCH = "custom_task";
    public static final String METHODSWITCH = "method";
    /**
     * The change-flag column here is spelled haslocalchange, without the underscores of
     * has_local_change used by the other tables. Its column default is 1, while the Java field
     * starts at 0.
     */
    public static final String HASLOCALCHANGE = "haslocalchange";

    /**
     * Database-generated key. Nothing here makes suid unique, so several switch rows for one suid
     * are possible.
     */
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = SUID)
    public String suid;

    /**
     * Each switch is a primitive boolean with no column default, so a new object starts with every
     * switch false until code or a loaded row sets it.
     */
    @DatabaseField(columnName = YMTESTSWITCH)
    public boolean test;

    @DatabaseField(columnName = SYMTPOMSWITCH)
    public boolean symptom;

    @DatabaseField(columnName = MOODSWITCH)
    public boolean mood;

    @DatabaseField(columnName = TEMPERATURESWITCH)
    public boolean temperature;

    @DatabaseField(columnName = DEFECATESWITCH)
    public boolean defecate;

    @DatabaseField(columnName = WEIGHTSWITCH)
    public boolean weight;

    @DatabaseField(columnName = YIMASWITCH)
    public boolean yimaperiod;

    @DatabaseField(columnName = OVULATIONSWITCH)
    public boolean ovulation;

    @DatabaseField(columnName = FANGSHISWITCH)
    public boolean fangshi;

    @DatabaseField(columnName = CUSTOMTASKSWITCH)
    public boolean custom_task;

    @DatabaseField(columnName = METHODSWITCH)
    public boolean method;

    // 是否有修改过
    @DatabaseField(columnName = HASLOCALCHANGE, defaultValue = "1")
    public int haslocalchange;

}
