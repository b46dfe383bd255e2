/*
 * Maps a focus entry of ZFOCUS, binding JSON keys cycle, jijie, weidu and DimensionTags to
 * differently named fields and columns.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZFOCUS")
public class Focus implements Serializable {

    private static final long serialVersionUID = 3944110287371451274L;

    /**
     * Jackson ignores id and orderid, so objects read from JSON hold 0 in both until ORMLite or
     * code fills them. The orderid column also defaults to 0.
     */
    @JsonIgnore(value = true)
    @DatabaseField(generatedId = true)
    public int id;

    // 现阶段月经分期状态
    @JsonProperty(value = "cycle")
    @DatabaseField(columnName = "fourphase")
    public int fourphase;

    // 季节
    @JsonProperty(value = "jijie")
    @DatabaseField(columnName = "season")
    public int season;

    // 六个维度
    @JsonProperty(value = "weidu")
    @DatabaseField(columnName = "sixdimensional")
    public int sixdimensional;

    // 题目显示
    @JsonProperty(value = "DimensionTags")
    @DatabaseField(columnName = "content")
    public String content;

    @JsonIgnore(value = true)
    @DatabaseField(columnName = "orderid", defaultValue = "0")
    public int orderid;

}
