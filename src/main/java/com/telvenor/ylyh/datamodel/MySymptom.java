/*
 * Maps user-defined symptoms in ZMYSYMPTOM for ORMLite and Jackson, with constants for column
 * names. Rows are keyed by symptomId, which code or JSON supplies.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZMYSYMPTOM")
public class MySymptom implements Serializable {
    private static final long serialVersionUID = 8798936940857160167L;
    public static final String UID = "uid";
    public static final String STATUS = "status";
    public static final String SYMPTOMID = "symptomId";
    public static final String SYMPTOMNAME = "symptomName";
    public static final String ISDEL = "isdel";
    public static final String HAS_LOCAL_CHANGE = "has_local_change";

    @JsonIgnore
    @DatabaseField(columnName = UID)
    public String uid;

    /**
     * Without a columnName the column is called symptomId, matching SYMPTOMID. In JSON the same
     * value travels as client_symptomid.
     */
    @JsonProperty(value = "client_symptomid")
    @DatabaseField(id = true)
    public int symptomId;

    /**
     * JSON names custom_symptom_name and custom_symptom_option_name feed symptomName and degree.
     */
    @JsonProperty(value = "custom_symptom_name")
    /**
     * 症状名字
     */
    @DatabaseField(columnName = SYMPTOMNAME)
    public String symptomName;

    @JsonProperty(value = "custom_symptom_option_name")
    /**
     * 症状名程度
     */
    @DatabaseField(columnName = "degree")
    public String degree;

    /**
     * 是否启用
     */
    @JsonIgnore
    @DatabaseField(columnName = STATUS, defaultValue = "1")
    public int status = 1;

    /**
     * 自定义症状是否被删除
     */
    @DatabaseField(columnName = ISDEL)
    public int isdel = 0;

    /**
     * This flag and status both start at 1 and are hidden from JSON. By contrast, isdel has no
     * column default but is sent and read in JSON under its own name.
     */
    @JsonIgnore
    @DatabaseField(columnName = HAS_LOCAL_CHANGE, defaultValue = "1")
    public int has_local_change = 1;
    
    /**
     * 创建时间
     */
    @DatabaseField(columnName = "createTime")
    public String createTime;
    /**
     * 删除时间
     */
    @DatabaseField(columnName = "deleteTime")
    public String deleteTime;



}
