/*
 * Maps per-date custom symptom records in ZMYSYMPTOMRECORD, keeping the record content as one
 * string that JSON carries under custom_records.
 */
package com.telvenor.ylyh.datamodel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZMYSYMPTOMRECORD")
public class MySymptomRecord implements Serializable {

    private static final long serialVersionUID = 908319491880959053L;
    public static final String UID = "uid";
    public static final String DATE = "date";
    public static final String MYSYMPTOMRECORD = "mySymptomRecord";
    public static final String HAS_LOCAL_CHANGE = "has_local_change";

    @JsonIgnore
    @DatabaseField(columnName = UID)
    public String uid;

    @DatabaseField(columnName = DATE)
    public String date;

    @JsonProperty(value = "custom_records")
    @DatabaseField(columnName = MYSYMPTOMRECORD)
    public String mySymptomRecord;

    /**
     * String primary key that Jackson ignores and the database does not generate, so code must
     * assign it before saving. The uid field is likewise hidden from JSON.
     */
    @DatabaseField(id = true)
    @JsonIgnore
    public String id;

    /**
     * Starts at 1 both in Java and as the column default.
     */
    @JsonIgnore
    @DatabaseField(columnName = HAS_LOCAL_CHANGE, defaultValue = "1")
    public int has_local_change = 1;

}
