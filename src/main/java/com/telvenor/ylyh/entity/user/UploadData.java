/*
 * Records, in the UPLOAD_DATA table, a data item identified by hfid, its type, its user and when
 * the record was made. The public column-name constants match the annotations, so queries can name
 * the same columns.
 */
package com.telvenor.ylyh.entity.user;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "UPLOAD_DATA")
public class UploadData implements Serializable {
    private static final long serialVersionUID = -5954624551205753685L;
    public static final String HF_ID = "hfid";
    public static final String UID = "uid";
    public static final String DATA_TYPE = "data_type";
    public static final String CREATE_TIME = "create_time";

    /**
     * hfid is the primary key, so each hfid has at most one row.
     */
    @DatabaseField(id = true, columnName = HF_ID)
    private String hfid;
    @DatabaseField(columnName = UID)
    private int uid;
    @DatabaseField(columnName = DATA_TYPE)
    @SerializedName(DATA_TYPE)
    private int dataType;
    @DatabaseField(columnName = CREATE_TIME)
    @SerializedName(CREATE_TIME)
    private long createTime;

    /**
     * No-argument constructor for ORMLite and Gson, which fill the fields themselves; createTime
     * stays 0 here.
     */
    public UploadData() {

    }

    public UploadData(String hfid, int uid, int dataType) {
        this.hfid = hfid;
        this.uid = uid;
        this.dataType = dataType;
        // Stamps creation with the device clock in epoch milliseconds at construction time, not at
        // save time.
        this.createTime = System.currentTimeMillis();
    }

    public String getHfid() {
        return hfid;
    }

    public void setHfid(String hfid) {
        this.hfid = hfid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
