/*
 * Maps one row of table ZAPPINTEGRAL for ORMLite and Jackson, holding a number, a date string and
 * a type string for a user id.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZAPPINTEGRAL")
public class AppIntegral implements Serializable {
    public static final String NUM = "num";
    public static final String DATE = "date";
    public static final String TYPE = "type";
    public static final String UID = "uid";

    private static final long serialVersionUID = 1291942387918281315L;

    /**
     * The database generates this key on insert. Jackson skips it, as it skips uid, so JSON
     * carries only num, date and type.
     */
    @JsonIgnore
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = NUM)
    public int num;

    @DatabaseField(columnName = DATE)
    public String date;

    @DatabaseField(columnName = TYPE)
    public String type;

    @JsonIgnore
    @DatabaseField(columnName = UID)
    public String uid;

}
