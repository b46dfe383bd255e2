/*
 * Maps a custom task row of ZCUSTOMTASK for ORMLite and Jackson, and exposes each column name as a
 * constant for building queries.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZCUSTOMTASK")
public class CustomTask implements Serializable {
    public static final String ID = "id";
    public static final String UID = "uid";
    public static final String LOCAL_ID = "local_id";
    public static final String TITLE = "title";
    public static final String DESC = "desc";
    public static final String GENERID = "generid";
    public static final String ADDTIME = "addtime";
    public static final String UPDATETIME = "updatetime";
    public static final String HAS_LOCAL_CHANGE = "has_local_change";
    private static final long serialVersionUID = -94346730919126227L;
    /**
     * A plain column with default 0, not the key; the database-generated key is generid below.
     */
    @DatabaseField(columnName = ID, defaultValue = "0")
    public int id;
    /**
     * JSON key "uid" binds to suid, and JSON key "createtime" binds to addtime further down.
     */
    @JsonProperty("uid")
    @DatabaseField(columnName = UID)
    public String suid;
    @DatabaseField(columnName = LOCAL_ID)
    public int local_id;

    @DatabaseField(columnName = TITLE)
    public String title;
    @DatabaseField(columnName = DESC)
    public String desc;
    @DatabaseField(columnName = ADDTIME)
    @JsonProperty("createtime")
    public String addtime;
    @DatabaseField(columnName = UPDATETIME)
    public String updatetime;

    @DatabaseField(columnName = GENERID, generatedId = true)
    public int generid;

    /**
     * The column default is 1, but the Java field has no initialiser, so a newly constructed
     * object holds 0 until code sets it.
     */
    @DatabaseField(columnName = HAS_LOCAL_CHANGE, defaultValue = "1")
    public int has_local_change;
}
