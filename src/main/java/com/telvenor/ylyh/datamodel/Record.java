/*
 * ORMLite entity for the ZRECORD table, keyed by a caller-supplied string id and also exchanged as
 * JSON through Jackson. Each row carries a day's symptoms, body measurements, notes and period
 * state, plus a local-change flag. Every column name comes from the constants at the bottom.
 * Jackson skips two fields, so they stay local.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "ZRECORD")
public class Record implements Serializable {


    private static final long serialVersionUID = -2711955247356304413L;

    /**
     * The field is named suid but maps to the column "uid" through the UID constant.
     */
    @DatabaseField(columnName = Record.UID)
    public String suid;

    @DatabaseField(id = true, columnName = Record.RECORD_ID)
    public String id;

    @DatabaseField(columnName = Record.DATE)
    public String date;

    /**
     * Read and written as the JSON key "ovulation", while the column is "recordOvulation".
     */
    @DatabaseField(columnName = RECORDOVULATION)
    @JsonProperty("ovulation")
    public int recordOvulation;

    /**
     * Java-serialized as one ArrayList blob, so SQL cannot match single symptom ids.
     */
    @DatabaseField(columnName = SYMPTOMLIST,dataType = DataType.SERIALIZABLE)
    public ArrayList<Integer> symptomList;//当日症状


    @DatabaseField(columnName = SYMPTOMRECORD)
    public String symptomRecord;//当日症状笔记

    @DatabaseField(columnName = SYMPTOM)
    public String symptom;//当日症状

    @DatabaseField(columnName = Record.WEIGHT, defaultValue = "0.0")
    public double weight;//体重

    @DatabaseField(columnName = Record.TEMPERATURE, defaultValue = "0.0")
    public double temperature;//体温

    @DatabaseField(columnName = Record.FANGSHI, defaultValue = "false")
    public boolean fangshi = false;//房事

    @DatabaseField(columnName = Record.DEFECATE, defaultValue = "false")
    public boolean defecate = false;//排便

    @DatabaseField(columnName = Record.DIARY)
    public String diary;//日记

    @DatabaseField(columnName = Record.MOOD)
    public String mood;//心情

    @JsonIgnore
    @DatabaseField(columnName = Record.RECORDMASK)
    public byte recordmask = 0;//大姨妈相关状态值 位运算 (1起始1，2结束2，表示在一次大姨妈中设置过的状态)

    @DatabaseField(columnName = Record.YMSTATUS, defaultValue = "0")
    public int ymStatus;//大姨妈最终状态

    @DatabaseField(columnName = Record.YMPERIODSTATE, defaultValue = "-1")
    public int ymPeriodState;//大姨妈状态 -1 没有设置过大姨妈 推迟时自动设置 0,间隔/1,开始

    @DatabaseField(columnName = Record.RECORDNEWMASK)
    public int recordNewMask;

    @DatabaseField(columnName = Record.RECORDYMEND)
    public boolean recordYMEnd = false;

    /**
     * The Java initializer and the column default both give 1, so a record built in code or
     * inserted without this column counts as changed. Jackson skips the field, so parsed JSON does
     * not overwrite it.
     */
    @JsonIgnore
    @DatabaseField(columnName = Record.HASLOCALCHANGE, defaultValue = "1")
    public int haslocalchange = 1;//本地是否被修改 0  表示 没有更改 1（默认）表示更改 2 表示同步服务器数据中

    public static final String RECORDYMEND = "recordYMEnd";
    public static final String UID = "uid";
    public static final String RECORD_ID = "record_id";
    public static final String DATE = "date";
    public static final String SYMPTOM = "symptom";
    public static final String WEIGHT = "weight";
    public static final String TEMPERATURE = "temperature";
    public static final String FANGSHI = "fangshi";
    public static final String DEFECATE = "defecate";
    public static final String DIARY = "diary";
    public static final String MOOD = "mood";
    public static final String RECORDMASK = "recordmask";
    public static final String RECORDNEWMASK = "recordNewMask";
    public static final String RECORDOVULATION = "recordOvulation";
    public static final String SYMPTOMRECORD = "symptomRecord";
    public static final String SYMPTOMLIST = "symptomlist";
    public static final String YMSTATUS = "ymStatus";
    public static final String YMPERIODSTATE = "ymPeriodState";// 推迟 提前时使用
    public static final String HASLOCALCHANGE = "haslocalchange";

}
