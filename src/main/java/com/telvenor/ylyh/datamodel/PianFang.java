/*
 * ORMLite entity for the ZPIANFANG table, filled from JSON by Jackson. Most columns are plain
 * strings. The tag, cycle, matters and category arrays are each stored as a Java-serialized blob,
 * so they are read back whole and cannot be queried by element.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZPIANFANG")
public class PianFang implements Serializable {
    private static final long serialVersionUID = -2378722997720491985L;

    /**
     * The JSON key "id" fills this primary key, and the JSON key "pfid" fills shortId, so the
     * field named pfid never receives the JSON pfid value.
     */
    @JsonProperty("id")
    @DatabaseField(columnName = "ZPFID", id = true)
    public String pfid;
    @JsonProperty("pfid")
    @DatabaseField(columnName = "shortId")
    public String shortId;
    @DatabaseField(columnName = "ZPFNAME")
    public String pfname;
    @DatabaseField(columnName = "ZGONGXIAO")
    public String gongxiao;
    @DatabaseField(columnName = "ZZHULIAO")
    public String zhuliao;
    @DatabaseField(columnName = "ZGONGXIAOBIAOQIAN")
    public String gongxiaobiaoqian;
    @DatabaseField(columnName = "ZXUEWEI")
    public String xuewei;
    @DatabaseField(columnName = "ZJINJI")
    public String jinji;
    @DatabaseField(columnName = "ZPEILIAO")
    public String peiliao;
    @DatabaseField(columnName = "ZZHUNBEI")
    public String zhunbei;
    @DatabaseField(columnName = "ZZUOFA")
    public String zuofa;
    /**
     * Changing the element type of any serialized array here breaks reading blobs that are already
     * stored.
     */
    @DatabaseField(columnName = "ZTAGID", dataType = DataType.SERIALIZABLE)
    public int[] tagID;
    @DatabaseField(columnName = "cycle", dataType = DataType.SERIALIZABLE)
    public String[] cycle;
    @DatabaseField(columnName = "ZVERIFIED")
    public String verified;
    @DatabaseField(columnName = "ZREF")
    public String ref;
    @DatabaseField(columnName = "ZSCORE")
    public String score;
    /**
     * This is a column default only; a new Java instance holds 0 until the field is set.
     */
    @DatabaseField(columnName = "isValid",defaultValue = "1")
    public int isValid;//1合法，-1 删除服务器删除的数据
    @DatabaseField(columnName = "matters", dataType = DataType.SERIALIZABLE)
    public int[] matters;//10大体质，boolean型，是不宜食用的体质
    @DatabaseField(columnName = "category", dataType = DataType.SERIALIZABLE)
    public int[] category;
}
