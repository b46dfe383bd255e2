/*
 * Maps invitation code records in ZINVITATIONCODERECORDS, each with a user id, a generid string
 * and integer scores, plus constants naming the columns.
 */
package com.telvenor.ylyh.datamodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZINVITATIONCODERECORDS")
public class InvitationCodeRecords implements Serializable {

    private static final long serialVersionUID = -4393241697182158356L;

    public static final String UID = "uid";
    public static final String GENERID = "generid";
    public static final String SCORES = "scores";
    public static final String HAS_LOCAL_CHANGE = "has_local_change";

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = UID)
    public String uid;

    /**
     * Unlike CustomTask, generid here is a plain string column; the generated key is id.
     */
    @DatabaseField(columnName = GENERID)
    public String generid;

    @DatabaseField(columnName = SCORES)
    public int scores;

    /**
     * Column default 1, but the Java field starts at 0.
     */
    @DatabaseField(columnName = HAS_LOCAL_CHANGE, defaultValue = "1")
    public int has_local_change;

}
