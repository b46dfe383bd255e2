/*
 * ORMLite maps each field to the column named by its constant, with hfid as the primary key;
 * getSexualString turns the numeric type into its display label.
 */
package com.telvenor.ylyh.entity.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One love record per row, keyed by hfid, with the date stored as an int. type 2 is protected,
 * 3 unprotected.
 */
@DatabaseTable(tableName = "USER_SEXUAL")
public class UserSexual implements Serializable {
    private static final long serialVersionUID = 3984123574432716310L;

    /**
     * The field annotations use these constants as column names, so changing one changes the
     * stored column.
     */
    public static final String HF_ID = "hfid";
    public static final String UID = "uid";
    public static final String DATE = "date";
    public static final String TYPE = "type";
    public static final String STATUS = "status";

    /**
     * id = true makes hfid the primary key, so each row needs a distinct hfid.
     */
    @DatabaseField(columnName = HF_ID, id = true)
    private String hfid;
    /**
     * Not part of the key, so many rows may share a uid.
     */
    @DatabaseField(columnName = UID)
    private int uid;
    @DatabaseField(columnName = DATE)
    private int date;
    @DatabaseField(columnName = TYPE)
    private int type;
    @DatabaseField(columnName = STATUS)
    private int status;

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

    /**
     * Types 2 and 3 map to labels; any other value gives "".
     */
    public String getSexualString() {
        // For example, a row whose type was never set holds the int default 0 and so shows no
        // label.
        switch (type) {
            case 2:
                return "有保护措施";
            case 3:
                return "无保护措施";
            default:
                return "";
        }
    }
}
