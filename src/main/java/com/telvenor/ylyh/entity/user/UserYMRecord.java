/*
 * Maps one menstrual record to a row of the USER_YM_RECORD table through ORMLite, keyed by the
 * string hfid column. Each row pairs a user id and an int date with a type and a status. The
 * public int constants are values for the type field and the string constants are the column names
 * used by the annotations.
 */
package com.telvenor.ylyh.entity.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户月经记录
 */
@DatabaseTable(tableName = "USER_YM_RECORD")
public class UserYMRecord implements Serializable {
    /**
     * Values meant for the type field; the class never checks that type holds one of them, so any
     * int is stored as given.
     */
    public final static int TYPE_START = 1;
    public final static int TYPE_END = 2;
    public final static int TYPE_START_END = 3;
    public final static String HF_ID = "hfid";
    public final static String UID = "uid";
    public final static String DATE = "date";
    public final static String TYPE = "type";
    public final static String STATUS = "status";
    private static final long serialVersionUID = -4972979593320042062L;
    @DatabaseField(columnName = HF_ID, id = true)
    private String hfid;
    @DatabaseField(columnName = UID)
    private int uid;
    @DatabaseField(columnName = DATE)
    private int date;
    @DatabaseField(columnName = TYPE)
    private int type;
    @DatabaseField(columnName = STATUS)
    private int status = 1;

    /**
     * ORMLite needs a no-argument constructor to build objects when reading rows, so it must stay
     * even if unused elsewhere.
     */
    public UserYMRecord() {
    }

    /**
     * Sets every stored field at once, including status, which overrides the default of 1.
     */
    public UserYMRecord(String hfid, int uid, int date, int type, int status) {
        this.hfid = hfid;
        this.uid = uid;
        this.date = date;
        this.type = type;
        this.status = status;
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

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
